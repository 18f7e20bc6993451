package com.ibm.tivoli.monitoring.jat.jmx.jsr160;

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

/** Tests' JSR-160 RMI connector server over the platform MBeanServer, bound to 127.0.0.1 only. */
public class LoopbackJmxServer implements AutoCloseable {
    public final int port;
    private final Registry registry;
    private final JMXConnectorServer server;

    /** port 0 takes a free one; user null: no authentication. */
    public LoopbackJmxServer(int port, String user, String password) throws Exception {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        this.port = port != 0 ? port : freePort();
        RMIServerSocketFactory ssf = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
        registry = LocateRegistry.createRegistry(this.port, null, ssf);
        Map<String, Object> env = new HashMap<>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, ssf);
        if (user != null) {
            env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) c -> {
                if (Arrays.equals((Object[]) c, new String[] { user, password })) return new Subject();
                throw new SecurityException("Invalid credentials");
            });
        }
        server = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL(url(this.port)), env,
                ManagementFactory.getPlatformMBeanServer());
        server.start();
    }

    public static String url(int port) {
        return "service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi";
    }

    public static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    public void close() throws Exception {
        server.stop();
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
