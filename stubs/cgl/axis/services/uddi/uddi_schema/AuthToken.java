// Stand-in for the generated SOAP client class AuthToken of the UDDI schema: the answer of get_authToken.
package cgl.axis.services.uddi.uddi_schema;

public class AuthToken implements java.io.Serializable {
	private AuthInfo authInfo;

	public AuthToken(AuthInfo authInfo) { this.authInfo = authInfo; }
	public AuthInfo getAuthInfo() { return authInfo; }
}
