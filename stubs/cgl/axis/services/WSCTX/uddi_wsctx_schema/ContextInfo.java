// Stand-in for the generated SOAP client class ContextInfo of the WS-Context schema: one context found.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import cgl.axis.services.uddi.uddi_schema.Name;
import org.apache.axis.types.URI;

public class ContextInfo implements java.io.Serializable {
	private URI contextKey;
	private Name[] name;

	public ContextInfo(URI contextKey, Name[] name) { this.contextKey = contextKey; this.name = name; }
	public URI getContextKey() { return contextKey; }
	public Name[] getName() { return name; }
}
