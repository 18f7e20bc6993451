/*
 * Declares the MBean server operations a Tivoli connection offers, with methods named and typed as
 * in javax.management.MBeanServerConnection, plus a close method of its own.
 * TivoliJMXConnector.getMBeanServerConnection hands out this type. It does not extend
 * MBeanServerConnection, so an implementation cannot be used where the JMX interface is required
 * unless it implements both.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import java.io.IOException;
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
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

public interface TivoliMBeanServerConnection {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Ltd \n\nCopyright Example Ltd. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Ltd.";
    
    /*
     * Methods of MBeanServerConnection.
     */
    public void addNotificationListener(ObjectName oname,
            NotificationListener listener, NotificationFilter filter,
            Object handback) throws InstanceNotFoundException, java.io.IOException;
    /**
     * Here the listener is itself a registered MBean named by ObjectName, so notifications are
     * delivered to it on the server side.
     */
    public void addNotificationListener(ObjectName oname,
            ObjectName listener, NotificationFilter filter, Object handback)
            throws InstanceNotFoundException, java.io.IOException;
    /**
     * params and signature are parallel arrays: signature[i] is the class name of the constructor
     * parameter that params[i] fills, so one int argument is params {Integer.valueOf(5)} with
     * signature {"int"}.
     */
    public ObjectInstance createMBean(String className, ObjectName objectName, Object[] params, String[] signature)
            throws ReflectionException, InstanceAlreadyExistsException,
            MBeanRegistrationException, MBeanException,
            NotCompliantMBeanException, java.io.IOException;
    /**
     * Uses the class's public no-argument constructor and the server's default class loading.
     */
    public ObjectInstance createMBean(String className, ObjectName objectName)
    throws ReflectionException, InstanceAlreadyExistsException,
           MBeanRegistrationException, MBeanException,
           NotCompliantMBeanException, java.io.IOException;
    /**
     * loaderName names a registered class-loader MBean used to load className;
     * InstanceNotFoundException means no such MBean exists.
     */
    public ObjectInstance createMBean(String className, ObjectName objectName, ObjectName loaderName)
            throws ReflectionException, InstanceAlreadyExistsException,
            MBeanRegistrationException, MBeanException,
            NotCompliantMBeanException, InstanceNotFoundException,
            java.io.IOException;
    public ObjectInstance createMBean(String className, ObjectName objectName,
            ObjectName loaderName, Object[] params, String[] signature)
            throws ReflectionException, InstanceAlreadyExistsException,
            MBeanRegistrationException, MBeanException,
            NotCompliantMBeanException, InstanceNotFoundException,
            java.io.IOException;
    public Object getAttribute(ObjectName oname, String attribute)
            throws java.io.IOException, ReflectionException,
            InstanceNotFoundException, AttributeNotFoundException,
            MBeanException;
    /**
     * Per JMX, attributes that cannot be read are left out of the returned list rather than
     * causing an exception, so the result may be shorter than the request.
     */
    public AttributeList getAttributes(ObjectName oname, String[] attributes)
            throws java.io.IOException, ReflectionException,
            InstanceNotFoundException;
    public String getDefaultDomain() throws java.io.IOException;
    public String[] getDomains() throws java.io.IOException;
    public Integer getMBeanCount() throws java.io.IOException;
    public MBeanInfo getMBeanInfo(ObjectName name)
            throws InstanceNotFoundException, IntrospectionException,
            ReflectionException, java.io.IOException;
    public ObjectInstance getObjectInstance(ObjectName objectName)
            throws InstanceNotFoundException, java.io.IOException;
    public Set queryMBeans(ObjectName oname, QueryExp expr)
            throws java.io.IOException;
    /**
     * A pattern name such as d:* matches many MBeans; a null name or null query applies no
     * restriction.
     */
    public Set queryNames(ObjectName oname, QueryExp expr)
            throws java.io.IOException;
    /**
     * params and signature follow the same parallel-array rule as createMBean; the signature
     * selects among overloaded operations of the same name.
     */
    public Object invoke(ObjectName oname, String operationName,
            Object[] params, String[] signature) throws java.io.IOException,
            ReflectionException, MBeanException, InstanceNotFoundException;
    public boolean isInstanceOf(ObjectName objectName, String className)
            throws InstanceNotFoundException, java.io.IOException;
    public boolean isRegistered(ObjectName objectName)
            throws java.io.IOException;
    /**
     * Removes every registration of this listener on the MBean, whatever filter and handback each
     * used.
     */
    public void removeNotificationListener(ObjectName oname,
            NotificationListener listener) throws InstanceNotFoundException,
            ListenerNotFoundException, java.io.IOException;
    /**
     * Removes only the one registration made with exactly this listener, filter and handback;
     * ListenerNotFoundException is thrown if none matches.
     */
    public void removeNotificationListener(ObjectName oname,
            NotificationListener listener, NotificationFilter filter,
            Object handback) throws InstanceNotFoundException,
            ListenerNotFoundException, java.io.IOException;
    public void removeNotificationListener(ObjectName oname, ObjectName listener) 
            throws InstanceNotFoundException, ListenerNotFoundException, java.io.IOException;
    public void removeNotificationListener(ObjectName oname,
            ObjectName listener, NotificationFilter filter, Object handback)
            throws InstanceNotFoundException, ListenerNotFoundException, java.io.IOException;
    /**
     * Declares the same exceptions as the JMX method in another order; order in a throws clause
     * has no effect.
     */
    public void setAttribute(ObjectName objectName, Attribute attribute)
            throws java.io.IOException, MBeanException,
            InstanceNotFoundException, InvalidAttributeValueException,
            AttributeNotFoundException, ReflectionException;
    /**
     * Returns the attributes actually set, which may be fewer than were passed in.
     */
    public AttributeList setAttributes(ObjectName objectName, AttributeList list)
            throws java.io.IOException, InstanceNotFoundException,
            ReflectionException;
    /**
     * Unregistering removes the MBean from the server; MBeanRegistrationException reports a
     * failure raised by the MBean's own preDeregister.
     */
    public void unregisterMBean(ObjectName objectName)
            throws InstanceNotFoundException, MBeanRegistrationException,
            java.io.IOException;

    // Not part of MBeanServerConnection
    public void close() throws IOException;
}
