// Stand-in for the Java CoG Kit abstraction API's SecurityContext: holds the credential that a
// service is used with. Nothing checks it on this machine.
package org.globus.cog.abstraction.interfaces;

public class SecurityContext {

	private Object credentials;

	public void setCredentials(Object credentials) {
		this.credentials = credentials;
	}
}
