// Stand-in for the Java CoG Kit abstraction API's TaskImpl.
package org.globus.cog.abstraction.impl.common.task;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import org.globus.cog.abstraction.impl.common.StatusEvent;
import org.globus.cog.abstraction.interfaces.Service;
import org.globus.cog.abstraction.interfaces.Specification;
import org.globus.cog.abstraction.interfaces.Status;
import org.globus.cog.abstraction.interfaces.StatusListener;
import org.globus.cog.abstraction.interfaces.Task;

public class TaskImpl implements Task {

	private String name;
	private int type;
	private String provider;
	private Specification specification;
	private Vector services = new Vector();
	private Vector listeners = new Vector();
	private HashMap attributes = new HashMap();
	private Calendar submittedTime;
	private Calendar completedTime;

	public TaskImpl(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setSpecification(Specification specification) {
		this.specification = specification;
	}

	public Specification getSpecification() {
		return specification;
	}

	public void addService(Service service) {
		services.add(service);
	}

	public void setService(int index, Service service) {
		if (services.size() <= index) services.setSize(index + 1);
		services.set(index, service);
	}

	public Service getService(int index) {
		return (Service) services.get(index);
	}

	public void addStatusListener(StatusListener listener) {
		listeners.add(listener);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * Unlike the CoG Kit's TaskImpl, this stub stores no current status and has no getStatus; each
	 * call only stamps a time (for SUBMITTED, COMPLETED or FAILED) and hands the event to the
	 * listeners on the calling thread.
	 */
	public void setStatus(int code, Exception exception) {
		if (code == Status.SUBMITTED) submittedTime = Calendar.getInstance();
		if (code == Status.COMPLETED || code == Status.FAILED) completedTime = Calendar.getInstance();
		StatusEvent event = new StatusEvent(this, new Status(code, exception));
		Object[] list = listeners.toArray();
		for (int i = 0; i < list.length; i++)
			((StatusListener) list[i]).statusChanged(event);
	}

	public Calendar getSubmittedTime() {
		return submittedTime;
	}

	public Calendar getCompletedTime() {
		return completedTime;
	}
}
