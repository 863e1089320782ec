// Stand-in for the Java CoG Kit abstraction API's ExecutionService interface: a job service.
package org.globus.cog.abstraction.interfaces;

public interface ExecutionService extends Service {
}
