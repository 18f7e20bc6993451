/*
 * Starts an RMI registry and a JSR-160 RMI connector server for this JVM's platform MBeanServer,
 * both listening only on the loopback address. This lets tests and agent processes reach the test
 * JVM's MBeans by URL. The constructor creates the registry on the port first, then the connector
 * server, whose address is kept in url. close stops the connector and unexports the registry. It
 * does nothing once the connector is inactive, so a second close is harmless.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;

/** Tests' JSR-160 RMI connector server over this JVM's platform MBeanServer, on 127.0.0.1 only. */
public final class LoopbackJmxServer implements AutoCloseable {
    /**
     * Sockets are bound to the loopback address with a backlog of 50.
     */
    public static final RMIServerSocketFactory LOOPBACK = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
    public final int port;
    public final String url;
    private final Registry registry;
    private final JMXConnectorServer server;

    /** port 0 takes a free one; name is the registry name; user null: no authentication. */
    public LoopbackJmxServer(int port, String name, String user, String password) throws Exception {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        this.port = port != 0 ? port : freePort();
        registry = LocateRegistry.createRegistry(this.port, null, LOOPBACK);
        Map<String, Object> env = new HashMap<>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, LOOPBACK);
        if (user != null) {
            env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) c -> {
                // The credentials must be exactly the array {user, password}; anything else is
                // rejected.
                if (Arrays.equals((Object[]) c, new String[] { user, password })) return new Subject();
                throw new SecurityException("Invalid credentials");
            });
        }
        url = url(this.port, name);
        server = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL(url), env,
                ManagementFactory.getPlatformMBeanServer());
        server.start();
    }

    public LoopbackJmxServer(int port, String name) throws Exception {
        this(port, name, null, null);
    }

    public LoopbackJmxServer() throws Exception {
        this(0, "jmxrmi");
    }

    public static String url(int port, String name) {
        return "service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/" + name;
    }

    public static int freePort() throws Exception {
        // The probe socket closes on return, leaving the port free for the caller to bind.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    @Override
    public void close() throws Exception {
        if (!server.isActive())
            return;
        server.stop();
        // Forced unexport frees the registry port, so a new server can start on the same port.
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
