package com.ibm.tivoli.monitoring.jat.jmx.common;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the connection parameters of one server type from a configuration map. The keys are
 * "KQZ_JMX_" + the upper-cased agent directory of the type + "_" + the name of the type in
 * ServerTypes + a suffix, e.g. KQZ_JMX_JSR160_JSR160_SERVICE_URL. The type in use is the first
 * one that has a non-empty key, JSR160 when none has (parameters may be put afterwards).
 */
public class ConnectorHelper {

	private static final String[] TYPE_NAMES = {
		"JSR160", "WAS", "JBOSS", "SAP", "WEBLOGIC8", "WEBLOGIC9", "JSR160WAS"
	};

	/** A required parameter is missing, or the parameters are for another connection type. */
	public static class ParmException extends IOException {
		private static final long serialVersionUID = 1L;

		public ParmException(String message) {
			super(message);
		}
	}

	protected CorporateLevelLogger trace;
	private String name;
	private Map configParms;
	private int connectionType = -1;

	public ConnectorHelper(String name, CorporateLevelLogger trace) {
		this.name = name;
		this.trace = trace;
	}

	private static String prefix(int type) {
		return "KQZ_JMX_" + ServerTypes.AGENT_DIRECTORIES[type].toUpperCase() + "_" + TYPE_NAMES[type];
	}

	/** Keeps the map itself and finds the connection type its keys are for. */
	public void setConfigParms(Map configParms) throws IOException {
		this.configParms = configParms;
		for (int type = 0; type < TYPE_NAMES.length; type++) {
			String prefix = prefix(type) + "_";
			for (Iterator it = configParms.keySet().iterator(); it.hasNext();) {
				Object key = it.next();
				Object value = configParms.get(key);
				if (key instanceof String && ((String) key).startsWith(prefix)
						&& value != null && value.toString().length() > 0) {
					connectionType = type;
					trace.text(Level.DEBUG_MIN, name, "setConfigParms", "connection type " + TYPE_NAMES[type]);
					return;
				}
			}
		}
		connectionType = ServerTypes.JSR160;
	}

	public Map getConfigParms() {
		return configParms;
	}

	public int getConnectionType() {
		return connectionType;
	}

	/** Fails with ParmException when the parameters are for another connection type. */
	public void checkConnectionType(int type) throws ParmException {
		if (connectionType != type) {
			throw new ParmException("Connection type " + connectionType + " is not " + type);
		}
	}

	public String getParameter(String suffix) throws ParmException {
		String value = getOptionalParameter(suffix);
		if (value == null) {
			throw new ParmException("Missing parameter " + getKey(suffix));
		}
		return value;
	}

	public String getOptionalParameter(String suffix) {
		if (connectionType < 0 || configParms == null)
			return null;
		Object value = configParms.get(getKey(suffix));
		if (value == null || value.toString().length() == 0)
			return null;
		return value.toString();
	}

	public void putParameter(String suffix, String value) {
		configParms.put(getKey(suffix), value);
	}

	private String getKey(String suffix) {
		return connectionType < 0 ? suffix : prefix(connectionType) + suffix;
	}
}
