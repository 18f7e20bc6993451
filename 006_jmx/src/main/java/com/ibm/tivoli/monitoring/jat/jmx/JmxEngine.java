/*
 * Turns a mapping string into an ObjectName and an optional query, lists the matching MBeans,
 * reads MBean attributes and invokes MBean operations. Each of these goes through
 * ItmJmxConnection.getConnection with the caller's connection parameters. Each call opens the
 * connection and does its work while holding that connection's monitor, so callers that lock the
 * same object run one at a time. IOException from enumeration passes through unchanged, and other
 * failures reach callers as JMXException.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.common.JMXException;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;
import com.ibm.tivoli.monitoring.jat.jmx.impl.JmxMappingString;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * This class loads enumerations of MBeans, based on a mapping string,
 * and reads their attributes.
 */
public class JmxEngine
{
    final static public String COPYRIGHT = "Licensed Materials - Property of Example Vendor \n\nCopyright Example Vendor 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor."; //$NON-NLS-1$
    
    private static final String CLASS = "JmxEngine"; //$NON-NLS-1$

    /**
     * Trace logger.
     */
    protected CorporateLevelLogger trace;

    public JmxEngine( CorporateLevelLogger trace )
    {
        this.trace = trace;
    }
    
    /**
     * Loads an enumeration of the MBeans matching the specified mapping string.
     * 
     * @return Enumeration of items
     * @throws JMXException
     */
    public Enumeration load( Map connParms, String mappingString ) 
        throws JMXException, IOException
    {
        String METHOD = "load"; //$NON-NLS-1$
        if( trace.isLoggable( Level.DEBUG_MID ) )
        {
            trace.entry( Level.DEBUG_MID, CLASS, METHOD, new Object[]{ CLASS, connParms, mappingString } );
        }
        
        JmxMappingString jmxms = null;
        try
        {
            // A malformed object name is logged and rethrown as JMXException, so load's callers
            // see only JMXException or IOException.
            jmxms = new JmxMappingString( mappingString, connParms, trace );
        }
        catch( MalformedObjectNameException mone )
        {
            trace.exception( Level.ERROR, CLASS, METHOD, mone );
            throw new JMXException( mone );
        }
        
        Enumeration ret = null;
       
        // The debug exit trace only asks hasMoreElements, so the returned enumeration is still
        // unread.
        ret = enumerateMBeans( connParms, jmxms.getObjectName(), jmxms.getQueryExp() );
            
        if( trace.isLoggable( Level.DEBUG_MID ) )
        {
            trace.exit(Level.DEBUG_MID, CLASS, METHOD, "contains MBeans: " + ret.hasMoreElements() ); //$NON-NLS-1$
        }
        
        return ret;
    }

    private Enumeration enumerateMBeans( 
            final Map connParms, 
            final ObjectName objectName, 
            final QueryExp queryExp )
        throws JMXException, IOException
    {
        String METHOD = "enumerateMBeans"; //$NON-NLS-1$
        
        if( trace.isLoggable( Level.DEBUG_MID ) )
        {
            trace.entry( Level.DEBUG_MID, CLASS, METHOD, new Object[]{ CLASS, objectName.toString(), queryExp == null ? null : queryExp.toString() } );
        }
        
        Enumeration ret = null;
        // open is called before every use inside the lock, so no method here relies on an earlier
        // caller having left the connection open.
        ItmJmxConnection connection = ItmJmxConnection.getConnection( connParms, trace );
        try
        {
            synchronized( connection )
            {
                connection.open();
                ret = connection.enumerateMBeans( objectName, queryExp );
            }
        }
        catch( IOException e )
        {
            // IOException is rethrown as-is so JmxDataCollector.takeSample can catch it and record
            // it, while any other Throwable is wrapped in JMXException.
            trace.exception( Level.ERROR, CLASS, METHOD, e );
            throw e;
        }
        catch( Throwable t )
        {
            trace.exception( Level.ERROR, CLASS, METHOD, t );
            throw new JMXException( t );
        }

        if( trace.isLoggable( Level.DEBUG_MID ) )
        {
            if( ret.hasMoreElements() )
            {
                trace.exit( Level.DEBUG_MID, CLASS, METHOD, "enumeration contains at least 1 MBean" ); //$NON-NLS-1$
            }
            else
            {
                trace.exit( Level.DEBUG_MID, CLASS, METHOD, "empty enumeration of MBeans" ); //$NON-NLS-1$
            }
        }
        
        return ret;
    }

    /**
     * Fetches the named attributes of one MBean in one call, passing the names as an array in the
     * vector's order. JmxDataCollector.takeSample pairs result i with name i of the same vector.
     */
    public Vector getRawAttributes( final String identityName, 
             final Vector properties,
             final Map connParms )
        throws JMXException
    {
        String METHOD = "getRawAttributes"; //$NON-NLS-1$
        trace.entry( Level.DEBUG_MID, CLASS, METHOD, new Object[]{ identityName, properties } );
        Vector data = new Vector();
        try
        {
            final ItmJmxConnection connection = ItmJmxConnection.getConnection( connParms, trace );
            synchronized( connection )
            {
                connection.open();
                data.addAll( connection.getAttributeValues( identityName, (String[])properties.toArray( new String[0] ) ) );
            }
        }
        catch( JMXException e )
        {
            // A JMXException is rethrown without another trace entry; only other throwables are
            // logged before wrapping.
            throw e;
        }
        catch( Throwable e )
        {
            trace.exception( Level.ERROR, CLASS, METHOD, e );
            throw new JMXException( e );
        }
        trace.exit( Level.DEBUG_MID, CLASS, METHOD, data );
        return data;
    }

    /**
     * Allows subclass to add appropriate attributes to collection.
     * @param t the error that occurred
     * @param data collection to which to add attributes
     * @param size expected size of collection
     */
    protected void getAttrErrProperties(Throwable t, Vector data, int size)
    {
    }

    /**
     * Runs an MBean operation under the same lock-then-open sequence, passing args and signature
     * through and returning the connection's result unchanged.
     */
    public Object invoke( final Map connParms,
                          final ObjectName oname,
                          final String operation,
                          final Object[] args,
                          final String[] signature ) 
        throws JMXException 
    {
        String METHOD = "invoke"; //$NON-NLS-1$
        trace.entry( Level.DEBUG_MID, CLASS, METHOD, new Object[]{ oname, operation } );
        Object data = null;
        try
        {
            final ItmJmxConnection connection = ItmJmxConnection.getConnection( connParms, trace );
            synchronized( connection )
            {
                connection.open();
                data = connection.invoke( oname, operation, args, signature );
            }
        }
        catch( JMXException e )
        {
            throw e;
        }
        catch( Throwable e )
        {
            trace.exception( Level.ERROR, CLASS, METHOD, e );
            throw new JMXException( e );
        }
        trace.exit( Level.DEBUG_MID, CLASS, METHOD, data );
        return data;
    }
}
