// Stand-in for the Java CoG Kit abstraction API's Identity: the token of a file-operation
// session, given out by the "start" operation.
package org.globus.cog.abstraction.interfaces;

public class Identity {
}
