package com.ibm.tivoli.monitoring.jat.exception;

/**
 * No subnode is known for the data at hand.
 */
public class SubnodeNotFoundException extends AgentException {

	private static final long serialVersionUID = 1L;
}
