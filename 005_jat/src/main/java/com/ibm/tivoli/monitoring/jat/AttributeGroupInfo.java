/*
 * Declares what an attribute group data source can ask of its group: attribute count and
 * definitions, the group definition, configuration parameters, resource iteration, action handler
 * registration, tracing and the table ID.
 */
package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;

import java.util.Map;

/**
 * Attribute group interface used to get information regarding the attribute group 
 * from the running agent itself.
 *
 */

public interface AttributeGroupInfo {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\n" +
		"Copyright IBM Corp. 2006 All Rights Reserved\n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"IBM Corp.";
	
	public int getAttributeCount();
	
	public BasicCollector.Metric[] getAttributeDefinitions(); 
	
	public QueryData getAttributeGroupDefinition();
	
	public Map getConfigParms();
	
	public int nextResource(boolean refresh) throws AgentException;
	
	/**
	 * Takes the same handler type as Agent.AddActionHandler, which answers an action name, with or
	 * without a parameters string, with a TakeActionResult.
	 */
	public void addActionHandler(ActionHandler actionHandler);
	
	public CorporateLevelLogger getTrace();
	
	public String getTableID();
}
