package ogce.gsf.interfaces;

import org.globus.cog.abstraction.interfaces.Task;
import org.ietf.jgss.GSSCredential;

/**
 * The members that every grid bean of the portal carries: the user's credential and the task that
 * the bean builds.
 */
public interface GenericGridBean {

	public GSSCredential getMyproxy();

	public void setMyproxy(GSSCredential proxy);

	public Task getTask();

	public void setTask(Task task);
}
