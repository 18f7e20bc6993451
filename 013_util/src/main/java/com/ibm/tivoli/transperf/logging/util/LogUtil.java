/*
 * Caches one trace logger per name in a static table. The first request for a name builds a logger
 * that writes to standard error; later requests get the same instance.
 */
package com.ibm.tivoli.transperf.logging.util;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.StreamHandler;
import com.ibm.tivoli.logging.jflt.ExtendedLogger;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;

import java.util.Hashtable;

/**
 * Hands out the trace loggers of the components, one per name; each writes to standard error.
 */
public class LogUtil {
    private static final Hashtable TRACE_LOGGERS = new Hashtable();

    /**
     * Being synchronized makes the lookup and put one step, so two threads asking for a new name
     * cannot build two loggers with duplicate stderr handlers.
     */
    public static synchronized IExtendedLogger getTraceLogger(String name) {
        IExtendedLogger logger = (IExtendedLogger) TRACE_LOGGERS.get(name);
        if (logger == null) {
            CorporateLevelLogger trace = new CorporateLevelLogger(name);
            trace.addLogEventListener(new StreamHandler(name + ".handler", System.err));
            logger = new ExtendedLogger(trace);
            TRACE_LOGGERS.put(name, logger);
        }
        return logger;
    }
}
