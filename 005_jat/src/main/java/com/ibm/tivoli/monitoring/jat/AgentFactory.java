package com.ibm.tivoli.monitoring.jat;

import com.ibm.tivoli.monitoring.jat.exception.AgentException;

import java.util.HashMap;
import java.util.List;

/**
 * This interface defines the required interface to any agent factory.
 */
public interface AgentFactory {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\n" +
		"Copyright IBM Corp. 2006 All Rights Reserved\n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"IBM Corp.";
	
	
	/** Returns a list representing the agent instances that should be started with
    the current JVM given the current environment. */
	public List getAgents(String installDir, String instanceName, String prodCode, HashMap launcherParams, 
  		RefFileParser parser) throws AgentException;

	/**
	 * Obtain a unique identifier for this agent type.
	 */
	public String getAgentType();

	/**
	 * set the parser. 
	 * 
	 * @param parser a parsed RefFile. 
	 */
	public void setParser(RefFileParser parser);

	/**
	 * Set the architecture this agent factory runs under. 
	 */
	public void setArchitecture(Architecture arch);
	
}
