// Stand-in for the generated SOAP client class ContextBag of the WS-Context schema.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

public class ContextBag implements java.io.Serializable {
	private Context[] context;

	public ContextBag() {}
	public ContextBag(Context[] context) { this.context = context; }
	public Context[] getContext() { return context; }
	public void setContext(Context[] context) { this.context = context; }
}
