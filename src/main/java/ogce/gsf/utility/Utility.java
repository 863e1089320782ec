package ogce.gsf.utility;

import java.util.Properties;

import javax.faces.context.ExternalContext;

import ogce.gsf.context.BootStrap;

import org.globus.myproxy.MyProxy;
import org.ietf.jgss.GSSCredential;

/**
 * Session helpers shared by the portal beans.
 */
public class Utility {

	/**
	 * Returns the credential held in the user's session. Where there is none, one is got from the
	 * MyProxy server that properties.properties names and kept in the session.
	 */
	public static GSSCredential getProxyCredential(ExternalContext context) throws Exception {
		Properties props = BootStrap.loadProperties("properties.properties");
		String host = props.getProperty("myproxy.host");
		String key = "GSSCredential@" + host;
		GSSCredential proxy = (GSSCredential) context.getSessionMap().get(key);
		if (proxy == null) {
			MyProxy myproxy = new MyProxy(host,
					Integer.parseInt(props.getProperty("myproxy.port")));
			proxy = myproxy.get(props.getProperty("myproxy.username"),
					props.getProperty("myproxy.passphrase"),
					Integer.parseInt(props.getProperty("myproxy.lifetime")));
			storeInSession(context, "GSSCredential", host, proxy);
		}
		return proxy;
	}

	/**
	 * Keeps the object in the user's session under its type and host.
	 */
	public static void storeInSession(ExternalContext context, String type, String host,
			Object object) {
		context.getSessionMap().put(type + "@" + host, object);
	}
}
