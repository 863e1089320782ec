// Stand-in for the generated SOAP service locator of the WS-Context service: keeps the endpoint
// address and hands out a binding to it.
package cgl.axis.services.uddi_wscontext.stubs;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public class UDDI_WSContextServiceLocator {
	private String address;

	public void setUDDI_WSContextEndpointAddress(String address) { this.address = address; }
	public String getUDDI_WSContextAddress() { return address; }

	public UDDI_WSContextSoapBindingStub getUDDI_WSContext() throws ServiceException {
		try {
			return new UDDI_WSContextSoapBindingStub(new URL(address));
		} catch (Exception e) {
			throw new ServiceException("Bad WS-Context address " + address, e);
		}
	}
}
