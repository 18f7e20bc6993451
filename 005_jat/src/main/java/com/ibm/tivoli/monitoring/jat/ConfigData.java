package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Configuration of one agent instance as name/value strings, read from the host's
 * configuration. Values may refer to other values as ${NAME}.
 */
public class ConfigData {

	private static final String CLASS = "ConfigData";

	/** ${NAME} */
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

	/** A subnode instance key: (product)_(subnode type)_..._LABEL_(index) */
	private static final Pattern SUBNODE_LABEL = Pattern.compile("[^_]+_([^_]+)_.*LABEL_[0-9]+");

	private Map map;

	protected CorporateLevelLogger trace;

	public ConfigData(com.ibm.tivoli.monitoring.agentFactory.customProvider.ConfigData hostConfig,
			CorporateLevelLogger trace) {
		this(hostConfig.getMap(), trace);
	}

	private ConfigData(Map map, CorporateLevelLogger trace) {
		this.map = map;
		this.trace = trace;
	}

	public String get(String key) {
		return (String) map.get(key);
	}

	public void set(String key, String value) {
		map.put(key, value);
	}

	/** The map itself: changes to it are changes to this configuration. */
	public Map getMap() {
		return map;
	}

	/** Replaces each ${NAME} whose NAME is configured by its value. */
	public String substituteVariables(String value) {
		return substituteVariables(value, null);
	}

	/**
	 * Replaces each ${NAME} whose NAME is configured by its value, except the names in
	 * keepVariables, which are left for later.
	 */
	public String substituteVariables(String value, Set keepVariables) {
		if (value == null)
			return null;
		Matcher m = VARIABLE.matcher(value);
		StringBuffer buf = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			String replacement = (keepVariables != null && keepVariables.contains(name)) ? null : get(name);
			if (replacement == null) {
				replacement = m.group();
				if (trace != null)
					trace.text(Level.DEBUG_MID, CLASS, "substituteVariables", "not substituted: " + name);
			}
			m.appendReplacement(buf, Matcher.quoteReplacement(replacement));
		}
		m.appendTail(buf);
		return buf.toString();
	}

	/** The subnode types that have configured subnode instances, each once. */
	public List getAgentSubnodeTypes() {
		List types = new ArrayList();
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			Matcher m = SUBNODE_LABEL.matcher((String) it.next());
			if (m.matches() && !types.contains(m.group(1)))
				types.add(m.group(1));
		}
		return types;
	}

	/**
	 * The configuration of one subnode instance: all values of this configuration, and each
	 * (name)_(index) value of the subnode type also under (name).
	 */
	public ConfigData getSubnodeConfigData(String subnodeType, int index) {
		Map subnodeMap = new HashMap(map);
		if (subnodeType != null && subnodeType.length() > 0) {
			String suffix = "_" + index;
			for (Iterator it = map.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				if (key.endsWith(suffix) && key.indexOf("_" + subnodeType + "_") >= 0)
					subnodeMap.put(key.substring(0, key.length() - suffix.length()), map.get(key));
			}
		}
		return new ConfigData(subnodeMap, trace);
	}
}
