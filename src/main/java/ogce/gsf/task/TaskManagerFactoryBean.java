/*
 * Builds, submits and tracks grid job beans for a JSF form. The entered fields are gathered into a
 * Properties object and handed to a new TaskManagerBean. That bean is stored in beans under the
 * task name, and a TaskManagerListenerBean is stored under the same name in listeners. action
 * creates and submits the task, then fills the properties text. nextAction and getStatus look up
 * whatever taskname currently holds. The three listen methods record the clicked component id in
 * actionId, which validateTaskname reads to decide whether a duplicate name is rejected.
 */
package ogce.gsf.task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import ogce.gsf.interfaces.GenericGridBean;

import org.globus.cog.abstraction.impl.common.StatusEvent;
import org.globus.cog.abstraction.interfaces.Status;
import org.globus.cog.abstraction.interfaces.StatusListener;
import org.globus.cog.abstraction.interfaces.Task;
import org.ietf.jgss.GSSCredential;

public class TaskManagerFactoryBean implements StatusListener, GenericGridBean {

	public String hostname;
	public String provider;
	public String taskname;
	public String executable; 
	public String arguments; 
	public String stdout; 
	public String stderr;
	public String properties;
	
	/**
	 * Both maps are keyed by task name and filled only by create, so putting a name that already
	 * exists replaces the earlier bean and listener. Entries are never removed in this class.
	 */
	public Map beans = new HashMap();
	public Map listeners = new HashMap();
	
	public String status;
	/**
	 * Id of the component whose action listener ran last; it is compared with "submit" in
	 * validateTaskname.
	 */
	public String actionId; 
	public String listBeans;
	
	/**
	 * Prefills the form fields; taskname, stdout and stderr start as null.
	 */
	public TaskManagerFactoryBean() {
		this.hostname = "203.0.113.10";
		this.provider = "GT2";
		this.executable = "/bin/ls";
		this.arguments = "-l";
	}
	
	/**
	 * Each field is added only when non-null, because Properties is a Hashtable and rejects null
	 * values with a NullPointerException. The GT4 branch rewrites the provider field itself, so
	 * after one call getProvider returns "GT4.0.0", and later calls leave it unchanged because the
	 * equality test no longer matches.
	 */
	public Properties collectProps() {
		
		Properties props = new Properties();
		if (taskname != null)
		   props.put("Taskname", taskname);
		
		if (provider != null) {
			if ("GT4".equals(provider))
			   provider = "GT4.0.0";
			props.put("Provider", provider);
		 }
		
		if (hostname != null)
		   props.put("Hostname", hostname);
		
		if (executable != null) 
		   props.put("Executable", executable);
		
		if (arguments != null) 
		   props.put("Arguments", arguments);
		
		if (stdout != null)
		   props.put("StdOutput", stdout);
		
		if (stderr != null)
		   props.put("StdError", stderr);
		
		return props;
		
	}
	
	/**
	 * tname must be a key in beans, otherwise tmb is null and the first getter throws. With task
	 * name "job1" and host "h" the text becomes "Task Name: job1\nHost Name: h\n". With both
	 * values null it stays "".
	 */
	public void setProperties(String tname) {
		TaskManagerBean tmb = (TaskManagerBean)beans.get(tname);
		
		properties = "";
		if (tmb.getTaskname() != null)
			properties = "Task Name: "+tmb.getTaskname()+"\n"; 
					
		if (tmb.getHostname() != null) 
			properties = properties+"Host Name: "+tmb.getHostname()+"\n";
		
		
	}
	
	/**
	 * The props are set before assignProperties is called, and the listener is attached before the
	 * bean is stored. Returns taskname, the key under which both new objects can be found again.
	 */
	public String create() {
      
		TaskManagerBean tmb = new TaskManagerBean();    
		TaskManagerListenerBean tml = new TaskManagerListenerBean();
		
		Properties props = collectProps();
		tmb.setProps(props);
		tmb.assignProperties();
		tmb.addStatusListener(tml);
	
		beans.put(taskname, tmb);
		listeners.put(taskname, tml);
		
		return taskname;
	}
	
	/**
	 * Rejects a name only when the last recorded action id was "submit" and the name is already a
	 * key in beans. After any other button, a repeated name passes. Throwing ValidatorException
	 * makes JSF show the message and stop the request before the model is updated.
	 */
	public void validateTaskname(FacesContext context,
					UIComponent component, Object value) {
		
		if ("submit".equals(actionId) && beans.containsKey(value)) {
			
			FacesMessage message = new FacesMessage("This name is already given. Try something else.");
			message.setSeverity(FacesMessage.SEVERITY_ERROR);
			System.out.println("Validater value "+value);
			throw new ValidatorException(message);
		}
	}
	
	/**
	 * Rebuilds listBeans from empty on each call, one "key: ... object: ...\n" line per entry,
	 * using each bean's toString. Returns the "success" navigation outcome.
	 */
	public String listTaskBeans() {
		
		Set keys = beans.keySet();     
		Iterator it = keys.iterator(); 

		listBeans = ""; 
		while (it.hasNext())                             
		{ 
		     Object key = it.next(); 
		     System.out.println("Task name key " + key.toString() + 
		                        " Task object " + beans.get(key));
		     listBeans = listBeans+"key: "+key.toString()+" object: "+
		                 beans.get(key)+"\n";  
		}
		
		return "success";
	}
	
	/**
	 * A failed submit is caught and the bean is marked "FAILED", so the page still navigates with
	 * "success". setProperties uses the same taskname key that create just stored under.
	 */
	public String action() throws Exception {
		String beanId;
		TaskManagerBean tmb;
		
		beanId = create();
		
		System.out.println("- Task factory created a TaskBean id: "+beanId);	
		tmb = (TaskManagerBean)beans.get(beanId);
		
		try{
			tmb.submit();
			System.out.println("- Task factory submitted "+taskname+" task.");		
		}catch(Exception e) {
			e.printStackTrace();
			tmb.setStatus("FAILED");
		}
		
		setProperties(taskname);
		return "success";
	}
    
	/**
	 * Only the FAILED code prints anything; all other codes are ignored.
	 */
	public void statusChanged(StatusEvent event) {
		Status eventStatus = event.getStatus();
		if (eventStatus.getStatusCode() == Status.FAILED) {
			System.out.println("Completed");
		}
	}
	
	/**
	 * The empty catch absorbs the NullPointerException thrown when no bean or listener is stored
	 * under the current taskname.
	 */
	public String nextAction() {
		TaskManagerBean tmb;
		TaskManagerListenerBean tml;
		
		tmb = (TaskManagerBean)beans.get(taskname);
		tml = (TaskManagerListenerBean)listeners.get(taskname);
		
		try{
		System.out.println("Task Bean Status.. "+tmb.getStatus());
		System.out.println("Listener bean.."+tml.getStatus());
		}catch (Exception e) {}
		
		return "success";
	}
	
	public String getProvider() {
		return provider;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public void setStdout(String stdout) {
		this.stdout = stdout;
	}
	
	public void setStderr(String stderr) {
		this.stderr = stderr;
	}
	
	public void setExecutable(String executable) {
		this.executable = executable;
	}
	
	public void setArguments(String arguments) {
		this.arguments = arguments;
	}
	
	public void setListBeans(String listBeans) {
		this.listBeans = listBeans;
	}
	
	public String getHostname() {
      return hostname;		
	}
	
	/**
	 * Reports the status of the bean stored under the current taskname, not the status field that
	 * setStatus writes. Returns null when no such bean exists, because the exception is swallowed.
	 */
	public String getStatus() {
		
		String result = null;
		TaskManagerBean tmb;
		tmb = (TaskManagerBean)beans.get(taskname);
		try {
			result = tmb.getStatus();			  
		} catch(Exception e) {		}
		
		return result;
	}
	
	public String getTaskname() {
		return taskname;
	}
	
	public String getStdout() {
		return stdout;
	}
	
	public String getStderr() {
		return stderr;
	}
	
	public String getExecutable() {
		return executable;
	}
	
	public String getArguments() {
		return arguments;
	}
	
	public String getProperties() {
		return properties;
	}
	
	public String getListBeans() {
		return listBeans;
	}
	
	public void setMyproxy(GSSCredential proxy) {
	}
	
	public GSSCredential getMyproxy() {
		return null;
	}
	
	public void setTask(Task task) {
	}
	
	public Task getTask(){
		return null;
	}
	
	public static void main (String arg[]) {
	}
	
	/**
	 * An id of "submit" here is what turns on the duplicate-name check in validateTaskname.
	 */
	public void submitListen(ActionEvent event) {
		String id = event.getComponent().getId();
	
		System.out.println("- User clicked Submit button "+id);
		actionId = id;
	}
	
	public void statusListen(ActionEvent event) {
		String id = event.getComponent().getId();
		System.out.println("Event Id "+id);
		actionId = id;
			
	}
	
	public void listListen (ActionEvent event) {
		String id = event.getComponent().getId();
		System.out.println("Event Id "+id);
		actionId = id;
	}
}
