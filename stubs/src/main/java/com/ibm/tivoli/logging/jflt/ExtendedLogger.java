// Stand-in for the outside logging toolkit's IExtendedLogger implementation: hands every call
// on to a com.ibm.log.CorporateLevelLogger of 004_log (its level and listeners decide the output).
package com.ibm.tivoli.logging.jflt;

import com.ibm.log.CorporateLevelLogger;

public class ExtendedLogger implements IExtendedLogger {
    private final CorporateLevelLogger logger;

    public ExtendedLogger(CorporateLevelLogger logger) {
        this.logger = logger;
    }

    public boolean isLogging(LogLevel level) {
        return logger.isLoggable(level.level);
    }

    public void entry(LogLevel level, Object source, String method) {
        logger.entry(level.level, source, method);
    }

    public void entry(LogLevel level, Object source, String method, Object parm1) {
        logger.entry(level.level, source, method, parm1);
    }

    public void entry(LogLevel level, Object source, String method, Object parm1, Object parm2) {
        logger.entry(level.level, source, method, parm1, parm2);
    }

    public void entry(LogLevel level, Object source, String method, Object[] parms) {
        logger.entry(level.level, source, method, parms);
    }

    public void exit(LogLevel level, Object source, String method) {
        logger.exit(level.level, source, method);
    }

    public void exit(LogLevel level, Object source, String method, Object result) {
        logger.exit(level.level, source, method, result);
    }

    public void log(LogLevel level, Object source, String method, String text) {
        logger.text(level.level, source, method, text);
    }

    public void log(LogLevel level, Object source, String method, Throwable t) {
        logger.text(level.level, source, method, String.valueOf(t));
    }

    public void exception(LogLevel level, Object source, String method, Throwable t) {
        logger.exception(level.level, source, method, t);
    }
}
