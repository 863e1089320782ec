// Stand-in for the Java CoG Kit abstraction API's Service interface: the provider, security
// context and contact of the server a task goes to.
package org.globus.cog.abstraction.interfaces;

public interface Service {

	public static final int JOB_SUBMISSION = 1;
	public static final int FILE_OPERATION = 2;

	public void setProvider(String provider);

	public void setSecurityContext(SecurityContext securityContext);

	public SecurityContext getSecurityContext();

	public void setServiceContact(ServiceContact serviceContact);
}
