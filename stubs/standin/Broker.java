/*
 * Stand-in for the message broker: listens on the portnum of properties.properties and relays
 * every payload published on a topic to that topic's current subscribers. Plain framing, one
 * text line per command: "SUB <topic>" subscribes the connection; "PUB <topic> <length>"
 * followed by exactly <length> bytes publishes, and is relayed to subscribers in the same form.
 */
package standin;

import ogce.gsf.context.BootStrap;

import cgl.narada.service.client.ClientService;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Broker {

	private static Map<String, List<OutputStream>> subscribers = new HashMap<String, List<OutputStream>>();

	/** Starts listening on background threads and returns. */
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(BootStrap.loadProperties("properties.properties").getProperty("portnum"));
		final ServerSocket server = new ServerSocket(port);
		new Thread() {
			public void run() {
				try {
					while (true) {
						final Socket socket = server.accept();
						new Thread() {
							public void run() {
								serve(socket);
							}
						}.start();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		System.out.println("Broker listening on port " + port);
	}

	private static void serve(Socket socket) {
		OutputStream out = null;
		try {
			out = socket.getOutputStream();
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			String line;
			while ((line = ClientService.readLine(in)) != null) {
				if (line.startsWith("SUB ")) {
					synchronized (subscribers) {
						String topic = line.substring(4);
						if (!subscribers.containsKey(topic)) {
							subscribers.put(topic, new ArrayList<OutputStream>());
						}
						subscribers.get(topic).add(out);
					}
				} else if (line.startsWith("PUB ")) {
					int space = line.lastIndexOf(' ');
					byte[] payload = new byte[Integer.parseInt(line.substring(space + 1))];
					in.readFully(payload);
					relay(line.substring(4, space), (line + "\n").getBytes("UTF-8"), payload);
				}
			}
		} catch (Exception e) {
			System.err.println("Broker connection ended: " + e);
		} finally {
			synchronized (subscribers) {
				for (List<OutputStream> outs : subscribers.values()) {
					outs.remove(out);
				}
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static void relay(String topic, byte[] header, byte[] payload) {
		List<OutputStream> outs;
		synchronized (subscribers) {
			outs = subscribers.containsKey(topic) ? new ArrayList<OutputStream>(subscribers.get(topic))
					: new ArrayList<OutputStream>();
		}
		for (OutputStream out : outs) {
			try {
				synchronized (out) {
					out.write(header);
					out.write(payload);
					out.flush();
				}
			} catch (IOException e) {
				System.err.println("Cannot relay to a subscriber: " + e);
			}
		}
	}
}
