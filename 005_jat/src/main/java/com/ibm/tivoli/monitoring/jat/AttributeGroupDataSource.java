package com.ibm.tivoli.monitoring.jat;

import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.exception.SubnodeNotFoundException;

/**
 * 
 * This class defines the interface necessary for an attribute group data source,
 * a class which gets hooked into an attribute group.
 *
 */

public interface AttributeGroupDataSource {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\n" +
		"Copyright IBM Corp. 2006 All Rights Reserved\n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"IBM Corp.";

	/**
	 * Initialize the interface.
	 * @param agInfo
	 * @throws AgentException
	 */
	public void attributeGroupInit(AttributeGroupInfo agInfo) throws AgentException;
	/**
	 * Notifies this interface that it no longer active until take sample is called again. 
	 */
	public void attributeGroupEnd();
	/**
	 * Perform the actual sample of the data source.
	 * 
	 * @throws AgentException
	 */
	public int takeSample(RequestData rd, String odiName) throws AgentException;
	/**
	 * Get the data from the previous take sample call for the given attribute.
	 * 
	 * @param ai
	 * @throws AgentException
	 */
	public Object getAttributeValue(AttributeInfo ai) throws AgentException;
	public String getSubnodeForEvent() throws SubnodeNotFoundException;
	/** Sent when an agent is shutting down, so long running processes can be terminated. */
	public void shutdown(String reason);
}
