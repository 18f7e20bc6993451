package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;

/**
 * A table handler that builds its rows itself; subclasses override one of the takeSample
 * methods.
 */
public class DefaultCollector extends BasicCollector implements DataSource {

	public DefaultCollector(CorporateLevelLogger trace) {
		super(trace);
	}

	public int takeSample(Agent agent, RequestData requestData, String subnode) {
		return takeSample(agent);
	}

	/** Sends no rows. */
	public int takeSample(Agent agent) {
		return 0;
	}
}
