// Stand-in for the Java CoG Kit abstraction API's TaskHandler, for both job and file-operation
// tasks. A job runs as a local process (in place of the remote gatekeeper) on its own thread. A
// file operation runs at once on this machine's file system (in place of the GridFTP server),
// within the session that its "sessionID" attribute names; "start" opens a session and outputs
// its Identity.
package org.globus.cog.abstraction.interfaces;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.globus.cog.abstraction.impl.common.task.IllegalSpecException;
import org.globus.cog.abstraction.impl.common.task.InvalidSecurityContextException;
import org.globus.cog.abstraction.impl.common.task.InvalidServiceContactException;
import org.globus.cog.abstraction.impl.common.task.TaskSubmissionException;

public class TaskHandler {

	private HashMap sessions = new HashMap();

	public void submit(Task task) throws IllegalSpecException, InvalidSecurityContextException,
			InvalidServiceContactException, TaskSubmissionException {
		task.setStatus(Status.SUBMITTED, null);
		if (task.getType() == Task.JOB_SUBMISSION) {
			Thread thread = new Thread(() -> runJob(task));
			thread.setDaemon(false);
			thread.start();
			return;
		}
		Object output;
		try {
			output = operate((FileOperationSpecification) task.getSpecification(),
					(FileResource) sessions.get(task.getAttribute("sessionID")));
		} catch (Exception e) {
			task.setStatus(Status.FAILED, e);
			return;
		}
		task.setAttribute("output", output);
		task.setStatus(Status.COMPLETED, null);
	}

	private void runJob(Task task) {
		JobSpecification spec = (JobSpecification) task.getSpecification();
		task.setStatus(Status.ACTIVE, null);
		try {
			Vector command = new Vector(spec.getArguments());
			command.add(0, spec.getExecutable());
			ProcessBuilder builder = new ProcessBuilder(command);
			if (spec.getStdInput() != null) builder.redirectInput(new File(spec.getStdInput()));
			builder.redirectOutput(redirect(spec.getStdOutput()));
			builder.redirectError(redirect(spec.getStdError()));
			int exit = builder.start().waitFor();
			if (exit != 0) throw new Exception(spec.getExecutable() + " exited with code " + exit);
		} catch (Exception e) {
			task.setStatus(Status.FAILED, e);
			return;
		}
		task.setStatus(Status.COMPLETED, null);
	}

	// An output that names no file (a form's empty field) is thrown away.
	private static ProcessBuilder.Redirect redirect(String file) {
		return file == null || file.isEmpty() ? ProcessBuilder.Redirect.DISCARD : ProcessBuilder.Redirect.to(new File(file));
	}

	private Object operate(FileOperationSpecification spec, FileResource session) throws Exception {
		String operation = spec.getOperation();
		List args = spec.getArguments();
		String a0 = args.size() > 0 ? (String) args.get(0) : null;
		String a1 = args.size() > 1 ? (String) args.get(1) : null;
		if (operation.equals("start")) {
			session = new FileResource();
			session.start();
			Identity id = new Identity();
			sessions.put(id, session);
			return id;
		}
		if (session == null) throw new Exception("No session: connect first");
		switch (operation) {
		case "ls": return a0 == null ? session.list() : session.list(a0);
		case "pwd": return session.getCurrentDirectory();
		case "exists": return Boolean.valueOf(session.exists(a0));
		case "isDirectory": return Boolean.valueOf(session.isDirectory(a0));
		case "mkdir": session.createDirectory(a0); break;
		case "cd": session.setCurrentDirectory(a0); break;
		case "rmdir": session.deleteDirectory(a0, "true".equals(a1)); break;
		case "rmfile": session.deleteFile(a0); break;
		case "getfile": case "getdir": session.getFile(a0, a1); break;
		case "putfile": case "putdir": session.putFile(a0, a1); break;
		case "rename": session.rename(a0, a1); break;
		case "chmod": session.chmod(a0, a1); break;
		default: throw new Exception("Unknown file operation " + operation);
		}
		return null;
	}
}
