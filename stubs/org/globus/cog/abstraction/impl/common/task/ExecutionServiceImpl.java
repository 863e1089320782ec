// Stand-in for the Java CoG Kit abstraction API's ExecutionServiceImpl.
package org.globus.cog.abstraction.impl.common.task;

import org.globus.cog.abstraction.interfaces.ExecutionService;
import org.globus.cog.abstraction.interfaces.Service;

public class ExecutionServiceImpl extends ServiceImpl implements ExecutionService {

	public ExecutionServiceImpl() {
		super(Service.JOB_SUBMISSION);
	}
}
