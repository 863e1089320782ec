// Stand-in for the Java CoG Kit abstraction API's FileOperationSpecification interface: the name
// of a file operation (ls, mkdir, getfile, ...) and its arguments.
package org.globus.cog.abstraction.interfaces;

import java.util.List;

public interface FileOperationSpecification extends Specification {

	public void setOperation(String operation);

	public String getOperation();

	public void addArgument(String argument);

	public List getArguments();
}
