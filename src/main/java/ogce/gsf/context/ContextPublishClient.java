package ogce.gsf.context;

import cgl.axis.services.WSCTX.uddi_wsctx_schema.Context;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.ContextBag;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.ContextDetail;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.ContextInfo;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.ContextInfos;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.ContextList;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Delete_context;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Delete_session;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Find_context;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Find_session;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Get_contextDetail;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Get_sessionDetail;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Save_context;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Save_session;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.SessionDetail;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.SessionEntity;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.SessionInfo;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.SessionInfos;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.SessionList;
import cgl.axis.services.uddi.uddi_ext_schema.Lease;
import cgl.axis.services.uddi.uddi_schema.AuthInfo;
import cgl.axis.services.uddi.uddi_schema.AuthToken;
import cgl.axis.services.uddi.uddi_schema.Description;
import cgl.axis.services.uddi.uddi_schema.DispositionReport;
import cgl.axis.services.uddi.uddi_schema.ErrInfo;
import cgl.axis.services.uddi.uddi_schema.FindQualifiers;
import cgl.axis.services.uddi.uddi_schema.Get_authToken;
import cgl.axis.services.uddi.uddi_schema.Name;
import cgl.axis.services.uddi.uddi_schema.Result;
import cgl.axis.services.uddi_wscontext.stubs.UDDI_WSContextServiceLocator;
import cgl.axis.services.uddi_wscontext.stubs.UDDI_WSContextSoapBindingStub;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.rpc.ServiceException;

import junit.framework.AssertionFailedError;

import org.apache.axis.types.URI;

/**
 * One instance holds one binding and one token, shared by every request method, with no
 * synchronization around either field.
 */
public class ContextPublishClient {

	/**
	 * Name given by run to the sample context it saves, finds and deletes.
	 */
	public static final String USER_DEFINED_IDENTIFIER = "context://user-defined-identifier";
	public static final String CONTEXT_DESCRIPTION = "Context description here";

	/**
	 * Qualifier strings sent in FindQualifiers; every metadata lookup below pairs exactNameMatch
	 * with caseSensitiveMatch.
	 */
	public static final String EXACT_NAME_MATCH = "exactNameMatch";
	public static final String CASE_SENSITIVE_MATCH = "caseSensitiveMatch";

	public static final String NUMBER_VALUE_TYPE = "number";
	public static final String TEXT_VALUE_TYPE = "text";

	public static final int RESULTS_MAX_ROWS_LIMIT = 100;
	
	
 /**
  * Filled by the constructor; setServiceBinding reads the endpoint from this field, not from its
  * argument, so the properties must be loaded before it runs.
  */
 Properties bootstrap = null;

  /**
   * Stays null if construction fails; request methods call token.getAuthInfo() with no null check.
   */
  public AuthToken token = null;
  
  /**
   * Must be set by setServiceBinding before getAuthenticationToken or any request, since each one
   * calls through it.
   */
  UDDI_WSContextSoapBindingStub binding;

  public ContextPublishClient()  {

	  try {
		  // Any load failure is wrapped in a RuntimeException, so no half-built client is
		  // returned.
		  bootstrap = BootStrap.loadProperties("properties.properties");
	  }catch (Exception ex) {
		  throw new RuntimeException(ex);
	  }

    // The binding has to exist before the token request below, which goes through it.
    setServiceBinding(bootstrap);


    // Every request method below dereferences token.getAuthInfo(), so a failed authentication
    // throws here.
    token = getAuthenticationToken(bootstrap.getProperty("cgl.fthpis.jdbcUser"),
    		bootstrap.getProperty("cgl.fthpis.jdbcPassword"));

  }

  /**
   * Builds a locator, points it at the UDDI_WSContext_WSDL property and keeps the stub it returns.
   * A ServiceException prints its linked cause and becomes AssertionFailedError, a JUnit Error
   * that catch (Exception) blocks do not catch.
   */
  public void setServiceBinding(Properties prop) {
    try {
    	UDDI_WSContextServiceLocator locator = new UDDI_WSContextServiceLocator();

      locator.setUDDI_WSContextEndpointAddress(bootstrap.getProperty("UDDI_WSContext_WSDL"));

      // The cast holds only if the locator's port is this generated stub type.
      binding = (UDDI_WSContextSoapBindingStub) locator.getUDDI_WSContext();

      return;
    } catch (ServiceException jre) {
      if (jre.getLinkedCause() != null) {
        jre.getLinkedCause().printStackTrace();

      }
      throw new AssertionFailedError(
          "JAX-RPC ServiceException caught: " + jre);
    }
  }
  /**
   * Any exception from the service is rethrown, as no request can be made without a token.
   */
  public AuthToken getAuthenticationToken(String userid, String cred) {
      AuthToken token = null;
      Get_authToken get_authToken = new Get_authToken();
      get_authToken.setUserID(userid);
      get_authToken.setCred(cred);

      try {
        // The returned token is stored by the constructor and reused for every later request.
        token = binding.get_authToken(get_authToken);
      }
      catch (Exception ex) {
    	  throw new RuntimeException("Authentication failed: " + ex, ex);
      }
      return token;
   }
  
  
  
  
  public SessionInfo[] find_session(String user_identifier,  String qualifier)  {
		  
	  SessionInfo[] session_info_arr=null;
	 
   	  Name[] namearray = new Name[1];
   	  namearray[0] = new Name(user_identifier);
		  
      
      FindQualifiers find_qualifiers = new FindQualifiers();
      // user_identifier must not be null, since equals is called on it.
      if(user_identifier.equals("%")) {
    	   String[] qualifier_array = new String[1];
           qualifier_array[0]=CASE_SENSITIVE_MATCH;
           find_qualifiers.setFindQualifier(qualifier_array);
      }
      else {
           String[] qualifier_array = new String[2];
           qualifier_array[0]=qualifier;
           qualifier_array[1]=CASE_SENSITIVE_MATCH;
           find_qualifiers.setFindQualifier(qualifier_array);
      }
      
 

	    
      Find_session find_session = new Find_session();

     
      find_session.setAuthInfo(token.getAuthInfo());
      find_session.setName(namearray);  
      find_session.setFindQualifiers(find_qualifiers);
    
    
	  SessionList list=null;
	  try {
		  list = binding.find_session(find_session);
	  }catch(DispositionReport e) {
		  throw new AssertionFailedError("DispositionReport Exception caught: " + e);
	  }catch(RemoteException e) {
		  // After a printed RemoteException, list stays null and the method falls through to
		  // return null.
		  e.printStackTrace();
	  }
	  
	  // A null at any level of the response yields null, so callers must check for null as well as
	  // for an empty array.
	  if(list!=null) {

  	    SessionInfos infos = list.getSessionInfos();
  	    if(infos!=null) {
        	if(infos.getSessionInfo()!=null) {
        		session_info_arr = infos.getSessionInfo();
        		System.out.println("name user identifier "+user_identifier);
        	}
  	    }
      }
	  return session_info_arr;
  }
  
  
  
  public byte[] stringToByteArray(String str) {
  	  // Encodes with the platform default charset, the same one used by marshallUserKeys and by
  	  // the new String(...) decoding in this class.
  	  return str.getBytes();
  }
  
  
  /**
   * Uses only the first matching session; any further matches are ignored, and null comes back
   * when none match.
   */
  public URI find_session_key(String identifier, String qualifier)  {
	  URI session_key=null;
	  
	    SessionInfo[] session_info_arr = find_session(identifier, qualifier);
	    if(session_info_arr==null || session_info_arr.length==0)  return session_key;
	    SessionInfo info = session_info_arr[0];
	    session_key = info.getSessionKey( );
	    System.out.println("####session_key = "+session_key);

		return session_key;
	
   }
  
  /**
   * Returns the first name value of the first matching session, or null when nothing matches.
   */
  public String find_user_key(String identifier, String qualifier)  {
	  String username=null;
	  
	    SessionInfo[] session_info_arr = find_session(identifier, qualifier);
	    if(session_info_arr==null || session_info_arr.length==0)  return username;
	    SessionInfo info = session_info_arr[0];
	    Name[] user_identifier_arr = info.getName();
	    // Expects the service to return at least one Name for each session; an empty array would
	    // throw here.
	    Name user_identifier = user_identifier_arr[0];
	    if(user_identifier!=null) {
	    	username = user_identifier.getValue();
	    }
		return username;
	
   }
  
  
  /**
   * Saves one session with an infinite lease, one name, one description and a bag holding only the
   * directory-metadata context. That context's value lists the session identifier followed by the
   * children: ("s", "d", {"a","b"}) stores the bytes "s a b". The metadata context gets no lease
   * or session key of its own here. Returns null after a printed RemoteException.
   */
  public SessionDetail save_Session(String user_session_identifier,  String session_description, String[] child_node_user_key_arr)  {
	  SessionDetail detail=null;
 	 
	  	Name[] namearray = new Name[1];
		namearray[0] = new Name(user_session_identifier);
		Description[] session_description_array = new Description[1];
		
		Description s_description = new Description(session_description);
		session_description_array[0] = s_description; 
		
		Lease lease = new Lease();
		lease.setIsInfinite(true);
		
		Context context = new Context();
		
		Name[] context_name_arr = new Name[1];
		context_name_arr[0] = new Name("session://session_directory_metadata");
		context.setName(context_name_arr);
		
		byte[] array = null;
		Vector vec = new Vector();
		// The session's own identifier goes first, so getSessionChildUserKeys also returns it as
		// the first key.
		String key = user_session_identifier;
		vec.add(key);
		// A null or empty child array stores just the session identifier.
		if(child_node_user_key_arr!=null && child_node_user_key_arr.length!=0) {
			for(int i=0;i<child_node_user_key_arr.length;i++) {
				 key = child_node_user_key_arr[i];
				 vec.add(key);
			}
		}			
		array = marshallUserKeys(vec);
	
	    context.setValue(array);
	 	ContextBag contextBag = new ContextBag();
		Context[] context_arr = new Context[1];
		context_arr[0] = context;
		contextBag.setContext(context_arr);
		 
		
		SessionEntity entity = new SessionEntity();
		entity.setName(namearray);
		entity.setDescription(session_description_array);
		entity.setLease(lease);
		entity.setContextBag(contextBag);
		
		SessionEntity[] entity_array = new SessionEntity[1];
		entity_array[0]=entity;


      Save_session save_session = new Save_session();
      
      save_session.setAuthInfo(token.getAuthInfo());
      save_session.setSessionEntity(entity_array);
    
    
      try{
    	  // getSessionKey reads the new session's key from this detail; later metadata lookups
    	  // need that key.
    	  detail = binding.save_session(save_session);
      }catch(DispositionReport e) {
		  throw new AssertionFailedError("DispositionReport Exception caught: " + e);
      }catch(RemoteException e) {
		  e.printStackTrace();
      }
      return detail;
	  
   }
  
  
  /**
   * Saves one named context under a session with an infinite lease and the given bytes. No context
   * key is set on the request; getContextKey reads the key from the returned detail. Returns null
   * after a printed RemoteException.
   */
  public ContextDetail saveContext(String user_identifier, URI session_key, byte[] context_byte_array) {
 
	  ContextDetail value =null;
    	 
	  	  Context context = new Context();
		  AuthInfo authInfo = token.getAuthInfo();
    	  Name[] user_identifier_arr = new Name[1];
    	  user_identifier_arr[0] = new Name(user_identifier);
    	  //set lease
    	  Lease lease = new Lease();
    	  lease.setIsInfinite(true);
 
    	  context.setName(user_identifier_arr);
    	  context.setValue(context_byte_array);
    	  context.setLease(lease);
		  context.setSessionKey(session_key);
		  
		 
  		
 		 ContextBag contextBag = new ContextBag();
 		 Context[] context_array = new Context[1];
 		 context_array[0] = context;
 		 contextBag.setContext(context_array);
 		
    	  Save_context save_context = new Save_context();
    	  save_context.setAuthInfo(authInfo); 
    	  save_context.setContextBag(contextBag);
    	
   	 
  	      try{

        	  value = binding.save_context(save_context);
	      	
  	      }catch(DispositionReport e1) {
  			  throw new AssertionFailedError("DispositionReport Exception caught: " + e1);
  	      }catch(RemoteException cre1) {
  	    	  cre1.printStackTrace();
  	      }
	      return value;
     }
  
  
  /**
   * Deletes the given contexts in one request. A DispositionReport is not rethrown: the first
   * result's error code is printed, if present, and the method returns normally, so the caller
   * cannot tell from the return whether anything was deleted.
   */
  public void deleteContext(URI[] context_key_arr) {
	 
	  Delete_context delete_context = new Delete_context();
	  
	  delete_context.setAuthInfo(token.getAuthInfo());
	  delete_context.setContextKey(context_key_arr);
	 
      try{
    	  binding.delete_context(delete_context);
      }catch(DispositionReport rep) {
    	  if(rep!=null) {
    		  Result[] result_array = rep.getResult();
    		  if(result_array==null || result_array.length==0)  return;
    		  Result result = result_array[0];
    		  ErrInfo err_info = result.getErrInfo();
    		  if(err_info!=null) {
    			  System.out.println("error code = "+err_info.getErrCode());
    		  }
    	  }
  	
      }catch(RemoteException e) {
  		  e.printStackTrace();
      }
 }
  
  
  /**
   * Finds contexts by one name under the given session key with the caller's qualifiers passed
   * unchanged. Returns null when there are no results or after a printed RemoteException.
   */
  public ContextInfo[] find_context(URI sessionkey, String user_identifier,  String[] find_qualifier_arr)  {
		 
	    ContextInfo[] context_info_arr=null;

      Name[] namearray = new Name[1];
      namearray[0] = new Name(user_identifier);
     
      FindQualifiers find_qualifiers = new FindQualifiers();
      find_qualifiers.setFindQualifier(find_qualifier_arr);

 
      Find_context find_context = new Find_context();
      find_context.setAuthInfo(token.getAuthInfo());
      find_context.setSessionKey(sessionkey);
      find_context.setName(namearray);  
      find_context.setFindQualifiers(find_qualifiers);
    
      
      ContextList list=null;
	  try {
		  list = binding.find_context(find_context);
	  }catch(DispositionReport e) {
		  throw new AssertionFailedError("DispositionReport Exception caught: " + e);
	  }catch(RemoteException e) {
		  e.printStackTrace();
	  }
	  if(list!=null) {
  	     ContextInfos infos = list.getContextInfos();
  	     if(infos!=null) {
  	    	if(infos.getContextInfo()!=null) {
  	    		context_info_arr = infos.getContextInfo();
  	    	}
  	     }
  	     
      }
	  return context_info_arr;
  }
  
  

  
  /**
   * Reads the session's key list: it finds the metadata context, fetches details for every match,
   * but decodes only the first context in the returned bag. A value "s a b" yields ["s","a","b"],
   * the session identifier included. Returns null when no metadata context is found, its value is
   * empty, or it holds no tokens.
   */
  public String[] getSessionChildUserKeys(URI sessionKey) {
	  String[] session_child_user_keys=null;
	  
	  String[] qualifier_array = new String[2];
      qualifier_array[0]=EXACT_NAME_MATCH;
      qualifier_array[1]=CASE_SENSITIVE_MATCH;
      //Find corresopnding session metadata context key (context_key)  
      ContextInfo[] context_info_arr=find_context(sessionKey, "session://session_directory_metadata", qualifier_array);
      
      URI[] context_key_arr = null;
      // With no metadata context under this session there is nothing to decode, so null is
      // returned.
      if(context_info_arr==null || context_info_arr.length==0)  return session_child_user_keys;
      
      context_key_arr = new URI[context_info_arr.length];
      
      for(int i=0;i<context_info_arr.length;i++) {
   	     ContextInfo info = context_info_arr[i];
		 URI context_key = info.getContextKey( );
   	  
		 context_key_arr[i] = context_key;
	
      }
      
      ContextDetail cdetail = getContextDetail(context_key_arr);
      ContextBag contextBag = cdetail.getContextBag();
	  Context session_metadata_context = contextBag.getContext()[0];

	  byte[] b_array = session_metadata_context.getValue();
	  if(b_array==null || b_array.length==0)  return session_child_user_keys;
      // Decodes with the platform default charset, matching the encoding in marshallUserKeys.
      String payload = new String(b_array);
	  Vector vec = unMarshallUserKeys(payload);
	  if(vec==null || vec.size()==0)  {
		  return session_child_user_keys;
	  }
	  
	  session_child_user_keys = new String[vec.size()];
	  int i=0;
	  for(Iterator iter = vec.iterator(); iter.hasNext();) {
		  String item = (String)iter.next();
		  session_child_user_keys[i] = item;
		  i++;
		  
	  }
	  return session_child_user_keys;
	  
  }
  
  /**
   * Appends keys to the session's metadata list and saves it back, returning silently if the
   * session has no metadata context. Keys already present are skipped, and the check also catches
   * repeats within child_user_keys because the list grows as it goes. For example, "s a b" plus
   * {"abcd","a","abcd"} becomes "s a b abcd".
   */
  public void addSessionChildren(URI sessionKey, String[] child_user_keys) {
	  String[] qualifier_array = new String[2];
      qualifier_array[0]=EXACT_NAME_MATCH;
      qualifier_array[1]=CASE_SENSITIVE_MATCH;
  //Find corresopnding session metadata context key (context_key)
      
      ContextInfo[] context_info_arr=find_context(sessionKey, "session://session_directory_metadata" , qualifier_array);
      
      URI[] context_key_arr = null;
      if(context_info_arr==null || context_info_arr.length==0)  return;
      
      context_key_arr = new URI[context_info_arr.length];
      
    
      
      for(int i=0;i<context_info_arr.length;i++) {
   	     ContextInfo info = context_info_arr[i];
		 URI context_key = info.getContextKey( );
   	  
		 context_key_arr[i] = context_key;
		 System.out.println("corresponding session metadata key = "+context_key);

      }
      
      
      // Only the first context of the fetched bag is edited, even if several keys were found.
      ContextDetail cdetail = getContextDetail(context_key_arr);
      ContextBag contextBag = cdetail.getContextBag();
	  Context session_metadata_context = contextBag.getContext()[0];

	  //Modify the context's value by adding this child to the value element
		
	  byte[] b_array = null;
	  if(session_metadata_context.getValue()!=null) {
		 b_array = session_metadata_context.getValue();
		 System.out.println("b_array value = "+ new String(b_array));
	  }
	  
	  String keyname = new String(b_array);
	 
	  System.out.println("key name = "+keyname);
	  Vector tokenVector = unMarshallUserKeys(keyname);
	  System.out.println(tokenVector);
	  // child_user_keys must not be null; an empty array saves the list unchanged.
	  for(int i=0;i<child_user_keys.length;i++) {
		  String key = child_user_keys[i];
		  if(!tokenVector.contains(key)) {
			  tokenVector.add(key);
		  }
	  }
	  System.out.println(tokenVector);
	  //marshall
	  byte[] array = marshallUserKeys(tokenVector);
	  // The fetched context keeps its context key, so saveContextBag updates that stored context
	  // rather than adding a new one.
	  session_metadata_context.setValue(array);
		

      //save again
      
      ContextBag cBag = new ContextBag();
	  Context[] context_array = new Context[1];
	  System.out.println("##########context_key = "+session_metadata_context.getContextKey());
	  context_array[0] = session_metadata_context;
	  cBag.setContext(context_array);
	  saveContextBag(cBag);
  }

  /**
   * Saves the contexts of the bag as they are, so a context that carries its key replaces the
   * stored one.
   */
  private void saveContextBag(ContextBag cBag) {
	  Save_context save_context = new Save_context();
	  save_context.setAuthInfo(token.getAuthInfo());
	  
	  save_context.setContextBag(cBag);
 
	  
      try{

    	  binding.save_context(save_context);
    	
      }catch(DispositionReport e) {
		  throw new AssertionFailedError("DispositionReport Exception caught: " + e);
      }catch(RemoteException cre) {
    	  cre.printStackTrace();
      }
  }
  
  
  
  /**
   * Deletes sessions in one request. A DispositionReport prints the first result's error code and
   * returns normally; unlike deleteContext, this path does not check ErrInfo for null first.
   */
  public void deleteSession(URI[] session_key_arr) {
	 
	  Delete_session delete_session = new Delete_session();
	  
	  delete_session.setAuthInfo(token.getAuthInfo());
	  delete_session.setSessionKey(session_key_arr);
	 
      try{
    	  binding.delete_session(delete_session);
      }catch(DispositionReport rep) {
    	  if(rep!=null) {
    		  Result[] result_array = rep.getResult();
    		  if(result_array==null || result_array.length==0)  return;
    		  Result result = result_array[0];
    		  ErrInfo err_info = result.getErrInfo();
    		  System.out.println("error code = "+err_info.getErrCode());
              
    	  }
      }catch(RemoteException cre2) {
    	  cre2.printStackTrace();
  	
      }
 }
  
  
  /**
   * Removes keys from the session's metadata list and saves it back, returning silently if the
   * session has no metadata context. Vector.remove drops only the first equal entry, and absent
   * keys are ignored. For example, "s a b abcd" minus {"a","x"} becomes "s b abcd". Passing the
   * session identifier removes it as well.
   */
  public void removeSessionChildren(URI sessionKey, String[] child_user_keys) {
	  String directory_access_metadata =    "session://session_directory_metadata";
	  String[] qualifier_array = new String[2];
      qualifier_array[0]=EXACT_NAME_MATCH;
      qualifier_array[1]=CASE_SENSITIVE_MATCH;
  //Find corresopnding access control metadata context key (context_key)
      
      ContextInfo[] context_info_arr=find_context(sessionKey, directory_access_metadata, qualifier_array);
      
      URI[] context_key_arr = null;
      // With no metadata context under this session nothing is changed or saved.
      if(context_info_arr==null ||  context_info_arr.length==0) return;

      context_key_arr = new URI[context_info_arr.length];

      for(int i=0;i<context_info_arr.length;i++) {
   	     ContextInfo info = context_info_arr[i];
		 URI context_key = info.getContextKey( );

		 context_key_arr[i] = context_key;

      }


      ContextDetail cdetail = getContextDetail(context_key_arr);
      ContextBag contextBag = cdetail.getContextBag();
	  Context session_metadata_context = contextBag.getContext()[0];

	  //Modify the context's value by removing the child_user_key in the value element
		
	  byte[] b_array = session_metadata_context.getValue();
	  String payload = new String(b_array);
	  Vector vec = unMarshallUserKeys(payload);
	  for(int i=0;i<child_user_keys.length;i++) {
		  String key = child_user_keys[i];
		  vec.remove(key);
	  }
	  byte[] array = marshallUserKeys(vec);
	  session_metadata_context.setValue(array);
		

      
      // Saves the fetched context (in the bag it came in), which carries its context key, so the
      // list is replaced as in addSessionChildren.
      saveContextBag(contextBag);
 }
  
  /**
   * Fetches details for all given session keys in one request; returns null after a printed
   * RemoteException.
   */
  public SessionDetail getSessionDetail(URI[] session_key_arr) {
	  SessionDetail detail =null;
	   Get_sessionDetail get_sessionDetail = new Get_sessionDetail();
	   get_sessionDetail.setAuthInfo(token.getAuthInfo());
	   get_sessionDetail.setSessionKey(session_key_arr);

		  try {
			  detail = binding.get_sessionDetail(get_sessionDetail);
	      }catch(DispositionReport e1) {
			  throw new AssertionFailedError("DispositionReport Exception caught: " + e1);
	      }catch(RemoteException cre) {
	    	  cre.printStackTrace();
	      }
	      return detail;
  }
  
  

  
  /**
   * Returns the first context fetched for the session's metadata name, or null when none is found;
   * the same lookup is used by the child-key methods.
   */
  public Context getSessionDirectoryMetadata(URI sessionKey) {
	        Context context = null;
	        
	         String[] qualifier_array = new String[2];
	         qualifier_array[0]=EXACT_NAME_MATCH;
	         qualifier_array[1]=CASE_SENSITIVE_MATCH;
	         
	         ContextInfo[] context_info_arr=find_context(sessionKey, "session://session_directory_metadata", qualifier_array);
		      
		     URI[] context_key_arr = null;
		     if(context_info_arr==null || context_info_arr.length==0)  return context;
		   
		     context_key_arr = new URI[context_info_arr.length];
		     
		     for(int i=0;i<context_info_arr.length;i++) {
		   	     ContextInfo info = context_info_arr[i];
				 URI context_key = info.getContextKey( );
		   	  
				 context_key_arr[i] = context_key;
		   
		     }

	         ContextDetail cdetail = getContextDetail(context_key_arr);
	         ContextBag contextBag = cdetail.getContextBag();
		     context = contextBag.getContext()[0];
	         return context;
   }
  
  
  /**
   * All keys go in one request; the order of the returned bag is whatever the service returns, and
   * callers here use only index 0.
   */
  public ContextDetail getContextDetail(URI[] context_key_arr) {
	  ContextDetail detail = null;
	  Get_contextDetail get_contextDetail = new Get_contextDetail();
	  get_contextDetail.setAuthInfo(token.getAuthInfo());
	  get_contextDetail.setContextKey(context_key_arr);

	  try {
		  detail = binding.get_contextDetail(get_contextDetail);
      }catch(DispositionReport e1) {
		  throw new AssertionFailedError("DispositionReport Exception caught: " + e1);
      }catch(RemoteException cre) {
    	  cre.printStackTrace();
      }
      return detail;
  }
  
  
  /**
   * Null-safe at each step: a null detail, or an empty entity array, yields null rather than an
   * exception. Only the first entity's key is returned.
   */
  public URI getSessionKey(SessionDetail detail)  {
	   URI sessionkey=null;
	 
	   if(detail!=null) {
	      SessionEntity[] session_arr = detail.getSessionEntity();
	      
	      if(session_arr!=null && session_arr.length!=0) {
	    	  SessionEntity session = session_arr[0];
		      sessionkey = session.getSessionKey();
	      }
	   }
       
       return sessionkey;

   }
  
  /**
   * Returns the first context's key from a save or fetch result, or null when the detail or its
   * bag is empty.
   */
  public URI getContextKey(ContextDetail detail)  {
	   URI context_key = null;
	   if(detail!=null) {
		   ContextBag contextBag = detail.getContextBag();
		   if(contextBag!=null && contextBag.getContext()!=null && contextBag.getContext().length!=0) {
			   Context[] context_arr = contextBag.getContext();
			   Context context = context_arr[0];
			   context_key = context.getContextKey( );
		   }
	   }
       return context_key;

   }
  
  /**
   * Joins the keys with single spaces and trims the trailing one: ["s","a"] builds "s a " and
   * encodes "s a". An empty vector gives a zero-length array. Every element must be a String, and
   * a key containing a space would come back as two keys after unMarshallUserKeys.
   */
  public byte[] marshallUserKeys(Vector vec) {
	 byte[] array=null;
	 
	 String result="";
	 String item=null;
	 for(Iterator iter=vec.iterator(); iter.hasNext();) {
		  item = (String)iter.next();
		  result = result + item + " ";
	 }
	 result = result.trim();
	 array = result.getBytes();
	 return array;
 }
  
  /**
   * Splits on spaces; StringTokenizer skips runs of spaces, so "s  a" gives ["s","a"] and an empty
   * string gives an empty Vector, never null.
   */
  public Vector unMarshallUserKeys(String keyname) {
    
    Vector vec=null;
    
	StringTokenizer st = new StringTokenizer(keyname, " ");
	
	vec = new Vector();
	
	while (st.hasMoreTokens()) {
 		   String string = st.nextToken();
 		   vec.add(string);
 	}
	return vec;

 }
  
  
  /**
   * Prints the token's AuthInfo value and publisher ID; does nothing for a null token or a null
   * AuthInfo.
   */
  public void printToken(AuthToken token) {
	  if(token!=null) {
	       AuthInfo authInfo = token.getAuthInfo();
	       if(authInfo!=null) {
	    	  System.out.println( "********* PRINT AuthToken ***********");
	    	  System.out.println( "authInfo = "+authInfo.getValue());
	    	  System.out.println( "publisherID = "+authInfo.getPublisherID());
	       }
	  }
  }
  
 
  /**
   * Prints one context, including its value type, which printContextDetail leaves out; the value
   * is decoded with the default charset.
   */
  public void printContext(Context context) {
		 if(context!=null) {
			 System.out.println( "********* PRINT Context ***********");
			 System.out.println( "saved context_key = "+context.getContextKey());
 	       
 	         System.out.println( "context operation type = "+context.getValueType());
 	         Name[] returned_name_array = context.getName( ); 
 	         if(returned_name_array!=null && returned_name_array.length!=0) {
 	    	   System.out.println( "context user identifer = "+returned_name_array[0].getValue());
 	         }
 	         System.out.println( "context session key = "+context.getSessionKey());
 	         String data = new String(context.getValue());
 	         System.out.println( "context DATA = "+data);
		 }
  }

  /**
   * Prints every context in the bag, unlike printSessionDetail, which prints only the first
   * context of each session.
   */
  public void printContextDetail(ContextDetail detail) {
		
		 if(detail!=null) {
		      ContextBag contextBag = detail.getContextBag();
		      if(contextBag!=null && contextBag.getContext()!= null && contextBag.getContext().length!=0) {
		    	  
		    	  Context[] context_arr =   contextBag.getContext();
		    	  for(int i=0;i<context_arr.length;i++) { 
		    		
		    		 Context context = context_arr[i];
		    		
					 if(context!=null) {
						 System.out.println( "********* PRINT Context ***********");
						 System.out.println( "saved context_key = "+context.getContextKey());
			 	       
			 	         Name[] returned_name_array = context.getName( ); 
			 	         if(returned_name_array!=null && returned_name_array.length!=0) {
			 	    	   System.out.println( "context user identifer = "+returned_name_array[0].getValue());
			 	         }
			 	         System.out.println( "context session key = "+context.getSessionKey());
			 	         String data = new String(context.getValue());
			 	         System.out.println( "context DATA = "+data);
					 }
		    	  }
		      }
		}
 }
  
  /**
   * Fetches one context and returns its value as text, or null when the fetch fails or the bag is
   * empty.
   */
  public String getContextData(URI context_key) {
	    String data=null;
	    
	    URI[] context_key_arr = new URI[1];
	    context_key_arr[0] = context_key;
	    ContextDetail detail =   getContextDetail(context_key_arr);
		
		 if(detail!=null) {
   		      ContextBag contextBag = detail.getContextBag();
		      if(contextBag!=null && contextBag.getContext()!= null && contextBag.getContext().length!=0) {
		    	  Context[] context_arr = contextBag.getContext();
		    	  Context context = context_arr[0];
				 
 		          context_key = context.getContextKey();
 		          data = new String(context.getValue());
 		      }
		 }
		return data;
}
  
  
  /**
   * Prints each session entity's key, name and description, then only the first context of its
   * bag.
   */
  public void printSessionDetail(SessionDetail detail) {
		
		 if(detail!=null) {
		      SessionEntity[] session_arr =   detail.getSessionEntity();
		      if(session_arr!=null && session_arr.length!=0) { 
		    	  
		    	  for(int i=0;i<session_arr.length;i++) {
		    		  SessionEntity session = session_arr[i];
		    		  if(session!=null) {
						 System.out.println( "********* PRINT SessionDetail ***********");
						 System.out.println( "sessionKey = "+session.getSessionKey());
			 	         Name[] returned_name_array = session.getName(); 
			 	         if(returned_name_array!=null && returned_name_array.length!=0) {
			 	        	 System.out.println( "user session identifer = "+returned_name_array[0].getValue());
			 	         }
			 	         
			 	         Description[] returned_desc_array = session.getDescription(); 
			 	         if(returned_desc_array!=null && returned_desc_array.length!=0) {
			 	        	 System.out.println( "session description = "+returned_desc_array[0].getValue());
			 	         }
					  
					     //Print context information
			 	         ContextBag contextbag = session.getContextBag();
			 	         if(contextbag!=null && contextbag.getContext()!=null) {
			 	        	 Context context = contextbag.getContext()[0];
					         if(context!=null) {
							    System.out.println( "saved context_key = "+context.getContextKey());
				 	       
				                if(context.getValueType()!=null) {
				          	       System.out.println( "context operation type = "+context.getValueType());
				                }

				 	            
				 	            returned_name_array = context.getName( ); 
				 	            if(returned_name_array!=null && returned_name_array.length!=0) {
				 	        	   System.out.println( "context user identifer = "+returned_name_array[0].getValue());
				 	            }
				 	            System.out.println( "context session key = "+context.getSessionKey());
				 	            String data = new String(context.getValue());
				 	            System.out.println( "context DATA = "+data);
				 	         }
			 	  
			             }
		 	             System.out.println( "************************************");

		    		  }
		    	  }
		      }
		}
  }
  
  public void run()  {
	  String session_id ="vlab4://";
	  
	  String dec = "description here";
	  String[]child_id_arr = new String[2];
	  child_id_arr[0] = "vlab4://a";
	  child_id_arr[1] = "vlab4://b";
	  
	  SessionDetail session_detail = save_Session( session_id,   dec, child_id_arr);
	  printSessionDetail(session_detail);
	  
	  URI sessionkey=null;
	  // Every later step depends on this key; if the save failed, it is null and is passed on
	  // unchecked.
	  sessionkey = getSessionKey(session_detail);
	  
	  
	  String[] user_keys = getSessionChildUserKeys( sessionkey);
	  if(user_keys==null || user_keys.length==0)   {
	  
	  }
	  else {
		for(int i=0;i<user_keys.length;i++) {
	    	System.out.println("user_keys["+i+"]"+"="+user_keys[i]);
	    }
	  }

	  String[] new_child = new String[1];
      new_child[0] = "vlab4://abcd";
	  addSessionChildren( sessionkey, new_child);
	  user_keys = getSessionChildUserKeys( sessionkey);
	  if(user_keys==null || user_keys.length==0)   {
	  
	  }
	  else {
		for(int i=0;i<user_keys.length;i++) {
	    	System.out.println("user_keys["+i+"]"+"="+user_keys[i]);
	    }
	  }
	  
	  String[] bad_child = new String[1];
      bad_child[0] = "vlab4://a";
	  removeSessionChildren( sessionkey, bad_child);
	  user_keys = getSessionChildUserKeys( sessionkey);
	  if(user_keys==null || user_keys.length==0)   {
	  
	  }
	  else {
		for(int i=0;i<user_keys.length;i++) {
	    	System.out.println("user_keys["+i+"]"+"="+user_keys[i]);
	    }
	  }
	  
	  
      
	   // Prints the detail captured at save time, so the child changes made above do not show
	   // here; getSessionDirectoryMetadata below reads the current list.
	   printSessionDetail(session_detail);

	   
	   Context session_metadata = getSessionDirectoryMetadata(sessionkey);
       printContext(session_metadata);
      
       // The returned detail is kept so the new context's key can be deleted at the end.
       ContextDetail detail = saveContext(USER_DEFINED_IDENTIFIER, sessionkey, "data".getBytes());
      
       //Find Context
       String[] qualifier_arr = new String[2];
       qualifier_arr[0] = EXACT_NAME_MATCH;
       qualifier_arr[1] = CASE_SENSITIVE_MATCH;
       
       ContextInfo[] context_info_arr=find_context(sessionkey, USER_DEFINED_IDENTIFIER, qualifier_arr);

       URI[] context_key_arr=null;
       if(context_info_arr!=null && context_info_arr.length!=0) {
    	  System.out.println("***********find_context results**************");
    	  context_key_arr = new URI[context_info_arr.length];
    	  
    	  for(int i=0;i<context_info_arr.length;i++) {
    		 ContextInfo info = context_info_arr[i];
    		 
    		 URI context_key = info.getContextKey( );
    		 System.out.println("context_key = "+context_key);
  	  
    		 Name[] user_identifier_arr = info.getName();
    		 // Expects each returned ContextInfo to carry at least one Name.
    		 Name user_identifier = user_identifier_arr[0];
    		 if(user_identifier!=null) {
    			 System.out.println("context user key = "+user_identifier.getValue());
    		 }      
    		 context_key_arr[i] = context_key;
    	  }
  
      
    	  ContextDetail cdetail = getContextDetail(context_key_arr);
    	  printContextDetail(cdetail);
      }
      
      URI contextkey = getContextKey(detail);
      URI[] contextkey_arr = new URI[1];
      contextkey_arr[0] = contextkey;
      
      // Deletes only the context saved above; the session and its metadata context remain.
      this.deleteContext(contextkey_arr);
      
      System.out.println("------------------ "+contextkey+" is removed.-----------------------");
      
      // Fetches the deleted key again; if the service answers with a DispositionReport,
      // getContextDetail throws AssertionFailedError here.
      ContextDetail cdetail = this.getContextDetail(contextkey_arr);
	  printContextDetail(cdetail);
 }
  /**
   * Construction loads properties, binds and authenticates before run starts, and System.exit(0)
   * ends the JVM once run returns.
   */
  public static void main(String args[]) {
	    ContextPublishClient app = new ContextPublishClient();
		System.out.println("\n*********** Running ContextPublishExample ***********");
		app.run();
		System.exit(0);
  }
}
