// Stand-in for the Java CoG Kit abstraction API's AbstractionFactory. Every provider works on
// this machine, so the provider name makes no difference.
package org.globus.cog.abstraction.impl.common;

import org.globus.cog.abstraction.interfaces.FileResource;
import org.globus.cog.abstraction.interfaces.SecurityContext;
import org.globus.cog.abstraction.interfaces.TaskHandler;

public class AbstractionFactory {

	public static SecurityContext newSecurityContext(String provider) {
		return new SecurityContext();
	}

	public static TaskHandler newExecutionTaskHandler(String provider) {
		return new TaskHandler();
	}

	public static TaskHandler newFileOperationTaskHandler(String provider) {
		return new TaskHandler();
	}

	public static FileResource newFileResource(String provider) {
		return new FileResource();
	}
}
