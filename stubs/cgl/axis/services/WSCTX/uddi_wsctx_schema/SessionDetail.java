// Stand-in for the generated SOAP client class SessionDetail of the WS-Context schema: the sessions
// a save_session or get_sessionDetail answers.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

public class SessionDetail implements java.io.Serializable {
	private SessionEntity[] sessionEntity;

	public SessionDetail(SessionEntity[] sessionEntity) { this.sessionEntity = sessionEntity; }
	public SessionEntity[] getSessionEntity() { return sessionEntity; }
}
