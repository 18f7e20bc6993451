/*
 * Opens a JMX connection through the Tivoli connector factory, lists MBean names that match an
 * ObjectName pattern as canonical strings, wraps such lists in an MBeanCollection, and converts an
 * MBean's MBeanInfo metadata into MBeanData value objects. The connection field is shared by every
 * remote method, so connect must succeed before collectMBeans, getMBeanCollection(String) or
 * getMBeanData are called. The protected copy helpers work without a connection and can be
 * overridden by subclasses.
 */
package com.ibm.tivoli.monitoring.jat.jmx.model;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorFactory;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.common.IMBeanCollection;
import com.ibm.tivoli.monitoring.jat.jmx.common.IServerConnectionBackend;
import com.ibm.tivoli.monitoring.jat.jmx.common.JMXException;
import com.ibm.tivoli.monitoring.jat.jmx.common.MBeanAttribute;
import com.ibm.tivoli.monitoring.jat.jmx.common.MBeanData;
import com.ibm.tivoli.monitoring.jat.jmx.common.MBeanNotification;
import com.ibm.tivoli.monitoring.jat.jmx.common.MBeanOperation;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * This is used to fetch MBean data over a JMX server connection.
 */
public class ServerConnectionBackend
    implements IServerConnectionBackend
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM \n" +
        "\n" +
        "Copyright IBM Corp. 2006 All Rights Reserved\n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with \n" +
        "IBM Corp.";

    static final public String CLASS = "ServerConnectionBackend";

    /**
     * Null until connect assigns it; it is assigned before the probe query in connect runs, so it
     * stays set even when that query throws.
     */
    private TivoliMBeanServerConnection connection;

    private CorporateLevelLogger trace;

    public ServerConnectionBackend(CorporateLevelLogger trace)
    {
        this.trace = trace;
    }

    public void connect(Map parms)
        throws IOException, JMXException
    {
        final String METHOD = "connect";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);        

        TivoliJMXConnector connector = null;
        // Any connection failure from the factory reaches the caller as an IOException or
        // JMXException before the connection field is touched.
        connector = TivoliJMXConnectorFactory.connect(parms, trace);
        connection = connector.getMBeanServerConnection();

        // try a request for information to see if this connection
        // is okay
        collectMBeans(dummyPattern);

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);        
    }

    /**
     * A well-formed name, so parsing it never throws; whether any MBean matches does not matter
     * because connect discards the result, and only a failure of the remote query makes connect
     * fail.
     */
    private static final String dummyPattern = "blah:blah=blah";

    public java.util.List collectMBeans(String pattern)
        throws JMXException, IOException
    {
        final String METHOD = "collectMBeans";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD, pattern);
        Iterator it;
        try 
        {
            // A null query expression means every MBean whose name matches the pattern is
            // returned; a pattern that is not a valid ObjectName is logged and rethrown as
            // JMXException, while an IOException from the server passes straight through.
            Set onames = connection.queryNames(new ObjectName(pattern),
                                               null);
            trace.text(Level.DEBUG_MID,
                       CLASS, METHOD,
                       pattern + " resulted in " + onames.size() + " MBeans");
            it = onames.iterator();
        }
        catch (MalformedObjectNameException e) 
        {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            throw new JMXException(e);
        }

        List list = new LinkedList();
        while (it.hasNext()) 
        {
            ObjectName oname = (ObjectName)it.next();            
            // The canonical form sorts key properties, so "d:type=x,name=y" becomes
            // "d:name=y,type=x"; equal names therefore give equal strings. The list keeps the
            // iteration order of the returned set.
            String sname = oname.getCanonicalName();
            list.add(sname);
        }

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
        return list;
    }

    public IMBeanCollection getMBeanCollection(java.util.List mbeanList) 
    {
        // The list may hold Strings or ObjectNames; MBeanCollection parses the strings again and
        // skips malformed ones, so no remote call happens here.
        return new MBeanCollection(mbeanList, trace);
    }

    public IMBeanCollection getMBeanCollection(String pattern) 
        throws IOException, JMXException 
    {
        // Queries the server first, so this overload needs an open connection, unlike the list
        // overload.
        List mbeanList = collectMBeans(pattern);
        return getMBeanCollection(mbeanList);
    }

    public MBeanData getMBeanData(String mbeanName)
        throws IOException, JMXException
    {
        final String METHOD = "getMBeanData";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD, mbeanName);
        MBeanInfo mbeanInfo;
        try {
            // Each of the four checked JMX failures is logged and wrapped in JMXException so
            // callers handle one type; an IOException from the connection is not caught here.
            mbeanInfo = connection.getMBeanInfo(new ObjectName(mbeanName));
        }
        catch (InstanceNotFoundException e) {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            throw new JMXException(e);
        }
        catch (IntrospectionException e) {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            throw new JMXException(e);
        }
        catch (MalformedObjectNameException e) {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            throw new JMXException(e);
        }
        catch (ReflectionException e) {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            throw new JMXException(e);
        }

        MBeanData data = new MBeanData();
        copyMBeanInfo(mbeanInfo, data);

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
        return data;
    }

    public void close() throws IOException 
    {
        // Does nothing when connect never assigned a connection; the field is not cleared after
        // closing.
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Only description and class name are copied directly; the three feature arrays go through the
     * helpers, which keep a null array as null.
     */
    protected void copyMBeanInfo(MBeanInfo info, MBeanData data) {
        data.setDescription(info.getDescription());
        data.setClassName(info.getClassName());
        data.setAttributes(getMBeanAttributes(info.getAttributes()));
        data.setNotifications(getMBeanNotifications(info.getNotifications()));
        data.setOperations(getMBeanOperations(info.getOperations()));
    }

    /**
     * Builds an array of the same length with entry i taken from info[i], so attribute order
     * matches the MBeanInfo; an empty input gives an empty array.
     */
    protected MBeanAttribute[] getMBeanAttributes(MBeanAttributeInfo[] info) {
        if (info == null) {
            return null;
        }

        MBeanAttribute[] attrs = new MBeanAttribute[info.length];
        for (int i=0; i<attrs.length; i++) {
            attrs[i] = new MBeanAttribute();
            attrs[i].setDescription(info[i].getDescription());
            attrs[i].setIs(info[i].isIs());
            attrs[i].setName(info[i].getName());
            attrs[i].setReadable(info[i].isReadable());
            attrs[i].setType(info[i].getType());
            attrs[i].setWritable(info[i].isWritable());
        }

        return attrs;
    }

    protected MBeanOperation[] getMBeanOperations(MBeanOperationInfo[] info) {
        if (info == null) {
            return null;
        }

        MBeanOperation[] ops = new MBeanOperation[info.length];
        for (int i=0; i<ops.length; i++) {
            ops[i] = new MBeanOperation();
            ops[i].setDescription(info[i].getDescription());
            ops[i].setName(info[i].getName());
            ops[i].setImpact(info[i].getImpact());
            ops[i].setReturnType(info[i].getReturnType());
            // Parameter order is kept by getSignature, so index i of the signature is the
            // operation's i-th argument.
            ops[i].setSignature(getSignature(info[i].getSignature(), ops[i]));
        }

        return ops;
    }

    /**
     * Same null-in, null-out rule as the other helpers; each parameter's name, type and
     * description are copied into a new signature entry in the same position.
     */
    protected MBeanOperation.MBeanSignature[] getSignature(MBeanParameterInfo[] info, MBeanOperation op) {
        if (info == null) {
            return null;
        }
        MBeanOperation.MBeanSignature[] sig = new MBeanOperation.MBeanSignature[info.length];
        for (int i=0; i<sig.length; i++) {
            sig[i] = new MBeanOperation.MBeanSignature();
            sig[i].setDescription(info[i].getDescription());
            sig[i].setName(info[i].getName());
            sig[i].setType(info[i].getType());
        }
        return sig;
    }

    protected MBeanNotification[] getMBeanNotifications(MBeanNotificationInfo[] info) {
        if (info == null) {
            return null;
        }
        MBeanNotification[] note = new MBeanNotification[info.length];
        for (int i=0; i<note.length; i++) {
            note[i] = new MBeanNotification();
            note[i].setDescription(info[i].getDescription());
            note[i].setName(info[i].getName());
            // The notification type strings are passed on as the array returned by the info
            // object.
            note[i].setNotifTypes(info[i].getNotifTypes());
        }
        return note;
    }

}
