package com.ibm.tivoli.monitoring.jat.jmx;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

/** A JMX RMI connector server over this JVM's platform MBeanServer, on 127.0.0.1 only. */
final class LoopbackJmxServer implements AutoCloseable {
    static final RMIServerSocketFactory LOOPBACK = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
    final int port;
    final String url;
    private final Registry registry;
    private final JMXConnectorServer server;

    LoopbackJmxServer(int port, String name) throws Exception {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        this.port = port;
        registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
        Map<String, Object> env = new HashMap<>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, LOOPBACK);
        url = "service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/" + name;
        server = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL(url), env,
                ManagementFactory.getPlatformMBeanServer());
        server.start();
    }

    LoopbackJmxServer() throws Exception {
        this(freePort(), "jmxrmi");
    }

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    @Override
    public void close() throws Exception {
        if (!server.isActive())
            return;
        server.stop();
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
