/*
 * Follows one named task's events and writes each new state into the task graph held in
 * FactoryBean's static graphs map. statusChanged first forwards the event to its own listeners,
 * then maps the status code to its name and pushes it with updateContextStatus.
 * updateContextStatus looks up the TaskGraphBean under the task name and updates it under that
 * bean's unique task name. On COMPLETED it also calls callHpsearch, which fetches parameters from
 * a SOAP client and, when a graph entry exists, passes that entry's output and destination file
 * paths to hpsearch. The constructor needs a current JSF context to resolve the #{manager} bean.
 */
package ogce.gsf.task;

import java.util.HashMap;
import java.util.Vector;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import ogce.gsf.hpsearch.SOAPClient;
import ogce.gsf.taskgraph.TaskGraphBean;

import org.globus.cog.abstraction.impl.common.StatusEvent;
import org.globus.cog.abstraction.interfaces.Status;
import org.globus.cog.abstraction.interfaces.StatusListener;

/**
 * TaskListener class updates the status for the task in Context Status.
 * 
 */
public class TaskListener implements StatusListener {

	/**
	 * Key used to find this task's TaskGraphBean in FactoryBean.graphs.
	 */
	public String taskname;

	public String status;

	public Vector statusListener;

	protected FacesContext facesContext;

	protected Application app;

	/**
	 * Only checked for null before the static graphs map is read; the instance itself is not
	 * otherwise consulted.
	 */
	protected FactoryBean factory;

	public TaskListener(String taskname) {
		this.taskname = taskname;
		facesContext = FacesContext.getCurrentInstance();
		app = facesContext.getApplication();

		factory = (FactoryBean) app.createValueBinding("#{manager}").getValue(
				facesContext);

	}

	public void statusChanged(StatusEvent event) {

		// Populate a set of status listeners
		if (statusListener != null) {
			int size = statusListener.size();
			System.out
					.println("size of listeners.. " + statusListener.size());
			for (int i = 0; i < size; i++) {
				StatusListener listener = (StatusListener) statusListener
						.elementAt(i);
				listener.statusChanged(event);
				System.out.println("registered listeners objects..."
						+ listener);
			}
		}

		Status eventStatus = event.getStatus();
		System.out.println("TaskListener: Class " + event.getClass());

		// FAILED and COMPLETED update the context inside their branch and again after the chain,
		// so the graph bean receives the same status twice.
		if (eventStatus.getStatusCode() == Status.FAILED) {
			setStatus("FAILED");
			try {
				updateContextStatus();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (eventStatus.getStatusCode() == Status.ACTIVE) {
			setStatus("ACTIVE");
		}
		if (eventStatus.getStatusCode() == Status.CANCELED) {
			setStatus("CANCELED");
		}
		if (eventStatus.getStatusCode() == Status.COMPLETED) {
			setStatus("COMPLETED");
			// An exception from updateContextStatus skips callHpsearch, since both share one try
			// block.
			try {
				updateContextStatus();

				// Calling HPSearch service once the job is COMPLETED.
				callHpsearch();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (eventStatus.getStatusCode() == Status.RESUMED) {
			setStatus("RESUMED");
		}
		if (eventStatus.getStatusCode() == Status.SUBMITTED) {
			setStatus("SUBMITTED");
		}
		if (eventStatus.getStatusCode() == Status.SUSPENDED) {
			setStatus("SUSPENDED");
		}
		if (eventStatus.getStatusCode() == Status.UNSUBMITTED) {
			setStatus("UNSUBMITTED");
		}
		if (eventStatus.getStatusCode() == Status.UNKNOWN) {
			setStatus("UNKNOWN");
		}
		
		// Runs for every event; a code that matches no branch leaves the previous status, which is
		// pushed again.
		try {
			updateContextStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void addStatusListener(StatusListener listener) {
		if (statusListener == null) {
			statusListener = new Vector();
		}
		statusListener.add(listener);
	}

	public void updateContextStatus() throws Exception {
		System.out.println("TaskListener: Context Status updating...");
		if (app == null) {
			System.out.println("TaskListener: Application returns NULL");
		}
		if (factory != null) {
			HashMap graph = (HashMap) FactoryBean.graphs;
			if (graph != null) {
				TaskGraphBean tgb = (TaskGraphBean) graph.get(taskname);
				if (tgb != null) {
					// The graph bean is updated under its own unique task name, not under this
					// listener's taskname.
					tgb.updateContext(tgb.getUniqueTaskname(),
							this.getStatus());
					System.out
							.println("TASK Listener: updated taskgraph bean status...");
				}
			}
		}
	}

	/**
	 * Method to invoke the HPSearch web-service after the job returns
	 * status COMPLETED.
	 */
	public void callHpsearch() {
		System.out
				.println("TASK Listener: Job COMPLETED, Hpsearch method called...");
		
		// Calls the Hpsearch parameter setting service
		SOAPClient sc = new SOAPClient();
		// The SOAP parameter calls run even when no graph entry is found; only the hpsearch call
		// below depends on the lookup.
		sc.getParams();
		sc.printParams();
		
		if (app == null) {
			System.out.println("TaskListener: Application returns NULL");
		}
		if (factory != null) {
			HashMap graph = (HashMap) FactoryBean.graphs;
			if (graph != null) {
				TaskGraphBean tgb = (TaskGraphBean) graph.get(taskname);
				if (tgb != null) {
					sc.hpsearch(tgb.getOutputFilePath(),tgb.getDestFilePath());
				}
			}
		}
		
		
	}

	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return Returns the taskname.
	 */
	public String getTaskname() {
		return taskname;
	}

	public static void main(String args[]) {
		new TaskListener("hello");
	}

}
