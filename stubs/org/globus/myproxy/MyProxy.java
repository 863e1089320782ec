// Stand-in for the MyProxy client. The sign-in service is not rebuilt: get() hands out a
// credential for the named user without any network or check.
package org.globus.myproxy;

import org.globus.gsi.GlobusCredential;
import org.globus.gsi.gssapi.GlobusGSSCredentialImpl;
import org.ietf.jgss.GSSCredential;

public class MyProxy {

	public MyProxy(String host, int port) {
	}

	public GSSCredential get(String user, String passphrase, int lifetime) {
		return new GlobusGSSCredentialImpl(new GlobusCredential(user));
	}
}
