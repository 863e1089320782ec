// Stand-in for the generated SOAP client class Name of the UDDI schema: the name of a session or context.
package cgl.axis.services.uddi.uddi_schema;

public class Name implements java.io.Serializable {
	private String value;

	public Name(String value) { this.value = value; }
	public String getValue() { return value; }
}
