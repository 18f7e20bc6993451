package com.ibm.tivoli.monitoring.jat;

/**
 * This class writes the data for a row to the agent
 */
public class Row {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\nCopyright IBM Corp. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";
	
	Agent agent = null;
	String tableID = null;
	
	/**
	 * Create a new Row instance for a given attribute group
	 */
	public Row(AttributeGroupMeta meta, Agent agent, String tableID) {
		this.agent = agent;
		this.tableID = tableID;
	}
	
	/**
	 * Format a string value into the row
	 */
	public void putString(AttributeMeta attr, String stringValue) {
		// A null tableID selects the agent calls that take no table argument. A null stringValue
		// throws NullPointerException at length().
		if (tableID == null)
			agent.FormatString(stringValue, stringValue.length());
		else
			agent.FormatString(tableID, stringValue, stringValue.length());
	}
	
	
	/**
	 * Format an int value into the row
	 */
	public void putInt(AttributeMeta attr, int intValue) {
		if (tableID == null)
			agent.FormatInt(intValue);
		else
			agent.FormatInt(tableID, intValue);
	}
	
	
	public void clear() {
		// tableID is passed even when it is null.
		agent.clearRow(tableID);
	}

}
