/*
 * Submits a single job from the command line through the CoG abstraction layer. It first fetches a
 * proxy credential from a MyProxy server, then builds a job specification and an execution service
 * for the provider and host fields. It registers itself as the task's status listener and submits
 * the task through a task handler for the same provider. statusChanged prints the SUBMITTED,
 * FAILED and COMPLETED events; main runs the whole sequence using the field defaults.
 */
package ogce.gsf.task;

import org.globus.cog.abstraction.impl.common.AbstractionFactory;
import org.globus.cog.abstraction.impl.common.StatusEvent;
import org.globus.cog.abstraction.impl.common.task.ExecutionServiceImpl;
import org.globus.cog.abstraction.impl.common.task.IllegalSpecException;
import org.globus.cog.abstraction.impl.common.task.InvalidSecurityContextException;
import org.globus.cog.abstraction.impl.common.task.InvalidServiceContactException;
import org.globus.cog.abstraction.impl.common.task.JobSpecificationImpl;
import org.globus.cog.abstraction.impl.common.task.ServiceContactImpl;
import org.globus.cog.abstraction.impl.common.task.TaskImpl;
import org.globus.cog.abstraction.impl.common.task.TaskSubmissionException;
import org.globus.cog.abstraction.interfaces.ExecutionService;
import org.globus.cog.abstraction.interfaces.JobSpecification;
import org.globus.cog.abstraction.interfaces.SecurityContext;
import org.globus.cog.abstraction.interfaces.ServiceContact;
import org.globus.cog.abstraction.interfaces.Status;
import org.globus.cog.abstraction.interfaces.StatusListener;
import org.globus.cog.abstraction.interfaces.Task;
import org.globus.cog.abstraction.interfaces.TaskHandler;
import org.globus.myproxy.MyProxy;
import org.ietf.jgss.GSSCredential;

public class test implements StatusListener{


    /**
     * Defaults for the job. A null stdin, stdout or stderr is left out of the specification.
     */
    public String stdout = "out"; 
    public String stdin = null;  
    public String stderr = null; 
    public String executables = "/bin/ls";  
    public String arguments = "-l";
    public String provider = "GT2";
    public String hostname = "grid.example";
    public String taskname = "task1";
    /**
     * Stays null if the MyProxy request fails. Submission then continues and sets null credentials
     * on the security context.
     */
    GSSCredential proxyCred = null;

    public test() {
    }
     //This method submits a job to the job scheduler by getting a Task Handler from
    //JGLOBUS abstraction layer.
    public void submitJob() throws Exception {
    	
    	try {
    		// The third argument to get is the requested credential lifetime in seconds, so 7200
    		// asks for two hours.
    		MyProxy myproxy = new MyProxy("grid.example", 7512);		  
    		proxyCred = myproxy.get("griduser", "PASSPHRASE_PLACEHOLDER", 7200);		
    		System.out.println("Cred:"+proxyCred); 
    
            }catch (Exception e) {
            System.err.println("Proxy error: "+e.getMessage());
            System.err.println("The stack trace follows");
            e.printStackTrace();
        }
    	
        if (proxyCred != null) {
            System.out.println("got a proxy: "+ proxyCred.toString());
        } 
    	
        
        Task task = new TaskImpl(taskname,
            Task.JOB_SUBMISSION);
        JobSpecification spec = new JobSpecificationImpl();
	
        spec.setExecutable(executables);
        // The whole arguments string is added as one argument entry. Several flags in one string,
        // such as "-l -a", are not split into separate entries.
        spec.addArgument(arguments);
        if(stdin!=null) {
	       spec.setStdInput(stdin);
        }
        if(stdout!=null) {
        	spec.setStdOutput(stdout);
        }
        if(stderr!=null) {
        	spec.setStdError(stderr);
        }
        spec.setBatchJob(false);
        spec.setRedirected(false);
        task.setSpecification(spec);

        ExecutionService service=new ExecutionServiceImpl();
        service.setProvider(provider);
        // The security context and the handler are both made for the same provider value, so the
        // credential type matches the handler that submits the task.
        SecurityContext securityContext = AbstractionFactory.newSecurityContext(provider);
        securityContext.setCredentials( proxyCred);
        service.setSecurityContext(securityContext);
        ServiceContact serviceContact = new ServiceContactImpl();

        serviceContact.setHost(hostname);
        service.setServiceContact(serviceContact);
        task.addService(service);
        
    	  // Register for the events.
        task.addStatusListener(this);
        TaskHandler handler = AbstractionFactory.newExecutionTaskHandler(provider);
        System.out.println(taskname+"- Task handler created ...");
        
        // Only these four exception types are caught and printed. Any other exception propagates
        // through the throws clause to the caller.
        try{
            handler.submit(task);
            System.out.println("- Handler submits task "+taskname+" ...");
            }catch(InvalidSecurityContextException ise){
            	System.out.println("Security Exception"+ ise);
            }catch(TaskSubmissionException tse){
            	System.out.println("TaskSubmission Exception"+tse);
            }catch (IllegalSpecException ispe) {
            	System.out.println("Specification Exception"+ispe);
            }catch (InvalidServiceContactException isce) {
            	System.out.println("Service Contact Exception"+isce);
            }	
           
    }


    /**
     * Each status code is tested on its own, and codes other than these three are ignored.
     */
    public void statusChanged(StatusEvent event) {
        Status eventStatus = event.getStatus();
        if(eventStatus.getStatusCode()==Status.SUBMITTED){
        	System.out.println("SUBMITTED");
        }
	if(eventStatus.getStatusCode()==Status.FAILED){
        	System.out.println("FAILED");
        }
        if(eventStatus.getStatusCode()==Status.COMPLETED){
        	System.out.println("COMPLETED");
        }
            
    }
	
		
    /**
     * Any exception from submitJob is silently discarded, so a failed run produces no output from
     * this method.
     */
    public static void main(String arg[]){
	    test t = new test();
	    try {
	    t.submitJob();
	    }catch(Exception ex) {}
    }
}
