// Stand-in for the generated SOAP client class Save_session of the WS-Context schema: the request to save sessions.
package cgl.axis.services.WSCTX.uddi_wsctx_schema;

public class Save_session extends AuthRequest {
	private SessionEntity[] sessionEntity;

	public SessionEntity[] getSessionEntity() { return sessionEntity; }
	public void setSessionEntity(SessionEntity[] sessionEntity) { this.sessionEntity = sessionEntity; }
}
