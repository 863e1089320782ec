/*
 * Stand-in for the HPSearch service: a SOAP service at hpsearch.endpoint of
 * properties.properties whose operation transferFile(outputFilePath, destFilePath) copies the
 * output file to the destination (into it, if it is a folder) and answers what it did, or a SOAP
 * Fault if the copy fails.
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;

import ogce.gsf.context.BootStrap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class HPSearchServer implements HttpHandler {

	static final String NS = "urn:hpsearch";

	/**
	 * Starts the service on its own (non-daemon) thread and returns.
	 */
	public static void main(String[] args) throws Exception {
		URL url = new URL(BootStrap.loadProperties("properties.properties").getProperty(
				"hpsearch.endpoint"));
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), new HPSearchServer());
		server.start();
		System.out.println("HPSearch stand-in at " + url);
	}

	public void handle(HttpExchange ex) throws IOException {
		String body;
		int code = 200;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
			if (doc.getElementsByTagNameNS(NS, "transferFile").getLength() == 0) {
				throw new Exception("Unknown operation");
			}
			Path from = Paths.get(param(doc, "outputFilePath"));
			Path to = Paths.get(param(doc, "destFilePath"));
			if (Files.isDirectory(to)) {
				to = to.resolve(from.getFileName());
			}
			Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
			body = "<ns:transferFileResponse xmlns:ns=\"" + NS + "\"><result xsi:type=\"xsd:string\">"
					+ escape("Transferred " + from + " to " + to) + "</result></ns:transferFileResponse>";
		} catch (Exception e) {
			code = 500;
			body = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
					+ escape("Transfer failed: " + e) + "</faultstring></soapenv:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
				+ " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static String param(Document doc, String name) throws Exception {
		Node n = doc.getElementsByTagNameNS("*", name).item(0);
		if (n == null) {
			throw new Exception("No " + name + " in the request");
		}
		return n.getTextContent();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
