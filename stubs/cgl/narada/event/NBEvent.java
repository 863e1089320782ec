/*
 * Stand-in for the message broker client's event class: an event that a subscriber receives,
 * carrying the bytes that were published on the topic.
 */
package cgl.narada.event;

public class NBEvent {

	private byte[] payload;

	public NBEvent(byte[] payload) {
		this.payload = payload;
	}

	public byte[] getContentPayload() {
		return payload;
	}
}
