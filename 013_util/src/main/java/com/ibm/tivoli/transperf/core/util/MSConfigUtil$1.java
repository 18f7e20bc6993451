package com.ibm.tivoli.transperf.core.util;

import com.ibm.tivoli.logging.jflt.LogLevel;

import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Runs the WebSphere variable lookup as a privileged action. The calling code passes it to
 * AccessController, which wraps any exception that escapes run.
 */
class MSConfigUtil$1 implements PrivilegedExceptionAction {
    private final String variable;

    MSConfigUtil$1( String variable ) {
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
                MSConfigUtil._access$000().queryNames(queryName, null);
        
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
                    (String)MSConfigUtil._access$000().invoke(
                            adminOps, 
                            "expandVariable", 
                            p, 
                            s);
            }
        }
        catch(final MalformedObjectNameException  e) {
            MSConfigUtil._access$200().exception(LogLevel.ERROR, MSConfigUtil._access$100(), 
                    "getWASVariableValue", e);
        }
        catch(final InstanceNotFoundException     e) {
            MSConfigUtil._access$200().exception(LogLevel.ERROR, MSConfigUtil._access$100(), 
                    "getWASVariableValue", e);
        }
        catch(final MBeanException                e) {
            MSConfigUtil._access$200().exception(LogLevel.ERROR, MSConfigUtil._access$100(), 
                    "getWASVariableValue", e);
        }
        catch(final ReflectionException           e) {
            MSConfigUtil._access$200().exception(LogLevel.ERROR, MSConfigUtil._access$100(), 
                    "getWASVariableValue", e);
        }
        return retVal;
    }
}
