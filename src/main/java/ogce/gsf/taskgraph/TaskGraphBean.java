package ogce.gsf.taskgraph;

import ogce.gsf.context.ContextPublishClient;

import org.apache.axis.types.URI;

/**
 * A task of a task graph, registered in FactoryBean.graphs under its task name. TaskListener
 * saves each status change of the task in the WS-Context store and, once the task is COMPLETED,
 * has its output file moved to its destination.
 */
public class TaskGraphBean {

	private String uniqueTaskname;
	private String outputFilePath;
	private String destFilePath;

	/**
	 * Saves the status as a "status" context of the session named by the unique task name, making
	 * that session when it is missing. The newest "status" context holds the latest status.
	 */
	public void updateContext(String uniqueTaskname, String status) {
		ContextPublishClient cpc = new ContextPublishClient();
		URI sessionKey = cpc.find_session_key(uniqueTaskname,
				ContextPublishClient.EXACT_NAME_MATCH);
		if (sessionKey == null) {
			sessionKey = cpc.getSessionKey(cpc.save_Session(uniqueTaskname, "Task status", null));
		}
		cpc.saveContext("status", sessionKey, status.getBytes());
	}

	public String getUniqueTaskname() {
		return uniqueTaskname;
	}

	public void setUniqueTaskname(String uniqueTaskname) {
		this.uniqueTaskname = uniqueTaskname;
	}

	public String getOutputFilePath() {
		return outputFilePath;
	}

	public void setOutputFilePath(String outputFilePath) {
		this.outputFilePath = outputFilePath;
	}

	public String getDestFilePath() {
		return destFilePath;
	}

	public void setDestFilePath(String destFilePath) {
		this.destFilePath = destFilePath;
	}
}
