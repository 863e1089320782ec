// Stand-in for the Java CoG Kit abstraction API's Specification interface: what a task does.
package org.globus.cog.abstraction.interfaces;

public interface Specification {
}
