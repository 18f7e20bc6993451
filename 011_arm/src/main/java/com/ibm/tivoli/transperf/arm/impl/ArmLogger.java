package com.ibm.tivoli.transperf.arm.impl;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.transperf.logging.util.LogUtil;

/**
 * Hands out the trace logger of the ARM engine control classes.
 */
public class ArmLogger
{
    private static final String TRACE_LOGGER_NAME = "com.ibm.tivoli.transperf.arm";

    public static IExtendedLogger getTraceLogger()
    {
        return LogUtil.getTraceLogger(TRACE_LOGGER_NAME);
    }
}
