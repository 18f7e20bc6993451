// Stand-in for the WebSphere admin client API interface com.ibm.websphere.management.AdminClient
// (no registry serves it): only the members 010 calls.
package com.ibm.websphere.management;

import java.util.Set;

import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

import com.ibm.websphere.management.exception.ConnectorException;

/**
 * Declares only seven methods, while the WebSphere interface has many more, such as isRegistered
 * and getServerMBean; code that calls those will not compile against this stub.
 */
public interface AdminClient {
    Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException,
            InstanceNotFoundException, ReflectionException, ConnectorException;

    AttributeList getAttributes(ObjectName name, String[] attributes)
            throws InstanceNotFoundException, ReflectionException, ConnectorException;

    MBeanInfo getMBeanInfo(ObjectName name)
            throws InstanceNotFoundException, IntrospectionException, ReflectionException, ConnectorException;

    Set queryNames(ObjectName name, QueryExp query) throws ConnectorException;

    Object invoke(ObjectName name, String operationName, Object[] params, String[] signature)
            throws InstanceNotFoundException, MBeanException, ReflectionException, ConnectorException;

    void addNotificationListenerExtended(ObjectName name, NotificationListener listener, NotificationFilter filter,
            Object handback) throws ConnectorException;

    void removeNotificationListener(ObjectName name, NotificationListener listener)
            throws InstanceNotFoundException, ListenerNotFoundException, ConnectorException;
}
