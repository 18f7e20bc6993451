/*
 * Declares the backend that agents run on: application definition and agent loader registration,
 * the main loop entered by KraMain, attribute group metadata, row, field and event output, request
 * cancellation, environment lookup and termination. ArchitectureFactory supplies one shared
 * instance, and Type() identifies it for the mixed-architecture check there.
 */
package com.ibm.tivoli.monitoring.jat;

import com.ibm.tivoli.monitoring.jat.exception.AgentException;

import java.io.IOException;

public interface Architecture 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\n" +
		"Copyright IBM Corp. 2006 All Rights Reserved\n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"IBM Corp.";
  
	public int RedefineUAApplication(String applicationName, boolean replace);
  	public int DefineUAApplication(String applicationName, boolean replace);
	public int DefineOrRedefineUAApplication(String applicationName, boolean replace);
	public void RegisterAgentLoader(String applicationName, String instanceName, String subnode, Agent agent);
	public ConfigData getConfigData(String key) throws IOException;
	/**
	 * AgentControl.runAgent calls this on the thread it records, and AgentControl.terminateAgent
	 * calls terminate and then interrupts that thread.
	 */
	public void KraMain();
	public String AddMetaAttributeGroup(String agentType, String agentName, String attrGroupName, AttributeGroupMeta meta);
	
	public void SendRow(String rowType, boolean moreData, String reason) throws AgentException;
	public void SendEventError(String groupName, int severity) throws AgentException;
	public void SendEventError(String groupName, int severity, String message) throws AgentException;
	
	public void FormatInt(String type, String field, int val);
	public void FormatString(String type, String field, String val, int len);

    public void CancelRequest(String tableName);
    
    public String BSS1_GetEnvironment(String key);

    /**
     * ArchitectureFactory.getArchitecture compares this with getType(type), so it must equal
     * "CPCI" for later requests with an empty or "CPCI" type to succeed.
     */
    public String Type();

	public void terminate();
	
	public void clearRow(String tableName, String tableId);
	
 }
