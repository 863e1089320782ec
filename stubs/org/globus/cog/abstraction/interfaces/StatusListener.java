// Stand-in for the Java CoG Kit abstraction API's StatusListener interface.
package org.globus.cog.abstraction.interfaces;

import org.globus.cog.abstraction.impl.common.StatusEvent;

public interface StatusListener {

	public void statusChanged(StatusEvent event);
}
