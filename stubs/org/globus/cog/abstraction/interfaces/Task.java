// Stand-in for the Java CoG Kit abstraction API's Task interface: a job or file operation with its
// specification, services, attributes, status listeners and times.
package org.globus.cog.abstraction.interfaces;

import java.util.Calendar;

public interface Task {

	public static final int JOB_SUBMISSION = 1;
	public static final int FILE_OPERATION = 2;

	public int getType();

	public void setProvider(String provider);

	public void setSpecification(Specification specification);

	public Specification getSpecification();

	public void addService(Service service);

	public void setService(int index, Service service);

	public Service getService(int index);

	public void addStatusListener(StatusListener listener);

	public void setAttribute(String name, Object value);

	public Object getAttribute(String name);

	/** Records the time of SUBMITTED and of the final status, then tells the listeners. */
	public void setStatus(int code, Exception exception);

	public Calendar getSubmittedTime();

	/** Null until the task has completed or failed. */
	public Calendar getCompletedTime();
}
