// Stand-in for the generated SOAP binding of the WS-Context service: each call posts the request
// object, Java-serialized, to the service address and reads the answer back the same way.
package cgl.axis.services.uddi_wscontext.stubs;

import cgl.axis.services.WSCTX.uddi_wsctx_schema.*;
import cgl.axis.services.uddi.uddi_schema.AuthToken;
import cgl.axis.services.uddi.uddi_schema.DispositionReport;
import cgl.axis.services.uddi.uddi_schema.Get_authToken;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;

public class UDDI_WSContextSoapBindingStub {
	private URL address;

	public UDDI_WSContextSoapBindingStub(URL address) { this.address = address; }

	/** Sends the request; a DispositionReport answered by the service is thrown. */
	Object send(Object request) throws RemoteException {
		Object answer;
		try {
			// An Axis-generated binding writes each request as a SOAP XML envelope, but this stub
			// posts a Java-serialized object instead, so its peer must read the request and write
			// the answer with Java serialization.
			HttpURLConnection con = (HttpURLConnection) address.openConnection();
			con.setDoOutput(true);
			ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
			out.writeObject(request);
			out.close();
			ObjectInputStream in = new ObjectInputStream(con.getInputStream());
			answer = in.readObject();
			in.close();
		} catch (Exception e) {
			throw new RemoteException("WS-Context service at " + address + " failed", e);
		}
		if (answer instanceof DispositionReport) throw (DispositionReport) answer;
		return answer;
	}

	public AuthToken get_authToken(Get_authToken r) throws RemoteException { return (AuthToken) send(r); }
	public SessionDetail save_session(Save_session r) throws RemoteException { return (SessionDetail) send(r); }
	public SessionDetail get_sessionDetail(Get_sessionDetail r) throws RemoteException { return (SessionDetail) send(r); }
	public SessionList find_session(Find_session r) throws RemoteException { return (SessionList) send(r); }
	public void delete_session(Delete_session r) throws RemoteException { send(r); }
	public ContextDetail save_context(Save_context r) throws RemoteException { return (ContextDetail) send(r); }
	public ContextDetail get_contextDetail(Get_contextDetail r) throws RemoteException { return (ContextDetail) send(r); }
	public ContextList find_context(Find_context r) throws RemoteException { return (ContextList) send(r); }
	public void delete_context(Delete_context r) throws RemoteException { send(r); }
}
