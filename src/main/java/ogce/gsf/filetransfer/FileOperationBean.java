package ogce.gsf.filetransfer;

import java.util.Collection;

import org.globus.cog.abstraction.impl.common.AbstractionFactory;
import org.globus.cog.abstraction.impl.common.StatusEvent;
import org.globus.cog.abstraction.impl.common.task.FileOperationSpecificationImpl;
import org.globus.cog.abstraction.impl.common.task.ServiceContactImpl;
import org.globus.cog.abstraction.impl.common.task.ServiceImpl;
import org.globus.cog.abstraction.impl.common.task.TaskImpl;
import org.globus.cog.abstraction.interfaces.FileOperationSpecification;
import org.globus.cog.abstraction.interfaces.Identity;
import org.globus.cog.abstraction.interfaces.SecurityContext;
import org.globus.cog.abstraction.interfaces.Service;
import org.globus.cog.abstraction.interfaces.ServiceContact;
import org.globus.cog.abstraction.interfaces.Status;
import org.globus.cog.abstraction.interfaces.StatusListener;
import org.globus.cog.abstraction.interfaces.Task;
import org.globus.cog.abstraction.interfaces.TaskHandler;
import org.globus.myproxy.MyProxy;
import org.ietf.jgss.GSSCredential;

/**
 * Runs remote file operations through the CoG abstraction provider, "gridftp" by default. Set
 * hostname, proxyCred and taskname, then call connect(). Its start task must complete so that
 * sessionID is set, because every later operation sends that identity.
 */
public class FileOperationBean implements StatusListener {

  private String hostname;
  private String provider = "gridftp";
  private int portNumber = 2811;
  // The task
  private Task theTask = null;
  
  // String name of the task to be performed
  private String taskname;
  // The proxy that must be supplied to the class before any submission is done
  private GSSCredential proxyCred = null;

  // Control and synchronization attributes
  private volatile Boolean initialized = null;
  private Object outputObj = null;
  private Identity sessionID = null;
  private TaskHandler handler = null;

  private volatile Boolean commandSuccess = null;

  // Create the task handler, submit the start task and wait a while for its initialization
  public void connect() {

    try {
      handler = AbstractionFactory.newFileOperationTaskHandler(provider);
      // Polls at most 19 times with 100 ms sleeps, about 1.9 s in total. After that it continues
      // whether or not initialization has happened, so callers should check isInitialized().
      int attempts = 1;
      
      createStartTask();
      
      while (!Boolean.TRUE.equals(isInitialized())) {
        if (attempts >= 20) {
          break;
        }

        System.out.println(String.valueOf(isInitialized()));
        attempts++;
        Thread.sleep(100);
      }
      
      System.out.println("Initialization completed");
    }
    catch (Exception ex) {
      System.err.println("Could not create the FileOperationBean");
      ex.printStackTrace();
    }

  }

  public Task getTask() {
    return theTask;
  }

  public void setTask(Task theTask) {
    this.theTask = theTask;
  }

  public void setProxyCred(GSSCredential proxyCred) {
    this.proxyCred = proxyCred;
  }

  public GSSCredential getProxyCred() {
    return proxyCred;
  }

  public void setHostname(String host_string) {
    hostname = host_string;
  }
  public String getHostname() {
	  return hostname;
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
  
  public void setTaskname(String taskname) {
    this.taskname = taskname;
  }
  public String getTaskname() {
	  return taskname;
  }

  /**
   * Returns null until the start task reports a final status.
   */
  public Boolean isInitialized() {
    return initialized;
  }
  public boolean isSuccessful() {
	  if (commandSuccess==null) return false;
	  return commandSuccess.booleanValue();
  }
  
  protected void setSessionID(Identity theID) {
    sessionID = theID;
    System.out.println(sessionID.toString());
  }

  protected Identity getSessionID() {
    return sessionID;
  }

  // Only the start task decides initialized; once true it stays, so a failed operation leaves the
  // session in place.
  protected void setInitialized(Boolean success) {
    if (!Boolean.TRUE.equals(initialized)) initialized = success;
  }
  
  protected Object getOutput() {
	  return this.outputObj;
  }
  protected void setOutput(Object op) {
	  this.outputObj=op;
  }

  /**
   * commandSuccess is cleared on every event. Events other than the four handled below leave it
   * null, so runTask keeps waiting.
   */
  public void statusChanged(StatusEvent event) {
    Status status = event.getStatus();

    // Reset the value of commandSuccess to Null in this method. This indicates that the return value has not yet been marked
    // by the appropriate message below.
    commandSuccess=null;
    System.out.println("Checking status"+ status.getStatusCode());

    // Check for command success
    if(status.getStatusCode() == Status.COMPLETED) {
      // If we're initialized, record command success
      if (isInitialized()!= null && isInitialized()) {
        // Set the output object, before the success that runTask waits for
        setOutput(theTask.getAttribute("output"));
        commandSuccess = new Boolean(true);
      }
      else {
        commandSuccess = new Boolean(true);
        setInitialized(commandSuccess);

        setSessionID( (Identity) theTask.getAttribute("output"));
      }
    }
    else if (status.getStatusCode() == Status.FAILED) {
      if (status.getException() != null) status.getException().printStackTrace();
      commandSuccess = new Boolean(false);
      setInitialized(commandSuccess);
    }
    else if (status.getStatusCode() == Status.UNKNOWN) {
      commandSuccess = new Boolean(false);
      setInitialized(commandSuccess);
    }
    else if (status.getStatusCode() == Status.CANCELED) {
      commandSuccess = new Boolean(false);
      setInitialized(commandSuccess);
    }
  }

  // Create and submit the start task. It has to complete before any other task can be submitted;
  // its completion is reported through statusChanged().
  private void createStartTask() throws Exception {

    createTask(taskname, "start",null);

    // Credentials go on the first service, the only one createTask adds, and must be set before
    // submit.
    theTask.getService(0).getSecurityContext().setCredentials(proxyCred);

    // Set this object as the listener for status messages
    theTask.addStatusListener(this);

    // Submit the task.
    try {
      handler.submit(theTask);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    
  }  // end createStartTask()

  // Not implemented; always returns null.
  public String createStopTask() throws Exception {

    return null;
  }

  // Create and submit the task, then wait for its result
  private Object runTask(String fileOperationSpec, String[] args) throws Exception {
    System.out.println("Running task " + fileOperationSpec);
    Object taskOutput=null;
    createTask(taskname, fileOperationSpec, args);
    
    System.out.println(sessionID.toString());
    theTask.setAttribute("sessionID", sessionID);
    // Set this object as the listener for status messages
    theTask.addStatusListener(this);
    
    // Submit the task.
    try {
      // Cleared before submit so a value left by an earlier task cannot end the wait.
      commandSuccess = null;
      handler.submit(theTask);

      while (commandSuccess == null) {
        Thread.sleep(100);
      }

      if (commandSuccess.booleanValue())taskOutput = getOutput();
      return taskOutput;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new Exception(ex);
    }
  }  // end runTask()   
  
  // Create the task
  private void createTask(String taskname, String fileOperationSpec, String[] args) throws Exception {

    try {
      // Define the task.
      theTask = new TaskImpl(taskname, Task.FILE_OPERATION);
      theTask.setProvider(provider);

      // Create the file operation specification
      FileOperationSpecification spec = new FileOperationSpecificationImpl();
      spec.setOperation(fileOperationSpec);

      // Add the file arguments to the specification
      if (args != null) {
    	  for (int i = 0; i < args.length; i++) {
    		  spec.addArgument(args[i]);
    	  }
      }

      // Set the spec for this task
      theTask.setSpecification(spec);

      // Create the service for this task
      Service service = new ServiceImpl(Service.FILE_OPERATION);
      service.setProvider(provider);

      SecurityContext securityContext = AbstractionFactory.newSecurityContext(provider);
      service.setSecurityContext(securityContext);

      // Create the service contact
      ServiceContact serviceContact = new ServiceContactImpl(hostname);

      // Set the service contact
      service.setServiceContact(serviceContact);

      theTask.addService(service);

    } catch (Exception ex) {
      ex.printStackTrace();
      throw new Exception(ex);
    }
  }  // end createTask()   
  
  public Collection listFiles() throws Exception {
	  return (Collection) runTask("ls",null);
  }
  
  public Collection listFiles(String dir) throws Exception {
	  String[] args = new String[1];
	  args[0] = dir;
	  return (Collection) runTask("ls",args);
  }
  
  public String printCurrentDirectory() throws Exception {
	  return (String) runTask("pwd",null);
  }
  
  /**
   * Operations returning commandSuccess report the status of the last event: true, false, or null
   * if none was final.
   */
  public Boolean makeDirectory(String dir) throws Exception {
	  String[] args = new String[1];
	  args[0] = dir;
	  runTask("mkdir",args);
	  return commandSuccess;
  }
  
  public Boolean changeDirectory(String dir) throws Exception {
	  String[] args = new String[1];
	  args[0]=dir;
	  runTask("cd",args);
	  return commandSuccess;
  }

  public Boolean deleteDirectory(String dir) throws Exception {
	  String[] args = new String[1];
	  args[0]=dir;
	  runTask("rmdir",args);
	  return commandSuccess;
  }
  
  /**
   * force is sent as the text "true" or "false".
   */
  public Boolean deleteDirectory(String dir, boolean force) throws Exception {
	  String[] args = new String[2];
	  args[0]=dir;
	  args[1]=String.valueOf(force);
	  runTask("rmdir",args);
	  return commandSuccess;
  }
  
  public Boolean deleteFile(String fileName) throws Exception {
	  String[] args = new String[1];
	  args[0]=fileName;
	  runTask("rmfile",args);
	  return commandSuccess;
  }
  
  /**
   * Returns the provider's output cast to Boolean, or null when the operation failed.
   */
  public Boolean exists(String fileName) throws Exception {
	  String[] args = new String[1];
	  args[0]=fileName;
	  return (Boolean) runTask("exists",args);
  }

  public Boolean isDirectory(String dir) throws Exception {
	  String[] args = new String[1];
	  args[0]=dir;
	  return (Boolean) runTask("isDirectory",args);
  }
  
  public Boolean getFile(String remoteFile, String localFile) throws Exception {
	  String[] args = new String[2];
	  args[0]=remoteFile;
	  args[1]=localFile;
	  runTask("getfile",args);
	  return commandSuccess;
  }
  
  public Boolean putFile(String localFile, String remoteFile) throws Exception {
	  String[] args = new String[2];
	  args[0]=localFile;
	  args[1]=remoteFile;
	  runTask("putfile",args);
	  return commandSuccess;
  }
  
  public Boolean getDir(String remoteDir, String localDir) throws Exception {
	  String[] args = new String[2];
	  args[0]=remoteDir;
	  args[1]=localDir;
	  runTask("getdir",args);
	  return commandSuccess;
  }
  
  public Boolean putDir(String localDir, String remoteDir) throws Exception {
	  String[] args = new String[2];
	  args[0]=localDir;
	  args[1]=remoteDir;
	  runTask("putdir",args);
	  return commandSuccess;
  }
  
  public Boolean rename(String oldFile, String newFile) throws Exception {
	  String[] args = new String[2];
	  args[0]=oldFile;
	  args[1]=newFile;
	  runTask("rename",args);
	  return commandSuccess;
  }
  
  public Boolean chmod(String fileName, int mode) throws Exception {
	  String[] args = new String[2];
	  args[0]=fileName;
	  args[1]= String.valueOf(mode);
	  runTask("chmod",args);
	  return commandSuccess;
  }
  
  public static void main(String[] args) {
	    FileOperationBean fbean = new FileOperationBean();
	    fbean.setHostname("grid.example");
	    fbean.setTaskname("make_directory");
	    MyProxy myproxy = null;
	    try {
	      myproxy = new MyProxy("grid.example", 7512);
	      // Requests a credential lasting 7200 seconds, that is 2 hours.
	      fbean.proxyCred = myproxy.get("bob", "", 7200);
	    } catch (Exception e) {
	      System.err.println("Proxy error: " + e.getMessage());
	      System.err.println("The stack trace follows");
	      e.printStackTrace();
	    }

	    try {
	        fbean.connect();
	        if (!fbean.exists("/home/bob/vlab/test3")) {
	          System.out.println("creating directory.");
	          fbean.makeDirectory("/home/bob/vlab/test3");
	          fbean.putFile("/home/carol/pseudo-potentials/Cl.vdb", "/home/bob/vlab/test3/Cl.vdb");
	        }
	        else System.out.println("Directory already exists.");
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
  
  }
}
