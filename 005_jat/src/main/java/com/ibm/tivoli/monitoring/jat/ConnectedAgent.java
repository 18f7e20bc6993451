package com.ibm.tivoli.monitoring.jat;

import com.ibm.tivoli.monitoring.jat.exception.AgentException;

/**
 * An agent that keeps a connection to the system it monitors.
 */
public interface ConnectedAgent extends Agent {

	/** The connection status text; an exception when there is no connection. */
	public String getConnectionStatus() throws AgentException;
}
