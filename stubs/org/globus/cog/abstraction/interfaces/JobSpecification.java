// Stand-in for the Java CoG Kit abstraction API's JobSpecification interface: executable,
// arguments (each one a single argument) and the files for stdin, stdout and stderr.
package org.globus.cog.abstraction.interfaces;

import java.util.List;

public interface JobSpecification extends Specification {

	public void setExecutable(String executable);

	public String getExecutable();

	public void addArgument(String argument);

	public List getArguments();

	public void setStdInput(String file);

	public String getStdInput();

	public void setStdOutput(String file);

	public String getStdOutput();

	public void setStdError(String file);

	public String getStdError();

	public void setBatchJob(boolean batchJob);

	public void setRedirected(boolean redirected);

	public void setAttribute(String name, Object value);
}
