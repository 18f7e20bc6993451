/*
 * Starts the MBean browser process as a child JVM and finds its RemoteServerConnection in an RMI
 * registry the test creates. It then drives it as a client would: connect, collect MBeans under a
 * pattern, read one MBean's metadata and close. A second child points at a port with no JMX
 * server, to check that connect fails and the process still exits. Both the registry and the child
 * export their server sockets on loopback only.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.log.PDLogger;
import com.ibm.tivoli.monitoring.jat.jmx.LoopbackJmxServer;

import java.io.File;
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

/** The MBean browser process, started as a child and used over RMI as its client uses it. */
class ServerConnectionTest {

    /** ServerConnection.main with the RMI objects it exports listening on loopback only. */
    public static class LoopbackMain {
        public static void main(String[] args) throws Exception {
            // The RMI socket factory is replaced before ServerConnection.main runs, so each server
            // socket the child exports comes from LoopbackJmxServer.LOOPBACK while client sockets
            // stay plain.
            RMISocketFactory.setSocketFactory(new RMISocketFactory() {
                public Socket createSocket(String host, int port) throws IOException {
                    return new Socket(host, port);
                }
                public ServerSocket createServerSocket(int port) throws IOException {
                    return LoopbackJmxServer.LOOPBACK.createServerSocket(port);
                }
            });
            ServerConnection.main(args);
        }
    }

    static Process browser(String serviceUrl, String name) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djlog.noLogCmd=true",
                "-Djava.rmi.server.hostname=127.0.0.1", LoopbackMain.class.getName(),
                new File("target/browser-lib").getAbsolutePath(), "JSR160");
        // Inherited KQZ_ variables are removed, so only the service URL and the connection name
        // configure the child. The URL goes under the JSR160 key as ConnectorHelper builds it.
        pb.environment().keySet().removeIf(k -> k.startsWith("KQZ_"));
        pb.environment().put("KQZ_JMX_JSR160_JSR160_SERVICE_URL", serviceUrl);
        pb.environment().put("KQZ_JMX_CONNECTION_NAME", name);
        // Standard error is merged into standard output, and both go to one file per connection
        // name.
        pb.redirectErrorStream(true).redirectOutput(new File("target/browser-" + name + ".out"));
        return pb.start();
    }

    static RemoteServerConnection lookup(Registry registry, String name) throws Exception {
        // Polls every 100 ms until the child binds its object under the fixed name plus the hash
        // of the connection name. It gives up with the last NotBoundException after 201 tries,
        // about 20 seconds.
        for (int i = 0; ; i++) {
            try {
                return (RemoteServerConnection) registry.lookup("MBeanServerConnection" + name.hashCode());
            } catch (NotBoundException e) {
                if (i == 200)
                    throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    void browserProcessServesTheMBeanModel() throws Exception {
        LoopbackJmxServer server = new LoopbackJmxServer();
        // The registry uses fixed port 10083, default client sockets and loopback server sockets;
        // the lookups below search it.
        Registry registry = LocateRegistry.createRegistry(10083, null, LoopbackJmxServer.LOOPBACK);
        try {
            Process good = browser(server.url, "browser");
            RemoteServerConnection connection = lookup(registry, "browser");
            connection.connect();
            connection.connect(); // again, with the configuration the first one left

            IMBeanCollection all = connection.collectMBeans("java.lang:*");
            // The collection arrives by serialization without its logger, so it is given one
            // before use.
            all.setTrace(new PDLogger("ServerConnectionTest"));
            // The expected count comes from this JVM's own platform MBean server, so the test
            // relies on the loopback server exposing that server.
            assertEquals(ManagementFactory.getPlatformMBeanServer().queryNames(new ObjectName("java.lang:*"), null).size(),
                    all.getTotalCount());
            assertTrue(Arrays.asList(all.getKeyPropertyValues("type")).contains("Runtime"));

            all.setPattern(new MBeanPattern("java.lang:type=GarbageCollector,*"));
            // After the pattern change, the returned MBeans must match the garbage collector
            // canonical names as a set. The list must also already be in natural sort order.
            List<Object> collectors = new ArrayList<>(all.getOrderedMBeans());
            TreeSet<String> expected = new TreeSet<>();
            for (GarbageCollectorMXBean gc : ManagementFactory.getGarbageCollectorMXBeans())
                expected.add(gc.getObjectName().getCanonicalName());
            TreeSet<String> got = new TreeSet<>();
            collectors.forEach(c -> got.add(c.toString()));
            assertEquals(expected, got);
            List<Object> sorted = new ArrayList<>(collectors);
            sorted.sort(null);
            assertEquals(sorted, collectors);

            MBeanData threading = connection.getMBeanData("java.lang:type=Threading");
            assertTrue(Arrays.stream(threading.getAttributes()).anyMatch(a -> a.getName().equals("ThreadCount")));
            assertTrue(Arrays.stream(threading.getOperations()).anyMatch(o -> o.getName().equals("dumpAllThreads")));

            connection.closeConnection();
            // closeConnection must end the child with exit code 0 within 30 seconds.
            assertTrue(good.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, good.exitValue());

            // A free port with nothing listening makes connect fail with JMXException, and
            // closeConnection must still let that child exit.
            Process bad = browser(LoopbackJmxServer.url(LoopbackJmxServer.freePort(), "jmxrmi"), "bad");
            RemoteServerConnection badConnection = lookup(registry, "bad");
            assertThrows(JMXException.class, badConnection::connect);
            badConnection.closeConnection();
            assertTrue(bad.waitFor(30, TimeUnit.SECONDS));
        } finally {
            server.close();
            // A forced unexport frees fixed port 10083 even if a child still holds a reference.
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
