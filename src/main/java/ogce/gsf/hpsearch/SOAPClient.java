package ogce.gsf.hpsearch;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import ogce.gsf.context.BootStrap;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;

/**
 * SOAP client of the HPSearch service, which transfers a finished task's output file to its
 * destination.
 */
public class SOAPClient {

	private String endpoint;

	/**
	 * Reads the service's endpoint, hpsearch.endpoint in properties.properties.
	 */
	public void getParams() {
		try {
			endpoint = BootStrap.loadProperties("properties.properties")
					.getProperty("hpsearch.endpoint");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void printParams() {
		System.out.println("SOAPClient: HPSearch endpoint " + endpoint);
	}

	/**
	 * Asks the service to transfer the output file to the destination. Prints the answer and
	 * returns it, or prints the failure and returns null.
	 */
	public String hpsearch(String outputFilePath, String destFilePath) {
		try {
			Call call = (Call) new Service().createCall();
			call.setTargetEndpointAddress(endpoint);
			call.setOperationName(new QName("urn:hpsearch", "transferFile"));
			call.addParameter("outputFilePath", XMLType.XSD_STRING, ParameterMode.IN);
			call.addParameter("destFilePath", XMLType.XSD_STRING, ParameterMode.IN);
			call.setReturnType(XMLType.XSD_STRING);
			String answer = (String) call.invoke(new Object[] { outputFilePath, destFilePath });
			System.out.println("SOAPClient: HPSearch answered: " + answer);
			return answer;
		} catch (Exception e) {
			System.out.println("SOAPClient: HPSearch call failed: " + e);
			return null;
		}
	}
}
