/*
 * Stand-in for the message broker client's session service: hands out the client service of
 * an entity.
 */
package cgl.narada.service.client;

public class SessionService {

	/** The stand-in client reads no service configuration; the broker's address comes with initializeBrokerCommunications. */
	public static void setServiceConfigurationLocation(String location) {
	}

	public static ClientService getClientService(int entityId) {
		return new ClientService();
	}
}
