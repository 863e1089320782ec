// Stand-in for the Java CoG Kit abstraction API's Status: a status code, and the cause of a
// failure.
package org.globus.cog.abstraction.interfaces;

public class Status {

	public static final int UNSUBMITTED = 0;
	public static final int SUBMITTED = 1;
	public static final int ACTIVE = 2;
	public static final int SUSPENDED = 3;
	public static final int RESUMED = 4;
	public static final int FAILED = 5;
	public static final int CANCELED = 6;
	public static final int COMPLETED = 7;
	public static final int UNKNOWN = 9999;

	private int code;
	private Exception exception;

	public Status(int code, Exception exception) {
		this.code = code;
		this.exception = exception;
	}

	public int getStatusCode() {
		return code;
	}

	public Exception getException() {
		return exception;
	}
}
