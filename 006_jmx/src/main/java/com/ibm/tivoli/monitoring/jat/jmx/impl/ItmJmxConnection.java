package com.ibm.tivoli.monitoring.jat.jmx.impl;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;
import com.ibm.tivoli.monitoring.jat.exception.NotImplementedException;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorFactory;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.common.JMXException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanInfo;
import javax.management.MalformedObjectNameException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * The agent's connection to the JMX server named by a set of configuration parameters. One
 * connection is shared by all callers with the same parameters. It is opened on demand and
 * opened again after a communication failure.
 */
public class ItmJmxConnection
{
    private static final String CLASS = "ItmJmxConnection"; //$NON-NLS-1$

    private static final Map connections = new HashMap();

    private final Map configParms;
    private final CorporateLevelLogger trace;
    private TivoliMBeanServerConnection mbsc;
    /** listener -> canonical names of the MBeans it was added to */
    private final Map notificationMBeans = new HashMap();

    private ItmJmxConnection( Map configParms, CorporateLevelLogger trace )
    {
        this.configParms = configParms;
        this.trace = trace;
    }

    /**
     * Gets the connection shared by all callers with the same parameters.
     */
    public static ItmJmxConnection getConnection( Map configParms, CorporateLevelLogger trace )
    {
        Map key = new HashMap( configParms );
        synchronized( connections )
        {
            ItmJmxConnection connection = (ItmJmxConnection) connections.get( key );
            if( connection == null )
            {
                connection = new ItmJmxConnection( key, trace );
                connections.put( key, connection );
            }
            return connection;
        }
    }

    /**
     * Connects unless already connected. The providers change the map they are given, so they get
     * a copy.
     */
    public synchronized void open() throws IOException, JMXException
    {
        if( mbsc == null )
        {
            trace.text( Level.DEBUG_MIN, CLASS, "open", "Connecting to the MBean server" ); //$NON-NLS-1$ //$NON-NLS-2$
            mbsc = TivoliJMXConnectorFactory.connect( new HashMap( configParms ), trace ).getMBeanServerConnection();
        }
    }

    /**
     * Drops the connection after a communication failure, so the next call connects again. The
     * subscriptions died with it.
     */
    private synchronized IOException failed( IOException e )
    {
        if( e instanceof NotImplementedException )
        {
            return e;
        }
        trace.exception( Level.ERROR, CLASS, "failed", e ); //$NON-NLS-1$
        if( mbsc != null )
        {
            try
            {
                mbsc.close();
            }
            catch( Throwable t )
            {
                trace.exception( Level.DEBUG_MIN, CLASS, "failed", t ); //$NON-NLS-1$
            }
            mbsc = null;
            for( Iterator it = notificationMBeans.values().iterator(); it.hasNext(); )
            {
                ((TreeSet) it.next()).clear();
            }
        }
        return e;
    }

    private synchronized TivoliMBeanServerConnection server() throws IOException, JMXException
    {
        open();
        return mbsc;
    }

    /**
     * Enumerates the canonical names of the MBeans matching the pattern and query.
     */
    public Enumeration enumerateMBeans( ObjectName pattern, QueryExp query ) throws IOException, JMXException
    {
        TreeSet names = new TreeSet();
        try
        {
            for( Iterator it = server().queryNames( pattern, query ).iterator(); it.hasNext(); )
            {
                names.add( ((ObjectName) it.next()).getCanonicalName() );
            }
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        return new Vector( names ).elements();
    }

    /**
     * Reads the attributes of an MBean. The values come in the order of the names; an attribute
     * the MBean lacks gives MISSING_VALUE, one that can't be read ERROR_VALUE.
     */
    public Vector getAttributeValues( String mbean, String[] attributes ) throws IOException, JMXException
    {
        Vector values = new Vector( attributes.length );
        try
        {
            ObjectName oname = new ObjectName( mbean );
            Map read = new HashMap();
            for( Iterator it = server().getAttributes( oname, attributes ).iterator(); it.hasNext(); )
            {
                Attribute a = (Attribute) it.next();
                read.put( a.getName(), a.getValue() );
            }
            for( int i = 0; i < attributes.length; i++ )
            {
                // getAttributes leaves out what it could not read; ask again to learn why
                values.add( read.containsKey( attributes[i] ) ? read.get( attributes[i] ) : getAttribute( mbean, attributes[i] ) );
            }
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( JMXException e )
        {
            throw e;
        }
        catch( Exception e )
        {
            throw new JMXException( e );
        }
        return values;
    }

    /**
     * Reads one attribute; an attribute the MBean lacks gives MISSING_VALUE, one that can't be read
     * ERROR_VALUE.
     */
    public Object getAttribute( String mbean, String attribute ) throws IOException, JMXException
    {
        try
        {
            return server().getAttribute( new ObjectName( mbean ), attribute );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( AttributeNotFoundException e )
        {
            return AttributeHelper.MISSING_VALUE;
        }
        catch( JMXException e )
        {
            throw e;
        }
        catch( MalformedObjectNameException e )
        {
            throw new JMXException( e );
        }
        catch( Exception e )
        {
            trace.exception( Level.DEBUG_MIN, CLASS, "getAttribute", e ); //$NON-NLS-1$
            return AttributeHelper.ERROR_VALUE;
        }
    }

    public Object getAttribute( ObjectName oname, String attribute ) throws IOException, JMXException
    {
        try
        {
            return server().getAttribute( oname, attribute );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( Exception e )
        {
            throw new JMXException( e );
        }
    }

    public AttributeList setAttributes( ObjectName oname, AttributeList attributes ) throws IOException, JMXException
    {
        try
        {
            return server().setAttributes( oname, attributes );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( Exception e )
        {
            throw new JMXException( e );
        }
    }

    public Object invoke( ObjectName oname, String operation, Object[] args, String[] signature ) throws IOException, JMXException
    {
        try
        {
            return server().invoke( oname, operation, args, signature );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( Exception e )
        {
            throw new JMXException( e );
        }
    }

    public MBeanInfo getMBeanInfo( ObjectName oname ) throws IOException, JMXException
    {
        try
        {
            return server().getMBeanInfo( oname );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( Exception e )
        {
            throw new JMXException( e );
        }
    }

    public boolean isRegistered( ObjectName oname ) throws IOException, JMXException
    {
        try
        {
            return server().isRegistered( oname );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
    }

    public void createMBean( String className, ObjectName oname ) throws IOException, JMXException, InstanceAlreadyExistsException
    {
        try
        {
            server().createMBean( className, oname );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( InstanceAlreadyExistsException e )
        {
            throw e;
        }
        catch( Exception e )
        {
            throw new JMXException( e );
        }
    }

    public void unregisterMBean( ObjectName oname ) throws IOException, JMXException
    {
        try
        {
            server().unregisterMBean( oname );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( Exception e )
        {
            throw new JMXException( e );
        }
    }

    public void addNotificationListener( ObjectName oname, NotificationListener listener ) throws IOException, JMXException, InstanceNotFoundException
    {
        addNotificationListener( oname, listener, null, null );
    }

    /**
     * Adds the listener to the MBean and records the MBean in the listener's set.
     */
    public void addNotificationListener( ObjectName oname, NotificationListener listener, NotificationFilter filter, Object handback )
        throws IOException, JMXException, InstanceNotFoundException
    {
        TivoliMBeanServerConnection server;
        try
        {
            server = server();
            server.addNotificationListener( oname, listener, filter, handback );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        synchronized( this )
        {
            // A connection dropped meanwhile took the subscription with it.
            if( mbsc == server )
            {
                getNotificationMBeans( listener ).add( oname.getCanonicalName() );
            }
        }
    }

    /**
     * Removes the listener from the MBean. The listener's set is left to the caller, who may be
     * walking it.
     */
    public void removeNotificationListener( ObjectName oname, NotificationListener listener ) throws IOException, JMXException
    {
        try
        {
            server().removeNotificationListener( oname, listener );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( Exception e )
        {
            throw new JMXException( e );
        }
    }

    public void removeNotificationListener( ObjectName oname, NotificationListener listener, NotificationFilter filter, Object handback )
        throws IOException, JMXException
    {
        try
        {
            server().removeNotificationListener( oname, listener, filter, handback );
        }
        catch( IOException e )
        {
            throw failed( e );
        }
        catch( Exception e )
        {
            throw new JMXException( e );
        }
    }

    /**
     * The live set of canonical names of the MBeans the listener was added to.
     */
    public synchronized TreeSet getNotificationMBeans( NotificationListener listener )
    {
        TreeSet names = (TreeSet) notificationMBeans.get( listener );
        if( names == null )
        {
            names = new TreeSet();
            notificationMBeans.put( listener, names );
        }
        return names;
    }
}
