// Stand-in for the generated SOAP client class ContextInfos of the WS-Context schema.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

public class ContextInfos implements java.io.Serializable {
	private ContextInfo[] contextInfo;

	public ContextInfos(ContextInfo[] contextInfo) { this.contextInfo = contextInfo; }
	public ContextInfo[] getContextInfo() { return contextInfo; }
}
