/*
 * Runs the task package's test job class with standard output captured and reads the status lines
 * it prints. The default job from main must print SUBMITTED before COMPLETED and leave a listing
 * in a file named out. A job running /bin/false must print FAILED and never COMPLETED.
 */
package ogce.gsf.task;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TestTest {

	/**
	 * Kept so that restore can put the real output back after each test, even a failed one.
	 */
	private PrintStream console = System.out;
	private ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void capture() {
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, and returns the text so far even when
	 * end never appears.
	 */
	private String waitFor(String end) throws Exception {
		for (int i = 0; i < 100 && !printed.toString().contains(end); i++)
			Thread.sleep(100);
		return printed.toString();
	}

	@Test
	public void mainRunsListingIntoOut() throws Exception {
		File out = new File("out");
		try {
			test.main(new String[0]);
			String text = waitFor("COMPLETED");
			assertTrue(text, text.contains("SUBMITTED")
					&& text.indexOf("SUBMITTED") < text.indexOf("COMPLETED"));
			// The default job writes into out in the working directory; output starting with
			// "total " is the form of a long directory listing.
			assertTrue(new String(Files.readAllBytes(out.toPath())).startsWith("total "));
		} finally {
			out.delete();
		}
	}

	@Test
	public void failingExecutableEndsFailed() throws Exception {
		test job = new test();
		job.executables = "/bin/false";
		job.stdout = null;
		job.submitJob();
		String text = waitFor("FAILED");
		assertTrue(text, text.contains("FAILED") && !text.contains("COMPLETED"));
	}
}
