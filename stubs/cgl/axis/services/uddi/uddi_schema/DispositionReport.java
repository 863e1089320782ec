// Stand-in for the generated SOAP client class DispositionReport of the UDDI schema: the fault the
// service answers, thrown by the binding.
package cgl.axis.services.uddi.uddi_schema;

public class DispositionReport extends java.rmi.RemoteException {
	private Result[] result;

	public DispositionReport(String errCode, String message) {
		super(errCode + ": " + message);
		result = new Result[] { new Result(new ErrInfo(errCode)) };
	}
	public Result[] getResult() { return result; }
}
