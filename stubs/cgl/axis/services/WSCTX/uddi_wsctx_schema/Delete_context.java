// Stand-in for the generated SOAP client class Delete_context of the WS-Context schema: the request to delete contexts by key.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import org.apache.axis.types.URI;

public class Delete_context extends AuthRequest {
	private URI[] contextKey;

	public URI[] getContextKey() { return contextKey; }
	public void setContextKey(URI[] contextKey) { this.contextKey = contextKey; }
}
