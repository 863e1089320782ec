// Stand-in for the Java CoG Kit abstraction API's TaskSubmissionException: a task could not be submitted.
package org.globus.cog.abstraction.impl.common.task;

public class TaskSubmissionException extends Exception {
}
