/*
 * Starts, runs and stops agents in this JVM through static state. main or another caller first
 * runs startAgent, which on its first call sets up the shared logger and paths. It then normalizes
 * the agent type, parses the launcher parameters and asks one or more agent factories for agents
 * over the shared Architecture. runAgent notifies the registered listeners and blocks in the
 * architecture's main loop on the calling thread. terminateAgent later stops it by notifying the
 * listeners, terminating the architecture and interrupting that thread, with trace, paths, arch,
 * the thread and the running flag shared by all of these methods.
 */
package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.ClientInterface;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.LogFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AgentControl
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\n" +
		"Copyright IBM Corp. 2006 All Rights Reserved\n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"IBM Corp.";

	private static final String CLASS = "AgentControl";
	private static CorporateLevelLogger trace = null;
	private static PathFinder paths = null;
	
	/**
	 * Listeners are told on runAgent and terminateAgent; because this is a HashSet, notification
	 * order is not fixed and equal listeners are held once.
	 */
	private static Set runListeners = new HashSet();
	
	private static boolean running = false;
    private static Architecture arch = null;
    private static Thread agentThread = null;
    private static String instanceName = null;


	/**
	 * Returns 0 on success and -1 when a factory yields a null or empty agent list or anything is
	 * thrown; an instanceName of null, "" or "." means no instance.
	 */
	public static int startAgent(String agentType, String installDir, String instanceName, String prodCode, String passwords)
	{
		final String METHOD = "startAgent";
		LogFactory.startupTrace("Entering " + CLASS + "." + METHOD);
		try {
			if (instanceName == null || instanceName.equals("") || instanceName.equals(".")) {
				instanceName = null;
			}
			AgentControl.instanceName = instanceName;
			// Only the first call in the JVM initializes the logger and paths, so later calls with
			// another prodCode or installDir reuse the first ones.
			initTracePaths(prodCode, instanceName,
					       installDir, agentType, getJVMName(prodCode, instanceName));
		  	trace.entry(Level.DEBUG_MID, CLASS, METHOD,
		  			    new String[]{agentType, installDir, instanceName, prodCode});
		  	// let's synonymize the user friendly name of JMX agents to the internal agent model
	  		if ("JMX".equalsIgnoreCase(agentType)) {
	  			agentType = "JMX";
	  		}
			  
		  	// Let's synonymize the user friendly name of JDBC agents to the internal agent model
	  		if ("JDBC".equalsIgnoreCase(agentType)) {
	  			agentType = "JDBC";
	  		}
			  
		  	// Let's synonymize the user friendly name of REST agents to the internal agent model
	  		if ("REST".equalsIgnoreCase(agentType)) {
	  			agentType = "REST";
	  		}
			  
		  	// Let's synonymize the user friendly name of HTTP agents to the internal agent model
	  		if ("HTTP".equalsIgnoreCase(agentType)) {
	  			agentType = "HTTP";
	  		}
			  
  			// Parse passwords field
			HashMap launcherParams = new HashMap();
			// Each newline-separated line is split at its first '=', so "key=a=b" gives name "key"
			// and value "a=b". A line with no '=', or one that starts with '=', is logged with its
			// zero-based index and skipped.
			if (passwords != null && passwords.length() > 0)
			{
	  			String pwArray[] = passwords.split("\n");
	  			for (int i = 0; i < pwArray.length; i++)
	  			{
	  				int equals = pwArray[i].indexOf('=');
	  				if (equals > 0) {
	  					String name = pwArray[i].substring(0, equals);
	  					String value = pwArray[i].substring(equals + 1);
	  					trace.text(Level.DEBUG_MID, CLASS, METHOD, "adding unencrypted config field " + name);
	  					launcherParams.put(name, value);
	  				} else {
	  					trace.text(Level.ERROR, CLASS, METHOD, "unencrypted data with no name=value at line " + i);
	  				}
	  			}
  			}
					  	
		    // The first call creates the shared architecture, and later calls return the same one.
		    arch = ArchitectureFactory.getArchitecture("", trace);
		  	RefFileParser parser = new RefFileParser(agentType, paths.getRefFileName(), trace);
		    // For JAVA each of the four ref file flags is checked in turn, so one ref file can
		    // produce agents from several factories. The first empty result returns -1 and skips
		    // the remaining types. If no flag is set, no factory runs and the method still returns
		    // 0.
		    if ("JAVA".equals(agentType)) {
		    	if (instanceName == null) {
		    		// Factories receive "" instead of null here, while the static instanceName
		    		// field keeps null.
		    		instanceName = "";
		    	}
		    	if (parser.isTypeJMX()) {
				  	AgentFactory factory = ArchitectureFactory.getAgentFactory("JMX", paths, prodCode, trace);
				  	factory.setParser(parser);
				  	factory.setArchitecture(arch);
				  	List alist = factory.getAgents(installDir, instanceName, prodCode, launcherParams, parser);
				    if (alist == null || alist.size() == 0) {
			  			trace.exit(Level.DEBUG_MID, CLASS, METHOD, -1);
				    	return -1;
				    }
		    	}
		    	if (parser.isTypeJDBC()) {
				  	AgentFactory factory = ArchitectureFactory.getAgentFactory("JDBC", paths, prodCode, trace);
				  	factory.setParser(parser);
				  	factory.setArchitecture(arch);
				  	List alist = factory.getAgents(installDir, instanceName, prodCode, launcherParams, parser);
				    if (alist == null || alist.size() == 0) {
			  			trace.exit(Level.DEBUG_MID, CLASS, METHOD, -1);
				    	return -1;
				    }
		    	}
		    	if (parser.isTypeDirector()) {
				  	AgentFactory factory = ArchitectureFactory.getAgentFactory("REST", paths, prodCode, trace);
				  	factory.setParser(parser);
				  	factory.setArchitecture(arch);
				  	List alist = factory.getAgents(installDir, instanceName, prodCode, launcherParams, parser);
				    if (alist == null || alist.size() == 0) {
			  			trace.exit(Level.DEBUG_MID, CLASS, METHOD, -1);
				    	return -1;
				    }
		    	}
		    	if (parser.isTypeHttp()) {
				  	AgentFactory factory = ArchitectureFactory.getAgentFactory("HTTP", paths, prodCode, trace);
				  	factory.setParser(parser);
				  	factory.setArchitecture(arch);
				  	List alist = factory.getAgents(installDir, instanceName, prodCode, launcherParams, parser);
				    if (alist == null || alist.size() == 0) {
			  			trace.exit(Level.DEBUG_MID, CLASS, METHOD, -1);
				    	return -1;
				    }
		    	}
		    } else {
			  	AgentFactory factory = ArchitectureFactory.getAgentFactory(agentType, paths, prodCode, trace);
			  	factory.setParser(parser);
			  	factory.setArchitecture(arch);
			  	List alist = factory.getAgents(installDir, instanceName, prodCode, launcherParams, parser);
			    if (alist == null || alist.size() == 0) {
		  			trace.exit(Level.DEBUG_MID, CLASS, METHOD, -1);
			    	return -1;
			    }
		    }
		} catch (Throwable e) {
			// trace is still null when the failure happened before initTracePaths assigned it, so
			// then only -1 is returned.
			if (trace != null) {
				trace.exception(Level.ERROR, CLASS, METHOD, e);
				trace.exit(Level.DEBUG_MID, CLASS, METHOD, -1);
			}
		    return -1;
		}
		String successEyeCatcher = "-------------------- Agent for application " + prodCode + " instance " + instanceName + " created successfully. --------------------";
		// System.out is by now the TracePrintStream installed by initTracePaths, and the message
		// is also logged at INFO.
		System.out.println(successEyeCatcher);
		trace.text(Level.INFO, CLASS, METHOD, System.getProperty("line.separator") + successEyeCatcher);

		trace.exit(Level.DEBUG_MID, CLASS, METHOD, 0);
		return 0;

	}

	/**
	 * Returns the normalized instance name from the latest startAgent call, or null when none was
	 * given.
	 */
	public static String getInstanceName()
	{
		return instanceName;
	}
	
	public static void stopAgent(String agentType, String instanceName, String serverType, String applicationName) {
	}
	


    /**
     * Needs the logger from startAgent or main, because trace is used before the try. Listeners
     * run before KraMain, which runs on the calling thread. That thread is recorded so
     * terminateAgent can interrupt it. Exceptions are only logged, and running stays true
     * afterwards.
     */
    public static void runAgent()
    {
    	final String METHOD = "runAgent";
		LogFactory.startupTrace("Entering " + CLASS + "." + METHOD);
    	trace.entry(Level.DEBUG_MID, CLASS, METHOD);
    	try {
    		running = true;
	    	Iterator it = runListeners.iterator();
	    	while(it.hasNext()) {
	    		RunListener rl = (RunListener) it.next();
	    		rl.runAgent();
	    	}

		    arch = ArchitectureFactory.getArchitecture("", trace);
		    agentThread = Thread.currentThread();
		    arch.KraMain();
    	} catch (Exception e) {
    		trace.exception(Level.ERROR, CLASS, METHOD, e);
    	}
    	trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }
    
    /**
     * Listeners are told before the architecture is terminated. The one-second sleep follows the
     * interrupt; when this is called on the agent thread itself, that interrupt ends the sleep at
     * once with an exception, which is logged.
     */
    public static void terminateAgent()
    {
    	final String METHOD = "terminateAgent";
    	trace.entry(Level.DEBUG_MID, CLASS, METHOD);
    	try {
    		running = false;
    		trace.text(Level.INFO, CLASS, METHOD, "Stopping Listeners...");
	    	Iterator it = runListeners.iterator();
	    	while(it.hasNext()) {
	    		RunListener rl = (RunListener) it.next();
	    		rl.terminateAgent();
	    	}
	    	
    		trace.text(Level.INFO, CLASS, METHOD, "Stopping the agent...");
	    	if (arch != null)
	    		arch.terminate();
	    	if (agentThread != null) {
	    		agentThread.interrupt();
	    	}
	    	Thread.sleep(1000);
    	} catch (Exception e) {
    		trace.exception(Level.ERROR, CLASS, METHOD, e);
    	}
    	trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }
    
    public static boolean isAgentRunning() 
    {
    	return running;
    }
    
    public static void registerRunListener(RunListener rl) 
    {
    	runListeners.add(rl);
    }

    public static void deregisterRunListener(RunListener rl) 
    {
    	runListeners.remove(rl);
    }
    
    public interface RunListener {
    	public void runAgent();
    	public void terminateAgent();
    }
    
  	/**
  	 * Synchronized and guarded by trace, so concurrent or repeated calls initialize only once.
  	 * System.out and System.err are wrapped with TracePrintStream using the new logger, and a
  	 * system loader that is a TracingClassLoader receives the logger too.
  	 */
  	private static synchronized void initTracePaths(String prodCode, String instName,
  			                                String installDir, String agentType, String jvmName)
	{
  		if (trace == null)
  		{
	    	final String METHOD = "initTracePaths";
			LogFactory.startupTrace("Entering " + CLASS + "." + METHOD);
			paths = new PathFinder(installDir, prodCode, null);
			LogFactory.startupTrace("installDir = " + paths);
 
			// get the trace file
			LogFactory.startupTrace("In initTracePaths calling getTraceLogger");  			
	    	// initialize trace via the CPCI library
	    	ClientInterface cpci = new ClientInterface();
	    	// use the plain agent type as loggerType
	    	trace = cpci.initJlog(agentType);

	    	System.setOut(new TracePrintStream(System.out, "System.out", trace));
	    	System.setErr(new TracePrintStream(System.err, "System.err", trace));

	    	ClassLoader cl = ClassLoader.getSystemClassLoader();
	    	if (cl instanceof TracingClassLoader) {
	    		((TracingClassLoader) cl).setTrace(trace);
	    	}
	    	paths.setTrace(trace);
  		}
	}
  	
  	/**
  	 * Example: prodCode "ab" with instName "i1" gives "ab_i1", and a null instName gives "ab".
  	 */
  	private static String getJVMName(String prodCode, String instName)
  	{
  		if (instName == null) {
  			return prodCode;
  		} else {
  			return prodCode + "_" + instName;
  		}
  	}
	
	/**
	 * Arguments come in groups of four: type, install directory, instance name and product code.
	 * With nine arguments, groups start at offsets 0 and 4 and the ninth is ignored. Each group
	 * goes to startAgent with no launcher parameters.
	 */
	public static void main(String[] args)
	{
    	final String METHOD = "main";
		LogFactory.startupTrace("Entering " + CLASS + "." + METHOD);
		int startAgentArgs = 4; // 4 standard arguments:  type, installdir, instance name, prodcode
		int requiredStartAgentArgs = startAgentArgs;
		if (args.length < requiredStartAgentArgs) {
			for (int i = 0; i < args.length; i++) {
				System.err.println("arg[" + i + "]=" + args[i]);
			}
			System.err.println("At least " + requiredStartAgentArgs + " args are needed.");
			return;
		}
		
		String instanceName = args[2];
		if (instanceName == null || instanceName.equals("") || instanceName.equals(".")) {
			instanceName = null;
		}
		// Initialization uses the first group, so the startAgent calls below find trace already
		// set and skip it.
		initTracePaths(args[3], instanceName, args[1], args[0], getJVMName(args[3], args[2]));
	  	trace.entry(Level.DEBUG_MID, CLASS, METHOD);
			
	    int offset = 0;
	    int count = 0;
	    while(args.length >= offset + requiredStartAgentArgs) {
	    	int rc = startAgent(args[offset], args[offset+1], args[offset+2], args[offset+3], null);
	    	if (rc == 0) {
	    		count++;
	    	}
	    	offset += requiredStartAgentArgs;
	    }
		trace.entry(Level.DEBUG_MID, CLASS, METHOD, "Started " + count + " agents");
	    // Unless the agent.standalone property is set or no agent started, runAgent blocks here
	    // until the main loop returns; the JVM then exits with status 0 either way.
	    boolean standalone = System.getProperty("agent.standalone") != null;
	      
		if (count > 0 && !standalone) {
		    runAgent();
		}

	  	trace.exit(Level.DEBUG_MID, CLASS, METHOD);
		System.exit(0);
	}


}
