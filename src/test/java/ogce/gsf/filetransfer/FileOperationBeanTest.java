/*
 * Runs FileOperationBean.main and FileOpTest against fixed paths under /home, making only the
 * folders and files that are absent. After each test it removes what it made. A third test deletes
 * a missing file over a connected bean and then checks that the connection still answers.
 */
package ogce.gsf.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class FileOperationBeanTest {

	/**
	 * New paths go in at index 0, so the newest are removed first and children go before the
	 * parents made for them.
	 */
	private List made = new ArrayList();

	/** Remembers the path for removal if it does not exist yet. */
	private File fresh(String path) {
		File f = new File(path);
		if (!f.exists()) made.add(0, f);
		return f;
	}

	/**
	 * Missing ancestors are made first by recursing on getParent, and each is recorded through
	 * fresh. This needs write access wherever a folder is missing.
	 */
	private File folder(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			folder(dir.getParent());
			fresh(path).mkdir();
		}
		return dir;
	}

	/**
	 * Deletes depth first; listFiles gives null for a plain file or a missing path, and that ends
	 * the recursion.
	 */
	private static void remove(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			remove(children[i]);
		f.delete();
	}

	@After
	public void cleanUp() {
		for (int i = 0; i < made.size(); i++)
			remove((File) made.get(i));
	}

	@Test
	public void mainPutsFileIntoNewFolder() throws Exception {
		folder("/home/bob/vlab");
		// test3 is only recorded, not made, so whatever main creates there is removed afterwards.
		fresh("/home/bob/vlab/test3");
		folder("/home/carol/pseudo-potentials");
		Files.write(fresh("/home/carol/pseudo-potentials/Cl.vdb").toPath(), "Cl".getBytes());
		FileOperationBean.main(new String[0]);
		assertEquals("Cl", new String(Files.readAllBytes(new File("/home/bob/vlab/test3/Cl.vdb").toPath())));
	}

	@Test
	public void fileOpTestCopiesRenamesAndChmods() throws Exception {
		folder("/home/alice/tmp1");
		Files.write(fresh("/home/alice/tmp1/Box.java").toPath(), "class Box {}".getBytes());
		folder("/home/alice/tmp3");
		// tmp2 and FilledBox1.java are only recorded, so that what FileOpTest creates under those
		// names is removed.
		fresh("/home/alice/tmp2");
		fresh("/home/alice/tmp3/FilledBox1.java");
		// FileOpTest runs in a child JVM with the same classpath so that its exit code can be
		// checked. Its standard error is merged into the output, and both are discarded.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "ogce.gsf.filetransfer.FileOpTest", "Box.java")
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start();
		assertEquals(0, p.waitFor());
		File renamed = new File("/home/alice/tmp3/FilledBox1.java");
		assertEquals("rwxrwxrwx", PosixFilePermissions.toString(Files.getPosixFilePermissions(renamed.toPath())));
		assertFalse(new File("/home/alice/tmp3/FilledBoxJunk.java").exists());
	}

	@Test
	public void deletingMissingFileFailsAndTheSessionGoesOn() throws Exception {
		FileOperationBean bean = new FileOperationBean();
		bean.setHostname("localhost");
		bean.connect();
		// A missing path gives Boolean.FALSE instead of throwing, and the TRUE from exists("/")
		// afterwards shows the session still works.
		assertEquals(Boolean.FALSE, bean.deleteFile("/no/such/file"));
		assertEquals(Boolean.TRUE, bean.exists("/"));
	}
}
