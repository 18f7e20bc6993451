/*
 * Starts the MBean browser as a child JVM and talks to it over RMI. The registry is created in
 * this JVM on port 10083, listening on the loopback address only. The child gets the same java
 * binary and classpath, and its settings arrive in the environment. Every 200 ms the registry is
 * polled until the child binds its connection. If the child dies before binding, the program exits
 * with 1. After the queries, the connection is closed and the child is waited for. The child's
 * exit status is added to this program's own result.
 */
package examples;

import com.ibm.log.PDLogger;
import com.ibm.tivoli.monitoring.jat.jmx.common.IMBeanCollection;
import com.ibm.tivoli.monitoring.jat.jmx.common.MBeanAttribute;
import com.ibm.tivoli.monitoring.jat.jmx.common.MBeanData;
import com.ibm.tivoli.monitoring.jat.jmx.common.MBeanOperation;
import com.ibm.tivoli.monitoring.jat.jmx.common.MBeanPattern;
import com.ibm.tivoli.monitoring.jat.jmx.common.RemoteServerConnection;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Plays the program that starts the MBean browser process (jmx.common.ServerConnection) and uses
 * it over RMI: lists the MBeans matching a pattern, and the attributes and operations of one.
 * Usage: MBeanBrowser <JSR-160 service URL> <ObjectName pattern> [<MBean name>]
 */
public class MBeanBrowser {

    public static void main(String[] args) throws Exception {
        // The socket factory binds to the loopback address; backlog 0 means the platform default.
        Registry registry = LocateRegistry.createRegistry(10083, null,
                port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress()));
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djlog.noLogCmd=true",
                "-Djava.rmi.server.hostname=127.0.0.1",
                "com.ibm.tivoli.monitoring.jat.jmx.common.ServerConnection", "lib", "JSR160");
        // args[0] is read only here, after the registry exists, so a missing argument ends with
        // ArrayIndexOutOfBoundsException at this point.
        pb.environment().put("KQZ_JMX_JSR160_JSR160_SERVICE_URL", args[0]);
        pb.environment().put("KQZ_JMX_CONNECTION_NAME", "example");
        // Both of the child's output streams are merged into mbean-browser.log in the working
        // directory, replacing any earlier file.
        pb.redirectErrorStream(true).redirectOutput(new File("mbean-browser.log"));
        Process browser = pb.start();
        RemoteServerConnection connection = null;
        while (connection == null) {
            try {
                // The name ends with "example".hashCode(), which must match the connection name
                // set above. If the two differ, the loop polls until the child exits.
                connection = (RemoteServerConnection) registry.lookup("MBeanServerConnection" + "example".hashCode());
            } catch (NotBoundException e) {
                // exitValue is only read once isAlive is false, since it throws while the child
                // runs.
                if (!browser.isAlive()) {
                    System.err.println("MBean browser process exited with code " + browser.exitValue()
                            + " before binding its name; see mbean-browser.log");
                    System.exit(1);
                }
                Thread.sleep(200);
            }
        }
        // rc drops to 0 only if every step succeeds; the child's status is added in finally. E.g.
        // success with child status 0 gives 0, and failure with child status 2 gives 3.
        int rc = 1;
        try {
            connection.connect();
            IMBeanCollection mbeans = connection.collectMBeans(args[1]);
            // The trace and pattern are set on the collection before its ordered MBeans are read.
            mbeans.setTrace(new PDLogger("MBeanBrowser"));
            mbeans.setPattern(new MBeanPattern(args[1]));
            for (Object mbean : mbeans.getOrderedMBeans())
                System.out.println(mbean);
            if (args.length > 2) {
                MBeanData data = connection.getMBeanData(args[2]);
                for (MBeanAttribute a : data.getAttributes())
                    System.out.println("attribute " + a.getName() + " " + a.getType());
                for (MBeanOperation o : data.getOperations())
                    System.out.println("operation " + o.getName());
            }
            rc = 0;
        } catch (Exception e) {
            // The exception is printed and rc stays 1.
            e.printStackTrace();
        } finally {
            connection.closeConnection();
            // waitFor blocks until the child ends, so this program never exits before it.
            rc += browser.waitFor();
        }
        System.exit(rc);
    }
}
