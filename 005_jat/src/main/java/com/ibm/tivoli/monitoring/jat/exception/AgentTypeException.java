package com.ibm.tivoli.monitoring.jat.exception;

/**
 *  Failure scenario related to Agent type like if requested agent
 *        does not exists or agent type specified is not valid
 */
public class AgentTypeException extends AgentException {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Co. \n\nCopyright Example Co. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Co.";

	private static final long serialVersionUID = 7808745141632058590L;

	public AgentTypeException() {
		super();
	}

	public AgentTypeException(String message) {
		super(message);
	}

	/**
	 * Inherits AgentException.getMessage, so whenever the cause is non-null the cause's message is
	 * reported instead of the one passed here.
	 */
	public AgentTypeException(String message, Throwable cause) {
		
		super(message, cause);
	}

	public AgentTypeException(Throwable cause) {
		super(cause);
	}

	
	
	
}
