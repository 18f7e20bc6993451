package com.ibm.tivoli.monitoring.jat.exception;

/**
 * The requested agent architecture can not be used, for example because another one is already
 * in use.
 */
public class AgentArchitectureException extends AgentException {

	private static final long serialVersionUID = 1L;

	public AgentArchitectureException(String message) {
		super(message);
	}
}
