// Stand-in for the Java CoG Kit abstraction API's ServiceImpl. The type (Service.JOB_SUBMISSION
// or FILE_OPERATION) makes no difference here.
package org.globus.cog.abstraction.impl.common.task;

import org.globus.cog.abstraction.interfaces.SecurityContext;
import org.globus.cog.abstraction.interfaces.Service;
import org.globus.cog.abstraction.interfaces.ServiceContact;

public class ServiceImpl implements Service {

	private String provider;
	private SecurityContext securityContext;
	private ServiceContact serviceContact;

	public ServiceImpl(int type) {
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setSecurityContext(SecurityContext securityContext) {
		this.securityContext = securityContext;
	}

	public SecurityContext getSecurityContext() {
		return securityContext;
	}

	public void setServiceContact(ServiceContact serviceContact) {
		this.serviceContact = serviceContact;
	}
}
