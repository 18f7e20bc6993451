/*
 * Tests JmxTester in-process against a loopback server, and runs the main methods of JmxTester and
 * JmxMappingString in child JVMs, checking what they print. runMain builds a java command from
 * this JVM's java.home and class path plus the given JVM options. It closes the child's stdin,
 * reads its merged stdout and stderr to the end, and fails unless the exit code is 0. That output
 * is also the message of a failed assertion.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.log.PDLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The two mains of 006 and the tester behind one of them. */
class JmxToolsTest {

    static String runMain(String mainClass, String... jvmArgs) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djlog.noLogCmd=true"));
        cmd.addAll(Arrays.asList(jvmArgs));
        cmd.add(mainClass);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Closing stdin gives a child that reads it end of stream at once instead of a hang.
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    @Test
    void testerCollectsTheRowsOfAQuery() throws Exception {
        // The context class loader is restored in finally, so a loader set during collection does
        // not stay on this thread.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (LoopbackJmxServer server = new LoopbackJmxServer()) {
            JmxTester tester = new JmxTester(new PDLogger("JmxToolsTest"), Map.of(
                    "KQZ_JMX_JSR160_JSR160_SERVICE_URL", server.url, "JMX_JARS_DIR", "target"));
            // There is one Threading MBean, so there is one row, whose columns follow the
            // definitions: the thread count, then the type key property.
            List rows = tester.collectData("*:type=Threading,*", new String[] { "Attribute.ThreadCount", "Property.type" });
            assertEquals(1, rows.size());
            List row = (List) rows.get(0);
            assertTrue(row.get(0).toString().matches("[1-9]\\d*"), row.toString());
            assertEquals("Threading", row.get(1));
            // The added condition after the pattern leaves no matching MBean, so no rows come
            // back.
            assertEquals(0, tester.collectData("ObjectNamePattern=*:type=Threading,*;ThreadCount.bt.1,2",
                    new String[] { "Attribute.ThreadCount" }).size());
        } finally {
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    @Test
    void testerMainReadsTheServerItNames() throws Exception {
        File hosts = new File("target/jmx-tester.hosts");
        Files.writeString(hosts.toPath(), "127.0.0.1 jmx-host.example\n");
        // The fixed port 1083 and registry name "server" are what the main must find, since it is
        // given no URL.
        try (LoopbackJmxServer server = new LoopbackJmxServer(1083, "server")) {
            String out = runMain("com.ibm.tivoli.monitoring.jat.jmx.JmxTester", "-Djdk.net.hosts.file=" + hosts.getAbsolutePath());
            assertTrue(out.matches("(?s).*JmxTester main +Row \\[0\\] = \\[\\d+, .*"), out);
        }
    }

    @Test
    void mappingStringMainPrintsTheExpandedPattern() throws Exception {
        String out = runMain("com.ibm.tivoli.monitoring.jat.jmx.impl.JmxMappingString");
        // The expected expansion of the pattern that main prints.
        assertTrue(out.contains("domain:test=\"hello\",name=name1,type=qhello,server=qhello"), out);
    }
}
