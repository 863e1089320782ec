/*
 * Submits a single grid job directly from its own form fields and reports only failure. Fields
 * come either from the setters or from assignProperties, which copies selected keys of props.
 * submitAction calls submit, which asks Utility for the proxy credential of the current external
 * context, clears status and flag, builds the job specification and a job-submission service,
 * registers this bean as the task's listener and submits through the provider's execution handler.
 * statusChanged forwards events to the registered listeners and, on FAILED, sets flag and the
 * status text that listen prints.
 */
package ogce.gsf.task;

import java.util.Properties;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import ogce.gsf.interfaces.GenericGridBean;
import ogce.gsf.utility.Utility;

import org.globus.cog.abstraction.impl.common.AbstractionFactory;
import org.globus.cog.abstraction.impl.common.StatusEvent;
import org.globus.cog.abstraction.impl.common.task.IllegalSpecException;
import org.globus.cog.abstraction.impl.common.task.InvalidSecurityContextException;
import org.globus.cog.abstraction.impl.common.task.InvalidServiceContactException;
import org.globus.cog.abstraction.impl.common.task.JobSpecificationImpl;
import org.globus.cog.abstraction.impl.common.task.ServiceContactImpl;
import org.globus.cog.abstraction.impl.common.task.ServiceImpl;
import org.globus.cog.abstraction.impl.common.task.TaskImpl;
import org.globus.cog.abstraction.impl.common.task.TaskSubmissionException;
import org.globus.cog.abstraction.interfaces.JobSpecification;
import org.globus.cog.abstraction.interfaces.SecurityContext;
import org.globus.cog.abstraction.interfaces.Service;
import org.globus.cog.abstraction.interfaces.ServiceContact;
import org.globus.cog.abstraction.interfaces.Status;
import org.globus.cog.abstraction.interfaces.StatusListener;
import org.globus.cog.abstraction.interfaces.Task;
import org.globus.cog.abstraction.interfaces.TaskHandler;
import org.ietf.jgss.GSSCredential;

/**
 * This class represents the bean for a task submission and properties.
 * 
 */
public class TaskManagerBean implements StatusListener, GenericGridBean {
	/**
	 * Source for assignProperties; it must be set through setProps first, or the first lookup
	 * there throws.
	 */
	public Properties props;
	public String hostname = null;

	public String provider = null;

	public String taskname;

	public String executable;

	public String arguments;

	public String stdout;

	public String stderr;

	/**
	 * Stays null after a successful submit, since statusChanged only writes FAILED; it becomes
	 * FAILED after a failure event or a caught submission exception.
	 */
	public String status = null;

	/**
	 * Set by statusChanged on FAILED, and cleared by submit and by listen.
	 */
	public boolean flag = false;

	public Vector statusListener;
	/**
	 * Credential from the last submit, returned by getMyproxy.
	 */
	GSSCredential proxyCred = null;

	FacesContext facesContext = null;
	ExternalContext externalContext = null;

	public TaskManagerBean() {
		facesContext = FacesContext.getCurrentInstance();
		externalContext = facesContext.getExternalContext();
	}

	public void addStatusListener(StatusListener listener) {
		if (statusListener == null) {
			statusListener = new Vector();
		}
		statusListener.add(listener);
	}
	public void assignProperties(){
		// Keys are case-sensitive, and keys absent from props leave their field unchanged; for
		// example props holding only Hostname changes just hostname. Values are copied with
		// toString.
		if(props.get("Taskname")!=null)
			setTaskname(props.get("Taskname").toString());
		if(props.get("Hostname")!=null)
			setHostname(props.get("Hostname").toString());
		if(props.get("Provider")!=null)
			setProvider(props.get("Provider").toString());
		if(props.get("Executable")!=null)
			setExecutable(props.get("Executable").toString());
		if(props.get("Arguments")!=null)
			setArguments(props.get("Arguments").toString());
		if(props.get("StdOutput")!=null)
			setStdout(props.get("StdOutput").toString());
		if(props.get("StdError")!=null)
			setStderr(props.get("StdError").toString());

	}
	public String getArguments() {
		return arguments;
	}

	public String getExecutable() {
		return executable;
	}

	public String getHostname() {
		return hostname;
	}

	public Properties getProps() {
		return props;
	}

	public String getProvider() {
		return provider;
	}

	public String getStatus() {
		return status;
	}

	public String getStderr() {
		return stderr;
	}

	public String getStdout() {
		return stdout;
	}

	public String getTaskname() {
		return taskname;
	}

	public void listen(ActionEvent event) {
		// flag marks a FAILED task; listen takes note of it instead of waiting for it to clear.
		while (flag) {
			flag = false;
		}
		System.out.println(status);
	}

	public String listenAction() {
		return "success";
	}


	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	
	public void setExecutable(String executable) {
		this.executable = executable;
	}

	
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setProps(Properties props) {
		this.props = props;
	}
	
	public void setProvider(String provider) {
		this.provider = provider;
	}

	
	public void setStatus(String status) {
		this.status = status;
	}

	public void setStderr(String stderr) {
		this.stderr = stderr;
	}

	public void setStdout(String stdout) {
		this.stdout = stdout;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public void statusChanged(StatusEvent event) {

		// Populate a set of status listeners
		if (statusListener != null) {
			// Listeners are called before this bean reacts, and only FAILED is handled afterwards;
			// other codes leave status and flag unchanged.
			int size = statusListener.size();
			for (int i = 0; i < size; i++) {
				StatusListener listener = (StatusListener) statusListener
						.elementAt(i);
				listener.statusChanged(event);
			}
		}

		Status eventStatus = event.getStatus();

		if (eventStatus.getStatusCode() == Status.FAILED) {
			flag = true;
			status = "FAILED";
		}
	}

	public void submit() throws Exception {
		proxyCred = Utility.getProxyCredential(FacesContext.getCurrentInstance().getExternalContext());
		// A null credential makes the toString call throw before any task is built.
		System.out.println("got a proxy: " + proxyCred.toString());

		Task task = new TaskImpl(taskname, Task.JOB_SUBMISSION);
		// Reset before submission so a FAILED from an earlier job does not carry over; a failure
		// during this submission can set them again.
		status = null;
		flag = false;
		task.setProvider(provider);

		JobSpecification spec = new JobSpecificationImpl();
		spec.setExecutable(executable);
		// Each space-separated word of the arguments string is one argument.
		for (String argument : arguments.split("\\s+")) spec.addArgument(argument);
		if (stdout != null) {
			spec.setStdOutput(stdout);
		}
		if (stderr != null) {
			spec.setStdError(stderr);
		}

		spec.setBatchJob(false);
		spec.setAttribute("test", "001");
		task.setSpecification(spec);
		// The job-submission service goes into slot 0 of the task.
		Service service = new ServiceImpl(Service.JOB_SUBMISSION);
		service.setProvider(provider);
		SecurityContext securityContext = AbstractionFactory
				.newSecurityContext(provider);
		securityContext.setCredentials(proxyCred);
		service.setSecurityContext(securityContext);
		ServiceContact serviceContact = new ServiceContactImpl();
		serviceContact.setHost(hostname);
		service.setServiceContact(serviceContact);
		task.setService(0, service);
		// Registered before submit, so a FAILED event raised during submission reaches
		// statusChanged.
		task.addStatusListener(this);
		TaskHandler handler = AbstractionFactory
				.newExecutionTaskHandler(provider);
		System.out.println(taskname + "- Task handler created ...");
		// The four submission exceptions below are printed and swallowed, and set the status to
		// FAILED, which the page shows.
		try {
			handler.submit(task);
			System.out
					.println("- Handler submits task " + taskname + " ...");
		} catch (InvalidSecurityContextException ise) {
			System.out.println("Security Exception" + ise);
			status = "FAILED";
		} catch (TaskSubmissionException tse) {
			System.out.println("TaskSubmission Exception" + tse);
			status = "FAILED";
		} catch (IllegalSpecException ispe) {
			System.out.println("Specification Exception" + ispe);
			status = "FAILED";
		} catch (InvalidServiceContactException isce) {
			System.out.println("Service Contact Exception" + isce);
			status = "FAILED";
		}
	}

	public String submitAction() throws Exception {
		// Exceptions other than the four caught in submit propagate, and then no navigation
		// outcome is returned.
		submit();
		return "success";

	}

	public void setMyproxy(GSSCredential proxy) {
	}

	/**
	 * Returns the credential of the last submit, or null before the first one.
	 */
	public GSSCredential getMyproxy() {
		return proxyCred;
	}

	
	public void setTask(Task task) {
	}

	
	public Task getTask() {
		return null;
	}

	public static void main(String args[]) {
		TaskManagerBean taskmanagerbean = new TaskManagerBean();
		try {
			taskmanagerbean.submit();
			taskmanagerbean.addStatusListener(taskmanagerbean);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
