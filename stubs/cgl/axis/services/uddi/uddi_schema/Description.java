// Stand-in for the generated SOAP client class Description of the UDDI schema.
package cgl.axis.services.uddi.uddi_schema;

public class Description implements java.io.Serializable {
	private String value;

	public Description(String value) { this.value = value; }
	public String getValue() { return value; }
}
