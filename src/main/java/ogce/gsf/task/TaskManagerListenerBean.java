/*
 * Keeps a task's latest status as a readable string. statusChanged compares the event's status
 * code against each known Status constant and stores the matching name through setStatus, and
 * getStatus returns it.
 */
package ogce.gsf.task;

import org.globus.cog.abstraction.impl.common.StatusEvent;
import org.globus.cog.abstraction.interfaces.Status;
import org.globus.cog.abstraction.interfaces.StatusListener;

public class TaskManagerListenerBean implements StatusListener {
	
/**
 * Null until the first status event arrives.
 */
public String status;

public TaskManagerListenerBean() {
		
	}

/**
 * The checks are separate ifs on a single code. A code not listed here leaves the previous value
 * in place.
 */
public void statusChanged(StatusEvent event) {
	Status eventStatus = event.getStatus();
	if (eventStatus.getStatusCode() == Status.FAILED)
		setStatus("FAILED");
	if (eventStatus.getStatusCode() == Status.ACTIVE)
		setStatus("ACTIVE");
	if (eventStatus.getStatusCode() == Status.CANCELED)
		setStatus("CANCELED");
	if (eventStatus.getStatusCode() == Status.COMPLETED)
		setStatus("COMPLETED");
	if (eventStatus.getStatusCode() == Status.RESUMED)
		setStatus("RESUMED");
	if (eventStatus.getStatusCode() == Status.SUBMITTED)
		setStatus("SUBMITTED");
	if (eventStatus.getStatusCode() == Status.SUSPENDED)
		setStatus("SUSPENDED");
	if (eventStatus.getStatusCode() == Status.UNSUBMITTED)
		setStatus("UNSUBMITTED");
	if (eventStatus.getStatusCode() == Status.UNKNOWN)
		setStatus("UNKNOWN");
	
}
		
   
public static void main(String args[]) {
	
	new TaskManagerListenerBean();
	
}

public void  setStatus(String status) {
	 this.status = status;
}

public String  getStatus() {
	return status;	
}

	
}
