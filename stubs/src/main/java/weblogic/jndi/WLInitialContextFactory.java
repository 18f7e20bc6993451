// Stand-in for the WebLogic client API class weblogic.jndi.WLInitialContextFactory (no registry serves it).
// The t3 server is stood in by a JSR-160 connector server: PROVIDER_URL scheme://host:port names
// service:jmx:rmi:///jndi/rmi://host:port/jmxrmi. Names under "weblogic.management" look up an MBeanHome
// whose RemoteMBeanServer hands each call on to that JSR-160 connection; other names are not bound.
package weblogic.jndi;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import weblogic.management.MBeanHome;
import weblogic.management.RemoteMBeanServer;

public class WLInitialContextFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable env) {
        JMXConnector[] connector = new JMXConnector[1];
        InvocationHandler h = (proxy, m, a) -> {
            switch (m.getName()) {
            case "lookup":
                String name = String.valueOf(a[0]);
                if (!name.startsWith("weblogic.management")) throw new NameNotFoundException(name);
                if (connector[0] == null) connector[0] = connect(env);
                MBeanServerConnection mbsc = connector[0].getMBeanServerConnection();
                return (MBeanHome) () -> remoteServer(mbsc);
            case "close":
                if (connector[0] != null) try { connector[0].close(); } catch (IOException e) { }
                connector[0] = null;
                return null;
            case "toString": return "WLInitialContext" + env.get(Context.PROVIDER_URL);
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == a[0];
            default: throw new OperationNotSupportedException(m.getName());
            }
        };
        return (Context) Proxy.newProxyInstance(WLInitialContextFactory.class.getClassLoader(), new Class[] { Context.class }, h);
    }

    private static JMXConnector connect(Hashtable env) throws NamingException {
        Object url = env.get(Context.PROVIDER_URL);
        try {
            URI uri = URI.create(String.valueOf(url));
            Map jmxEnv = new HashMap();
            Object user = env.get(Context.SECURITY_PRINCIPAL);
            if (user != null) {
                jmxEnv.put(JMXConnector.CREDENTIALS,
                        new String[] { user.toString(), String.valueOf(env.get(Context.SECURITY_CREDENTIALS)) });
            }
            return JMXConnectorFactory.connect(new JMXServiceURL(
                    "service:jmx:rmi:///jndi/rmi://" + uri.getHost() + ":" + uri.getPort() + "/jmxrmi"), jmxEnv);
        } catch (SecurityException e) {
            AuthenticationException ne = new AuthenticationException(e.getMessage());
            ne.setRootCause(e);
            throw ne;
        } catch (IOException | IllegalArgumentException e) {
            CommunicationException ne = new CommunicationException("Cannot connect to " + url);
            ne.setRootCause(e);
            throw ne;
        }
    }

    private static RemoteMBeanServer remoteServer(MBeanServerConnection mbsc) {
        InvocationHandler h = (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == a[0] : m.invoke(mbsc, a);
            }
            try {
                return MBeanServerConnection.class.getMethod(m.getName(), m.getParameterTypes()).invoke(mbsc, a);
            } catch (NoSuchMethodException e) {
                throw new UnsupportedOperationException(m.getName());
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof IOException) throw new UncheckedIOException((IOException) e.getCause());
                throw e.getCause();
            }
        };
        return (RemoteMBeanServer) Proxy.newProxyInstance(RemoteMBeanServer.class.getClassLoader(),
                new Class[] { RemoteMBeanServer.class }, h);
    }
}
