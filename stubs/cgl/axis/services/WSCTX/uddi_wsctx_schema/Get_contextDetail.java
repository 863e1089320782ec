// Stand-in for the generated SOAP client class Get_contextDetail of the WS-Context schema: the request for contexts by key.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import org.apache.axis.types.URI;

public class Get_contextDetail extends AuthRequest {
	private URI[] contextKey;

	public URI[] getContextKey() { return contextKey; }
	public void setContextKey(URI[] contextKey) { this.contextKey = contextKey; }
}
