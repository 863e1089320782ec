// Stand-in for the generated SOAP client class AuthInfo of the UDDI schema: the token value a request carries.
package cgl.axis.services.uddi.uddi_schema;

public class AuthInfo implements java.io.Serializable {
	private String value, publisherID;

	public AuthInfo(String value, String publisherID) { this.value = value; this.publisherID = publisherID; }
	public String getValue() { return value; }
	public String getPublisherID() { return publisherID; }
}
