// Stand-in for the Java CoG Kit abstraction API's StatusEvent: a task's new status.
package org.globus.cog.abstraction.impl.common;

import java.util.EventObject;

import org.globus.cog.abstraction.interfaces.Status;

public class StatusEvent extends EventObject {

	private Status status;

	public StatusEvent(Object source, Status status) {
		super(source);
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}
}
