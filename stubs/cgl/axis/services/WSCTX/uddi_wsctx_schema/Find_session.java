// Stand-in for the generated SOAP client class Find_session of the WS-Context schema: the request to find sessions by name.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import cgl.axis.services.uddi.uddi_schema.FindQualifiers;
import cgl.axis.services.uddi.uddi_schema.Name;

public class Find_session extends AuthRequest {
	private Name[] name;
	private FindQualifiers findQualifiers;

	public Name[] getName() { return name; }
	public void setName(Name[] name) { this.name = name; }
	public FindQualifiers getFindQualifiers() { return findQualifiers; }
	public void setFindQualifiers(FindQualifiers findQualifiers) { this.findQualifiers = findQualifiers; }
}
