// Stand-in for the generated SOAP client class Result of the UDDI schema: one result of a fault.
package cgl.axis.services.uddi.uddi_schema;

public class Result implements java.io.Serializable {
	private ErrInfo errInfo;

	public Result(ErrInfo errInfo) { this.errInfo = errInfo; }
	public ErrInfo getErrInfo() { return errInfo; }
}
