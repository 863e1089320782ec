package ogce.gsf.task;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * The #{manager} bean. It holds the task graphs by task name, and when it is made it puts the
 * maps "beans" and "listeners" into the session, where TaskBean.submitAction keeps the submitted
 * tasks and their listeners.
 */
public class FactoryBean {

	public static Map graphs = new HashMap();

	public FactoryBean() {
		Map session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
		session.put("beans", new HashMap());
		session.put("listeners", new HashMap());
	}
}
