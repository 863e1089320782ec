// Stand-in for the generated SOAP client class SessionEntity of the WS-Context schema: a session
// with its key, name, description, lease and context bag.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import cgl.axis.services.uddi.uddi_ext_schema.Lease;
import cgl.axis.services.uddi.uddi_schema.Description;
import cgl.axis.services.uddi.uddi_schema.Name;
import org.apache.axis.types.URI;

public class SessionEntity implements java.io.Serializable {
	private URI sessionKey;
	private Name[] name;
	private Description[] description;
	private Lease lease;
	private ContextBag contextBag;

	public URI getSessionKey() { return sessionKey; }
	public void setSessionKey(URI sessionKey) { this.sessionKey = sessionKey; }
	public Name[] getName() { return name; }
	public void setName(Name[] name) { this.name = name; }
	public Description[] getDescription() { return description; }
	public void setDescription(Description[] description) { this.description = description; }
	public void setLease(Lease lease) { this.lease = lease; }
	public ContextBag getContextBag() { return contextBag; }
	public void setContextBag(ContextBag contextBag) { this.contextBag = contextBag; }
}
