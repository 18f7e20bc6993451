/*
 * Checks that each supported server type connects through TivoliJMXConnectorFactory to a
 * LoopbackJmxServer in the same JVM, using KQZ_JMX_* keys built by keys. It then checks that
 * queries, attribute reads and operation calls come back from that server. Because the server runs
 * in the test's own process, expected values are read straight from the local platform MXBeans. A
 * second test checks the failures: a wrong password, no listener on the port, and a missing port
 * key.
 */
package com.ibm.tivoli.monitoring.jat.jmx.jsr160;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.exception.LoginException;
import com.ibm.tivoli.monitoring.jat.jmx.LoopbackJmxServer;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorFactory;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.sap.rmip4.SAP_P4_Connector_Delegate;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.LogManager;

import javax.management.ObjectName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Every server type connects through TivoliJMXConnectorFactory to a loopback JSR-160 server. */
class ServerTypesConnectTest {
    static final CorporateLevelLogger trace = new CorporateLevelLogger();

    /** The KQZ_JMX_* keys of a server type ("WAS_WAS_SOAP": WAS with protocol SOAP). */
    static Map<String, String> keys(String type, int port, String password) {
        Map<String, String> m = new HashMap<>();
        // Strips a trailing SOAP or RMI, so "WAS_WAS_SOAP" gives the prefix KQZ_JMX_WAS_WAS_ and
        // "JSR160_JSR160_" stays KQZ_JMX_JSR160_JSR160_.
        String p = "KQZ_JMX_" + type.replaceAll("(SOAP|RMI)$", "");
        if (type.startsWith("WAS") || type.startsWith("SAP")) {
            m.put(p + "HOSTNAME", "127.0.0.1");
            m.put(p + "PORT_NUMBER", "" + port);
            if (type.startsWith("WAS")) m.put(p + "PROTOCOL", type.endsWith("SOAP") ? "SOAP" : "RMI");
        } else if (type.startsWith("WEBLOGIC")) {
            m.put(p + "SERVICE_URL", "t3://127.0.0.1:" + port);
            m.put(p + "JNDI_NAME", "weblogic.management.home.localhome");
        } else {
            // Every remaining type, including JSR160_WEBLOGIC9_ and JSR160_JSR160WAS_, gets a
            // plain JMX service URL for the loopback server.
            m.put(p + "SERVICE_URL", LoopbackJmxServer.url(port, "jmxrmi"));
        }
        // SAP and WebLogic 8 require a user and password; a server without authentication ignores them
        if (password != null || type.startsWith("SAP") || type.startsWith("WEBLOGIC")) {
            m.put(p + "USER_ID", "admin");
            // String concatenation turns a null password into the text "null", so a SAP or
            // WebLogic key set always carries a PASSWORD entry.
            m.put(p + "PASSWORD", "" + password);
        }
        return m;
    }

    static TivoliMBeanServerConnection connect(String type, int port, String password) throws IOException {
        return TivoliJMXConnectorFactory.connect(keys(type, port, password), trace).getMBeanServerConnection();
    }

    @ParameterizedTest
    @ValueSource(strings = { "JSR160_JSR160_", "JSR160_WEBLOGIC9_", "JSR160_JSR160WAS_", "WAS_WAS_SOAP", "WAS_WAS_RMI",
            "SAP_SAP_", "WEBLOGIC_WEBLOGIC8_" })
    void connectsAndAnswersFromTheServer(String type) throws Exception {
        ObjectName runtime = new ObjectName("java.lang:type=Runtime");
        // Each type is tried first against a server without authentication and then against one
        // that requires admin/secret.
        for (String password : new String[] { null, "secret" }) {
            try (LoopbackJmxServer server = new LoopbackJmxServer(0, "jmxrmi", password == null ? null : "admin", password)) {
                TivoliMBeanServerConnection c = connect(type, server.port, password);
                // An exact ObjectName used as the query returns a set holding just that name when
                // it is registered.
                assertEquals(Set.of(runtime), c.queryNames(runtime, null));
                // The name matches the local runtime bean, which shows the connection reached this
                // JVM's platform server.
                assertEquals(ManagementFactory.getRuntimeMXBean().getName(), c.getAttribute(runtime, "Name"));
                assertEquals(LogManager.getLoggingMXBean().getLoggerLevel(""),
                        c.invoke(new ObjectName("java.util.logging:type=Logging"), "getLoggerLevel",
                                new Object[] { "" }, new String[] { String.class.getName() }));
            }
        }
    }

    @Test
    void refusesWrongPasswordMissingServerAndMissingKey() throws Exception {
        try (LoopbackJmxServer server = new LoopbackJmxServer(0, "jmxrmi", "admin", "secret")) {
            for (String type : new String[] { "JSR160_JSR160_", "JSR160_WEBLOGIC9_", "JSR160_JSR160WAS_", "WAS_WAS_SOAP" }) {
                // The type is passed as the failure message, so a failing case names itself.
                assertThrows(LoginException.class, () -> connect(type, server.port, "wrong"), type);
            }
            // the SAP connector connects on first use, and the stood-in engine refuses the logon there
            assertThrows(IOException.class, () -> connect("SAP_SAP_", server.port, "wrong"));
        }
        // A free port with nothing listening, used both for the RMI failure and for the SAP key
        // check.
        int nobody = LoopbackJmxServer.freePort();
        assertEquals("Failed to connect to MBean Server",
                assertThrows(IOException.class, () -> connect("WAS_WAS_RMI", nobody, null)).getMessage());
        Map<String, String> m = keys("SAP_SAP_", nobody, "secret");
        m.remove("KQZ_JMX_SAP_SAP_PORT_NUMBER");
        // The delegate is called directly, so the error comes from its own key handling, and its
        // message must name the missing key.
        IOException e = assertThrows(IOException.class, () -> new SAP_P4_Connector_Delegate(trace).connect(m));
        assertTrue(e.getMessage().contains("KQZ_JMX_SAP_SAP_PORT_NUMBER"), e.getMessage());
    }
}
