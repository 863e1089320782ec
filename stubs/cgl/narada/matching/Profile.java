/*
 * Stand-in for the message broker client's subscription profile: the topic that a consumer
 * subscribes to (only string topics).
 */
package cgl.narada.matching;

public class Profile {

	private String topic;

	public Profile(String topic) {
		this.topic = topic;
	}

	public String getTopic() {
		return topic;
	}
}
