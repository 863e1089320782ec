// Stand-in for the GSI GlobusGSSCredentialImpl: the GSS-API view of a GlobusCredential. Nothing on
// this machine checks a credential, so the GSSCredential methods return nothing of use.
package org.globus.gsi.gssapi;

import org.globus.gsi.GlobusCredential;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public class GlobusGSSCredentialImpl implements GSSCredential {

	private GlobusCredential credential;

	public GlobusGSSCredentialImpl(GlobusCredential credential) {
		this.credential = credential;
	}

	public GlobusCredential getGlobusCredential() {
		return credential;
	}

	public String toString() {
		return "proxy credential of " + credential;
	}

	public void dispose() {
	}

	public GSSName getName() {
		return null;
	}

	public GSSName getName(Oid mech) {
		return null;
	}

	public int getRemainingLifetime() {
		return 0;
	}

	public int getRemainingInitLifetime(Oid mech) {
		return 0;
	}

	public int getRemainingAcceptLifetime(Oid mech) {
		return 0;
	}

	public int getUsage() {
		return INITIATE_AND_ACCEPT;
	}

	public int getUsage(Oid mech) {
		return INITIATE_AND_ACCEPT;
	}

	public Oid[] getMechs() {
		return new Oid[0];
	}

	public void add(GSSName name, int initLifetime, int acceptLifetime, Oid mech, int usage) {
	}
}
