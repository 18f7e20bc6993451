// Stand-in for the SAP J2EE engine's JMX client class com.sap.jmx.remote.JmxConnectionFactory (no registry
// serves it). The engine's P4 connector is stood in by a JSR-160 connector server: Context.PROVIDER_URL
// host:port names service:jmx:rmi:///jndi/rmi://host:port/jmxrmi; Context.SECURITY_PRINCIPAL and
// SECURITY_CREDENTIALS are sent as credentials. The connection returned is that JSR-160 connection.
package com.sap.jmx.remote;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

public class JmxConnectionFactory {

    public static MBeanServerConnection getMBeanServerConnection(String protocol) throws IOException {
        return getMBeanServerConnection(protocol, new Properties());
    }

    public static MBeanServerConnection getMBeanServerConnection(String protocol, Properties props)
            throws IOException {
        String address = props.getProperty(Context.PROVIDER_URL);
        if (address == null) throw new IOException(Context.PROVIDER_URL + " not set for " + protocol);
        Map env = new HashMap();
        Object user = props.get(Context.SECURITY_PRINCIPAL);
        if (user != null) {
            env.put(JMXConnector.CREDENTIALS,
                    new String[] { user.toString(), String.valueOf(props.get(Context.SECURITY_CREDENTIALS)) });
        }
        try {
            return JMXConnectorFactory.connect(
                    new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + address + "/jmxrmi"), env)
                    .getMBeanServerConnection();
        } catch (SecurityException e) {
            throw new IOException("Logon to " + address + " refused: " + e.getMessage(), e);
        }
    }
}
