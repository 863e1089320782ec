// Stand-in for the Java CoG Kit abstraction API's IllegalSpecException: a task's specification is not valid.
package org.globus.cog.abstraction.impl.common.task;

public class IllegalSpecException extends Exception {
}
