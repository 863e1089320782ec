// Stand-in for the Java CoG Kit abstraction API's JobSpecificationImpl.
package org.globus.cog.abstraction.impl.common.task;

import java.util.List;
import java.util.Vector;

import org.globus.cog.abstraction.interfaces.JobSpecification;

public class JobSpecificationImpl implements JobSpecification {

	private String executable;
	private Vector arguments = new Vector();
	private String stdInput, stdOutput, stdError;

	public void setExecutable(String executable) {
		this.executable = executable;
	}

	public String getExecutable() {
		return executable;
	}

	public void addArgument(String argument) {
		arguments.add(argument);
	}

	public List getArguments() {
		return arguments;
	}

	public void setStdInput(String file) {
		stdInput = file;
	}

	public String getStdInput() {
		return stdInput;
	}

	public void setStdOutput(String file) {
		stdOutput = file;
	}

	public String getStdOutput() {
		return stdOutput;
	}

	public void setStdError(String file) {
		stdError = file;
	}

	public String getStdError() {
		return stdError;
	}

	/**
	 * A local process is no batch job, has no output to send back and takes no provider
	 * attributes, so these do nothing.
	 */
	public void setBatchJob(boolean batchJob) {
	}

	public void setRedirected(boolean redirected) {
	}

	public void setAttribute(String name, Object value) {
	}
}
