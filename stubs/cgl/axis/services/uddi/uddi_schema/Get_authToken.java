// Stand-in for the generated SOAP client class Get_authToken of the UDDI schema: the sign-in request.
package cgl.axis.services.uddi.uddi_schema;

public class Get_authToken implements java.io.Serializable {
	private String userID, cred;

	public String getUserID() { return userID; }
	public void setUserID(String userID) { this.userID = userID; }
	public void setCred(String cred) { this.cred = cred; }
}
