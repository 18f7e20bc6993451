/*
 * Delegates MBeanServerConnection calls to a remote JMX connection that each calling thread opens
 * on first use and then keeps for itself. getConnection reads the thread's cached connection and,
 * when there is none, connects through JMXConnectorFactory with the stored URL and configuration
 * map, adds the connector to a list shared by all threads, and caches the connection in the
 * ThreadLocal. Each MBeanServerConnection method calls getConnection and passes its arguments
 * through unchanged. getDomains and the ObjectName form of four-argument
 * removeNotificationListener fall back when the remote side lacks the method. close may be called
 * from any thread and closes the recorded connectors under the list's lock.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerConnection;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Delegates all MBeanServerConnection calls to a per-thread connection
 * obtained through javax.management.remote.JMXConnectorFactory.
 */
public class ThreadLocalMBeanServerConnection extends StandardMBeanServerConnection {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Ltd \n\nCopyright Example Ltd. 2010 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Ltd.";
    /**
     * Source name given to each trace call here, alongside the per-method METHOD constant.
     */
    private static String CLASS = "ThreadLocalMBeanServerConnection";

    /**
     ***********************************************************************
     *         Fields
     ***********************************************************************
     */
    protected ThreadLocal connection = new ThreadLocal();
    /**
     * The connectors that all threads opened, so close can close them.
     */
    protected final List connectors = new ArrayList();
    /**
     * Service URL text that getConnection parses into a new JMXServiceURL each time a thread opens
     * its connector, so a malformed value fails at first use on each thread, not in the
     * constructor.
     */
    protected String jmxUrl;
    /**
     * Environment map passed unchanged to JMXConnectorFactory.connect for every thread's
     * connector, so all threads connect with the same options.
     */
    protected Map configMap;

    /**
     ***********************************************************************
     *         Constructors
     ***********************************************************************
     */
    public ThreadLocalMBeanServerConnection(String url, CorporateLevelLogger trace, Map configMap) {
        // The superclass receives the trace logger and null for its other two arguments; the MBean
        // calls in this class do not call into the superclass but go through getConnection.
        super(null,trace,null);
        final String METHOD = "ThreadLocalMBeanServerConnection";
        jmxUrl = url;
        this.configMap = configMap;
        
        // Class loader diagnostics are gathered only at DEBUG_MAX; they show whether this class
        // and javax.management.ObjectName came from different loaders, and each lookup catches
        // Throwable so that a failure to report a loader never stops construction.
        if (trace.isLoggable(Level.DEBUG_MAX)) {
            try {
                trace.text(Level.DEBUG_MAX, CLASS, METHOD, "This class loaded by "+getClass().getClassLoader());
            }
            catch (Throwable e) {
                trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Class loader could not be determined:");
                trace.exception(Level.DEBUG_MAX, CLASS, METHOD, e);
            }
            try {
                trace.text(Level.DEBUG_MAX, CLASS, METHOD, "ObjectName loaded by "+ObjectName.class.getClassLoader());
            }
            catch (Throwable e) {
                trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Class loader for ObjectName could not be determined:");
                trace.exception(Level.DEBUG_MAX, CLASS, METHOD, e);
            }
        }
    }
    
    /**
     ***********************************************************************
     *         Private methods
     ***********************************************************************
     */
    private MBeanServerConnection getConnection() throws IOException {
        // ThreadLocal.get returns only the value this thread set, so the first call on every
        // thread sees null and opens its own connector, while later calls on that thread reuse it.
        MBeanServerConnection c = (MBeanServerConnection) connection.get();
        if(c == null) {
            // connect both creates and connects the connector; a malformed URL or an unreachable
            // server surfaces here as an IOException in the MBean method that triggered it, and
            // nothing is cached, so the next call on the thread tries again.
            JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(jmxUrl), configMap);
            if(connector == null) {
                throw new IOException("JMXConnectorFactory.connect returned a null connector for "+jmxUrl);
            }
            // Stays false when getMBeanServerConnection throws or returns null, which is how the
            // finally block knows the connector must be closed rather than kept.
            boolean connected = false;
            try {
                c = connector.getMBeanServerConnection();
                if(c == null) {
                    throw new IOException("JMXConnector.getMBeanServerConnection returned a null connection for "+jmxUrl);
                }
                connected = true;
            }
            finally {
                // A connector whose connection could not be obtained is closed here.
                if(!connected) {
                    try {
                        connector.close();
                    }
                    catch (IOException e) {
                        // The original failure is the one reported.
                    }
                }
            }
            // The list is shared by all threads and walked by close, so additions take the same
            // lock; only connectors that produced a connection are added.
            synchronized (connectors) {
                connectors.add(connector);
            }
            // Set last, once the connection is known to be non-null and its connector is on the
            // list; later calls from this thread skip the connect path entirely.
            connection.set(c);
        }
        return c;
    }

    /**
     * Closes the connectors of all threads that used this wrapper.
     */
    public void close() throws IOException {
        // Holding the lock keeps other threads from adding connectors while the list is walked.
        synchronized (connectors) {
            for (int i = 0; i < connectors.size(); i++) {
                ((JMXConnector) connectors.get(i)).close();
            }
            // Emptying the list means a later close after a completed one finds nothing to close
            // again.
            connectors.clear();
        }
    }

    /**
     ***********************************************************************
     *         MBeanServerConnection methods
     ***********************************************************************
     */
    public Object getAttribute(ObjectName oname, String attribute)
        throws IOException, ReflectionException, InstanceNotFoundException,
               AttributeNotFoundException, MBeanException {
        // Like the methods below it, this resolves the calling thread's connection first, so the
        // first MBean call on a thread may block on connecting, or fail with an IOException from
        // getConnection, before the remote call is made.
        return getConnection().getAttribute(oname, attribute);
    }

    public AttributeList getAttributes(ObjectName oname, String[] attributes)
        throws IOException, ReflectionException, InstanceNotFoundException {
        return getConnection().getAttributes(oname, attributes);
    }

    public MBeanInfo getMBeanInfo(ObjectName name)
        throws InstanceNotFoundException, IntrospectionException,
               ReflectionException, IOException {
        return getConnection().getMBeanInfo(name);
    }

    public Set queryNames(ObjectName oname, QueryExp expr)
        throws IOException {
        return getConnection().queryNames(oname, expr);
    }

    public Object invoke(ObjectName oname, String operationName,
                         Object[] params, String[] signature)
        throws IOException, ReflectionException, MBeanException,
               InstanceNotFoundException {
        return getConnection().invoke(oname, operationName, params, signature);
    }

    /**
     * Builds a string key from the MBean's canonical name followed by the listener's toString.
     * Since canonical names sort key properties, d:b=2,a=1 and d:a=1,b=2 both start the key with
     * d:a=1,b=2, and a listener printing as L@1f gives d:a=1,b=2L@1f.
     */
    protected Object getListenerKey(ObjectName oname, NotificationListener listener) {
        return oname.getCanonicalName() + listener.toString();
    }
    
    public void addNotificationListener(ObjectName oname, NotificationListener listener, 
                                        NotificationFilter filter, Object handback) 
        throws InstanceNotFoundException, IOException {
        // The listener is registered through the calling thread's connection only; a later
        // removeNotificationListener made from another thread goes through that thread's own
        // connection.
        getConnection().addNotificationListener(oname, listener, filter, handback);

    }
    
    public void addNotificationListener(ObjectName oname, ObjectName listener,
                         NotificationFilter filter, Object handback)
    throws InstanceNotFoundException, IOException {
        getConnection().addNotificationListener(oname, listener, filter, handback);
    }
    
    public ObjectInstance createMBean(String className, ObjectName objectName, Object[] params, String[] signature)
        throws ReflectionException, InstanceAlreadyExistsException,
        MBeanRegistrationException, MBeanException,
        NotCompliantMBeanException, IOException {
          // The MBean is created and registered on the remote server over this thread's
          // connection; its constructor arguments travel in params, typed by signature.
          return getConnection().createMBean(className, objectName, params, signature);
    }
    
    public ObjectInstance createMBean(String className, ObjectName objectName,
                       ObjectName loaderName, Object[] params, String[] signature)
        throws ReflectionException, InstanceAlreadyExistsException,
               MBeanRegistrationException, MBeanException,
               NotCompliantMBeanException, InstanceNotFoundException,
               IOException {
        return getConnection().createMBean(className, objectName, loaderName, params, signature);
    }
    
    public ObjectInstance createMBean(String className, ObjectName objectName,
                                      ObjectName loaderName)
        throws ReflectionException, InstanceAlreadyExistsException,
               MBeanRegistrationException, MBeanException,
               NotCompliantMBeanException, InstanceNotFoundException,
               IOException {
        return getConnection().createMBean(className, objectName, loaderName);        
    }
    
    public ObjectInstance createMBean(String className, ObjectName objectName)
        throws ReflectionException, InstanceAlreadyExistsException,
               MBeanRegistrationException, MBeanException,
               NotCompliantMBeanException, IOException {
        return getConnection().createMBean(className, objectName);
    }
    
    public String getDefaultDomain() 
        throws java.io.IOException {
        return getConnection().getDefaultDomain();
    }
    
    public String[] getDomains()
        throws java.io.IOException {
        final String METHOD = "getDomains";
        try {
            // NoSuchMethodError is an Error rather than an exception and is raised at call time
            // when the loaded connection class lacks the method; an IOException from the remote
            // call is not caught and still reaches the caller.
            return getConnection().getDomains();
        }
        catch (java.lang.NoSuchMethodError e) {
            // The connection may not support getDomains().
            // Just return an empty string array.
            trace.text(Level.ERROR,CLASS,METHOD,"RMIAdaptor.getDomains method does not exist.");
            // A zero-length array lets callers loop over domains without a null check; it cannot
            // be told apart from a server with no domains.
            return new String[0];
        }
    }
    
    public Integer getMBeanCount() 
        throws java.io.IOException {
        return getConnection().getMBeanCount();        
    }
    
    public ObjectInstance getObjectInstance(ObjectName objectName)
        throws InstanceNotFoundException,
               java.io.IOException {
        return getConnection().getObjectInstance(objectName);
    }
    
    public boolean isInstanceOf(ObjectName objectName, String className)
        throws InstanceNotFoundException,
               java.io.IOException {
        return getConnection().isInstanceOf(objectName, className);
    }
    
    public boolean isRegistered(ObjectName objectName)
        throws java.io.IOException {
        return getConnection().isRegistered(objectName);
    }
    
    public Set queryMBeans(ObjectName oname, QueryExp expr)
        throws java.io.IOException {
        // A null name or query matches everything, per the JMX contract; the returned set holds
        // ObjectInstance entries, while queryNames above returns ObjectName entries.
        return getConnection().queryMBeans(oname, expr);
    }
    
    /**
     * Remove a notification listener.
     * 
     * @param oname             name of the MBean from which the listener should be removed.
     * @param listener          listener to be removed.
     * @param filter            filter of the listener to be removed.
     * @param handback          handback of the listener to be removed.
     * 
     * @throws InstanceNotFoundException    MBean specified is not found.
     * @throws ListenerNotFoundException    listener is not registered in the MBean.
     * @throws java.io.IOException
     */
    public void removeNotificationListener(ObjectName oname,
                        NotificationListener listener, NotificationFilter filter,
                        Object handback)
    throws InstanceNotFoundException, ListenerNotFoundException,
    java.io.IOException {
        getConnection().removeNotificationListener(oname, listener, filter, handback);
    }
    
    public void removeNotificationListener(ObjectName oname,
                        NotificationListener listener)
        throws InstanceNotFoundException, ListenerNotFoundException, java.io.IOException {
        getConnection().removeNotificationListener(oname, listener);
    }
    
    public void removeNotificationListener(ObjectName oname,
            ObjectName listener, NotificationFilter filter, Object handback)
        throws InstanceNotFoundException, ListenerNotFoundException,
                java.io.IOException {
        try {
            // Both attempts run on the same connection, since getConnection on this thread returns
            // the value it stored earlier.
            getConnection().removeNotificationListener(oname, listener, filter, handback);
        }
        catch (java.lang.NoSuchMethodError e) {
            // The connection may not support removeNotificationListener with this set of arguments.
            // Just drop the filter and handback args.
            getConnection().removeNotificationListener(oname, listener);
        }
    }
    
    public void removeNotificationListener(ObjectName oname, ObjectName listener)
    throws InstanceNotFoundException, ListenerNotFoundException,
        java.io.IOException {
        getConnection().removeNotificationListener(oname, listener);
    }
    
    public void setAttribute(ObjectName objectName, Attribute attribute)
       throws InstanceNotFoundException,
              AttributeNotFoundException,
              InvalidAttributeValueException,
              MBeanException,
              ReflectionException,
              java.io.IOException {
        getConnection().setAttribute(objectName, attribute);
     }
    
    public AttributeList setAttributes(ObjectName objectName, AttributeList list)
        throws InstanceNotFoundException, ReflectionException,
               java.io.IOException {
        // Per the JMX contract, the returned list holds only the attributes that were actually
        // set, so comparing its size with the input's reveals any that failed.
        return getConnection().setAttributes(objectName, list);
    }
    
    public void unregisterMBean(ObjectName objectName)
        throws InstanceNotFoundException, MBeanRegistrationException,
               java.io.IOException {
        getConnection().unregisterMBean(objectName);
    }
    
}
