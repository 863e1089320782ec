package ogce.gsf.filetransfer;

/**
 * One row of the GridFTP file table: icon, name, size and time of a remote file.
 */
public class FileAttributes {

	private String name;
	private String time;
	private String size;
	private String isFile;
	private String piclink;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setisFile(String isFile) {
		this.isFile = isFile;
	}

	public String getPiclink() {
		return piclink;
	}

	public void setPiclink(String piclink) {
		this.piclink = piclink;
	}
}
