// Stand-in for the generated SOAP client class SessionInfos of the WS-Context schema.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

public class SessionInfos implements java.io.Serializable {
	private SessionInfo[] sessionInfo;

	public SessionInfos(SessionInfo[] sessionInfo) { this.sessionInfo = sessionInfo; }
	public SessionInfo[] getSessionInfo() { return sessionInfo; }
}
