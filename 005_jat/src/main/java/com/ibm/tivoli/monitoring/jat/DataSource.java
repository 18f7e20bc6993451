package com.ibm.tivoli.monitoring.jat;

import com.ibm.tivoli.monitoring.jat.exception.AgentException;

/**
 * Fills a table when the host asks for it: sends its rows through the agent and returns 0 or an
 * error code.
 */
public interface DataSource {

	public int takeSample(Agent agent, RequestData requestData, String subnode) throws AgentException;
}
