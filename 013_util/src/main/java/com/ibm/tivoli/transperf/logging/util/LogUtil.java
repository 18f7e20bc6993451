package com.ibm.tivoli.transperf.logging.util;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.logging.jflt.ExtendedLogger;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;

import java.util.Hashtable;

/**
 * Hands out the trace loggers of the components, one per name.
 */
public class LogUtil {
    private static final Hashtable TRACE_LOGGERS = new Hashtable();

    public static synchronized IExtendedLogger getTraceLogger(String name) {
        IExtendedLogger logger = (IExtendedLogger) TRACE_LOGGERS.get(name);
        if (logger == null) {
            logger = new ExtendedLogger(new CorporateLevelLogger(name));
            TRACE_LOGGERS.put(name, logger);
        }
        return logger;
    }
}
