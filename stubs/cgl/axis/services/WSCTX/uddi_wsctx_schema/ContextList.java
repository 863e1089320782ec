// Stand-in for the generated SOAP client class ContextList of the WS-Context schema: the answer of find_context.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

public class ContextList implements java.io.Serializable {
	private ContextInfos contextInfos;

	public ContextList(ContextInfos contextInfos) { this.contextInfos = contextInfos; }
	public ContextInfos getContextInfos() { return contextInfos; }
}
