// Stand-in part of the generated SOAP client request classes of the WS-Context schema: the authInfo
// that each request carries.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import cgl.axis.services.uddi.uddi_schema.AuthInfo;

public abstract class AuthRequest implements java.io.Serializable {
	private AuthInfo authInfo;

	public AuthInfo getAuthInfo() { return authInfo; }
	public void setAuthInfo(AuthInfo authInfo) { this.authInfo = authInfo; }
}
