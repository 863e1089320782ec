package ogce.gsf;

/**
 * Starts each stand-in server of stubs/ once for all the tests of this JVM, at the address that
 * properties.properties gives.
 */
public class StandIns {

	private static boolean contextStore, broker, hpsearch;

	public static synchronized void startContextStore() throws Exception {
		if (!contextStore) {
			standin.WSContextServer.main(new String[0]);
			contextStore = true;
		}
	}

	public static synchronized void startBroker() throws Exception {
		if (!broker) {
			standin.Broker.main(new String[0]);
			broker = true;
		}
	}

	public static synchronized void startHPSearch() throws Exception {
		if (!hpsearch) {
			standin.HPSearchServer.main(new String[0]);
			hpsearch = true;
		}
	}
}
