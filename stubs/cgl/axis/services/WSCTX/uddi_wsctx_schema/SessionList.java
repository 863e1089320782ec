// Stand-in for the generated SOAP client class SessionList of the WS-Context schema: the answer of find_session.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

public class SessionList implements java.io.Serializable {
	private SessionInfos sessionInfos;

	public SessionList(SessionInfos sessionInfos) { this.sessionInfos = sessionInfos; }
	public SessionInfos getSessionInfos() { return sessionInfos; }
}
