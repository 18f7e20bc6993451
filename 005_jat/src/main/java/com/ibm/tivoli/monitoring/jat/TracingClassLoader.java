package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.security.CodeSource;

/**
 * A class loader that traces the classes it is asked for.
 */
public class TracingClassLoader extends ClassLoader {

	private static final String CLASS = "TracingClassLoader";

	protected CorporateLevelLogger trace;
	/** Name of this loader, used as the source of its trace. */
	protected String INSTANCE;
	protected Level entryLevel = Level.DEBUG_MID;
	protected Level displayLevel = Level.DEBUG_MIN;
	protected Level frequentLevel = Level.DEBUG_MAX;
	protected Level resourceLoadLevel = Level.DEBUG_MID;

	public TracingClassLoader(String name, CorporateLevelLogger trace) {
		super();
		this.INSTANCE = name;
		this.trace = trace;
	}

	public TracingClassLoader(String name, ClassLoader parent, CorporateLevelLogger trace) {
		super(parent);
		this.INSTANCE = name;
		this.trace = trace;
	}

	public void setTrace(CorporateLevelLogger trace) {
		this.trace = trace;
	}

	protected Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
		if (trace != null)
			trace.text(frequentLevel, INSTANCE, "loadClass", className);
		return super.loadClass(className, resolve);
	}

	/** Traces the name, class loader and code source of a class. */
	public static void traceClassInfo(Class c, CorporateLevelLogger trace, Level level) {
		if (!trace.isLoggable(level))
			return;
		CodeSource source = c.getProtectionDomain().getCodeSource();
		trace.text(level, CLASS, "traceClassInfo", c.getName() + " loaded by " + c.getClassLoader()
				+ " from " + (source == null ? "<unknown>" : String.valueOf(source.getLocation())));
	}
}
