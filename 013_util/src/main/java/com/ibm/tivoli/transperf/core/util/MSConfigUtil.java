package com.ibm.tivoli.transperf.core.util;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.transperf.logging.util.LogUtil;

import java.lang.management.ManagementFactory;
import java.security.AccessController;
import java.security.PrivilegedActionException;

import javax.management.MBeanServer;

/**
 * Reads configuration of the application server this code runs in through its MBeans.
 */
public class MSConfigUtil {

    private static final String CLASSNAME = MSConfigUtil.class.getName();

    // The central trace log
    private static final IExtendedLogger TRC_LOGGER = LogUtil
            .getTraceLogger("BWM.trc.core.util");

    /**
     * Returns the value of an application server variable, "" when the server offers no
     * AdminOperations MBean. The lookup runs as a privileged action (MSConfigUtil$1).
     *
     * @param variable the variable name, e.g. "WAS_INSTALL_ROOT"
     * @return the expanded value
     * @throws PrivilegedActionException wraps any other exception of the lookup
     */
    public static String getWASVariableValue(String variable)
            throws PrivilegedActionException {
        return (String) AccessController.doPrivileged(new MSConfigUtil$1(variable));
    }

    /** The MBean server the variables are read from. */
    static MBeanServer _access$000() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    /** The log source of MSConfigUtil$1. */
    static String _access$100() {
        return CLASSNAME;
    }

    /** The trace logger of MSConfigUtil$1. */
    static IExtendedLogger _access$200() {
        return TRC_LOGGER;
    }
}
