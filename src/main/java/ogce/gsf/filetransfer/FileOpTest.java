/*
 * Runs a fixed sequence of GridFTP file operations through FileOperationBean on one host, taking a
 * file name as its only argument. It connects first, lists the home and /tmp directories, prints
 * the working directory, makes sure tmp2 exists, then copies the test file from tmp1 to tmp2,
 * renames it into tmp3, changes its mode, copies it again and deletes that copy. An exception
 * stops the remaining steps, but the program still prints its closing line and exits with status
 * 0.
 */
package ogce.gsf.filetransfer;

import java.util.Collection;
import java.util.Iterator;

import org.globus.cog.abstraction.interfaces.GridFile;

public class FileOpTest {

  public static void main(String[] args) {
  	
  	String testFile = null;
  	if (args.length < 1) {
  		System.out.println("Must provide a file name for tests.");
  		System.exit(1);
  	}
  	else testFile = args[0];
  	
  	
    System.out.println("Creating the FOB");
    
    FileOperationBean fob = new FileOperationBean();
    fob.setHostname("grid.example");
    // connect has to come first, because every later operation sends the session identity that
    // arrives when the start task completes.
    fob.connect();
    try {
    	
    	Collection coll=fob.listFiles();
    	Iterator it = coll.iterator();
    	String output = "";
    	while (it.hasNext()) {
    		// Each listed entry is cast to GridFile to read its name.
    		output+=((GridFile) it.next()).getName() + "\n";
    	}
    	System.out.println("Output:\n" + output);
    	String pwd = fob.printCurrentDirectory();
    	System.out.println(pwd);
    	coll = fob.listFiles("/tmp");
    	it = coll.iterator();
    	output = "";
    	while(it.hasNext()) {
    		output+=((GridFile) it.next()).getName() + "\n";
    	}
    	System.out.println("Output:\n" + output);
    	
    	if (!fob.exists("/home/alice/tmp2")) fob.makeDirectory("/home/alice/tmp2");
    	Boolean isDirectory = fob.isDirectory("/home/alice/tmp1");
    	System.out.println(isDirectory);
    	
    	fob.changeDirectory("/home/alice/tmp1");
    	Boolean exists = fob.exists("/home/alice/tmp1/"+testFile);
    	System.out.println(exists.toString());
    	Boolean isDir = fob.isDirectory("/home/alice/tmp1/" + testFile);
    	System.out.println(isDir.toString());
    	fob.getFile("/home/alice/tmp1/" + testFile, "/home/alice/tmp2/" + testFile);
    	
    	fob.rename("/home/alice/tmp2/" + testFile, "/home/alice/tmp3/FilledBox1.java");
    	
    	
    	// The mode is passed to the provider as the decimal string "777".
    	fob.chmod("/home/alice/tmp3/FilledBox1.java", 777);
    	fob.getFile("/home/alice/tmp3/FilledBox1.java", "/home/alice/tmp3/FilledBoxJunk.java");
    	fob.deleteFile("/home/alice/tmp3/FilledBoxJunk.java");
    	
    } catch (Exception ex) {
    	System.err.println("Something wrong....");
    	ex.printStackTrace();
    }
   
   
    System.out.println("Done, exiting");
    System.exit(0);

  }
}
