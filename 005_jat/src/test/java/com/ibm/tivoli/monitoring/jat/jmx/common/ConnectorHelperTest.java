/*
 * Checks how ConnectorHelper picks the connection type from configuration keys and builds each
 * parameter key from that type's prefix plus a suffix. It also covers the errors for a missing
 * parameter and a wrong type.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.log.PDLogger;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConnectorHelperTest {

    /**
     * JUnit creates a new test instance per method, so each test starts with a fresh helper that
     * has no type set.
     */
    final ConnectorHelper helper = new ConnectorHelper("test", new PDLogger("ConnectorHelperTest"));

    @Test
    void theTypeWithANonEmptyKeyGivesTheParameters() throws Exception {
        // The JSR160 key is present but empty, so it is passed over, and the non-empty JSR160WAS
        // key selects that type. Both keys carry the same upper-cased directory part.
        Map<String, String> parms = new HashMap<>(Map.of("KQZ_JMX_JSR160_JSR160_SERVICE_URL", "",
                "KQZ_JMX_JSR160_JSR160WAS_SERVICE_URL", "service:jmx:rmi://h/x"));
        helper.setConfigParms(parms);
        assertSame(parms, helper.getConfigParms());
        assertEquals(ServerTypes.JSR160WAS, helper.getConnectionType());
        assertEquals("service:jmx:rmi://h/x", helper.getParameter("_SERVICE_URL"));
        assertNull(helper.getOptionalParameter("_USER_ID"));
        ConnectorHelper.ParmException e = assertThrows(ConnectorHelper.ParmException.class,
                () -> helper.getParameter("_USER_ID"));
        assertTrue(e.getMessage().contains("KQZ_JMX_JSR160_JSR160WAS_USER_ID"), e.getMessage());
        // putParameter writes into the same map given to setConfigParms, under the full key for
        // the chosen type.
        helper.putParameter("_USER_ID", "u");
        assertEquals("u", parms.get("KQZ_JMX_JSR160_JSR160WAS_USER_ID"));
        helper.checkConnectionType(ServerTypes.JSR160WAS);
        assertThrows(ConnectorHelper.ParmException.class, () -> helper.checkConnectionType(ServerTypes.JSR160));
    }

    @Test
    void noConnectionKeysMeansJsr160AndMissingParameters() throws Exception {
        // No key has a connection prefix, so the type falls back to JSR160, and that type's prefix
        // names the missing key.
        helper.setConfigParms(new HashMap<>(Map.of("PATH", "/bin")));
        assertEquals(ServerTypes.JSR160, helper.getConnectionType());
        ConnectorHelper.ParmException e = assertThrows(ConnectorHelper.ParmException.class, () -> helper.getParameter("_SERVICE_URL"));
        assertTrue(e.getMessage().contains("KQZ_JMX_JSR160_JSR160_SERVICE_URL"));
    }
}
