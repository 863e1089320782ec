/*
 * Stand-in for the message broker client's service exception: a failure to talk to the broker.
 */
package cgl.narada.service;

public class ServiceException extends Exception {

	public ServiceException(String message) {
		super(message);
	}
}
