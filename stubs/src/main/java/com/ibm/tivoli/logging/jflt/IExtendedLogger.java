// Stand-in for the outside logging toolkit's com.ibm.tivoli.logging.jflt.IExtendedLogger:
// the trace calls the project makes. ExtendedLogger hands them on to 004_log.
package com.ibm.tivoli.logging.jflt;

public interface IExtendedLogger {
    boolean isLogging(LogLevel level);

    void entry(LogLevel level, Object source, String method);

    void entry(LogLevel level, Object source, String method, Object parm1);

    void entry(LogLevel level, Object source, String method, Object parm1, Object parm2);

    void entry(LogLevel level, Object source, String method, Object[] parms);

    void exit(LogLevel level, Object source, String method);

    void exit(LogLevel level, Object source, String method, Object result);

    void log(LogLevel level, Object source, String method, String text);

    void log(LogLevel level, Object source, String method, Throwable t);

    void exception(LogLevel level, Object source, String method, Throwable t);
}
