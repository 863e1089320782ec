package ogce.gsf.taskgraph;

/**
 * A resource of a task graph, whose bytes are stored as a context.
 */
public class ResourceBean {

	private byte[] bytes;

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
}
