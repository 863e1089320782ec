// Stand-in for the GSI GlobusCredential: a proxy credential, here only the user it belongs to.
package org.globus.gsi;

public class GlobusCredential {

	private String user;

	public GlobusCredential(String user) {
		this.user = user;
	}

	public String toString() {
		return user;
	}
}
