// Stand-in for the Java CoG Kit abstraction API's GridFile: one entry of a remote directory
// listing, here a file of this machine.
package org.globus.cog.abstraction.interfaces;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

public class GridFile {

	private File file;

	public GridFile(File file) {
		this.file = file;
	}

	public String getName() {
		return file.getName();
	}

	public boolean isSoftLink() {
		return Files.isSymbolicLink(file.toPath());
	}

	public boolean isFile() {
		return file.isFile();
	}

	public boolean isDirectory() {
		return file.isDirectory();
	}

	public long getSize() {
		return file.length();
	}

	public String getLastModified() {
		return new Date(file.lastModified()).toString();
	}
}
