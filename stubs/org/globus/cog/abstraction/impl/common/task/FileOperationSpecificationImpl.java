// Stand-in for the Java CoG Kit abstraction API's FileOperationSpecificationImpl.
package org.globus.cog.abstraction.impl.common.task;

import java.util.List;
import java.util.Vector;

import org.globus.cog.abstraction.interfaces.FileOperationSpecification;

public class FileOperationSpecificationImpl implements FileOperationSpecification {

	private String operation;
	private Vector arguments = new Vector();

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getOperation() {
		return operation;
	}

	public void addArgument(String argument) {
		arguments.add(argument);
	}

	public List getArguments() {
		return arguments;
	}
}
