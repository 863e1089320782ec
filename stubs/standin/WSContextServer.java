// Stand-in for the WS-Context service: keeps auth tokens, sessions and their contexts in memory
// while it runs, and answers the Java-serialized requests that the client binding posts to it.
package standin;

import cgl.axis.services.WSCTX.uddi_wsctx_schema.*;
import cgl.axis.services.uddi.uddi_schema.AuthInfo;
import cgl.axis.services.uddi.uddi_schema.AuthToken;
import cgl.axis.services.uddi.uddi_schema.DispositionReport;
import cgl.axis.services.uddi.uddi_schema.FindQualifiers;
import cgl.axis.services.uddi.uddi_schema.Get_authToken;
import cgl.axis.services.uddi.uddi_schema.Name;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.*;
import java.util.regex.Pattern;

import ogce.gsf.context.BootStrap;

import org.apache.axis.types.URI;

public class WSContextServer implements HttpHandler {

	Set tokens = new HashSet();
	Map sessions = new LinkedHashMap(), contexts = new LinkedHashMap(); // key string -> entity, in the order saved

	/** Starts the service at the port and path of UDDI_WSContext_WSDL and returns. */
	public static void main(String[] args) throws Exception {
		URL url = new URL(BootStrap.loadProperties("properties.properties").getProperty("UDDI_WSContext_WSDL"));
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), new WSContextServer());
		server.start();
		System.out.println("WS-Context stand-in listening at " + url);
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		Object answer;
		try {
			answer = answer(new ObjectInputStream(ex.getRequestBody()).readObject());
		} catch (DispositionReport e) {
			answer = e;
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
		ex.sendResponseHeaders(200, 0);
		ObjectOutputStream out = new ObjectOutputStream(ex.getResponseBody());
		out.writeObject(answer);
		out.close();
	}

	Object answer(Object r) throws IOException {
		if (r instanceof Get_authToken) {
			AuthInfo info = new AuthInfo("authToken:" + UUID.randomUUID(), ((Get_authToken) r).getUserID());
			tokens.add(info.getValue());
			return new AuthToken(info);
		}
		AuthInfo auth = ((AuthRequest) r).getAuthInfo();
		if (auth == null || !tokens.contains(auth.getValue())) throw new DispositionReport("E_authTokenRequired", "unknown authInfo");
		if (r instanceof Save_session) {
			SessionEntity[] s = ((Save_session) r).getSessionEntity();
			for (int i = 0; i < s.length; i++) {
				s[i].setSessionKey(key(sessions, s[i].getSessionKey()));
				sessions.put(s[i].getSessionKey().toString(), s[i]);
				if (s[i].getContextBag() != null && s[i].getContextBag().getContext() != null)
					saveContexts(s[i].getContextBag().getContext(), s[i].getSessionKey());
			}
			return new SessionDetail(s);
		}
		if (r instanceof Save_context) {
			Context[] c = ((Save_context) r).getContextBag().getContext();
			saveContexts(c, null);
			return new ContextDetail(new ContextBag(c));
		}
		if (r instanceof Get_sessionDetail) {
			SessionEntity[] s = (SessionEntity[]) held(sessions, ((Get_sessionDetail) r).getSessionKey()).toArray(new SessionEntity[0]);
			for (int i = 0; i < s.length; i++)
				s[i].setContextBag(new ContextBag((Context[]) find(contexts, s[i].getSessionKey(), null, null).toArray(new Context[0])));
			return new SessionDetail(s);
		}
		if (r instanceof Get_contextDetail) {
			return new ContextDetail(new ContextBag((Context[]) held(contexts, ((Get_contextDetail) r).getContextKey()).toArray(new Context[0])));
		}
		if (r instanceof Find_session) {
			Find_session f = (Find_session) r;
			List found = new ArrayList();
			for (Iterator it = find(sessions, null, f.getName(), f.getFindQualifiers()).iterator(); it.hasNext();) {
				SessionEntity s = (SessionEntity) it.next();
				found.add(new SessionInfo(s.getSessionKey(), s.getName()));
			}
			return new SessionList(new SessionInfos(found.isEmpty() ? null : (SessionInfo[]) found.toArray(new SessionInfo[0])));
		}
		if (r instanceof Find_context) {
			Find_context f = (Find_context) r;
			List found = new ArrayList();
			for (Iterator it = find(contexts, f.getSessionKey(), f.getName(), f.getFindQualifiers()).iterator(); it.hasNext();) {
				Context c = (Context) it.next();
				found.add(new ContextInfo(c.getContextKey(), c.getName()));
			}
			return new ContextList(new ContextInfos(found.isEmpty() ? null : (ContextInfo[]) found.toArray(new ContextInfo[0])));
		}
		if (r instanceof Delete_session) {
			URI[] k = ((Delete_session) r).getSessionKey();
			for (int i = 0; i < k.length; i++) get(sessions, k[i]);
			for (int i = 0; i < k.length; i++) {
				sessions.remove(k[i].toString());
				contexts.values().removeAll(find(contexts, k[i], null, null));
			}
			return null;
		}
		URI[] k = ((Delete_context) r).getContextKey();
		for (int i = 0; i < k.length; i++) get(contexts, k[i]);
		for (int i = 0; i < k.length; i++) contexts.remove(k[i].toString());
		return null;
	}

	/** Saves the contexts (under sessionKey when it is given), assigning keys to new ones. */
	void saveContexts(Context[] c, URI sessionKey) throws IOException {
		for (int i = 0; i < c.length; i++) {
			if (sessionKey != null) c[i].setSessionKey(sessionKey);
			get(sessions, c[i].getSessionKey());
			c[i].setContextKey(key(contexts, c[i].getContextKey()));
			contexts.put(c[i].getContextKey().toString(), c[i]);
		}
	}

	/** A new key for a new entity, or the given key when that entity exists. */
	URI key(Map m, URI key) throws IOException {
		if (key == null) return new URI("uuid:" + UUID.randomUUID());
		get(m, key);
		return key;
	}

	Object get(Map m, URI key) throws DispositionReport {
		Object o = m.get(String.valueOf(key));
		if (o == null) throw new DispositionReport("E_invalidKeyPassed", "no entity with key " + key);
		return o;
	}

	/** The entities held under the keys, in the order of the keys, skipping keys not held. */
	List held(Map m, URI[] keys) {
		List found = new ArrayList();
		for (int i = 0; i < keys.length; i++) {
			Object e = m.get(String.valueOf(keys[i]));
			if (e != null) found.add(e);
		}
		return found;
	}

	/** The sessions, or the contexts (of the session when given), that have one of the names, in the order saved. */
	List find(Map m, URI sessionKey, Name[] wanted, FindQualifiers fq) {
		List q = Arrays.asList(fq == null || fq.getFindQualifier() == null ? new String[0] : fq.getFindQualifier());
		List found = new ArrayList();
		for (Iterator it = m.values().iterator(); it.hasNext();) {
			Object e = it.next();
			if (sessionKey != null && !sessionKey.toString().equals(String.valueOf(((Context) e).getSessionKey()))) continue;
			Name[] names = e instanceof Context ? ((Context) e).getName() : ((SessionEntity) e).getName();
			if (wanted == null || matches(names, wanted, q.contains("exactNameMatch"), q.contains("caseSensitiveMatch"))) found.add(e);
		}
		return found;
	}

	/** Whether one of the names equals (exactNameMatch) or matches as a % pattern one of the wanted names. */
	static boolean matches(Name[] names, Name[] wanted, boolean exact, boolean sensitive) {
		for (int i = 0; names != null && i < names.length; i++)
			for (int j = 0; j < wanted.length; j++) {
				String n = names[i].getValue(), w = wanted[j].getValue();
				if (!sensitive) { n = n.toLowerCase(); w = w.toLowerCase(); }
				if (exact ? n.equals(w) : n.matches(Pattern.quote(w).replace("%", "\\E.*\\Q"))) return true;
			}
		return false;
	}
}
