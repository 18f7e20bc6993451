/*
 * Links the generic MBean server calls to a J2EE Management object by forwarding each supported
 * call to it unchanged. It supplies the four methods the base leaves abstract, and it also
 * overrides several that the base refuses: MBean info, default domain, MBean count, registration
 * checks and attribute writes. Everything else, including MBean creation and notification
 * listeners, still falls through to the base's log-and-throw behaviour. The Management object is
 * fixed at construction; it is the same reference that ClientProviderJ2EE keeps.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;

import java.io.IOException;

import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.j2ee.Management;

public class J2EEMBeanServerConnection extends AbstractJmxServerConnection 
{

	
	static final String COPYRIGHT =
	     "Licensed Materials - Property of Example Corp \n\n" +
	     "Copyright Example Corp. 2006 All Rights Reserved\n" +
	     "US Government Users Restricted Rights - Use, duplication or \n" +
	     "disclosure restricted by GSA ADP Schedule Contract with \n" +
	     "Example Corp.";

	protected Management managementObject = null;

	/**
	 * There is no null check. A null managementObject, such as one from a connector whose connect
	 * has not run, is stored as is and makes every forwarding call throw a NullPointerException.
	 */
	public J2EEMBeanServerConnection (Management managementObject, CorporateLevelLogger logger) {
		super(logger);
		this.managementObject = managementObject;
	}
	
	public java.util.Set  queryNames(ObjectName oname, QueryExp expr) throws IOException 
	{
		// The Management methods declare RemoteException, a subclass of IOException, so remote
		// failures pass straight through the IOException in these signatures without wrapping.
		return managementObject.queryNames(oname, expr);
	}

	public Object getAttribute (ObjectName oname, String attribute) throws IOException, 
	ReflectionException, 
	InstanceNotFoundException, 
	AttributeNotFoundException,
	MBeanException 
	{
		return managementObject.getAttribute(oname, attribute);

	}

	public AttributeList getAttributes (ObjectName oname, String[] attributes) throws IOException, ReflectionException, InstanceNotFoundException 
	{
		return managementObject.getAttributes(oname, attributes);
	}

	public MBeanInfo getMBeanInfo (ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException, IOException 
	{
		return managementObject.getMBeanInfo(name);
	}

	public String getDefaultDomain() throws IOException {

		return managementObject.getDefaultDomain();
	}

	public Object invoke (ObjectName oname, String operationName, Object []  params,  String []  signature) throws IOException, ReflectionException, MBeanException, InstanceNotFoundException 
	{
		return managementObject.invoke(oname, operationName, params, signature);

	}

	/**
	 * The key is the canonical object name, which does not depend on key property order, followed
	 * by the listener's toString. Both arguments must be non-null, and two listeners with the same
	 * toString on the same MBean get the same key.
	 */
	protected Object getListenerKey(ObjectName oname, NotificationListener listener) {

		return oname.getCanonicalName() + listener.toString();
	} 

	public Integer getMBeanCount() throws IOException
	{
		// Management.getMBeanCount already returns an Integer, so the value is passed back as is.
		return managementObject.getMBeanCount();
	}


	public boolean isRegistered(ObjectName oname)   throws IOException
	{
		return managementObject.isRegistered(oname);
	}
	
	
	public void setAttribute (ObjectName oname, javax.management.Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException,  InvalidAttributeValueException, MBeanException, ReflectionException, IOException 
	{
		managementObject.setAttribute(oname, attribute);
	}


	public AttributeList setAttributes(ObjectName oname, AttributeList attrList) throws InstanceNotFoundException,  ReflectionException, IOException 
	{
		return managementObject.setAttributes(oname, attrList);
	}

}
