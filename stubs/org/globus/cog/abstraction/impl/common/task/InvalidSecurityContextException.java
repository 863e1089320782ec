// Stand-in for the Java CoG Kit abstraction API's InvalidSecurityContextException: a service's security context is not valid.
package org.globus.cog.abstraction.impl.common.task;

public class InvalidSecurityContextException extends Exception {
}
