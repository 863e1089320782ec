/*
 * Checks that ContextListener, once started, prints each context published to the broker on its
 * topic. The test serializes a Context with ContextListener's own serializeObject, writes it over
 * a plain socket to the broker address in properties.properties as a PUB line that carries the
 * topic and the byte count, followed by the bytes, and then reads what the listener printed to
 * standard output.
 */
package ogce.gsf.context;

import static org.junit.Assert.assertTrue;

import cgl.axis.services.WSCTX.uddi_wsctx_schema.Context;
import cgl.axis.services.uddi.uddi_schema.Name;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Properties;
import ogce.gsf.StandIns;
import org.junit.Test;

public class ContextListenerTest {

	@Test
	public void printsEachContextPublishedOnItsTopic() throws Exception {
		// The broker has to be up before ContextListener.main subscribes; startBroker starts it at
		// most once per JVM.
		StandIns.startBroker();
		Context context = new Context();
		context.setName(new Name[] { new Name("alice/job1/status") });
		context.setValue("COMPLETED".getBytes());
		byte[] bytes = new ContextListener().serializeObject(context);
		// The count in the header is bytes.length, so it follows any change made to the context's
		// name or value.
		String header = "PUB /uuid:EE91FBF0-6FFB-11DA-A022-C6453A8B4EE7-1134933879109 " + bytes.length + "\n";

		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Standard output is swapped before main runs because the listener reports only by
		// printing; autoflush makes each println show in printed.toString() at once.
		System.setOut(new PrintStream(printed, true));
		try {
			ContextListener.main(new String[0]);
			Properties props = BootStrap.loadProperties("properties.properties");
			Socket socket = new Socket(props.getProperty("hostname"), Integer.parseInt(props.getProperty("portnum")));
			OutputStream out = socket.getOutputStream();
			// the broker takes the subscription on another connection, so publish until it arrives
			for (int i = 0; i < 50 && !printed.toString().contains("context DATA"); i++) {
				out.write(header.getBytes("UTF-8"));
				out.write(bytes);
				out.flush();
				// After 50 tries, about five seconds, the loop gives up and the assertions below
				// show whatever was printed.
				Thread.sleep(100);
			}
			socket.close();
		} finally {
			// Restored in finally so that a failed connection does not leave later tests printing
			// into the buffer.
			System.setOut(stdout);
		}
		String text = printed.toString();
		// Each message is the whole captured text, so a failure shows what the listener actually
		// printed.
		assertTrue(text, text.contains("NBEvent received:"));
		assertTrue(text, text.contains("context user identifer = alice/job1/status"));
		assertTrue(text, text.contains("context DATA = COMPLETED"));
	}
}
