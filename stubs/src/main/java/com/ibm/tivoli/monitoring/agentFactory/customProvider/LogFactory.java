/*
 * Stand-in for the trace set-up of the native agent's custom-provider runtime
 * (com.ibm.tivoli.monitoring.agentFactory.customProvider.LogFactory). Trace goes to the
 * process's standard error at the level named by JAT_TRACE_LEVEL (a com.ibm.log level name,
 * INFO when unset); startup trace lines wait until the first trace logger exists.
 */
package com.ibm.tivoli.monitoring.agentFactory.customProvider;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.StreamHandler;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogFactory {

	private static final List pending = new ArrayList();
	private static CorporateLevelLogger startupLogger = null;

	public static synchronized void startupTrace(String text) {
		if (startupLogger == null)
			pending.add(text);
		else
			startupLogger.text(Level.DEBUG_MIN, "LogFactory", "startupTrace", text);
	}

	public static synchronized CorporateLevelLogger getTraceLogger(String name, String type, ConfigData config) {
		CorporateLevelLogger trace = new PDLogger(name + "." + type);
		// the original standard error, not what System.err may later be replaced with
		StreamHandler handler = new StreamHandler(name + "." + type + ".handler",
				new FileOutputStream(FileDescriptor.err));
		trace.addLogEventListener(handler);
		String level = (String) config.getMap().get("JAT_TRACE_LEVEL");
		Level l = level == null ? null : Level.getLevel(level);
		trace.setLevel(l == null ? Level.INFO : l);
		if (startupLogger == null) {
			startupLogger = trace;
			for (Iterator it = pending.iterator(); it.hasNext();)
				trace.text(Level.DEBUG_MIN, "LogFactory", "startupTrace", (String) it.next());
			pending.clear();
		}
		return trace;
	}
}
