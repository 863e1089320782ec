// Stand-in for the Java CoG Kit abstraction API's InvalidServiceContactException: a service's contact is not valid.
package org.globus.cog.abstraction.impl.common.task;

public class InvalidServiceContactException extends Exception {
}
