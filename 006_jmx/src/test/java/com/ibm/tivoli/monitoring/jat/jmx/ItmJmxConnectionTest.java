/*
 * Checks ItmJmxConnection against a loopback JMX server on a reserved port. Equal parameter maps
 * must give the same instance, and a different URL must give another. getAttributeValues must
 * return values in the order they were asked for, with MISSING_VALUE for an attribute the Runtime
 * MBean lacks. Once the server stops, a call must fail with IOException, and after a restart on
 * the same port the same object must reconnect.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.log.PDLogger;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

/** The shared, reopening connection the JMX tables read through. */
class ItmJmxConnectionTest {

    @Test
    void sharedPerParametersReadsInOrderAndReconnectsAfterAFailure() throws Exception {
        int port = LoopbackJmxServer.freePort();
        String url = LoopbackJmxServer.url(port, "jmxrmi");
        Map<String, String> parms = new HashMap<>(Map.of("KQZ_JMX_JSR160_JSR160_SERVICE_URL", url));
        PDLogger trace = new PDLogger("ItmJmxConnectionTest");
        // No server listens yet, so this also shows that getting a connection does not connect.
        ItmJmxConnection c = ItmJmxConnection.getConnection(parms, trace);
        // A copy with equal entries finds the same instance, because connections are keyed by map
        // equality.
        assertSame(c, ItmJmxConnection.getConnection(new HashMap<>(parms), trace));
        assertNotSame(c, ItmJmxConnection.getConnection(Map.of("KQZ_JMX_JSR160_JSR160_SERVICE_URL", url + "2"), trace));
        ObjectName runtime = new ObjectName("java.lang:type=Runtime");

        LoopbackJmxServer server = new LoopbackJmxServer(port, "jmxrmi");
        try {
            assertEquals(List.of(AttributeHelper.MISSING_VALUE, ManagementFactory.getRuntimeMXBean().getName(),
                    ManagementFactory.getRuntimeMXBean().getSpecName()),
                    c.getAttributeValues(runtime.toString(), new String[] { "Nothing", "Name", "SpecName" }));
            server.close();
            // The stale connection fails with IOException and is dropped.
            assertThrows(IOException.class, () -> c.isRegistered(runtime));
            server = new LoopbackJmxServer(port, "jmxrmi");
            // The restarted server uses the same port and name, so the URL still reaches it.
            assertTrue(c.isRegistered(runtime), "opened again on demand");
        } finally {
            // This closes whichever server is current; after the restart that is the second one.
            server.close();
        }
    }
}
