/*
 * Stores job data as contexts in a tree of named sessions and reads that tree back, with helpers
 * for session ids, time stamps and deletion. storeToContext builds a session name from parent,
 * session id and job name, creates any missing sessions along the path through
 * createParentSessions, then saves the resource bytes under that session's key. getFromContext
 * looks up a session, lists its children through getSessionDirectoryInfo and, when there is
 * exactly one child, reads that child's contexts through getContextFromLeafSession. The context
 * flag links these steps: getSessionDirectoryInfo sets it and getFromContext reads it right after,
 * so the two calls must stay in that order.
 */
package ogce.gsf.context;

import cgl.axis.services.WSCTX.uddi_wsctx_schema.ContextDetail;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.ContextInfo;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.SessionDetail;
import cgl.axis.services.WSCTX.uddi_wsctx_schema.SessionInfo;
import cgl.axis.services.uddi.uddi_schema.Name;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.Cookie;

import ogce.gsf.taskgraph.ResourceBean;

import org.apache.axis.types.URI;

public class test
{
	/**
	 * Set by getSessionDirectoryInfo, true only when the listed session has exactly one child;
	 * read through isContext.
	 */
	boolean context=false;
	/**
	 * Holds the result of the last getFromContext call: String[1] session names or String[2] name
	 * and data pairs.
	 */
	public Vector contextList = null;
	public ContextListBean contextData = new ContextListBean();

	public void storeToContext(String parent, String sessionID, String jobname, ResourceBean res) {

		System.out.println("storeToContext => step-1) Storing to session " + parent+sessionID +"/" +jobname+"/");

		ContextPublishClient cpc = new  ContextPublishClient();

		// find session for the store
		SessionInfo[] session = cpc.find_session(parent+sessionID +"/" +jobname+"/", "exactNameMatch");

		// The missing session is created here so the key lookup below finds it; the path ends in
		// jobname/, so createParentSessions builds the leaf itself as well.
		if (session==null) {
			// if no session found create the parent diretory structure

			System.out.println("storeToContext => step-1.1) there is no session for " + parent+sessionID +"/" +jobname+"/");
			createParentSessions(parent+sessionID +"/" +jobname+"/"); //create a directory structure which doesn't exist

			System.out.println("Input argument "+parent+sessionID +"/" +jobname+"/");
		}

		// retrieve associted session key
		URI session_key = cpc.find_session_key(parent+sessionID +"/" +jobname+"/", "exactNameMatch");
		System.out.println("step-2) associated session key = "+ session_key);

		// The context is named after the job and holds the raw bytes of the resource.
		ContextDetail cd = cpc.saveContext(jobname, session_key,res.getBytes());
		cpc.printContextDetail(cd);

		String data = new String(res.getBytes());
		System.out.println("My data is "+data);
	}
	/**
	 * This method retrieves the sessions or contexts below the parent input directory.
	 * If no session is found it returns "nosession", otherwise it retrieves the child sessions;
	 * if there is only one child session it retrieves the contexts inside it with their data values.
	 */
	public String getFromContext(String parent)
	{
		ContextPublishClient cpc = new  ContextPublishClient();

		// retrieve associted session key
		System.out.println("Getting from session "+parent);

		// Returns "nosession", "context" or "directory", which the caller can branch on.
		URI session_key = cpc.find_session_key(parent, "exactNameMatch");
		if (session_key == null) {
			System.out.println("No corresponding session found.");
			return "nosession";
		} else {
			// request the children of this node
			Vector session_info = getSessionDirectoryInfo(parent);
			// Valid only because getSessionDirectoryInfo has just refreshed the flag.
			if (isContext())
			{
				System.out.println("getFromContext()--> it's context ");
				contextList = getContextFromLeafSession(session_info);
				listContext(contextList);
				return "context";
			} else {
				contextList = session_info;
				System.out.println("Session list is below.");
				listContext(contextList);
				return "directory";
			}
		}
	}
	/*this method is used to iterate through the result collection to find out what exist inside*/

	public void listContext(Vector contexts)
	{
		// Null or empty input prints nothing; entries of length two are name and data pairs,
		// length one are session names.
		if (contexts != null && (contexts.size()!=0))
			for (Iterator iter = contexts.iterator(); iter.hasNext();) {
				String element[] = (String[])iter.next();
			if (element != null) {
				if (element.length>1) {
					System.out.println("listContext --> context name is " + element[0]);
					System.out.println("listContext --> context data is " + element[1]);
				} else {
					System.out.println("listContext --> session name is " + element[0]);
				}
			}
		}
	}
	/*when we come to the leaf node this method select the context inside it and iterate through them */
	public Vector getContextFromLeafSession(Vector session_info)

	{

		Vector contextDetail  = new Vector();
		ContextPublishClient cpc = new ContextPublishClient();
		String[] user_key = null;
		if (session_info != null && (session_info.size()!=0))
		{
			// The single child's full name is the first entry, and it is used as the exact name of
			// the leaf session.
			user_key = (String[])session_info.get(0);
		}
		URI session_key = cpc.find_session_key(user_key[0], "exactNameMatch");


		String[] qualifier = {"caseSensitiveMatch"};
		// The "%" pattern with a case-sensitive qualifier is meant to return every context in the
		// session.
		ContextInfo[] context_info_arr = cpc.find_context (session_key, "%", qualifier);

		URI[] context_key_arr = null;
		URI context_key = null;
		String[] context_info = new String[2];

		if (context_info_arr != null && (context_info_arr.length!=0))
		{
			int arr_size = context_info_arr.length;
			context_key_arr = new URI[arr_size];

			System.out.println("***********find_context results**************");
			// Index 0 is the session's directory-metadata context, which save_Session saves first.
			for (int i=1; i<context_info_arr.length; i++)
			{
				ContextInfo info = context_info_arr[i];
				context_key = info.getContextKey();

				System.out.println("context_key = " + context_key);

				Name[] user_identifier_arr = info.getName();
				// Only the first name of each context is used as its label.
				Name user_identifier = user_identifier_arr[0];
				if (user_identifier != null) {
					System.out.println("context user key = " + user_identifier.getValue());
					// A fresh array on each pass keeps every vector entry separate; reusing one
					// would make them all show the last context.
					context_info = new String[2];
					context_info[0] =user_identifier.getValue();
					context_info[1] =cpc.getContextData(context_key);
					System.out.println(context_info[0]);
					System.out.println(context_info[1]);
					contextDetail.add(context_info);
				}
				context_key_arr[i] = context_key;
			}
		}
		return contextDetail;
	}
	/* using the parent URI this method will find out the children regardless context or session */
	public Vector getSessionDirectoryInfo(String parent)
	{

		Vector dir=null;
		int i = 0;
		String[] session_user_keys = null;
		ContextPublishClient cpc = new  ContextPublishClient();

		URI session_key = cpc.find_session_key(parent, "exactNameMatch");
		String[] temp = new String[1];

		if (session_key!=null)
		{
			dir = new Vector();
			session_user_keys = cpc.getSessionChildUserKeys(session_key);
			// Each child name is wrapped in a one-element array so listContext prints it as a
			// session.
			for (i=0;i<session_user_keys.length;i++)
			{
				System.out.println("Session keys "+ session_user_keys[i]);
				temp = new String[1];
				temp[0]=session_user_keys[i];
				dir.add(temp);
			}

		}
		// One child marks a leaf; zero or several children leave the flag false.
		if (session_user_keys.length==1)
			{
				setContext(true); // if only one directory then it may be context
			}
		else  setContext(false);

		return dir;
	}

	/*
	* returns the value of the JSESSIONID cookie, or on a first visit, which sends none yet, the
	* session id that the cookie will carry
	 */
	public String generateSessionID() {
		FacesContext fcontext = FacesContext.getCurrentInstance();
		ExternalContext econtext = fcontext.getExternalContext();
		Cookie c = (Cookie)econtext.getRequestCookieMap().get("JSESSIONID");
		if (c == null) return econtext.getSessionId(true);
		System.out.println(c.getName() + " = " + c.getValue());
		return c.getValue().toString();
	}

	/*
	* returns the current time stamp as a string */
	public String getTimeStamp()
	{
		Date date= new Date();
		// Gives two digits each for month, day and year, a hyphen, then 24-hour hour, minute and
		// second, a form that can be used as a path segment.
		Format formatter = new SimpleDateFormat("MMddyy-HHmmss");
		String formatDate=formatter.format(date);

		System.out.println(formatDate);

		return formatDate;
	}


	public static boolean createParentSessions(String dir) {
		boolean success = true;

		dir = dir.substring(6);

		System.out.println("createParentSessions => step 0)" + dir);
		StringTokenizer st = new StringTokenizer(dir, "/");

		String root = "vlab://";
		URI parent_session_key = null;

		ContextPublishClient cpc = new  ContextPublishClient();

		System.out.println("createParentSessions => step 1) cpc.find_session(root, cpc.EXACT_NAME_MATCH) => root  "+root);

		// The root is made first, with no parent link, so the first level always has a parent key
		// to attach to.
		if (cpc.find_session(root, "exactNameMatch")==null) {
			cpc.save_Session(root,"Prefix for store", null);
			System.out.println("root of the tree is created " +root );
		}

		while (st.hasMoreTokens()) {
			String old_root = root;
			root = root + st.nextToken() + "/";

			System.out.println("createParentSessions => step 2) cpc.find_session(root, cpc.EXACT_NAME_MATCH) => root  "+root);

			if (cpc.find_session(root, "exactNameMatch")==null) {

				System.out.println("parent is " +old_root);
				// The parent key is looked up before the child is saved; addSessionChildren then
				// links the child to it by its full name.
				parent_session_key = cpc.find_session_key(old_root, "exactNameMatch");
				System.out.println("parent session key is "+cpc.find_session_key(old_root, "exactNameMatch"));

				SessionDetail sd = cpc.save_Session(root,"Prefix for store", null);
				System.out.println("child is created " +root );
				System.out.println("child session key is "+cpc.getSessionKey(sd));

				String[] user_keys = new String[1];
				user_keys[0] = root;
				cpc.addSessionChildren(parent_session_key, user_keys); // insert them to context db

 			} else {
 				// Existing levels are only logged; they are not linked again.
 				URI session_key = cpc.find_session_key(root, "exactNameMatch");
	 				System.out.println("else - node existed " + root );
					System.out.println("else - node session key is "+session_key );
					System.out.println("else - parent node is " + old_root);
					System.out.println("else - parent session key "+cpc.find_session_key(old_root, "exactNameMatch") );

			}
		}
		// The result is true on every path that returns.
		return success;
	}

	public Vector contextWithAttributes(Vector session_info)
	{
		Vector dirV = new Vector ();

		SessionInfo sinfo = null;

		for (Enumeration enumeration = session_info.elements() ;
			enumeration.hasMoreElements();
			sinfo = (SessionInfo)enumeration.nextElement() ) {
		}

		return dirV;
	}

	public void wipeOut(String user_session_key) {

		ContextPublishClient cpc = new  ContextPublishClient();

		// Every session matching the exact name is collected and deleted in one call; when none
		// match, nothing happens.
		SessionInfo[] session_info_arr = cpc.find_session(user_session_key,"exactNameMatch");
		URI[] session_key_arr = null;

		if (session_info_arr != null && (session_info_arr.length!=0))
			{

				int arr_size = session_info_arr.length;
				session_key_arr = new URI[arr_size];

				for (int i=0; i<session_info_arr.length; i++)
					{

						SessionInfo info =session_info_arr[i];
						URI session_key = info.getSessionKey();
						session_key_arr[i] = session_key;
					}

			for (int i=0; i<session_key_arr.length; i++)
				System.out.println(session_key_arr[i] + " is deleted... ");

			cpc.deleteSession(session_key_arr);
		}
	}

	public boolean isContext() {
		return context;
	}

	public void setContext(boolean context) {
		this.context = context;
	}

	public static void main(String[] args) {

		test t = new test();
		String parent = "vlab://tmp/dave/";
		// The second value replaces the first, so only the task1 path is read.
		parent = "vlab://tmp/dave/122405-051417/task1/";

		t.getFromContext(parent);

	}
}
