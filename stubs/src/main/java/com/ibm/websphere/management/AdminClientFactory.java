// Stand-in for the WebSphere admin client API class com.ibm.websphere.management.AdminClientFactory
// (no registry serves it). The SOAP or RMI connector of the server is stood in by a JSR-160 connector
// server: properties host and port name service:jmx:rmi:///jndi/rmi://host:port/jmxrmi; with
// securityEnabled=true, username and password are sent as credentials. The AdminClient hands each call
// on to that JSR-160 connection.
package com.ibm.websphere.management;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import com.ibm.websphere.management.exception.ConnectorAuthenticationException;
import com.ibm.websphere.management.exception.ConnectorException;

public class AdminClientFactory {

    public static AdminClient createAdminClient(Properties props) throws ConnectorException {
        String address = props.getProperty("host") + ":" + props.getProperty("port");
        MBeanServerConnection mbsc;
        try {
            Map env = new HashMap();
            if ("true".equals(props.getProperty("securityEnabled"))) {
                env.put(JMXConnector.CREDENTIALS,
                        new String[] { props.getProperty("username"), props.getProperty("password") });
            }
            // The type property appears only in the error text below. Every client connects over
            // JMX RMI to the /jmxrmi path, whereas WebSphere chooses a SOAP or RMI connector from
            // that property.
            mbsc = JMXConnectorFactory.connect(
                    new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + address + "/jmxrmi"), env)
                    .getMBeanServerConnection();
        } catch (SecurityException e) {
            throw new ConnectorException("Authentication failed at " + address,
                    new ConnectorAuthenticationException(e.getMessage(), e));
        } catch (IOException e) {
            throw new ConnectorException(props.getProperty("type") + " connector cannot reach " + address, e);
        }
        InvocationHandler h = (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == a[0] : m.invoke(mbsc, a);
            }
            String name = m.getName().equals("addNotificationListenerExtended") ? "addNotificationListener" : m.getName();
            try {
                return MBeanServerConnection.class.getMethod(name, m.getParameterTypes()).invoke(mbsc, a);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                for (Class c : m.getExceptionTypes()) {
                    if (c != ConnectorException.class && c.isInstance(t)) throw t;
                }
                if (t instanceof RuntimeException || t instanceof Error) throw t;
                throw new ConnectorException(t.toString(), t);
            }
        };
        return (AdminClient) Proxy.newProxyInstance(AdminClient.class.getClassLoader(),
                new Class[] { AdminClient.class }, h);
    }
}
