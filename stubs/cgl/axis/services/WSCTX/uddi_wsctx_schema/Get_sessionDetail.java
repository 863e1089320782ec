// Stand-in for the generated SOAP client class Get_sessionDetail of the WS-Context schema: the request for sessions by key.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import org.apache.axis.types.URI;

public class Get_sessionDetail extends AuthRequest {
	private URI[] sessionKey;

	public URI[] getSessionKey() { return sessionKey; }
	public void setSessionKey(URI[] sessionKey) { this.sessionKey = sessionKey; }
}
