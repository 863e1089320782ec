// Stand-in for the generated SOAP client class FindQualifiers of the UDDI schema: how a find matches names.
package cgl.axis.services.uddi.uddi_schema;

public class FindQualifiers implements java.io.Serializable {
	private String[] findQualifier;

	public String[] getFindQualifier() { return findQualifier; }
	public void setFindQualifier(String[] findQualifier) { this.findQualifier = findQualifier; }
}
