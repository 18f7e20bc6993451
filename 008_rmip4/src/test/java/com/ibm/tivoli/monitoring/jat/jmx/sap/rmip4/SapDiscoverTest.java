/*
 * Runs the SAP discovery and connector entry points against a LoopbackJmxServer. The first test
 * registers SAP-shaped cluster node and memory MBeans on the platform server, runs
 * J2EE_Discover.main with host:port, user and password, and captures System.out to check the
 * printed cluster, node and memory lines. The second test starts a separate JVM running the
 * delegate's main and checks its output for a successful connection.
 */
package com.ibm.tivoli.monitoring.jat.jmx.sap.rmip4;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tivoli.monitoring.jat.jmx.LoopbackJmxServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.junit.jupiter.api.Test;

class SapDiscoverTest {

    public interface NodeMBean { Properties getInfo(); }

    public interface MemoryMBean { long getAvailableMemory(); long getAlocatedMemory(); long getUsedMemory(); }

    public static class Memory implements MemoryMBean {
        public long getAvailableMemory() { return Runtime.getRuntime().maxMemory(); }
        public long getAlocatedMemory() { return Runtime.getRuntime().totalMemory(); }
        /**
         * A fixed used-memory value lets the output check match an exact number, unlike the
         * JVM-dependent figures.
         */
        public long getUsedMemory() { return 4242; }
    }

    @Test
    void discoverPrintsClusterNodesAndMemory() throws Exception {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName node = new ObjectName("com.sap.default:j2eeType=SAP_J2EEClusterNode,name=server0,SAP_J2EECluster=C11");
        ObjectName mem = new ObjectName(
                "com.sap.default:j2eeType=SAP_J2EEServiceRuntimePerNode,name=memory,SAP_J2EEClusterNode=server0,SAP_J2EECluster=C11");
        Properties info = new Properties();
        info.setProperty("Type", "server");
        info.setProperty("KernelVersion", "7.00");
        info.setProperty("Port", "50004");
        // The ObjectName keys set cluster C11 and node server0, which the printed lines must show;
        // the Properties supply the type and kernel lines.
        mbs.registerMBean(new StandardMBean((NodeMBean) () -> info, NodeMBean.class), node);
        mbs.registerMBean(new StandardMBean(new Memory(), MemoryMBean.class), mem);
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (LoopbackJmxServer server = new LoopbackJmxServer(0, "jmxrmi", "admin", "secret")) {
            System.setOut(new PrintStream(buf, true, "UTF-8"));
            J2EE_Discover.main(new String[] { "127.0.0.1:" + server.port, "admin", "secret" });
        } finally {
            // Restoring stdout and unregistering both beans in finally lets a later run register
            // the same names without InstanceAlreadyExistsException.
            System.setOut(out);
            mbs.unregisterMBean(node);
            mbs.unregisterMBean(mem);
        }
        String s = buf.toString("UTF-8");
        assertTrue(s.contains("Cluster : C11\ncluster node 1\n       id      : server0\n       type    : server\n"
                + "       Kernel  : 7.00"), s);
        assertTrue(s.contains("Name: UsedMemory\nValue: 4242"), s);
        assertTrue(s.contains("Name: AvailableMemory\nValue: " + Runtime.getRuntime().maxMemory()), s);
    }

    @Test
    void delegateMainConnectsToTheFixedHost() throws Exception {
        File hosts = new File("target/sap-hosts");
        Files.write(hosts.toPath(), "127.0.0.1 sapserver.example localhost\n".getBytes(StandardCharsets.UTF_8));
        // Port 50004 is fixed and the server asks for no credentials, so the test passes only if
        // the child's main connects there.
        try (LoopbackJmxServer server = new LoopbackJmxServer(50004, "jmxrmi")) {
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-Djdk.net.hosts.file=" + hosts.getAbsolutePath(), "-Djlog.noLogCmd=true",
                    "-cp", System.getProperty("java.class.path"), SAP_P4_Connector_Delegate.class.getName())
                    .directory(new File("target")).redirectErrorStream(true).start();
            // All output is read before waitFor, so a child blocked on a full pipe cannot stall
            // the wait; stderr is merged into the same stream.
            String s = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // waitFor returns false after the 60-second timeout, which fails the test instead of
            // letting it hang.
            assertTrue(p.waitFor(60, TimeUnit.SECONDS));
            assertTrue(s.contains("Connected fine.."), s);
        }
    }
}
