/*
 * A command-line client for a UDDI WS-Context session service, reached through JAX-RPC stubs. The
 * constructor loads the properties, builds the SOAP binding from an endpoint property, gets an
 * auth token from the user and password properties and prints it. save_session, find_session and
 * getSessionDetail copy the token field's AuthInfo into their requests, so a binding and a token
 * must exist before they are called. Each request method wraps one binding call: a
 * DispositionReport fault becomes AssertionFailedError, except in deleteSession, which prints the
 * first error code, while other RemoteExceptions are printed and the method returns null. run
 * repeats the setup, then looks up sessions by one fixed name and prints each key.
 */
package ogce.gsf.context;

import cgl.axis.services.WSCTX.uddi_wsctx_schema.Delete_session;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Find_session;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.Get_sessionDetail;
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
import java.util.Properties;

import javax.xml.rpc.ServiceException;

import junit.framework.AssertionFailedError;

import org.apache.axis.types.URI;

/**
 * Example client for the session api of the uddi_wscontext
 * service.
 */
public class SessionPublishExample {

    /** AuthToken generated. */
    public AuthToken token = null;

    /** Session name */
    public static final String SESSION_NAME = "SESSION://C/D/E";

    /** Session description */
    public static final String SESSION_DESCRIPTION = "This is a X type Session";

    /** Constant used to match a string against session name */
    public static final String EXACT_NAME_MATCH = "exactNameMatch";

    /** Constant used in find session */
    public static final String CASE_SENSITIVE_MATCH = "caseSensitiveMatch";

    /** Constant used to limit find rows */
    public static final int RESULTS_MAX_ROWS_LIMIT = 100;

    /** Reference to the service binding */
    UDDI_WSContextSoapBindingStub binding;

    /** Loads the bootstrap properties, sets the binding and gets the token. */
    public SessionPublishExample() {
        /*   1) Get the bootstrap properties
        * 2) Get the binding from the Service locator
         * 3) gets the authentication token
        */

       Properties bootstrap = null;
       // A failed load is rethrown unchecked, so construction stops here instead of going on with
       // null properties that would fail in setServiceBinding.
       try {
              bootstrap = BootStrap.loadProperties("properties.properties");
          }
          catch (Exception ex) {
              throw new RuntimeException(ex);
          }
      setServiceBinding(bootstrap);

      // getAuthenticationToken throws on any failure, so an instance is never built without first
      // completing a token request.
      token = getAuthenticationToken( bootstrap.getProperty("cgl.fthpis.jdbcUser"), bootstrap.getProperty("cgl.fthpis.jdbcPassword")   );

      printToken(token);

    }

    /**
     * Sets the service binding (stubs).
     */
    public void setServiceBinding( Properties prop) {
        try {
            UDDI_WSContextServiceLocator locator = new UDDI_WSContextServiceLocator();
            // The endpoint comes only from the UDDI_WSContext_WSDL property; the stub returned
            // below is cast to the concrete binding type so its generated operations can be
            // called.
            locator.setUDDI_WSContextEndpointAddress( prop.getProperty("UDDI_WSContext_WSDL") );
            System.out.println( "wsdl = " + locator.getUDDI_WSContextAddress());
            binding = (UDDI_WSContextSoapBindingStub) locator.getUDDI_WSContext();
        } catch (ServiceException jre) {
            // The linked cause holds the underlying error; it is printed here because the message
            // thrown below carries only the outer exception's text.
            if(jre.getLinkedCause()!=null)
                jre.getLinkedCause().printStackTrace();
            // AssertionFailedError is an unchecked JUnit Error, so it escapes the constructor
            // without any throws clause.
            throw new AssertionFailedError("JAX-RPC ServiceException caught: " + jre);
        }

    }

    /**
    * Gets authentication token.
    * @return The authentication information.
    */
    public AuthToken getAuthenticationToken(String userid,String cred ) {
        AuthToken token = null;
        Get_authToken get_authToken = new Get_authToken();
        get_authToken.setUserID(userid);
        get_authToken.setCred(cred);

        try {
            // Every failure, including a service fault that rejects the credentials, is rethrown
            // as RuntimeException with the original as its cause.
            token = binding.get_authToken(get_authToken);
        } catch( Exception ex ) {
            throw new RuntimeException("Authentication failed: " + ex, ex);
        }
        return token;
    }

    /**
    * Saves a session with the given identifier and description.
    * @return SessionDetail object.
    */
    public SessionDetail save_session(String user_session_identifier, String session_description  ) {
        SessionDetail detail = null;

        // A session is saved under exactly one name, the caller's identifier.
        Name[] namearray = new Name[1];
        namearray[0] =   new Name(user_session_identifier);


        Description[] session_description_array = new Description[1];
        Description s_description = new Description(session_description);


        session_description_array[0] = s_description;

        Lease lease = new Lease();
        // An infinite lease means the saved session is stored with no expiry time.
        lease.setIsInfinite(true);

        SessionEntity entity = new SessionEntity();

        entity.setName(namearray);
        entity.setDescription(session_description_array);
        entity.setLease(lease);

        SessionEntity[] entity_array = new SessionEntity[1];
        entity_array[0] = entity;

        Save_session save_session = new Save_session();
        // Needs a non-null token field; after setToken(null) this line throws
        // NullPointerException.
        save_session.setAuthInfo(token.getAuthInfo());
        save_session.setSessionEntity(entity_array);

        try {
            detail = binding.save_session(save_session);

        } catch (DispositionReport e1) {
            // A service fault aborts with an error, while any other remote failure below is only
            // printed and leaves detail null.
            throw new AssertionFailedError("DispositionReport Exception caught: " + e1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Finds the session by name, using the given qualifier together
     * with CASE_SENSITIVE_MATCH.
     * @return SessionInfo[]
     */
    public SessionInfo[] find_session(String user_identifier,String qualifier) {
        SessionInfo[] session_info_arr = null;

        Name[] namearray = new Name[1];
        namearray[0] =  new Name(user_identifier);

        FindQualifiers find_qualifiers = new FindQualifiers();
        // The request always carries two qualifiers, so find_session(name, "exactNameMatch") sends
        // ["exactNameMatch", "caseSensitiveMatch"].
        String[] qualifier_array = new String[2];
        qualifier_array[0] = qualifier;
        qualifier_array[1] = CASE_SENSITIVE_MATCH;

        find_qualifiers.setFindQualifier(qualifier_array);

        Find_session find_session = new Find_session();
        find_session.setAuthInfo(token.getAuthInfo());
        find_session.setName(namearray);
        find_session.setFindQualifiers(find_qualifiers);


        SessionList list = null;
        try {
            // Same error handling as save_session: a fault throws, other remote failures fall
            // through with list still null.
            list = binding.find_session(find_session);

        } catch (DispositionReport e1) {
            throw new AssertionFailedError("DispositionReport Exception caught: " + e1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // The result stays null when the call failed, when no list or infos came back, or when
        // infos has no entries array; callers must check for null.
        if (list !=null) {
            SessionInfos infos = list.getSessionInfos();
            if (infos != null && infos.getSessionInfo( ) != null) {
               session_info_arr = infos.getSessionInfo();

               // Printed only when matches were found.
               System.out.println("name user identifier " + user_identifier );
            }
        }

        return session_info_arr;
    }


    /**
     * Deletes the sessions with the given keys.
     */

    public void deleteSession(AuthToken token ,URI[] session_key_arr)
    {

      Delete_session delete_session = new Delete_session();

      // Unlike the other request methods, this one uses the token passed in rather than the token
      // field.
      delete_session.setAuthInfo(token.getAuthInfo() );

      delete_session.setSessionKey(session_key_arr);


      try{

         // A fault is not rethrown here: its error code is printed and the method returns
         // normally.
         binding.delete_session(delete_session);
      }
      catch (DispositionReport rep){
        if (rep != null ){
          Result[] result_array = rep.getResult();
          // Only the first result's error code is shown, even when the report holds several.
          if (result_array != null && result_array.length !=0) {
            Result result =  result_array[0];
            ErrInfo err_info =  result.getErrInfo();
            System.out.println("error code = " + err_info.getErrCode());
          }
        }
      }
      catch (RemoteException e){
        e.printStackTrace();
      }
    }

    /**
     * Gets session detail.
     * @return SessionDetail
     */
    public SessionDetail getSessionDetail(URI[] session_key_arr) {
        SessionDetail detail = null;

        Get_sessionDetail get_sessionDetail = new Get_sessionDetail();

        get_sessionDetail.setAuthInfo(token.getAuthInfo());
        get_sessionDetail.setSessionKey(session_key_arr);

        try {
            // A fault throws; any other remote failure returns null.
            detail = binding.get_sessionDetail(get_sessionDetail);

        } catch (DispositionReport e1) {
            throw new AssertionFailedError("DispositionReport Exception caught: " + e1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return detail;
    }

    /**
     * Obtains the session key from SessionDetail.
     * @param detail the session detail
     * @return session_key URI
     */
    public URI getSessionKey(SessionDetail detail) {
        URI sessionkey = null;
        // Returns null for a null detail, an empty entity array, or entities that are all null.
        if (detail != null) {
            SessionEntity[] session_arr = detail.getSessionEntity();
            if (session_arr != null && session_arr.length != 0) {
                for (int i = 0; i < session_arr.length; i++) {
                    SessionEntity session = session_arr[i];
                    if (session != null) {

                       // Each non-null entity overwrites the previous key, so the last one wins:
                       // entities [A, null, B] give B's key.
                       sessionkey = session.getSessionKey();

                    }
                }
            }
        }

        return sessionkey;
    }


    /**
     * Prints the authentication token
     */
    public void printToken(AuthToken token) {
        // Prints nothing when the token or its AuthInfo is null.
        if (token != null) {
           AuthInfo authInfo = token.getAuthInfo() ;
            if (authInfo != null) {

               System.out.println("********* PRINT AuthToken ***********");
               System.out.println("authInfo = " + authInfo.getValue() );
               System.out.println("publisherID = " + authInfo.getPublisherID() );
            }
        }
    }


    /**
     * Prints session detail
     */
    public void printSessionDetail(SessionDetail detail) {
        if (detail != null) {
            SessionEntity[] session_arr = detail.getSessionEntity();
            if (session_arr != null && session_arr.length != 0) {
                // One block is printed per non-null entity, showing only its first name and first
                // description.
                for (int i = 0; i < session_arr.length; i++) {
                    SessionEntity session = session_arr[i];
                    if (session != null) {

                      System.out.println("********* PRINT SessionDetail ***********");
                        System.out.println("sessionKey = " + session.getSessionKey() );

                        Name[] returned_name_array = session.getName();
                        if (returned_name_array != null && returned_name_array.length != 0) {
                            System.out.println("user session identifer = " + returned_name_array[0].getValue());
                        }

                        Description[] returned_desc_array   = session.getDescription();
                        if (returned_desc_array != null && returned_desc_array.length != 0) {
                            System.out.println("session description = " + returned_desc_array[0].getValue());
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs the example, called from main.
     */
    public void  run() {
       // run loads the properties and binds again, replacing the binding the constructor set up.
       Properties bootstrap = null;
       try {
              bootstrap = BootStrap.loadProperties("properties.properties");
          }
          catch (Exception ex) {
              throw new RuntimeException(ex);
          }
      setServiceBinding(bootstrap);

        // This local token shadows the field, so find_session below still uses the token obtained
        // in the constructor.
        AuthToken token = getAuthenticationToken( bootstrap.getProperty("cgl.fthpis.jdbcUser"), bootstrap.getProperty("cgl.fthpis.jdbcPassword")   );

        printToken(token);

        System.out.println("#############################");

        // Exact, case-sensitive lookup of one fixed session name.
        SessionInfo[] session_info_arr = find_session("vlab://tmp/vlab/exampleuser/122305-103244/task1/","exactNameMatch");

        // Concatenating the array prints its identity string, or null when nothing was found, not
        // its contents.
        System.out.println("after find session #############################" + session_info_arr );
        URI[] session_key_arr = null;

         if ( session_info_arr  != null && session_info_arr.length !=0) {
               // Index i of the key array matches index i of the returned session infos.
               session_key_arr  = new URI[session_info_arr.length ];

               for (int i = 0;i < session_key_arr.length ;i++){
                    SessionInfo info =  session_info_arr[i];
                    URI session_key = info.getSessionKey();
                    System.out.println("session_key = " + session_key);

                    Name  [] user_identifier_arr  = info.getName();
                    // Only the first name of each result is read, and a null entry there is
                    // skipped.
                    Name user_identifier = user_identifier_arr[0];
                    if (user_identifier != null ) {
                       System.out.println("session user key = " + user_identifier.getValue());
                    }

                    session_key_arr[i] = session_key ;
               }
         }

    }


    public static void main(String[] args) {

        // The constructor already authenticates once; run then authenticates a second time.
        SessionPublishExample app = new SessionPublishExample();
        System.out.println("\n*********** Running SessionPublishExample ***********");
        app.run();
  // The explicit exit with status 0 runs only if run returns normally; an exception thrown from
  // run skips it.
  System.exit(0);
    }

   /**
    * Returns the token.
    * @return AuthToken
    */
   public AuthToken getToken() {
      return token;
   }

   /**
    * Sets the token.
    * @param token The token to set
    */
   public void setToken(AuthToken token) {
      // The new token's AuthInfo is what later save_session, find_session and getSessionDetail
      // calls send.
      this.token = token;
   }

}
