// Stand-in for the generated SOAP client class Find_context of the WS-Context schema: the request to find the contexts of a session by name.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import cgl.axis.services.uddi.uddi_schema.FindQualifiers;
import cgl.axis.services.uddi.uddi_schema.Name;
import org.apache.axis.types.URI;

public class Find_context extends AuthRequest {
	private URI sessionKey;
	private Name[] name;
	private FindQualifiers findQualifiers;

	public URI getSessionKey() { return sessionKey; }
	public void setSessionKey(URI sessionKey) { this.sessionKey = sessionKey; }
	public Name[] getName() { return name; }
	public void setName(Name[] name) { this.name = name; }
	public FindQualifiers getFindQualifiers() { return findQualifiers; }
	public void setFindQualifiers(FindQualifiers findQualifiers) { this.findQualifiers = findQualifiers; }
}
