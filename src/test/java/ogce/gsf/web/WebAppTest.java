/*
 * Starts Jetty on a free port with src/main/webapp and drives the task, taskManager, factory and
 * gridftp pages through HtmlUnit forms, checking the results on the page or on disk. A new browser
 * and a temporary folder under the user's home are made before each test and removed after it. The
 * last test also starts the context store and HPSearch. It checks that each of two task graphs
 * gets only its own output copied and records its own status contexts.
 */
package ogce.gsf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import ogce.gsf.StandIns;
import ogce.gsf.context.ContextPublishClient;
import ogce.gsf.task.FactoryBean;
import ogce.gsf.taskgraph.TaskGraphBean;

import org.apache.axis.types.URI;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cgl.axis.services.WSCTX.uddi_wsctx_schema.ContextInfo;

/**
 * The four pages of the web app, served from src/main/webapp as mvn jetty:run serves them, each
 * used by a new visitor.
 */
public class WebAppTest {

	private static Server server;
	private static String base;
	private WebClient browser;
	private File dir;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 makes the system choose a free port; the port is read back from the first
		// connector into base.
		server = new Server(0);
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Before
	public void visitor() throws Exception {
		browser = new WebClient();
		// The folder is made in the user's home because the gridftp test reaches it by clicking
		// its name in the listing shown after connect.
		dir = Files.createTempDirectory(new File(System.getProperty("user.home")).toPath(), "web")
				.toFile();
	}

	@After
	public void cleanUp() throws Exception {
		browser.close();
		try (Stream<Path> paths = Files.walk(dir.toPath())) {
			// Files.walk lists a folder before its contents, so reverse order deletes the contents
			// first and each folder is empty by the time it is deleted.
			paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	/**
	 * fields holds pairs of id suffix and value. For example, fill("task", "taskname", "w1") sets
	 * form:taskname to w1 on /task.xhtml. An odd count fails at fields[i + 1].
	 */
	private HtmlPage fill(String page, String... fields) throws Exception {
		HtmlPage form = browser.getPage(base + "/" + page + ".xhtml");
		for (int i = 0; i < fields.length; i += 2) {
			((HtmlInput) form.getElementById("form:" + fields[i])).setValue(fields[i + 1]);
		}
		return form;
	}

	/**
	 * The page type the click leads to is taken from the caller, such as HtmlPage for a form post
	 * or Page for a download.
	 */
	private static <P extends Page> P click(HtmlPage page, String id) throws Exception {
		return ((HtmlElement) page.getElementById(id)).click();
	}

	/**
	 * Waits about ten seconds at most and returns quietly, so the assertion that follows reports a
	 * missing file.
	 */
	private static void waitFor(File file) throws Exception {
		for (int i = 0; i < 100 && !file.exists(); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void taskPageListsTheSubmittedTaskUntilItCompletes() throws Exception {
		HtmlPage page = click(fill("task", "taskname", "w1", "executable", "/bin/echo", "arguments",
				"hi"), "form:submit");
		assertTrue(page.getElementById("form:tasks").asNormalizedText().contains("w1"));
		// The page is reloaded through its refresh button, up to 50 times at 100 ms, until a
		// status reads COMPLETED.
		for (int i = 0; i < 50 && !page.asNormalizedText().contains("COMPLETED"); i++) {
			Thread.sleep(100);
			page = click(page, "form:refresh");
		}
		assertTrue(page.getElementById("form:tasks").asNormalizedText().contains("COMPLETED"));
	}

	@Test
	public void taskManagerPageRunsTheJob() throws Exception {
		File out = new File(dir, "w2.out");
		click(fill("taskManager", "taskname", "w2", "executable", "/bin/echo", "arguments", "w2 ran",
				"stdout", out.getPath()), "form:submit");
		waitFor(out);
		// The file can exist before echo has written to it, so a short wait comes before reading.
		Thread.sleep(200);
		assertEquals("w2 ran\n", new String(Files.readAllBytes(out.toPath())));
	}

	@Test
	public void factoryPageSubmitsValidatesAndLists() throws Exception {
		HtmlPage page = click(fill("factory", "taskname", "w3", "executable", "/bin/true"),
				"form:submit");
		assertTrue(page.getElementById("properties").asNormalizedText().contains("Task Name: w3"));
		((HtmlInput) page.getElementById("form:taskname")).setValue("w3");
		page = click(page, "form:submit");
		assertEquals("This name is already given. Try something else.",
				page.getElementById("form:message").asNormalizedText());
		page = click(page, "query:list");
		assertTrue(page.getElementById("listBeans").asNormalizedText().contains("key: w3"));
	}

	@Test
	public void gridftpPageBrowsesDownloadsDeletesAndUploads() throws Exception {
		File sub = new File(dir, "sub");
		sub.mkdir();
		Files.write(new File(sub, "a.txt").toPath(), "bytes of a".getBytes());
		Files.write(new File(sub, "b.txt").toPath(), "b".getBytes());
		HtmlPage page = click(browser.<HtmlPage>getPage(base + "/gridftp.xhtml"), "form:connect");
		page = page.getAnchorByText(dir.getName()).click();
		page = page.getAnchorByText("sub").click();
		// A second visitor loading the page must not move the first one's folder; the reload after
		// it must still show sub with a.txt.
		WebClient other = new WebClient(); // another user opens the page
		other.getPage(base + "/gridftp.xhtml");
		other.close();
		page = browser.getPage(base + "/gridftp.xhtml");
		assertTrue(page.asNormalizedText().contains("a.txt"));
		Page download = page.getAnchorByText("a.txt").click();
		assertEquals("bytes of a", download.getWebResponse().getContentAsString());
		// Each row's delete button has the id of its name link with :name replaced by :delete.
		String row = page.getAnchorByText("b.txt").getId().replace(":name", ":delete");
		page = click(page, row);
		assertFalse(new File(sub, "b.txt").exists());
		// Clicking upload must leave a plain file named file in the folder that is being browsed.
		click(page, "form:upload");
		assertTrue(new File(sub, "file").isFile());
	}

	@Test
	public void eachTaskGraphHearsOnlyItsOwnTask() throws Exception {
		StandIns.startContextStore();
		StandIns.startHPSearch();
		File script = new File(dir, "job.sh");
		// The script sleeps one second before echoing its first argument, so the task stays in
		// progress long enough for status changes to be recorded.
		Files.write(script.toPath(), "#!/bin/sh\nsleep 1\necho \"$1\"\n".getBytes());
		script.setExecutable(true);
		File dest = new File(dir, "dest");
		dest.mkdir();
		TaskGraphBean[] graphs = new TaskGraphBean[2];
		for (int i = 0; i < 2; i++) {
			// Names carry the temporary folder's name, so separate runs never share a task name or
			// a session name in the store.
			String name = "g" + (i + 1) + dir.getName();
			graphs[i] = new TaskGraphBean();
			graphs[i].setUniqueTaskname("graph://" + name);
			graphs[i].setOutputFilePath(new File(dir, name + ".out").getPath());
			graphs[i].setDestFilePath(dest.getPath());
			// Registering the graph in FactoryBean.graphs under the task name is what links the
			// task submitted below to this graph.
			FactoryBean.graphs.put(name, graphs[i]);
			click(fill("task", "taskname", name, "executable", script.getPath(), "arguments",
					name, "stdout", graphs[i].getOutputFilePath()), "form:submit");
			File copy = new File(dest, name + ".out");
			// A copy in dest under the output file's name shows that the transfer ran for this
			// task.
			waitFor(copy);
			assertEquals(name + "\n", new String(Files.readAllBytes(copy.toPath())));
			// Each copy is deleted, so the empty dest checked after the loop shows that no copy
			// arrived later, for instance when the other task completed.
			copy.delete();
		}
		assertEquals(0, dest.list().length);
		ContextPublishClient store = new ContextPublishClient();
		for (TaskGraphBean graph : graphs) {
			URI session = store.find_session_key(graph.getUniqueTaskname(), "exactNameMatch");
			ContextInfo[] status = store.find_context(session, "status",
					new String[] { "exactNameMatch", "caseSensitiveMatch" });
			String statuses = "";
			for (ContextInfo info : status) {
				statuses += store.getContextData(info.getContextKey()) + " ";
			}
			// Statuses are in the order they were saved. For example, "SUBMITTED ACTIVE COMPLETED
			// " matches, and anything other than SUBMITTED or ACTIVE before the last COMPLETED
			// fails.
			assertTrue(statuses, statuses.matches("((SUBMITTED|ACTIVE) )*(COMPLETED ){1,2}"));
		}
	}
}
