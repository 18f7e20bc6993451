package com.ibm.btools.util.logging;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

import com.ibm.btools.util.resource.UtilResourceBundleSingleton;

/**
 * Writes messages and traces to the log of a plug-in. The trace level comes from the
 * system property <code>com.ibm.btools.traceLevel</code> (0, the default, turns tracing off);
 * log levels 1, 2 and 7 are errors, 6 is information, the others warnings.
 */
public class LogHelper {

	private static final int TRACE_LEVEL = Integer.getInteger("com.ibm.btools.traceLevel", 0).intValue(); //$NON-NLS-1$

	public static boolean isTraceEnabled() {
		return TRACE_LEVEL > 0;
	}

	public static int getTraceLevel() {
		return TRACE_LEVEL;
	}

	public static void traceEntry(Plugin plugin, Object caller, String method, String params, String pluginId) {
		trace(plugin, caller, "Entry: ", method, params, pluginId); //$NON-NLS-1$
	}

	public static void traceExit(Plugin plugin, Object caller, String method, String result, String pluginId) {
		trace(plugin, caller, "Exit: ", method, result, pluginId); //$NON-NLS-1$
	}

	private static void trace(Plugin plugin, Object caller, String kind, String method, String text, String pluginId) {
		plugin.getLog().log(new Status(IStatus.INFO, pluginId, 0,
				kind + caller.getClass().getName() + '.' + method + ' ' + text, null));
	}

	public static void log(int level, Plugin plugin, Class keys, String key, String[] params, Throwable t, String method) {
		String message = UtilResourceBundleSingleton.INSTANCE.getMessage(keys, key);
		if (params != null) {
			message = NLS.bind(message, params);
		}
		int severity = level == 1 || level == 2 || level == 7 ? IStatus.ERROR : level == 6 ? IStatus.INFO : IStatus.WARNING;
		plugin.getLog().log(new Status(severity, plugin.getBundle().getSymbolicName(), 0, method + ": " + message, t)); //$NON-NLS-1$
	}
}
