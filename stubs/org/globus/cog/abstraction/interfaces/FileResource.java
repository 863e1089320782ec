// Stand-in for the Java CoG Kit abstraction API's FileResource: a session on a GridFTP server,
// here on this machine's file system, starting in the user's home folder. Relative remote names
// resolve against the current directory, local names against the JVM's working directory.
package org.globus.cog.abstraction.interfaces;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NotDirectoryException;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

public class FileResource {

	private SecurityContext securityContext;
	private ServiceContact serviceContact;
	private String currentDirectory;

	public void setSecurityContext(SecurityContext securityContext) {
		this.securityContext = securityContext;
	}

	public void setServiceContact(ServiceContact serviceContact) {
		this.serviceContact = serviceContact;
	}

	public void start() {
		currentDirectory = System.getProperty("user.home");
	}

	public String getCurrentDirectory() {
		return currentDirectory;
	}

	public void setCurrentDirectory(String dir) throws IOException {
		File d = resolve(dir);
		if (!d.isDirectory()) throw new NotDirectoryException(d.getPath());
		currentDirectory = d.toPath().normalize().toString();
	}

	private File resolve(String name) {
		File f = new File(name);
		return f.isAbsolute() ? f : new File(currentDirectory, name);
	}

	public Collection list() throws IOException {
		return list(currentDirectory);
	}

	public Collection list(String dir) throws IOException {
		File d = resolve(dir);
		String[] names = d.list();
		if (names == null) throw new FileNotFoundException(d.getPath());
		Arrays.sort(names);
		Vector files = new Vector();
		for (int i = 0; i < names.length; i++)
			files.add(new GridFile(new File(d, names[i])));
		return files;
	}

	public boolean exists(String name) {
		return resolve(name).exists();
	}

	public boolean isDirectory(String name) {
		return resolve(name).isDirectory();
	}

	public void createDirectory(String name) throws IOException {
		Files.createDirectory(resolve(name).toPath());
	}

	/** Without force the directory must be empty. */
	public void deleteDirectory(String name, boolean force) throws IOException {
		File d = resolve(name);
		if (!d.isDirectory()) throw new NotDirectoryException(d.getPath());
		delete(d, force);
	}

	private void delete(File f, boolean force) throws IOException {
		File[] children = force && !Files.isSymbolicLink(f.toPath()) ? f.listFiles() : null;
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i], true);
		Files.delete(f.toPath());
	}

	public void deleteFile(String name) throws IOException {
		Files.delete(resolve(name).toPath());
	}

	/** Copies a file, or a directory with all it holds, from the server to this side. */
	public void getFile(String remote, String local) throws IOException {
		copy(resolve(remote), new File(local));
	}

	/** Copies a file, or a directory with all it holds, from this side to the server. */
	public void putFile(String local, String remote) throws IOException {
		copy(new File(local), resolve(remote));
	}

	private void copy(File from, File to) throws IOException {
		if (!from.isDirectory()) {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return;
		}
		Files.createDirectories(to.toPath());
		String[] names = from.list();
		for (int i = 0; i < names.length; i++)
			copy(new File(from, names[i]), new File(to, names[i]));
	}

	public void rename(String from, String to) throws IOException {
		Files.move(resolve(from).toPath(), resolve(to).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/** The mode is the text of octal digits, e.g. "755". */
	public void chmod(String name, String mode) throws IOException {
		int bits = Integer.parseInt(mode, 8);
		PosixFilePermission[] all = PosixFilePermission.values();
		HashSet permissions = new HashSet();
		for (int i = 0; i < all.length; i++)
			if ((bits & (0400 >> i)) != 0) permissions.add(all[i]);
		Files.setPosixFilePermissions(resolve(name).toPath(), permissions);
	}
}
