/*
 * Tests MSConfigUtil.getWASVariableValue against the platform MBean server: it gives "" while no
 * AdminOperations MBean exists, and the expanded value once one is registered.
 */
package com.ibm.tivoli.transperf.core.util;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.junit.jupiter.api.Test;

class MSConfigUtilTest {

    public interface AdminOperationsMBean {
        String expandVariable(String text);
    }

    @Test
    void readsTheVariableThroughAdminOperations() throws Exception {
        assertEquals("", MSConfigUtil.getWASVariableValue("X"));

        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        // The query's "*" pattern matches the extra process key. The MBean is unregistered in
        // finally so that later tests again find none.
        ObjectName name = new ObjectName("WebSphere:name=AdminOperations,process=server1");
        AdminOperationsMBean ops = text -> text.replace("${X}", "/opt/x");
        server.registerMBean(new StandardMBean(ops, AdminOperationsMBean.class), name);
        try {
            assertEquals("/opt/x", MSConfigUtil.getWASVariableValue("X"));
        } finally {
            server.unregisterMBean(name);
        }
    }
}
