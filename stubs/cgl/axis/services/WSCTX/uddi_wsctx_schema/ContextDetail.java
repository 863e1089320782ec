// Stand-in for the generated SOAP client class ContextDetail of the WS-Context schema: the contexts
// a save or get_contextDetail answers.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

public class ContextDetail implements java.io.Serializable {
	private ContextBag contextBag;

	public ContextDetail(ContextBag contextBag) { this.contextBag = contextBag; }
	public ContextBag getContextBag() { return contextBag; }
}
