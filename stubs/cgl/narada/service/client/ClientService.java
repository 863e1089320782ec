/*
 * Stand-in for the message broker client's client service: one plain TCP connection to the
 * broker at the properties' hostname and portnum (whatever the transport name). It sends
 * "SUB <topic>" lines, and a non-daemon reader thread hands each relayed
 * "PUB <topic> <length>" payload to the listeners subscribed to that topic.
 */
package cgl.narada.service.client;

import cgl.narada.event.NBEvent;
import cgl.narada.matching.Profile;
import cgl.narada.service.ServiceException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ClientService {

	private OutputStream out;
	private Map<String, List<NBEventListener>> listeners = new HashMap<String, List<NBEventListener>>();

	ClientService() {
	}

	public void initializeBrokerCommunications(Properties props, String transport) throws ServiceException {
		final DataInputStream in;
		try {
			Socket socket = new Socket(props.getProperty("hostname"), Integer.parseInt(props.getProperty("portnum")));
			out = socket.getOutputStream();
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		} catch (IOException e) {
			throw new ServiceException("Cannot connect to the broker: " + e);
		}
		new Thread() {
			public void run() {
				receive(in);
			}
		}.start();
	}

	public EventConsumer createEventConsumer(NBEventListener listener) {
		return new EventConsumer(this, listener);
	}

	public Profile createProfile(int type, String topic) {
		return new Profile(topic);
	}

	void subscribe(String topic, NBEventListener listener) throws ServiceException {
		if (out == null) {
			throw new ServiceException("Not connected to a broker");
		}
		synchronized (listeners) {
			if (!listeners.containsKey(topic)) {
				listeners.put(topic, new ArrayList<NBEventListener>());
			}
			listeners.get(topic).add(listener);
		}
		try {
			synchronized (out) {
				out.write(("SUB " + topic + "\n").getBytes("UTF-8"));
				out.flush();
			}
		} catch (IOException e) {
			throw new ServiceException("Cannot subscribe to " + topic + ": " + e);
		}
	}

	/** Reads the relayed "PUB <topic> <length>" frames until the broker closes the connection. */
	private void receive(DataInputStream in) {
		try {
			String line;
			while ((line = readLine(in)) != null) {
				int space = line.lastIndexOf(' ');
				String topic = line.substring(4, space);
				byte[] payload = new byte[Integer.parseInt(line.substring(space + 1))];
				in.readFully(payload);
				List<NBEventListener> targets;
				synchronized (listeners) {
					targets = listeners.containsKey(topic) ? new ArrayList<NBEventListener>(listeners.get(topic))
							: new ArrayList<NBEventListener>();
				}
				for (NBEventListener listener : targets) {
					listener.onEvent(new NBEvent(payload));
				}
			}
		} catch (IOException e) {
			System.err.println("Broker connection lost: " + e);
		}
	}

	/** Reads one line of the broker's framing; the stand-in broker reads its clients with it too. */
	public static String readLine(DataInputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != '\n') {
			if (c < 0) {
				return null;
			}
			line.write(c);
		}
		return line.toString("UTF-8");
	}
}
