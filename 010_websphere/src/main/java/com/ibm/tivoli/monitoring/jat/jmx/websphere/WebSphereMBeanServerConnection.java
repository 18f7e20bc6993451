/*
 * Adapts WebSphere AdminClient calls to the MBean server connection methods that callers use for
 * reading attributes, listing names, invoking operations and managing notification listeners.
 * Every call first gets the calling thread's AdminClient from getAdminClient, which reuses the
 * client stored for that thread or builds one from the properties given to the constructor. Only
 * the constructing thread starts with the client passed in; any other thread gets its own client
 * on first use. Most methods trace a ConnectorException and rethrow it as an IOException carrying
 * its text.
 */
package com.ibm.tivoli.monitoring.jat.jmx.websphere;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.AbstractJmxServerConnection;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.management.exception.ConnectorException;

import java.io.IOException;
import java.util.Properties;
import java.util.Set;

import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

/**
 * Adapts the MBean server connection calls to a WebSphere AdminClient, kept per thread.
 */
public class WebSphereMBeanServerConnection extends AbstractJmxServerConnection {
	private static String CLASS = "WebSphereMBeanServerConnection";

    public static final String COPYRIGHT = 
    	"Licensed Materials - Property of IBM \n\n" +
    	"Copyright IBM Corp. 2006 All Rights Reserved\n" +
    	"US Government Users Restricted Rights - Use, duplication or \n" +
    	"disclosure restricted by GSA ADP Schedule Contract with \n" +
    	"IBM Corp.";
    
	/**
	 * One AdminClient slot per thread, so each thread talks to the server through its own client.
	 */
	protected ThreadLocal localAdminClient = new ThreadLocal();
	/**
	 * Connection settings kept for creating clients on threads whose slot is still empty.
	 */
	protected Properties configProps = null;

	
	public WebSphereMBeanServerConnection(AdminClient ac, CorporateLevelLogger trace, Properties properties) {
		super(trace);
		// Fills only the current thread's slot; a call from another thread finds null there and
		// creates a fresh client.
		localAdminClient.set(ac);
		configProps = properties;
	}

	
	/*
	 * Returns this thread's AdminClient, creating one from the stored properties if needed
	 */
	private AdminClient getAdminClient() throws ConnectorException {
		AdminClient client = (AdminClient)localAdminClient.get();
		
		// Runs on a thread's first call, when its slot is empty.
		if (client == null) {
			trace.text(Level.DEBUG_MID, CLASS, "getAdminClient", "Creating thread local AdminClient connection");
			
			// If creation throws, nothing is stored, so the next call on this thread tries again.
			client = AdminClientFactory.createAdminClient(configProps);
			localAdminClient.set(client);
		}
		
		return client;
	}
	
	
	public Object getAttribute(ObjectName oname, String attribute)
			throws IOException, ReflectionException, InstanceNotFoundException, AttributeNotFoundException, MBeanException {
	
		Object result = null;
		
		try {
			result = getAdminClient().getAttribute(oname, attribute);
		}
		catch (ConnectorException ce) {
			trace.exception(Level.ERROR, CLASS, "getAttribute", ce);
			// The IOException holds only the text of the connector failure, so callers see a plain
			// I/O error.
			throw new IOException(ce.toString());
		}
		
		return result;
	}
	
	public void addNotificationListener(ObjectName oname,
			NotificationListener  listener,
			NotificationFilter    filter,
			Object                handback)
			throws IOException {
	
		try {
			// Listener and handback are handed to the thread's client; a connector failure becomes
			// an IOException like the other calls.
			getAdminClient().addNotificationListenerExtended(oname, listener, null, handback);
		}
		catch (ConnectorException ce) {
			trace.exception(Level.ERROR, CLASS, "addNotificationListener", ce);
			throw new IOException(ce.toString());
		}
	}
	
	
	public void removeNotificationListener(ObjectName oname, NotificationListener listener)
			throws IOException {
	
		try {
			getAdminClient().removeNotificationListener(oname, listener);
		}
		catch (ConnectorException ce) {
			trace.exception(Level.ERROR, CLASS, "removeNotificationListener", ce);
			throw new IOException(ce.toString());
		}
		catch (InstanceNotFoundException e) {
			trace.exception(Level.ERROR, CLASS, "removeNotificationListener", e);
			throw new IOException(e.toString());
		}
		catch (ListenerNotFoundException e) {
			trace.exception(Level.ERROR, CLASS, "removeNotificationListener", e);
			throw new IOException(e.toString());
		}
	}
	

	public void removeNotificationListener(ObjectName oname,
			NotificationListener listener, 
			NotificationFilter filter,
			Object handback) 
			throws IOException { 
	
		// The filter and handback are not used; removal goes through the two-argument form by name
		// and listener only.
		removeNotificationListener(oname, listener);
	}
	

	public AttributeList getAttributes(ObjectName oname,String[] attributes)
			throws IOException, ReflectionException, InstanceNotFoundException {
		
		AttributeList list = null;
		
		try {
			list = getAdminClient().getAttributes(oname, attributes);
		}
		catch (ConnectorException ce) {
			trace.exception(Level.ERROR, CLASS, "getAttributes", ce);
			throw new IOException(ce.toString());
		}
		
		return list;
	}
	

	public MBeanInfo getMBeanInfo(ObjectName name) {
		MBeanInfo result = null;
		
		try {
			result = getAdminClient().getMBeanInfo(name); 
		}
		catch (Exception ce) {
			trace.exception(Level.ERROR, CLASS, "getMBeanInfo", ce);
		}
		
		return result;
	}
	
	
	public Set queryNames(ObjectName oname, QueryExp expr)
			throws IOException {
	
		Set result = null;
		
		try {
			// The client's result set is returned as is.
			result = getAdminClient().queryNames(oname, expr);
		}
		catch (ConnectorException ce) {
			trace.exception(Level.ERROR, CLASS, "queryNames", ce);
			throw new IOException(ce.toString());
		}
		
		return result;
	}
	
	public Object invoke(ObjectName oname, String operationName, Object[] params, String[] signature)
			throws IOException, ReflectionException, MBeanException, InstanceNotFoundException {

		Object result = null;
		
		try {
			// Parameters and signature go to the client without change; MBean and reflection
			// errors pass through to the caller.
			result = getAdminClient().invoke(oname, operationName, params, signature); 
		}
		catch (ConnectorException ce) {
			trace.exception(Level.ERROR, CLASS, "invoke", ce);
			throw new IOException(ce.toString());
		}
		
		return result;
	}

}
