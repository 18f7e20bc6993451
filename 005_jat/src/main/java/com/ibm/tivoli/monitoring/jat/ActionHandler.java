package com.ibm.tivoli.monitoring.jat;

/**
 * This interface defines the required interface for an action handler for a java agent.
 */
public interface ActionHandler {
	
	public static final String COPYRIGHT =
		   "Licensed Materials - Property of IBM \n\n" +
		   "Copyright IBM Corp. 2006 All Rights Reserved\n" +
		   "US Government Users Restricted Rights - Use, duplication or \n" +
		   "disclosure restricted by GSA ADP Schedule Contract with \n" +
		   "IBM Corp.";

	/**
	 * @param actionName action to be performed
	 */
	public TakeActionResult takeAction(String actionName);
	
	/**
	 * @param actionName action to be performed
	 * @param parameters string containing NVPs
	 */
	public TakeActionResult takeAction(String actionName, String parameters);
	
	public String getActionName();
	}
