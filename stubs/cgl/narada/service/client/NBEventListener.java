/*
 * Stand-in for the message broker client's listener interface: receives the events of the
 * topics that its consumer subscribed to.
 */
package cgl.narada.service.client;

import cgl.narada.event.NBEvent;

public interface NBEventListener {

	void onEvent(NBEvent nbEvent);
}
