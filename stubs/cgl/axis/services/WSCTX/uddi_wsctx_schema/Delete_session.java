// Stand-in for the generated SOAP client class Delete_session of the WS-Context schema: the request to delete sessions by key.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import org.apache.axis.types.URI;

public class Delete_session extends AuthRequest {
	private URI[] sessionKey;

	public URI[] getSessionKey() { return sessionKey; }
	public void setSessionKey(URI[] sessionKey) { this.sessionKey = sessionKey; }
}
