/*
 * Stand-in for the configuration holder of the native agent's custom-provider runtime
 * (com.ibm.tivoli.monitoring.agentFactory.customProvider.ConfigData). The host hands its
 * instance configuration to the Java side as name/value pairs; here they come from a Map,
 * normally the process environment.
 */
package com.ibm.tivoli.monitoring.agentFactory.customProvider;

import com.ibm.log.CorporateLevelLogger;

import java.util.HashMap;
import java.util.Map;

public class ConfigData {

	private final Map values;

	public ConfigData(Map env, CorporateLevelLogger trace) {
		values = new HashMap(env);
	}

	/** A copy of all configuration values. */
	public Map getMap() {
		return new HashMap(values);
	}
}
