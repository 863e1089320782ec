// Stand-in for the generated SOAP client class ErrInfo of the UDDI schema: the error code of a fault.
package cgl.axis.services.uddi.uddi_schema;

public class ErrInfo implements java.io.Serializable {
	private String errCode;

	public ErrInfo(String errCode) { this.errCode = errCode; }
	public String getErrCode() { return errCode; }
}
