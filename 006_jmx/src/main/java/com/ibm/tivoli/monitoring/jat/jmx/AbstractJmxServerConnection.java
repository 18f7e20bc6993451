/*
 * Gives the connection types a shared base that implements the MBean server connection interface
 * mostly by refusing calls: each unsupported call logs an error through the trace logger, when
 * error logging is on, and then throws NotImplementedException. Four calls are left abstract
 * (getAttribute, getAttributes, queryNames and invoke), so every concrete connection must provide
 * at least these read, query and invoke paths. Subclasses take over further calls by overriding
 * them, as the J2EE connection does for attribute writes, MBean info and counts. The logger handed
 * to the constructor is kept in the protected trace field, which both these methods and subclasses
 * use, and close only logs instead of failing.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.exception.NotImplementedException;

import java.io.IOException;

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

/**
 * Base class for the different ways of getting an MBeanServerConnection.
 * Calls that are not supported here log an error and throw NotImplementedException.
 * Calls whose support differs among the connection methods are implemented
 * in the subclasses, e.g. J2EEMBeanServerConnection.
 */
public abstract class AbstractJmxServerConnection implements TivoliMBeanServerConnection 
{

	static final String COPYRIGHT =
	     "Licensed Materials - Property of Example Corp \n\n" +
	     "Copyright Example Corp. 2006 All Rights Reserved\n" +
	     "US Government Users Restricted Rights - Use, duplication or \n" +
	     "disclosure restricted by GSA ADP Schedule Contract with \n" +
	     "Example Corp.";

	/**
	 * Class label passed with every trace call here, so log lines name this base class even when
	 * the running object is a subclass.
	 */
	private static final String CLASS = "AbstractJmxServerConnection";

	/**
	 * Stores the logger before anything else, since every method of this class calls it without a
	 * null check; a null logger makes this constructor fail at once with a NullPointerException.
	 * At DEBUG_MAX it also records which class loader loaded the runtime class, which for a
	 * subclass is the subclass's loader.
	 */
	public AbstractJmxServerConnection (CorporateLevelLogger logger) {
		final String METHOD = "AbstractJmxServerConnection";
		trace = logger;
		if (trace.isLoggable(Level.DEBUG_MAX)) {
			// getClassLoader may throw, for example a SecurityException under a security manager;
			// catching Throwable turns any such failure into a log entry so construction still
			// completes.
			try {
				// log which classloader loaded this class
				trace.text(Level.DEBUG_MAX, CLASS, METHOD, "This class loaded by " + this.getClass().getClassLoader());
			} catch (Throwable t) {
				trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Class loader could not be determined:");
				trace.exception(Level.DEBUG_MAX, CLASS, METHOD, t);
			}
		}
	}

	/**
	 * Shared with subclasses, which log through it too. Its null initializer runs before the
	 * constructor body, whatever its place in the source, so the assignment in the constructor is
	 * the one that leaves it set.
	 */
	protected CorporateLevelLogger trace = null;

	/**
	 * Like every unsupported call below, this logs at ERROR only when that level is enabled but
	 * throws in all cases. NotImplementedException is absent from the throws clause, so it must be
	 * unchecked: callers that catch only the declared JMX exceptions and IOException will not
	 * catch it.
	 */
	public void addNotificationListener (ObjectName oname, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException 
	{
		final String METHOD = "addNotificationListener";
		// The guard only skips the log call; the throw below happens whether or not ERROR logging
		// is on.
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("addNotificationListener");
	}

	public void addNotificationListener (ObjectName oname, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException 
	{
		final String METHOD = "addNotificationListener"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("addNotificationListener");
	}

	public ObjectInstance createMBean (String className, ObjectName oname) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, IOException
	{
		final String METHOD = "createMBean"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("createMBean");
	}

	public ObjectInstance createMBean (String className, ObjectName oname,  Object []params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, IOException
	{
		final String METHOD = "createMBean"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("createMBean");
	}

	public ObjectInstance createMBean (String className, ObjectName oname,  ObjectName loaderName) throws ReflectionException,  InstanceAlreadyExistsException,  MBeanRegistrationException,  MBeanException,  NotCompliantMBeanException,  InstanceNotFoundException,  IOException
	{
		final String METHOD = "createMBean"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("createMBean");
	}

	public ObjectInstance createMBean (String className, ObjectName oname,  ObjectName loaderName, Object []  params,String []  signature) throws ReflectionException,  InstanceAlreadyExistsException,  MBeanRegistrationException,  MBeanException,  NotCompliantMBeanException,  InstanceNotFoundException,  IOException
	{
		final String METHOD = "createMBean"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("createMBean");
	}

	/**
	 * Abstract, so every concrete connection must supply single attribute reads; the J2EE subclass
	 * forwards them to its management object.
	 */
	public abstract Object getAttribute (ObjectName oname, String attribute) 
		throws IOException, ReflectionException, InstanceNotFoundException, 
		AttributeNotFoundException, MBeanException;


	/**
	 * Also abstract, so no connection can fall back to the refusing behaviour for bulk reads of
	 * several attributes.
	 */
	public abstract AttributeList getAttributes (ObjectName oname, String[] attributes) 
		throws IOException, ReflectionException, InstanceNotFoundException;


	/**
	 * Refused here. The J2EE connection overrides this together with getMBeanCount, getMBeanInfo,
	 * isRegistered, setAttribute and setAttributes, so which calls work depends on the subclass in
	 * use.
	 */
	public String getDefaultDomain() throws IOException
	{
		final String METHOD = "getDefaultDomain"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("getDefaultDomain");
	}

	public String [] getDomains () throws IOException
	{
		final String METHOD = "getDomains"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("getDomains");
	}

	public Integer getMBeanCount() throws IOException
	{
		final String METHOD = "getMBeanCount"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("getMBeanCount");
	}

	public MBeanInfo getMBeanInfo (ObjectName name) throws InstanceNotFoundException,  IntrospectionException,  ReflectionException,  IOException
	{
		final String METHOD = "getMBeanInfo"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("getMBeanInfo");
	} 

	public ObjectInstance getObjectInstance (ObjectName oname) throws InstanceNotFoundException, IOException 
	{
		final String METHOD = "getObjectInstance"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("getObjectInstance");
	}


	/**
	 * Unlike queryNames, this has no subclass requirement, so a connection that implements only
	 * the abstract methods can list matching names but not object instances.
	 */
	public java.util.Set  queryMBeans (ObjectName oname, QueryExp expr) throws IOException
	{
		final String METHOD = "queryMBeans"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("queryMBeans");
	}

	/**
	 * Abstract, so every connection can at least list the MBean names matching a pattern and
	 * query.
	 */
	public abstract java.util.Set  queryNames(ObjectName oname, QueryExp expr) throws IOException; 


	/**
	 * Abstract: every connection must support invoking MBean operations, with params and signature
	 * matched by position as in the JMX interface.
	 */
	public abstract Object invoke (ObjectName oname, String operationName, Object []  params,  String []  signature) 
		throws IOException,  ReflectionException,  MBeanException,  InstanceNotFoundException;


	public boolean isInstanceOf(ObjectName oname,  String className) throws IOException,  InstanceNotFoundException
	{
		final String METHOD = "isInstanceOf"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("isInstanceOf");
	}

	public boolean isRegistered(ObjectName oname)   throws IOException
	{
		final String METHOD = "isRegistered"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("isRegistered");
	}

	/**
	 * Both addNotificationListener forms and all four removeNotificationListener forms are refused
	 * here. A subclass that wants notifications must override the matching add and remove pair.
	 */
	public void removeNotificationListener (ObjectName oname,   NotificationListener listener) throws InstanceNotFoundException,  ListenerNotFoundException,  IOException
	{
		final String METHOD = "removeNotificationListener"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("removeNotificationListener");
	}

	public void removeNotificationListener (ObjectName oname,   NotificationListener listener,  NotificationFilter filter, Object handback) throws InstanceNotFoundException,  ListenerNotFoundException,  IOException
	{
		final String METHOD = "removeNotificationListener"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("removeNotificationListener");
	}

	/**
	 * @param oname  Identifies the MBean from which the listener is to be removed
	 * @param listener The object name of the listener to be removed
	 */
	public void removeNotificationListener (ObjectName oname,  ObjectName listener)  throws InstanceNotFoundException,  ListenerNotFoundException,  IOException
	{
		final String METHOD = "removeNotificationListener"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("removeNotificationListener");
	}

	/**
	 * @param oname  Identifies the MBean from which the listener is to be removed
	 * @param listener The object name of the listener to be removed
	 * @param filter  Filter of the listener to be removed
	 * @param handback Passed in the notification upon being emitted
	 */
	public void removeNotificationListener (ObjectName oname,  ObjectName listener,  NotificationFilter filter,  Object handback) throws InstanceNotFoundException,  ListenerNotFoundException,  IOException
	{
		final String METHOD = "removeNotificationListener"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("removeNotificationListener");
	}


	/**
	 * setAttribute and setAttributes are refused here, so a connection that overrides neither is
	 * read-only through this class.
	 */
	public void setAttribute (ObjectName oname, javax.management.Attribute attribute) throws IOException, MBeanException, InstanceNotFoundException,  InvalidAttributeValueException, AttributeNotFoundException, ReflectionException
	{
		final String METHOD = "setAttribute"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("setAttribute");
	}

	public AttributeList setAttributes(ObjectName oname, AttributeList attrList) throws IOException,  InstanceNotFoundException,  ReflectionException
	{
		final String METHOD = "setAttributes"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("setAttributes");
	}

	/**
	 * unregisterMBean and the four createMBean forms are all refused, so a connection built only
	 * on this base cannot change which MBeans are registered.
	 */
	public void unregisterMBean (ObjectName oname) throws InstanceNotFoundException,  MBeanRegistrationException,  IOException
	{
		final String METHOD = "unregisterMBean"; 
		if (trace.isLoggable(Level.ERROR))
			trace.text(Level.ERROR, CLASS, METHOD, "not implemented");

		throw new NotImplementedException("unregisterMBean");
	}


	/**
	 * Intended to be overridden by subclasses if needed.
	 * At this level it only logs that close is not supported.
	 */
	public void close() throws IOException 
	{
		// Unlike the unsupported calls, this neither logs at ERROR nor throws, so callers can
		// close any connection type without special handling; the IOException in its signature is
		// never raised here.
		final String METHOD = "close"; 
		if (trace.isLoggable(Level.INFO))
			trace.text(Level.INFO, CLASS, METHOD, "dummy close method called.  Apparently close is not supported by your connection type.");
	}
	
}
