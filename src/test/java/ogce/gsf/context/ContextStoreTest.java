/*
 * Exercises ContextPublishClient, SessionPublishExample and the context package's test class
 * against a running WS-Context store. Sessions are saved and their keys read back, children are
 * added and removed, and contexts are saved, found, read and deleted. test.storeToContext and
 * getFromContext treat a slash-separated path as sessions: a stored path reads as "context", its
 * parent as "directory", and an unknown path as "nosession".
 */
package ogce.gsf.context;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.UUID;

import ogce.gsf.StandIns;
import ogce.gsf.taskgraph.ResourceBean;

import org.apache.axis.types.URI;
import org.junit.BeforeClass;
import org.junit.Test;

import cgl.axis.services.WSCTX.uddi_wsctx_schema.SessionInfo;

/**
 * The WS-Context clients against the stand-in store. The store is shared by all
 * tests of the JVM, so each test works under names of its own.
 */
public class ContextStoreTest {

	@BeforeClass
	public static void startStore() throws Exception {
		StandIns.startContextStore();
	}

	static String unique(String scheme) {
		return scheme + "://junit-" + UUID.randomUUID() + "/";
	}

	@Test
	public void mainRunsToItsEnd() {
		new ContextPublishClient().run(); // main's run, which ends by reading the deleted context
	}

	@Test
	public void childrenAddedAndRemovedAreListed() {
		ContextPublishClient cpc = new ContextPublishClient();
		String name = unique("vlab4");
		// The session starts with children "a" and "b". The expected list puts the session's own
		// name first, keeps "b" after "a" is removed, and puts the added "abcd" last.
		URI key = cpc.getSessionKey(cpc.save_Session(name, "d", new String[] { "a", "b" }));
		cpc.addSessionChildren(key, new String[] { "abcd" });
		cpc.removeSessionChildren(key, new String[] { "a" });
		assertEquals(Arrays.asList(new String[] { name, "b", "abcd" }), Arrays.asList(cpc.getSessionChildUserKeys(key)));
	}

	@Test
	public void contextIsSavedFoundReadAndDeleted() {
		ContextPublishClient cpc = new ContextPublishClient();
		URI session = cpc.getSessionKey(cpc.save_Session(unique("vlab4"), "d", null));
		// The key sits in a one-element array because deleteContext takes URI[]; the same array is
		// passed to both deletes.
		URI[] key = { cpc.getContextKey(cpc.saveContext(ContextPublishClient.USER_DEFINED_IDENTIFIER, session, "data".getBytes())) };
		String[] exact = { ContextPublishClient.EXACT_NAME_MATCH, ContextPublishClient.CASE_SENSITIVE_MATCH };
		assertEquals(key[0].toString(), cpc.find_context(session, ContextPublishClient.USER_DEFINED_IDENTIFIER, exact)[0].getContextKey().toString());
		assertEquals("data", cpc.getContextData(key[0]));
		cpc.deleteContext(key);
		// Once the context is deleted, find_context gives null rather than an empty array.
		assertNull(cpc.find_context(session, ContextPublishClient.USER_DEFINED_IDENTIFIER, exact));
		cpc.deleteContext(key); // the unknown key's fault is only printed
	}

	@Test
	public void sessionPublishExampleFindsSavedSession() {
		SessionPublishExample example = new SessionPublishExample();
		String name = unique("SESSION");
		URI key = example.getSessionKey(example.save_session(name, SessionPublishExample.SESSION_DESCRIPTION));
		SessionInfo[] found = example.find_session(name, SessionPublishExample.EXACT_NAME_MATCH);
		assertEquals(1, found.length);
		assertEquals(key.toString(), found[0].getSessionKey().toString());
		// The one key asked for yields one session entity whose description array holds a single
		// entry, the SESSION_DESCRIPTION that was saved.
		assertEquals(1, example.getSessionDetail(new URI[] { key }).getSessionEntity()[0].getDescription().length);
	}

	@Test(expected = RuntimeException.class)
	public void failedAuthenticationIsReported() {
		ContextPublishClient cpc = new ContextPublishClient();
		// bootstrap holds the client's properties; pointing the WSDL at port 1 and rebinding makes
		// getAuthenticationToken fail, and that failure must surface as a RuntimeException.
		cpc.bootstrap.setProperty("UDDI_WSContext_WSDL", "http://localhost:1/wscontext"); // nothing listens there
		cpc.setServiceBinding(cpc.bootstrap);
		cpc.getAuthenticationToken("portal", "portal");
	}

	@Test
	public void storedResourceIsBrowsedAsDirectoryAndContext() {
		String parent = unique("vlab");
		ResourceBean res = new ResourceBean();
		res.setBytes("resource data".getBytes());
		test t = new test();
		// The resource goes under parent + "122405-051417/task1/". Reading that path gives
		// "context" and one row holding the last segment and the stored bytes as text.
		t.storeToContext(parent, "122405-051417", "task1", res);

		assertEquals("context", t.getFromContext(parent + "122405-051417/task1/"));
		assertEquals(1, t.contextList.size());
		assertEquals(Arrays.asList(new String[] { "task1", "resource data" }), Arrays.asList((String[]) t.contextList.get(0)));

		// Reading the parent gives "directory" and appends to the same contextList, so the size
		// goes from 1 to 2. The new row starts with the child session's full path.
		assertEquals("directory", t.getFromContext(parent));
		assertEquals(2, t.contextList.size());
		assertEquals(parent + "122405-051417/", ((String[]) t.contextList.get(1))[0]);
	}

	@Test
	public void missingPathHasNoSession() {
		assertEquals("nosession", new test().getFromContext(unique("vlab")));
	}

	@Test
	public void wipeOutRemovesSession() {
		String parent = unique("vlab");
		ResourceBean res = new ResourceBean();
		res.setBytes("x".getBytes());
		test t = new test();
		t.storeToContext(parent, "s", "job", res);
		// wipeOut on the full path removes the session, so the same path reads as "nosession"
		// again.
		t.wipeOut(parent + "s/job/");
		assertEquals("nosession", t.getFromContext(parent + "s/job/"));
	}
}
