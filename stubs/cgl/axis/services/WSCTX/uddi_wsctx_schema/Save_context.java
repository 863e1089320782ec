// Stand-in for the generated SOAP client class Save_context of the WS-Context schema: the request to save the contexts of a bag.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

public class Save_context extends AuthRequest {
	private ContextBag contextBag;

	public ContextBag getContextBag() { return contextBag; }
	public void setContextBag(ContextBag contextBag) { this.contextBag = contextBag; }
}
