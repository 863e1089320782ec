// Stand-in for the generated SOAP client class Lease of the UDDI extension schema: how long an entity lives.
package cgl.axis.services.uddi.uddi_ext_schema;

public class Lease implements java.io.Serializable {
	private boolean isInfinite;

	public void setIsInfinite(boolean isInfinite) { this.isInfinite = isInfinite; }
}
