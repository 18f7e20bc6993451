package com.ibm.tivoli.monitoring.jat.jmx.common;

import com.ibm.tivoli.monitoring.jat.exception.AgentException;

/**
 * A failure while talking to a JMX server.
 */
public class JMXException extends AgentException {

	private static final long serialVersionUID = 1L;

	public JMXException(Throwable cause) {
		super(cause);
	}

	public JMXException(String message) {
		super(message);
	}
}
