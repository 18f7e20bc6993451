/*
 * Adapts a possibly remote MBeanServerConnection to the TivoliMBeanServerConnection interface.
 * Each call is forwarded unchanged and returns the connection's result. Each method declares
 * IOException, so a transport failure reaches the caller as that exception. An optional
 * TivoliJMXConnector is held only so that close can shut it. At the DEBUG_MAX trace level the
 * constructor logs class loaders. getDomains and the ObjectName-listener
 * removeNotificationListener fall back when the target lacks the method and raises
 * NoSuchMethodError.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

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
import javax.management.MBeanServerConnection;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

/**
 * This class implements the TivoliMBeanServerConnection interface by holding a MBeanServerConnection
 * within it. Each call simply passes the parameters to the MBeanServerConnection and returns whatever
 * the MBeanServerConnection returns. Closing it closes the held connector, if any.
 */
public class StandardMBeanServerConnection implements
		TivoliMBeanServerConnection
{
	//-------------------------------------------------------------------------
	// Member Definitions
	//-------------------------------------------------------------------------
	/***
	 * Copyright message
	 */
	static final String COPYRIGHT = "Licensed Materials - Property of IBM " +
	"\n\nCopyright IBM Corp. 2006 All Rights Reserved" +
	"\nUS Government Users Restricted Rights - Use, duplication or " +
	"\ndisclosure restricted by GSA ADP Schedule Contract with " +
	"\nIBM Corp.";

	//-------------------------------------------------------------------------
	// Constant Definitions
	//-------------------------------------------------------------------------

	private static String CLASS = "StandardMBeanServer";

	/**
	 * Target of every forwarded call, set once by the constructor.
	 */
	protected MBeanServerConnection mbsconnection = null;

	protected CorporateLevelLogger trace = null;

	/**
	 * May be null; close then does nothing.
	 */
	protected TivoliJMXConnector jmxConnector = null;

	public StandardMBeanServerConnection(MBeanServerConnection connection,
			CorporateLevelLogger trace, TivoliJMXConnector tjc)
	{
		final String METHOD = "StandardMBeanServerConnection";
		this.trace = trace;
		mbsconnection = connection;
		jmxConnector = tjc;

		// At the highest debug level, trace which class loaders loaded
		// this class and ObjectName.
		if (trace.isLoggable(Level.DEBUG_MAX)) {
			// getClassLoader may throw SecurityException under a security manager, and returns
			// null for classes on the bootstrap loader, which then prints as "null". Each lookup
			// has its own catch, so a failure in one does not skip the other.
			try {
				trace.text(Level.DEBUG_MAX, CLASS, METHOD, "This class loaded by " +
						this.getClass().getClassLoader());
			} catch (Throwable t) {
				trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Class loader could not be determined:");
				trace.exception(Level.DEBUG_MAX, CLASS, METHOD, t);
			}
			try {
				// Logging ObjectName's loader next to this class's loader shows whether the JMX
				// types come from the same loader as this code.
				trace.text(Level.DEBUG_MAX, CLASS, METHOD, "ObjectName loaded by " +
						ObjectName.class.getClassLoader());
			} catch (Throwable t) {
				trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Class loader for ObjectName could not be determined:");
				trace.exception(Level.DEBUG_MAX, CLASS, METHOD, t);
			}
		}
	}

	/**
	 * Besides the JMX errors a local server raises, a failing connection surfaces here as
	 * IOException.
	 */
	public Object getAttribute(ObjectName oname, String attribute)
			throws IOException, ReflectionException, InstanceNotFoundException,
			AttributeNotFoundException, MBeanException
	{
		return mbsconnection.getAttribute(oname, attribute);
	}

	public AttributeList getAttributes(ObjectName oname, String[] attributes)
			throws IOException, ReflectionException, InstanceNotFoundException
	{
		// Attributes that cannot be read are left out of the returned list rather than thrown.
		return mbsconnection.getAttributes(oname, attributes);
	}

	public MBeanInfo getMBeanInfo(ObjectName name)
			throws InstanceNotFoundException, IntrospectionException,
			ReflectionException, IOException
	{
		return mbsconnection.getMBeanInfo(name);
	}

	public Set queryNames(ObjectName oname, QueryExp expr) throws IOException
	{
		return mbsconnection.queryNames(oname, expr);
	}

	public Object invoke(ObjectName oname, String operationName,
			Object[] params, String[] signature) throws IOException,
			ReflectionException, MBeanException, InstanceNotFoundException
	{
		// signature selects the operation overload by parameter class names; over a remote
		// connection, params and the result must be serializable.
		return mbsconnection.invoke(oname, operationName, params, signature);
	}

	/***
	 * Obtain an internal name to use when tracking a NotificationListener.
	 * 
	 * @param oname
	 *            The MBean being listened to.
	 * @param listener
	 *            The NotificationListener.
	 * @return A key built from the MBean's canonical name and the listener.
	 */
	protected Object getListenerKey(ObjectName oname,
			NotificationListener listener)
	{
		// For example, canonical name d:type=A with a listener printing as L@1f gives the key
		// "d:type=AL@1f".
		return oname.getCanonicalName() + listener.toString();
	}

	public void addNotificationListener(ObjectName oname,
			NotificationListener listener, NotificationFilter filter,
			Object handback) throws InstanceNotFoundException, IOException
	{
		// The listener object stays with the caller, and notifications come back through the
		// connection; handback is returned with each one.
		mbsconnection
				.addNotificationListener(oname, listener, filter, handback);
	}

	public void addNotificationListener(ObjectName oname,
			ObjectName listener, NotificationFilter filter, Object handback)
			throws InstanceNotFoundException, IOException
	{
		mbsconnection
				.addNotificationListener(oname, listener, filter, handback);
	}

	public ObjectInstance createMBean(String className, ObjectName name,
			Object[] params, String[] signature) throws ReflectionException,
			InstanceAlreadyExistsException, MBeanRegistrationException,
			MBeanException, NotCompliantMBeanException, IOException
	{
		// Loads through the server's class loader repository; the loaderName forms choose a
		// registered loader MBean instead.
		return mbsconnection.createMBean(className, name, params, signature);
	}

	public ObjectInstance createMBean(String className, ObjectName name,
			ObjectName loaderName, Object[] params, String[] signature)
			throws ReflectionException, InstanceAlreadyExistsException,
			MBeanRegistrationException, MBeanException,
			NotCompliantMBeanException, InstanceNotFoundException, IOException
	{
		return mbsconnection.createMBean(className, name, loaderName, params,
				signature);
	}

	public ObjectInstance createMBean(String className, ObjectName name,
			ObjectName loaderName) throws ReflectionException,
			InstanceAlreadyExistsException, MBeanRegistrationException,
			MBeanException, NotCompliantMBeanException,
			InstanceNotFoundException, IOException
	{
		return mbsconnection.createMBean(className, name, loaderName);
	}

	public ObjectInstance createMBean(String className, ObjectName name)
			throws ReflectionException, InstanceAlreadyExistsException,
			MBeanRegistrationException, MBeanException,
			NotCompliantMBeanException, IOException
	{
		return mbsconnection.createMBean(className, name);
	}

	public String getDefaultDomain() throws IOException
	{
		return mbsconnection.getDefaultDomain();
	}

	public String[] getDomains() throws IOException
	{
		final String METHOD = "getDomains";
		try {
			// As in the local adapter, a target without getDomains raises NoSuchMethodError, which
			// is logged and answered with an empty array; an IOException from the call still
			// propagates.
			return mbsconnection.getDomains();
		} catch (NoSuchMethodError e) {
			trace.text(Level.ERROR, CLASS, METHOD,
					"RMIAdaptor.getDomains method does not exist.");
			return new String[0];
		}
	}

	public Integer getMBeanCount() throws IOException
	{
		return mbsconnection.getMBeanCount();
	}

	public ObjectInstance getObjectInstance(ObjectName name)
			throws InstanceNotFoundException, IOException
	{
		return mbsconnection.getObjectInstance(name);
	}

	public boolean isInstanceOf(ObjectName name, String className)
			throws InstanceNotFoundException, IOException
	{
		return mbsconnection.isInstanceOf(name, className);
	}

	public boolean isRegistered(ObjectName name) throws IOException
	{
		return mbsconnection.isRegistered(name);
	}

	public Set queryMBeans(ObjectName name, QueryExp expr) throws IOException
	{
		return mbsconnection.queryMBeans(name, expr);
	}

	public void removeNotificationListener(ObjectName oname,
			NotificationListener listener, NotificationFilter filter,
			Object handback) throws InstanceNotFoundException,
			ListenerNotFoundException, IOException
	{
		// Removes only the registration that matches listener, filter and handback together.
		mbsconnection.removeNotificationListener(oname, listener, filter,
				handback);
	}

	public void removeNotificationListener(ObjectName oname,
			NotificationListener listener) throws InstanceNotFoundException,
			ListenerNotFoundException, IOException
	{
		// Removes every registration of this listener on the MBean.
		mbsconnection.removeNotificationListener(oname, listener);
	}

	public void removeNotificationListener(ObjectName oname,
			ObjectName listener, NotificationFilter filter, Object handback)
			throws InstanceNotFoundException, ListenerNotFoundException,
			IOException
	{
		try {
			mbsconnection.removeNotificationListener(oname, listener, filter,
					handback);
		} catch (NoSuchMethodError e) {
			// Fallback when the four-argument form is missing: the two-argument call removes all
			// of this listener's registrations on the MBean. Its IOException or
			// ListenerNotFoundException reaches the caller.
			mbsconnection.removeNotificationListener(oname, listener);
		}
	}

	public void removeNotificationListener(ObjectName oname,
			ObjectName listener) throws InstanceNotFoundException,
			ListenerNotFoundException, IOException
	{
		mbsconnection.removeNotificationListener(oname, listener);
	}

	public void setAttribute(ObjectName oname, Attribute attribute)
			throws InstanceNotFoundException, AttributeNotFoundException,
			InvalidAttributeValueException, MBeanException, ReflectionException,
			IOException
	{
		mbsconnection.setAttribute(oname, attribute);
	}

	public AttributeList setAttributes(ObjectName oname,
			AttributeList attributes) throws InstanceNotFoundException,
			ReflectionException, IOException
	{
		// Returns only the attributes that were set.
		return mbsconnection.setAttributes(oname, attributes);
	}

	public void unregisterMBean(ObjectName oname)
			throws InstanceNotFoundException, MBeanRegistrationException,
			IOException
	{
		mbsconnection.unregisterMBean(oname);
	}

	public void close() throws IOException
	{
		// Only the connector is closed; when none was given, close returns without touching
		// mbsconnection.
		if (jmxConnector != null)
		{
			jmxConnector.close();
		}
	}
}
