/*
 * Checked base exception for agent failures. It offers the four standard Throwable constructors
 * and changes how the message is reported when a cause is present.
 */
package com.ibm.tivoli.monitoring.jat.exception;

public class AgentException extends Exception {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Co. \n\nCopyright Example Co. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Co.";

	private static final long serialVersionUID = 7808745141632058590L;

	public AgentException() {
		super();
	}

	public AgentException(String message) {
		super(message);
	}

	public AgentException(String message, Throwable cause) {

		super(message, cause);
	}

	public AgentException(Throwable cause) {
		super(cause);
	}

	/**
	 * A cause's message wins over the object's own message. For example, new
	 * AgentException("outer", new IOException("disk")) reports disk, and a cause with a null
	 * message makes this return null even if outer was given.
	 */
	public String getMessage() {
		Throwable cause = getCause();
		if (cause != null)
			return cause.getMessage();

		return super.getMessage();
	}

}
