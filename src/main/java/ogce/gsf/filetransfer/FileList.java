package ogce.gsf.filetransfer;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class FileList {
	/**
	 * Each user's session has its own list.
	 */
	private List files;

	public FileList() {
		files = new Vector();
	}
	// these are just dummy methods to show some list that contains list of files
	public String link()
	{

		return "link";
	}
	public List getFiles() {
		return files;
	}

	/**
	 * The list exists only after a constructor or setFiles has run.
	 */
	public void setFile(File file) {
		files.add(file);
		System.out.println("File ");

	}

	public boolean search(String taskname)
	{
		Iterator it = files.iterator();

		while(it.hasNext())
		{
			return true;
		}

		return false;

	}
	public static void updateStatus(String taskname, String status)
	{


	}

	public static void main(String[] args) {
	}

	public void setFiles(Vector files) {

		this.files = files;
		System.out.println("Setting Filelist Bean...");
	}
}
