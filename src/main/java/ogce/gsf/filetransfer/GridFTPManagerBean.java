/*
 * A JSF bean that lets a web page browse, download, upload and delete files on a remote GridFTP
 * server. getConnection fetches a MyProxy credential, builds and starts a file resource for the
 * provider and host, and lists the starting directory. Listings go from the resource's list()
 * through fileWithAttributes into FileAttributes rows with icon paths, which are handed to the
 * bean bound as #{filelist}. The filename listener records the chosen entry, and delete and
 * download then act on it; download either descends into a folder or streams the file to the HTTP
 * response through a local temp copy. All operations share clientResource and its current
 * directory, so getConnection must succeed before any of them.
 */
package ogce.gsf.filetransfer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.faces.application.Application;
import javax.faces.component.UIParameter;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import ogce.gsf.utility.Utility;

import org.globus.cog.abstraction.impl.common.AbstractionFactory;
import org.globus.cog.abstraction.impl.common.task.ServiceContactImpl;
import org.globus.cog.abstraction.interfaces.FileResource;
import org.globus.cog.abstraction.interfaces.GridFile;
import org.globus.cog.abstraction.interfaces.SecurityContext;
import org.globus.cog.abstraction.interfaces.ServiceContact;
import org.globus.myproxy.MyProxy;
import org.ietf.jgss.GSSCredential;

public class GridFTPManagerBean {

	/**
	 * Host given to the service contact built in getConnection; the page can change it through
	 * setHostName before connecting.
	 */
	String hostName = "gridftp.example";
	/**
	 * Provider name passed to AbstractionFactory for both the file resource and its security
	 * context, so both are created for the same protocol.
	 */
	String provider = "gridftp";
	int portNumber = 2811;
	GSSCredential proxyCred = null;
	/**
	 * The live connection shared by every file operation; null until getConnection succeeds. Its
	 * current directory is what listing, upload, delete and download resolve names against.
	 */
	FileResource clientResource = null;
	FacesContext facesContext = null;
    ExternalContext externalContext = null;
	String proxyView = "";
	HttpSession session = null;
	/**
	 * Rows last built by fileWithAttributes, holding FileAttributes objects rather than the raw
	 * GridFile entries.
	 */
	public Vector fileList = null;
	Utility utility = null;
	
	/**
	 * Name of the entry picked by the filename listener, relative to clientResource's current
	 * directory; delete and download read it, so the listener must run before those actions.
	 */
	private String filename;
	
	public String getUploadFile() {
		return uploadFile;
	}

	public void setUploadFile(String uploadFile) {
		this.uploadFile = uploadFile;
	}
	
	public String uploadFile;

	/**
	 * Captures the FacesContext of the request that creates the bean; getSession(false) gives null
	 * rather than creating a session when none exists.
	 */
	public GridFTPManagerBean() {
		System.out.println("Constructing the GridFTP Manager Bean");
		facesContext = FacesContext.getCurrentInstance();
        externalContext = facesContext.getExternalContext();
        System.out.println("Creating faces context");
		session = (HttpSession) facesContext.getExternalContext().getSession(
				false);
	}

	public void setHostName(String host_string) {
		hostName = host_string;
		System.out.println(hostName);
	}

	public String getHostName() {
		return hostName;
	}

	public void setPortNumber(int port_number) {
		portNumber = port_number;
		System.out.println(portNumber);
	}

	public int getPortNumber() {
		return portNumber;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setClientResource(FileResource clientResource) {
		this.clientResource = clientResource;
	}

	public FileResource getClientResource() {
		return clientResource;
	}

	public void setFileList(Vector fileList) {
		this.fileList = fileList;
	}

	public Vector getFileList() {
		return fileList;
	}

	/**
	 * Records the name of the file selected through the "fname" parameter
	 * of the clicked link.
	 */
	public void filename(ActionEvent event) {
		// Looks up the component with id "fname" from the clicked link; its value must be a
		// FileAttributes, or the cast fails.
		UIParameter fname = (UIParameter) event.getComponent().findComponent(
				"fname");
		FileAttributes fatr = (FileAttributes) fname.getValue();
		System.out.println("File name " + fatr.getName());
		filename = fatr.getName();
	}

	/**
	 * Removes the selected entry on the server, then relists so the #{filelist} view no longer
	 * shows it.
	 */
	public String delete() throws Exception {
		clientResource.deleteFile(filename);
		doList();
		return "delete";
	}

	public String upload() throws Exception {
		System.out.println("Uploading...");
	    ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
	    System.out.println("real path " + servletContext.getRealPath("/upload/files.jpg"));
	  
	    // The local source is a fixed path under the web application's /upload folder, resolved to
	    // a real disk path by the servlet context.
	    String fname = servletContext.getRealPath("/upload/files.jpg").toString();
	    
	    //check if file is saved
	    File file = new File(fname);
	    if(file.isFile())
	    	System.out.println("file is there...");
	    
	    // Copies that local file into the server's current directory under the name "file".
	    clientResource.putFile(fname, clientResource.getCurrentDirectory() + "/" + "file");
		return "upload";
	}
	
	public String download() throws Exception {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		// A folder is opened in place instead of being streamed.
		boolean isDir = clientResource.isDirectory(filename);
		if(isDir) {
			String directoryPath = clientResource.getCurrentDirectory();
			// getDirInfo moves the resource's current directory into the chosen folder, so later
			// listings and downloads work inside it; for example, current "/home/u" and filename
			// "data" gives "/home/u/data".
			Vector directoryListing = getDirInfo(clientResource, directoryPath + "/"
					+ filename);
			fileList = fileWithAttributes(directoryListing);
			//set this list to the correct value
			Application app = facesContext.getApplication();
			FileList fileData = (FileList) app.createValueBinding("#{filelist}").getValue(facesContext);
			fileData.setFiles(fileList);
			
			return "directory";
		}
		
		// A file of its own for each download, so downloads at the same time do not mix.
		String dest = File.createTempFile("tmp", new File(filename).getName()).getPath();
		System.out.println("File path: " + clientResource.getCurrentDirectory() + dest);
		// The temp file's suffix keeps the remote name, so "run.log" becomes a local file such as
		// "tmp<digits>run.log" in the JVM's temp directory.
		clientResource.getFile(filename, dest);
		System.out.println(System.getProperty("user.dir") + "/" + dest);
	
		File file = new File(dest);
		FileInputStream fis = new FileInputStream(file);
		System.out.println("Streaming..");
		
	
		HttpServletResponse res = (HttpServletResponse) facesContext.
		getExternalContext().getResponse();
		ServletOutputStream out = res.getOutputStream();
		
		// The type comes from the extension only; the attachment disposition makes the browser
		// save the file under its remote name.
		String contenttype = getContentType(filename);
		res.setContentType(contenttype);
		res.setHeader("Content-Disposition", "attachment; filename=" + filename+";");
		
		int c = 0;
        // Copies one byte at a time until read returns -1 at end of file.
        while ((c = fis.read()) != -1) {
                System.out.println(c);
                out.write(c);
        }
		out.flush();
		out.close();
		fis.close();
		
		// Removes the temp copy once it has been streamed, so each download leaves no local file
		// behind.
		file.delete();
		// The file is the whole response, so no page is rendered after it.
		facesContext.responseComplete();
		
		return "download";
	}

	/**
	 * Refuses to list without a connection; otherwise lists the current directory and pushes the
	 * rows into the #{filelist} bean, the same hand-off download uses for folders.
	 */
	public void doList() throws Exception {
		if (clientResource == null)
			throw new Exception("client1 null!");
		else
			clientResource.getCurrentDirectory();

		String directoryPath = clientResource.getCurrentDirectory();
		Vector directoryListing = getDirInfo(clientResource, directoryPath);
		fileList = fileWithAttributes(directoryListing);

		FacesContext facesContext = FacesContext.getCurrentInstance();
		Application app = facesContext.getApplication();
		FileList fileData  = (FileList) app.createValueBinding("#{filelist}").getValue(facesContext);
		fileData.setFiles(fileList);
		
	}

	/**
	 * Changes the resource's current directory to path and copies list() into a new Vector. Any
	 * failure is printed and rethrown unchanged.
	 */
	public Vector getDirInfo(FileResource client, String path) throws Exception {
		Vector v = null;
		try {
			String currDir = clientResource.getCurrentDirectory();
			if (path == null) {
				path = "";
			}
			// A null or empty path stays in the current directory with a slash appended, so
			// "/home/u" becomes "/home/u/".
			if (path.equals("")) {
				clientResource.setCurrentDirectory(currDir + "/" + path);
			} else {
				clientResource.setCurrentDirectory(path);
			}

			// Reread so the listing reflects the directory the server accepted.
			currDir = clientResource.getCurrentDirectory();

			v = new Vector();
			Collection fileCollection = clientResource.list();
			Iterator fileIter = fileCollection.iterator();
			while (fileIter.hasNext()) {
				v.add(fileIter.next());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return v;
	}

	public Date convertDate(String str) {

		String month = str.substring(0, 3);
		String month_s = str.substring(4, 5);
		String day = str.substring(6, 7);
		String day_s = str.substring(8, 9);
		String year = str.substring(10, 11);
		String year_s = str.substring(12, 13);
		Date d = new Date();
		return d;
	}

	/**
	 * Soft links are dropped entirely; files get a size, isFile "1" and an icon chosen by
	 * extension, and any other entry gets the folder icon and no size.
	 */
	private Vector fileWithAttributes(Vector v) {
		// convert the vector of GridFile entries to a vector of
		// FileAttributes, skipping soft links

		Vector dirV = new Vector();

		Enumeration enumeration = v.elements();
		while (enumeration.hasMoreElements()) {
			GridFile finfo = (GridFile) enumeration.nextElement();

			if (!finfo.isSoftLink()) {
				FileAttributes fattr = new FileAttributes();

				// file name
				fattr.setName(finfo.getName());
				// time stamp
				fattr.setTime(finfo.getLastModified());

				if (finfo.isFile()) {
					fattr.setSize(String.valueOf(finfo.getSize()));
					fattr.setisFile("1"); // file

					// set icons
					String filename = finfo.getName();
					String ext = "";
					// The extension is the text after the last dot: "a.tar.gz" gives "gz", while
					// "Makefile" gives "" and falls through to file.gif.
					int idx = filename.lastIndexOf(".");
					if (idx >= 0) {
						ext = filename.substring(idx + 1, filename.length());
					}

					// Only "ps" is compared case-sensitively, so "x.PS" gets file.gif while
					// "x.PDF" gets pdf.gif.
					if (ext.equals("ps")) {
						fattr.setPiclink("/images/xportlets/ps.gif");
					} else if (ext.equalsIgnoreCase("pdf")) {
						fattr.setPiclink("/images/xportlets/pdf.gif");
					} else if (ext.equalsIgnoreCase("zip")) {
						fattr.setPiclink("/images/xportlets/zip.gif");
					} else if (ext.equalsIgnoreCase("jar")) {
						fattr.setPiclink("/images/xportlets/zip.gif");
					} else if (ext.equalsIgnoreCase("gz")) {
						fattr.setPiclink("/images/xportlets/gz.gif");
					} else if (ext.equalsIgnoreCase("jpg")) {
						fattr.setPiclink("/images/xportlets/image.gif");
					} else if (ext.equalsIgnoreCase("gif")) {
						fattr.setPiclink("/images/xportlets/image.gif");
					} else if (ext.equalsIgnoreCase("tif")) {
						fattr.setPiclink("/images/xportlets/image.gif");
					} else if (ext.equalsIgnoreCase("mpg")) {
						fattr.setPiclink("/images/xportlets/mpg.gif");
					} else if (ext.equalsIgnoreCase("mov")) {
						fattr.setPiclink("/images/xportlets/mov.gif");
					} else if (ext.equalsIgnoreCase("htm")) {
						fattr.setPiclink("/images/xportlets/web.gif");
					} else if (ext.equalsIgnoreCase("txt")) {
						fattr.setPiclink("/images/xportlets/text.gif");
					} else if (ext.equalsIgnoreCase("java")) {
						fattr.setPiclink("/images/xportlets/java.gif");
					} else if (ext.equalsIgnoreCase("c")) {
						fattr.setPiclink("/images/xportlets/c.gif");
					} else if (ext.equalsIgnoreCase("cpp")) {
						fattr.setPiclink("/images/xportlets/cpp.gif");
					} else if (ext.equalsIgnoreCase("hpp")) {
						fattr.setPiclink("/images/xportlets/cpp.gif");
					} else if (ext.equalsIgnoreCase("cc")) {
						fattr.setPiclink("/images/xportlets/cpp.gif");
					} else if (ext.equalsIgnoreCase("h")) {
						fattr.setPiclink("/images/xportlets/h.gif");
					} else if (ext.equalsIgnoreCase("class")) {
						fattr.setPiclink("/images/xportlets/class.gif");
					} else if (ext.equalsIgnoreCase("o")) {
						fattr.setPiclink("/images/xportlets/obj.gif");
					} else if (ext.equalsIgnoreCase("obj")) {
						fattr.setPiclink("/images/xportlets/obj.gif");
					} else if (ext.equalsIgnoreCase("html")) {
						fattr.setPiclink("/images/xportlets/web.gif");
					} else if (ext.equalsIgnoreCase("xml")) {
						fattr.setPiclink("/images/xportlets/web.gif");
					} else if (ext.equalsIgnoreCase("doc")) {
						fattr.setPiclink("/images/xportlets/msword.gif");
					} else if (ext.equalsIgnoreCase("ppt")) {
						fattr.setPiclink("/images/xportlets/ppt.gif");
					} else if (ext.equalsIgnoreCase("xls")) {
						fattr.setPiclink("/images/xportlets/excel.gif");
					} else {
						fattr.setPiclink("/images/xportlets/file.gif");
					}
				} else if (finfo.isDirectory()) {
					// Directories and entries that are neither file nor directory both get the
					// folder icon.
					fattr.setPiclink("/images/xportlets/folder.gif");
				} else {
					fattr.setPiclink("/images/xportlets/folder.gif");
				}

				dirV.add(fattr);
			}

		}

		return dirV;
	}

	/**
	 * Fetches a credential, builds a fresh resource, starts it and lists the starting directory,
	 * returning "success" only if every step completes.
	 */
	public String getConnection() throws Exception {
		
		MyProxy myproxy = new MyProxy("gridftp.example", 7512);
		// Requests a credential valid for 7200 seconds, that is two hours.
		int lifetimeSeconds = 7200;
		proxyCred = myproxy.get("MYPROXY_USERNAME", "MYPROXY_PASSPHRASE", lifetimeSeconds);
		
		System.out.println("got a proxy: " + proxyCred.toString());
		

		System.out.println("GetConnection action called");
		System.out.println("got a proxy: " + proxyCred.toString());

		// Drop any existing connection
		clientResource = null;

		try {

			boolean closedConnection = false;
			// clientResource was just cleared and closedConnection is false, so this branch runs
			// on every call and builds a new resource.
			if (clientResource == null || closedConnection == true) {
				// Create client resource
				clientResource = AbstractionFactory
						.newFileResource(provider);

				if (proxyCred == null)
					throw new Exception("proxy null");

				// Provide the security context that will be used to
				// perform the (next) operation.
				SecurityContext securityContext = AbstractionFactory
						.newSecurityContext(provider);
				// The credential must be on the security context before start(), which opens the
				// connection with it.
				securityContext.setCredentials(proxyCred);
				clientResource.setSecurityContext(securityContext);

				// Create service contact and add it to resource
				ServiceContact serviceContact = new ServiceContactImpl(
						hostName);
				clientResource.setServiceContact(serviceContact);

				// Start file operations
				clientResource.start();

				// Hands the started resource to Utility.storeInSession along with the "GridFTP"
				// label and the host name.
				Utility.storeInSession(FacesContext.getCurrentInstance().getExternalContext(),
						"GridFTP", hostName, clientResource);
			}

			// Lists the starting directory so the view has rows right after connecting.
			doList();

		} // try
		catch (Exception ex) {
			ex.printStackTrace();
			// Any failure is wrapped in a new Exception that keeps the original as its cause.
			throw new Exception(ex);
		}
		return "success";
	}
	
	/**
	 * Maps the text after the last dot to a MIME type, with application/octet-stream for anything
	 * unlisted.
	 */
	public String getContentType(String fname) {
		
		int idx = fname.lastIndexOf(".");
		// No dot means no extension; a trailing dot, as in "a.", gives an empty extension and also
		// ends in octet-stream.
		if (idx==-1) return new String("application/octet-stream");
		String ext = fname.substring(idx + 1, fname.length());
		
		// As in the icon table, "ps" is matched case-sensitively, so "x.PS" is served as
		// application/octet-stream.
		if (ext.equals("ps")) {
			return new String("application/postscript");
		} else if (ext.equalsIgnoreCase("pdf")) {
			return new String("application/pdf");
		} else if (ext.equalsIgnoreCase("zip")) {
			return new String("application/zip");
		} else if (ext.equalsIgnoreCase("jpg")) {
			return new String("image/jpeg");
		} else if (ext.equalsIgnoreCase("gif")) {
			return new String("image/gif");
		} else if (ext.equalsIgnoreCase("tif")) {
			return new String("image/tiff");
		} else if (ext.equalsIgnoreCase("mpg")) {
			return new String("video/mpeg");
		} else if (ext.equalsIgnoreCase("mov")) {
			return new String("video/quicktime");
		} else if (ext.equalsIgnoreCase("htm")) {
			return new String("text/html");
		} else if (ext.equalsIgnoreCase("html")) {
			return new String("text/html");
		} else if (ext.equalsIgnoreCase("xml")) {
			return new String("text/xml");
		} else if (ext.equalsIgnoreCase("doc")) {
			return new String("application/msword");
		} else {
			return new String("application/octet-stream");
		}
	}
}
