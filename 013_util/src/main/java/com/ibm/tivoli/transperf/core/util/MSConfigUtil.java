package com.ibm.tivoli.transperf.core.util;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.logging.util.LogUtil;

import java.lang.management.ManagementFactory;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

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
     * AdminOperations MBean. The lookup runs as a privileged action (WasVariableLookup).
     *
     * @param variable the variable name, e.g. "WAS_INSTALL_ROOT"
     * @return the expanded value
     * @throws PrivilegedActionException wraps any other exception of the lookup
     */
    public static String getWASVariableValue(String variable)
            throws PrivilegedActionException {
        return (String) AccessController.doPrivileged(new WasVariableLookup(variable));
    }

    /**
     * Runs the WebSphere variable lookup as a privileged action. The calling code passes it to
     * AccessController, which wraps any exception that escapes run.
     */
    private static class WasVariableLookup implements PrivilegedExceptionAction {
        private final String variable;

        WasVariableLookup( String variable ) {
            this.variable = variable;
        }

        /**
         * Returns "" when no AdminOperations MBean is registered. The four JMX exceptions caught below
         * are logged and also give "". Any other exception propagates out of run.
         */
        public Object run() throws Exception {
            String retVal = "";
            try
            {
                // The trailing "*" makes this a pattern, so only the name key has to match. Any other
                // key properties the MBean carries do not matter.
                final ObjectName queryName = 
                    new ObjectName("WebSphere:name=AdminOperations,*");
            
                final Set names = 
                    ManagementFactory.getPlatformMBeanServer().queryNames(queryName, null);
            
                final Iterator i = names.iterator();
                // Only the first matching MBean is used. Query result order is unspecified, so with
                // several matches the choice is arbitrary.
                if( i.hasNext() )
                {
                    final ObjectName adminOps = (ObjectName)i.next();
                    // The variable is wrapped as "${name}" so expandVariable resolves it. For example,
                    // variable "WAS_INSTALL_ROOT" is sent as "${WAS_INSTALL_ROOT}".
                    final Object[] p = 
                        new Object[] { "${" + variable + "}" };
                    // The JMX signature lists the parameter type names, matching the single String
                    // argument.
                    final String[] s = 
                        new String[] { String.class.getName() };
                    retVal = 
                        (String)ManagementFactory.getPlatformMBeanServer().invoke(
                                adminOps, 
                                "expandVariable", 
                                p, 
                                s);
                }
            }
            catch(final MalformedObjectNameException  e) {
                TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, 
                        "getWASVariableValue", e);
            }
            catch(final InstanceNotFoundException     e) {
                TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, 
                        "getWASVariableValue", e);
            }
            catch(final MBeanException                e) {
                TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, 
                        "getWASVariableValue", e);
            }
            catch(final ReflectionException           e) {
                TRC_LOGGER.exception(LogLevel.ERROR, CLASSNAME, 
                        "getWASVariableValue", e);
            }
            return retVal;
        }
    }
}
