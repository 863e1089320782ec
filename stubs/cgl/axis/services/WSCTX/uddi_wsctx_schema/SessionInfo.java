// Stand-in for the generated SOAP client class SessionInfo of the WS-Context schema: one session found.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import cgl.axis.services.uddi.uddi_schema.Name;
import org.apache.axis.types.URI;

public class SessionInfo implements java.io.Serializable {
	private URI sessionKey;
	private Name[] name;

	public SessionInfo(URI sessionKey, Name[] name) { this.sessionKey = sessionKey; this.name = name; }
	public URI getSessionKey() { return sessionKey; }
	public Name[] getName() { return name; }
}
