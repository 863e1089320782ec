// Stand-in for the Java CoG Kit abstraction API's ServiceContact interface: the server's host.
package org.globus.cog.abstraction.interfaces;

public interface ServiceContact {

	public void setHost(String host);
}
