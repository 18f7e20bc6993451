/*
 * Declares what a monitoring agent offers to the code that uses it: naming and configuration
 * parameters, registration of attribute group metadata and action handlers, tracing, a per-thread
 * locale context, field formatting, sending rows and event errors, and shutdown. AgentBundle reads
 * the agent bound to the current thread through AgentImpl.threadAgent and asks it for its locale.
 */
package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;

import java.util.Locale;
import java.util.Map;

public interface Agent {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM \n\n" +
		"Copyright IBM Corp. 2006 All Rights Reserved\n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"IBM Corp.";

	/**
	 * Interface fields are implicitly static and final, so this stays null and no implementation
	 * can assign it.
	 */
	public final static String serviceName = null;

	public void SetApplicationName(String ApplicationName);

	public void Init();
	
	public String AddMetaAttributeGroup(AttributeGroupMeta newMeta);
	
	public void AddActionHandler(ActionHandler handler);
	
	public String GetApplicationName();

	public String getInstanceName();
	
	public String getType();

	public CorporateLevelLogger getTrace();
	
	public void setAgentThreadContext(Locale locale);

	public void restoreAgentThreadContext();

	/**
	 * AgentBundle.get with message parameters formats in the locale returned here for the agent
	 * bound to the calling thread.
	 */
	public Locale getCurrentLocale();
	
	public PathFinder getPathFinder();
	
	public void FormatString(String value, int length);
	
	public void FormatString(String tableID, String value, int length);
	
	public void FormatInt(int val);

	public void FormatInt(String tableID, int value);
	
	public void SendRow(String tableName, boolean MoreData) throws AgentException;

	public void SendRow(String tableName, String reason) throws AgentException;
	
	public void SendEventError(String tableID, int code) throws AgentException;

	public void CancelRequest();

	public String GetConfigParameter(String parmName);

	public void SetConfigParameter(String parmName, String parmVal);

	public Map GetConfigParameters();

	public String getSubnodeType();

	public String getSubnodeLabel();
	
	public void setGlobalOption(String key, Object value);

	public Object getGlobalOption(String key);
	
	public void clearRow(String tableName);
	
	public void shutdown();

}
