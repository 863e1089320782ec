// Stand-in for the Java CoG Kit abstraction API's ServiceContactImpl. The host is only recorded:
// the work is done on this machine.
package org.globus.cog.abstraction.impl.common.task;

import org.globus.cog.abstraction.interfaces.ServiceContact;

public class ServiceContactImpl implements ServiceContact {

	private String host;

	public ServiceContactImpl() {
	}

	public ServiceContactImpl(String host) {
		this.host = host;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
