/*
 * Adapts an in-process MBeanServer to the TivoliMBeanServerConnection interface. Each operation
 * passes its arguments unchanged to the held server and returns its result, so JMX exceptions come
 * straight from the server. None of these methods declares IOException, since an MBeanServer is
 * called in the same JVM. Only getDomains and the ObjectName-listener form of
 * removeNotificationListener add behaviour, each catching NoSuchMethodError when the server class
 * lacks that method. The logger is used only by getDomains, and close does nothing.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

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
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

/***
 * The StandardMBeanServer implements TivoliMBeanServerConnection by passing
 * each call to a held local MBeanServer.
 */

public class StandardMBeanServer implements TivoliMBeanServerConnection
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
	 * Server that every call is forwarded to, set once by the constructor.
	 */
	protected MBeanServer mbsconnection = null;

	protected CorporateLevelLogger trace = null;
	

	public StandardMBeanServer(MBeanServer connection, CorporateLevelLogger trace)
	{
		this.trace = trace;
		mbsconnection = connection;
	}

	/**
	 * Under the MBeanServer contract, a missing attribute raises AttributeNotFoundException, and
	 * an exception thrown by the MBean's getter arrives wrapped in MBeanException.
	 */
	public Object getAttribute(ObjectName oname, String attribute)
	throws ReflectionException, InstanceNotFoundException,
	AttributeNotFoundException, MBeanException
	{	
		return mbsconnection.getAttribute(oname, attribute);
	}

	/**
	 * Unlike getAttribute, per-attribute failures are not thrown: attributes that could not be
	 * read are left out, so the list may be shorter than the requested array.
	 */
	public AttributeList getAttributes(ObjectName oname, String[] attributes)
	throws ReflectionException, InstanceNotFoundException
	{	
		return mbsconnection.getAttributes(oname, attributes);
	}

	public MBeanInfo getMBeanInfo(ObjectName name)
	throws InstanceNotFoundException, IntrospectionException,
	ReflectionException
	{		
		return mbsconnection.getMBeanInfo(name);
	}

	/**
	 * Under the JMX contract, a null name pattern together with a null query matches every
	 * registered MBean.
	 */
	public Set queryNames(ObjectName oname, QueryExp expr)
	{	
		return mbsconnection.queryNames(oname, expr);
	}

	/**
	 * signature gives the fully qualified parameter class names that pick among overloaded
	 * operations, one entry per element of params.
	 */
	public Object invoke(ObjectName oname, String operationName,
			Object[] params, String[] signature)
	throws ReflectionException,
	MBeanException, InstanceNotFoundException
	{	
		return mbsconnection.invoke(oname, operationName, params, signature);
	}

	/***
	 * Obtain an internal name to use when tracking a NotificationListener.
	 * @param oname The MBean being listened to.
	 * @param listener The NotificationListener.
	 * @return A key built from the MBean's canonical name and the listener.
	 */
	protected Object getListenerKey(ObjectName oname,
			NotificationListener listener)
	{
		// For an MBean named d:type=A and a listener whose toString is L@1f, the key is
		// "d:type=AL@1f"; the same name and listener always give the same key.
		return oname.getCanonicalName()+listener.toString();
	}

	public void addNotificationListener(ObjectName oname,
			NotificationListener listener,
			NotificationFilter filter,
			Object handback)
	throws InstanceNotFoundException
	{	
		
		// The listener object is registered on the server itself, so callbacks happen in this JVM;
		// handback is handed back unchanged with each notification.
		mbsconnection.addNotificationListener(oname, listener, filter, handback);
		
	}

	public void addNotificationListener(ObjectName oname,
			ObjectName listener,
			NotificationFilter filter,
			Object handback)
	throws InstanceNotFoundException
	{		
		// Here the listener is another registered MBean, named by its ObjectName, rather than an
		// object.
		mbsconnection.addNotificationListener(oname, listener, filter, handback);
		
	}

	public ObjectInstance createMBean(String className, ObjectName name, Object[] params,
			String[] signature)
	throws  ReflectionException,
	        InstanceAlreadyExistsException,
	        MBeanRegistrationException,
	        MBeanException,
	        NotCompliantMBeanException
	{		
		// Without a loader name, the class is loaded through the server's class loader repository;
		// the loaderName forms use that registered loader MBean instead.
		return mbsconnection.createMBean(className, name, params, signature);
	}

	public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params,
			String[] signature)
	throws  ReflectionException,
    InstanceAlreadyExistsException,
    MBeanRegistrationException,
    MBeanException,
    NotCompliantMBeanException,
    InstanceNotFoundException
    {
		return mbsconnection.createMBean(className, name, loaderName, params, signature);
    }

	public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName)
	throws ReflectionException,
    InstanceAlreadyExistsException,
    MBeanRegistrationException,
    MBeanException,
    NotCompliantMBeanException,
    InstanceNotFoundException
    {	
		return mbsconnection.createMBean(className, name, loaderName);
    }

	public ObjectInstance createMBean(String className, ObjectName name)
	throws ReflectionException,
	InstanceAlreadyExistsException,
	MBeanRegistrationException,
	MBeanException,
	NotCompliantMBeanException
	{
		return mbsconnection.createMBean(className, name);
	}

	public String getDefaultDomain()
	{	
		return mbsconnection.getDefaultDomain();	
	}

	public String[] getDomains()
	{
		final String METHOD = "getDomains";
		try {
			// A server class built against an older JMX API may lack getDomains, which raises
			// NoSuchMethodError. The catch logs it and returns an empty array, so callers see no
			// domains instead of an error.
			return mbsconnection.getDomains();
		} catch (NoSuchMethodError e) {
			trace.text(Level.ERROR, CLASS, METHOD, "RMIAdaptor.getDomains method does not exist.");
			return new String[0];
		}		
	}

	public Integer getMBeanCount()
	{	
		return mbsconnection.getMBeanCount();
	}

	public ObjectInstance getObjectInstance(ObjectName name)
	throws InstanceNotFoundException
	{	
		return mbsconnection.getObjectInstance(name);
	}

	public boolean isInstanceOf(ObjectName name, String className)
	throws InstanceNotFoundException
	{		
		return mbsconnection.isInstanceOf(name, className);
	}

	public boolean isRegistered(ObjectName name)
	{	
		return mbsconnection.isRegistered(name);
	}

	public Set queryMBeans(ObjectName name, QueryExp expr)
	{	
		return mbsconnection.queryMBeans(name, expr);
	}

	public void removeNotificationListener(ObjectName oname,
			NotificationListener listener,
			NotificationFilter filter,
			Object handback)
	throws InstanceNotFoundException,
	ListenerNotFoundException
	{
		// Removes only the registration that matches listener, filter and handback together.
		mbsconnection.removeNotificationListener(oname, listener, filter, handback);		
	}

	public void removeNotificationListener(ObjectName oname,
			NotificationListener listener)
	throws InstanceNotFoundException,
	ListenerNotFoundException
	{
		
		// Removes every registration of this listener on the MBean, whatever its filter and
		// handback.
		mbsconnection.removeNotificationListener(oname, listener);
	}

	public void removeNotificationListener(ObjectName oname,
			ObjectName listener,
			NotificationFilter filter,
			Object handback)
	throws InstanceNotFoundException,
	ListenerNotFoundException
	{
		try {
			mbsconnection.removeNotificationListener(oname, listener, filter, handback);
		} catch (NoSuchMethodError e) {			
			// Fallback when the four-argument form is missing: the two-argument call ignores
			// filter and handback, so it removes all of this listener's registrations on the
			// MBean, not only the matching one.
			mbsconnection.removeNotificationListener(oname, listener);
		}
	}

	public void removeNotificationListener(ObjectName oname,
			ObjectName listener)
	throws InstanceNotFoundException,
	ListenerNotFoundException
	{		
		mbsconnection.removeNotificationListener(oname, listener);
	}

	public void setAttribute(ObjectName oname, Attribute attribute)
	throws InstanceNotFoundException,
	AttributeNotFoundException,
	InvalidAttributeValueException,
	MBeanException,
	ReflectionException
	{		
		mbsconnection.setAttribute(oname, attribute);
	}

	public AttributeList setAttributes(ObjectName oname, AttributeList attributes)
	throws InstanceNotFoundException,
	ReflectionException
	{	
		// Returns the attributes that were actually set, which may be fewer than were passed.
		return mbsconnection.setAttributes(oname, attributes);		
	}

	public void unregisterMBean(ObjectName oname)
	throws InstanceNotFoundException,
	MBeanRegistrationException
	{		
		mbsconnection.unregisterMBean(oname);		
	}

	/**
	 * Nothing is held that needs releasing here; the MBeanServer is not touched.
	 */
	public void close() {
	}

}
