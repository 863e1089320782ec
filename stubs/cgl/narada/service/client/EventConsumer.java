/*
 * Stand-in for the message broker client's event consumer: subscribes its listener to the
 * topics of the profiles given to it.
 */
package cgl.narada.service.client;

import cgl.narada.matching.Profile;
import cgl.narada.service.ServiceException;

public class EventConsumer {

	private ClientService service;
	private NBEventListener listener;

	EventConsumer(ClientService service, NBEventListener listener) {
		this.service = service;
		this.listener = listener;
	}

	public void subscribeTo(Profile profile) throws ServiceException {
		service.subscribe(profile.getTopic(), listener);
	}
}
