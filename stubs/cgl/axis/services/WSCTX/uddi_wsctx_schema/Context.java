// Stand-in for the generated SOAP client class Context of the WS-Context schema: a named value kept
// under a session.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

import cgl.axis.services.uddi.uddi_ext_schema.Lease;
import cgl.axis.services.uddi.uddi_schema.Name;
import org.apache.axis.types.URI;

public class Context implements java.io.Serializable {
	private URI contextKey, sessionKey;
	private Name[] name;
	private byte[] value;
	private Lease lease;
	private String valueType;

	public URI getContextKey() { return contextKey; }
	public void setContextKey(URI contextKey) { this.contextKey = contextKey; }
	public URI getSessionKey() { return sessionKey; }
	public void setSessionKey(URI sessionKey) { this.sessionKey = sessionKey; }
	public Name[] getName() { return name; }
	public void setName(Name[] name) { this.name = name; }
	public byte[] getValue() { return value; }
	public void setValue(byte[] value) { this.value = value; }
	public void setLease(Lease lease) { this.lease = lease; }
	/**
	 * This stub has no setter, so this always returns null; the generated class has setValueType.
	 */
	public String getValueType() { return valueType; }
}
