/*
 * Holds the form values for one grid job, builds a CoG job-submission task from them and submits
 * it through a provider-specific execution handler, then tracks the job's status from the task's
 * events. submitAction is the page entry point: it clones this bean, files the clone and a
 * TaskListener in session maps under the task name, and has the clone run submitJob. submitJob
 * asks Utility for the proxy credential of the current external context, builds the specification
 * and service, registers the clone as the task's listener and submits. statusChanged forwards each
 * event to the registered listeners before turning SUBMITTED, FAILED and COMPLETED into the status
 * text. getJobSpec, getService, getTask and submit build and submit a fresh task the same way from
 * the stored credential, without touching the task field.
 */
package ogce.gsf.task;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.faces.application.Application;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpSession;

import ogce.gsf.context.BootStrap;
import ogce.gsf.interfaces.GenericGridBean;
import ogce.gsf.utility.Utility;

import org.globus.cog.abstraction.impl.common.AbstractionFactory;
import org.globus.cog.abstraction.impl.common.StatusEvent;
import org.globus.cog.abstraction.impl.common.task.ExecutionServiceImpl;
import org.globus.cog.abstraction.impl.common.task.IllegalSpecException;
import org.globus.cog.abstraction.impl.common.task.InvalidSecurityContextException;
import org.globus.cog.abstraction.impl.common.task.InvalidServiceContactException;
import org.globus.cog.abstraction.impl.common.task.JobSpecificationImpl;
import org.globus.cog.abstraction.impl.common.task.ServiceContactImpl;
import org.globus.cog.abstraction.impl.common.task.TaskImpl;
import org.globus.cog.abstraction.impl.common.task.TaskSubmissionException;
import org.globus.cog.abstraction.interfaces.ExecutionService;
import org.globus.cog.abstraction.interfaces.JobSpecification;
import org.globus.cog.abstraction.interfaces.SecurityContext;
import org.globus.cog.abstraction.interfaces.ServiceContact;
import org.globus.cog.abstraction.interfaces.Status;
import org.globus.cog.abstraction.interfaces.StatusListener;
import org.globus.cog.abstraction.interfaces.Task;
import org.globus.cog.abstraction.interfaces.TaskHandler;
import org.globus.gsi.GlobusCredential;
import org.globus.gsi.gssapi.GlobusGSSCredentialImpl;
import org.globus.myproxy.MyProxy;
import org.ietf.jgss.GSSCredential;

/**
 * This class represents the bean for a task submission and properties.
 * 
 */
public class TaskBean implements StatusListener, Cloneable,
		Serializable, GenericGridBean {
	/**
	 * Host of the service contact; the constructor gives this, provider, executable and arguments
	 * defaults so the form opens filled in.
	 */
	public String hostname = null;

	/**
	 * Provider name passed to AbstractionFactory to pick both the security context and the task
	 * handler, and also set on the execution service.
	 */
	public String provider = null;

	/**
	 * Names the CoG task and is the key under which submitAction files the clone and its listener,
	 * so a second submission with the same name replaces the earlier entries.
	 */
	public String taskname = null;

	public String executable;

	public String arguments;

	public String stdout;

	public String stderr;

	/**
	 * Text shown for the job: written by statusChanged for three status codes, and set to FAILED
	 * when submission throws one of the four caught exceptions.
	 */
	public String status;

	/**
	 * Cached by getSubmitDate from the task's submitted time; finishDate below is cached the same
	 * way from the completed time.
	 */
	public String submitDate;

	public String finishDate;

	public boolean flag = false;

	/**
	 * Listeners that statusChanged forwards every task event to, in the order they were added.
	 */
	public Vector statusListener;

	/**
	 * Latches true once getTaskStatus sees SUBMITTED; only setTaskStatus clears it.
	 */
	public boolean taskStatus = false;

	/**
	 * Task built by the last submitJob; the date getters read it, so they need submitJob to have
	 * run first.
	 */
	Task task = null;

	/**
	 * Credential for the security context; set by submitJob or getMyproxy and read by getService,
	 * so submit and getTask depend on one of those having run.
	 */
	GSSCredential proxyCred = null;

	FacesContext facesContext = null;

	ExternalContext externalContext = null;

	/**
	 * Taken with getSession(false), so it is null if no session existed when the bean was built;
	 * submitAction reads its beans and listeners maps.
	 */
	HttpSession session = null;

	public TaskBean() {
		this.hostname = "203.0.113.10";
		this.provider = "GT2";
		this.executable = "/bin/sleep";
		this.arguments = "60";
		this.status = "No status";
		this.statusListener = new Vector();

		// Construction needs a JSF request in progress, since getCurrentInstance returns null
		// outside one and the next line dereferences it.
		facesContext = FacesContext.getCurrentInstance();
		externalContext = facesContext.getExternalContext();
		session = (HttpSession) externalContext.getSession(false);
	}

	/**
	 * The copy is shallow, except that it gets its own, empty statusListener Vector. It shares the
	 * credential with this bean, and starts with the same task reference until submitJob replaces
	 * it. Because the class implements Cloneable, the catch cannot be reached.
	 */
	public Object clone() {
		try {
			// The faces context, external context and session references are shared between the
			// copy and this bean.
			TaskBean copy = (TaskBean) super.clone();
			copy.statusListener = new Vector();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	public void addStatusListener(StatusListener listener) {
		if (statusListener == null) {
			statusListener = new Vector();
		}
		statusListener.add(listener);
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

	public String getSubmitDate() {
		// Rebuilds the date text on every call from the task field, which stays null until
		// submitJob has run.
		Calendar cal = task.getSubmittedTime();
		submitDate = cal.getTime().toString();
		return submitDate;
	}

	public String getFinishDate() {
		Calendar cal = task.getCompletedTime();
		// Before completion there is no completed time, so the previous finishDate is returned,
		// which is null until the first completion has been read.
		if (cal != null) {
			finishDate = cal.getTime().toString();
		}
		return finishDate;
	}

	public void listen(ActionEvent event) {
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

	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public void statusChanged(StatusEvent event) {

		// Populate a set of status listeners
		int size = statusListener.size();
		// Listeners hear the event before status is updated, so a listener that reads this bean
		// still sees the previous status.
		for (int i = 0; i < size; i++) {
			StatusListener listener = (StatusListener) statusListener
					.elementAt(i);
			listener.statusChanged(event);
		}

		// Codes other than the three below leave status as it was; for example an ACTIVE event
		// after SUBMITTED keeps the text SUBMITTED.
		Status eventStatus = event.getStatus();

		if (eventStatus.getStatusCode() == Status.SUBMITTED) {
			this.status = "SUBMITTED";
		}
		if (eventStatus.getStatusCode() == Status.FAILED) {
			this.status = "FAILED";
		}
		if (eventStatus.getStatusCode() == Status.COMPLETED) {
			this.status = "COMPLETED";
		}
	}

	public void submitJob() throws Exception {
		// If the result is not a GlobusGSSCredentialImpl, including null, only a message is
		// printed and submission goes on with whatever was returned.
		GSSCredential proxy = Utility.getProxyCredential(FacesContext.getCurrentInstance().getExternalContext());

		GlobusCredential globusCred = null;

		if (proxy instanceof GlobusGSSCredentialImpl) {
			globusCred = ((GlobusGSSCredentialImpl) proxy)
					.getGlobusCredential();
		} else {
			System.out.println("No valid proxy is loaded...");
		}
		// proxyCred is replaced even when the new credential is null, and getService later reuses
		// it.
		proxyCred = proxy;

		System.out.println("Hello");
		if (proxyCred != null) {
			System.out.println("got a proxy: " + proxyCred.toString());
		}

		// Creating task for the task manager
		task = new TaskImpl(taskname, Task.JOB_SUBMISSION);

		// Creating job submission specifications
		JobSpecification spec = new JobSpecificationImpl();
		// A null arguments string makes the split below throw; an empty one gives a single empty
		// argument, and leading whitespace gives an empty first argument, so " -a" yields "" and
		// "-a".
		spec.setExecutable(executable);
		// Each space-separated word of the arguments string is one argument, so "-a 5" gives two.
		for (String argument : arguments.split("\\s+")) spec.addArgument(argument);

		// stdout and stderr are set only when given, so null leaves the specification's own
		// defaults.
		if (stdout != null) {
			spec.setStdOutput(stdout);
		}
		if (stderr != null) {
			spec.setStdError(stderr);
		}
		spec.setBatchJob(false);
		spec.setRedirected(true);

		// Setting specifications
		task.setSpecification(spec);

		// Creating service object for the task
		ExecutionService service = new ExecutionServiceImpl();
		// The provider string chooses the security context type here and the task handler below,
		// so both must accept the same provider name.
		service.setProvider(provider);
		SecurityContext securityContext = AbstractionFactory
				.newSecurityContext(provider);
		securityContext.setCredentials(proxyCred);
		service.setSecurityContext(securityContext);
		ServiceContact serviceContact = new ServiceContactImpl();
		serviceContact.setHost(hostname);
		service.setServiceContact(serviceContact);

		// Adding service for task
		task.addService(service);
		// This bean is registered before submit, so it receives the SUBMITTED event and forwards
		// each event to statusListener, which is how the TaskListener added by submitAction hears
		// about the task.
		task.addStatusListener(this);

		// Creating a handler for task submission
		TaskHandler handler = AbstractionFactory
				.newExecutionTaskHandler(provider);
		System.out.println(taskname + "- Task handler created ...");
		// These four submission exceptions are printed and not rethrown, so the caller returns
		// normally, with the status FAILED. Any other exception propagates.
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

	public GSSCredential getMyproxy() {
		MyProxy myproxy = null;
		try {
			// Fetches a credential from a MyProxy server, with user name and passphrase read from
			// the properties file and a requested lifetime of 7200 seconds.
			myproxy = new MyProxy("myproxy.example", 7512);
			Properties props = BootStrap.loadProperties("properties.properties");
			proxyCred = myproxy.get(props.getProperty("myproxy.username"),
					props.getProperty("myproxy.passphrase"), 7200);
		} catch (Exception e) {
			System.err.println("Proxy error: " + e.getMessage());
			System.err.println("The stack trace follows");
			e.printStackTrace();
		}
		return proxyCred;
	}

	protected JobSpecification getJobSpec() {
		// Builds the same specification that submitJob does from the current fields, with the same
		// argument splitting and null checks.
		JobSpecification spec = new JobSpecificationImpl();
		spec.setExecutable(executable);
		for (String argument : arguments.split("\\s+")) spec.addArgument(argument);
		if (stdout != null) {
			spec.setStdOutput(stdout);
		}
		if (stderr != null) {
			spec.setStdError(stderr);
		}
		spec.setBatchJob(false);
		spec.setRedirected(true);
		return spec;
	}

	/**
	 * Mirrors the service setup in submitJob but uses proxyCred as it stands; it does not load a
	 * credential itself.
	 */
	protected ExecutionService getService() throws Exception {
		// Creating service details for task
		ExecutionService service = new ExecutionServiceImpl();
		service.setProvider(provider);
		SecurityContext securityContext = AbstractionFactory
				.newSecurityContext(provider);
		securityContext.setCredentials(proxyCred);
		service.setSecurityContext(securityContext);
		ServiceContact serviceContact = new ServiceContactImpl();
		serviceContact.setHost(hostname);
		service.setServiceContact(serviceContact);
		return service;
	}

	/**
	 * Returns a new task on every call and leaves the task field unchanged. If building the
	 * service throws, the error is printed and the task is returned with only its specification.
	 */
	public Task getTask() {
		Task task = new TaskImpl(taskname, Task.JOB_SUBMISSION);
		try {
			task.setSpecification(getJobSpec());
			task.addService(getService());
			task.addStatusListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return task;
	}

	public void submit() throws Exception {
		// Unlike submitJob, this neither loads a credential nor sets the task field, so
		// getSubmitDate and getFinishDate still read the task of the last submitJob.
		TaskHandler handler = AbstractionFactory
				.newExecutionTaskHandler(provider);
		System.out.println(taskname + "- Task handler created ...");
		try {
			// getTask prints and swallows service-setup errors, so a task may reach the handler
			// with only its specification.
			handler.submit(getTask());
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
		FacesContext facesContext = FacesContext.getCurrentInstance();
		Application app = facesContext.getApplication();
		FactoryBean manager = (FactoryBean) app.createValueBinding(
				"#{manager}").getValue(facesContext);

		// Both maps must already be in the session; a missing attribute gives null and the put
		// calls below throw.
		HashMap hm = (HashMap) session.getAttribute("beans");
		HashMap list = (HashMap) session.getAttribute("listeners");

		// Submission runs on the copy, so this bean's fields stay as entered for the next
		// submission, while status updates land on the copy stored in the beans map.
		TaskBean tm = (TaskBean) this.clone();

		System.out.println("Cloned bean is " + tm);
		System.out.println("Cloned bean name is " + tm.getTaskname());
		// A repeated taskname replaces the earlier copy in this map, and the same holds for the
		// listener map below.
		hm.put(taskname, tm);

		// The TaskListener is attached before submission, so it hears every event of the task.
		TaskListener tl = new TaskListener(taskname);
		tm.addStatusListener(tl);
		list.put(taskname, tl);
		// Exceptions other than the four caught in submitJob propagate out of this action, so no
		// outcome is returned for them.
		tm.submitJob();

		return "success";

	}

	public static void main(String args[]) {
		TaskBean taskbean = new TaskBean();
		try {
			taskbean.submit();
			taskbean.addStatusListener(taskbean);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean getTaskStatus() {
		// Once status has been SUBMITTED this keeps returning true through later COMPLETED or
		// FAILED events; for example SUBMITTED then COMPLETED gives true both times.
		if ("SUBMITTED".equals(this.status)) {
			taskStatus = true;
		}
		return taskStatus;
	}

	public void setTaskStatus(boolean taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setTask(Task task) {
	}

	public void setMyproxy(GSSCredential proxy) {
	}

}
