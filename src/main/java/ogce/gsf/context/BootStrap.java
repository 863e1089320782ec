package ogce.gsf.context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Loads the bootstrap properties that the context, broker and task classes read.
 */
public class BootStrap {

	/**
	 * Returns the properties of the file of that name on the classpath.
	 */
	public static Properties loadProperties(String name) throws Exception {
		InputStream in = BootStrap.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new Exception("No " + name + " on the classpath");
		}
		Properties props = new Properties();
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}
}
