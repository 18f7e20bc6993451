/*
 * Reports one resource row per MBean that matches an attribute group's query. attributeGroupInit
 * must run first: it derives the distinct MBean attribute names from the parsed metric
 * definitions. takeSample lists the matching MBeans, fetches those attributes for each MBean in
 * one call, and then hands the MBean to info.nextResource. While that happens, mbean and
 * mbeanAttrs hold the current MBean's data, and getAttributeValue resolves each metric from them
 * through helper. formatValue scales numeric values by a named format.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.AttributeGroupInfo;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;
import com.ibm.tivoli.monitoring.jat.AttributeInfo;
import com.ibm.tivoli.monitoring.jat.RequestData;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A data collector that reports the attributes of the MBeans
 * matched by the query of an attribute group.
 */
public class JmxDataCollector extends JmxAbstractDataCollector
{
    final static public String COPYRIGHT = "Licensed Materials - Property of Example Vendor \n\nCopyright Example Vendor 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor."; //$NON-NLS-1$
    
    private static final String CLASS = "MBeanDataCollector"; //$NON-NLS-1$
    /**
     * Distinct MBean attribute names that the group's metrics need; rebuilt on every
     * attributeGroupInit.
     */
    protected Collection mbeanAttrNames;
    /**
     * Reset on each takeSample from JMX_MAX_MBEANS, or Integer.MAX_VALUE when that is absent,
     * empty or not an integer.
     */
    protected int maxMBeans;
    protected MBeanAttributeHelper helper;
    /**
     * Attribute name to raw value for the MBean currently being reported; emptied between MBeans.
     */
    protected Map mbeanAttrs = new HashMap();
    /**
     * Name of the MBean being reported, or null between MBeans.
     */
    protected String mbean;
    /**
     * Holds the enumeration failure from the latest takeSample; it stays null when enumeration
     * succeeded.
     */
    protected Exception takeSampleException = null;

    /**
     * Constructor.
     * 
     * @param trace the trace logger
     */
    public JmxDataCollector( CorporateLevelLogger trace ) 
    {
        super( trace );
        String METHOD = "JmxDataCollector"; //$NON-NLS-1$
        trace.entry( Level.DEBUG_MID, CLASS, METHOD );
        trace.exit( Level.DEBUG_MID, CLASS, METHOD );
    }
    
    public void attributeGroupInit( AttributeGroupInfo info ) throws AgentException
    {
        super.attributeGroupInit( info );
        // The helper is created only once, with the connection returned at first init, and later
        // inits keep it.
        if( helper == null )
        {
            helper = new MBeanAttributeHelper( getConnection() );
        }
        // A set, so two metrics that read the same attribute cause one fetch; for example,
        // {"Count"} and {"Attribute","Count"} both add "Count".
        mbeanAttrNames = new HashSet();
        for( int metricIndex = 0; metricIndex < parsedMetricDef.length; metricIndex++ )
        {
            String itmAttr[] = parsedMetricDef[metricIndex];
            String mbeanAttr = getMBeanAttributeName( itmAttr );
            if( mbeanAttr != null )
            {
                mbeanAttrNames.add( mbeanAttr );
            }
        }
    }
    
    /**
     * Always true here, so the inner loop in takeSample stops at the first MBean it fetches; an
     * override that returns false makes takeSample skip that MBean and fetch the next.
     */
    protected boolean isAcceptableMBean()
    {
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    public int takeSample( RequestData requestInfo, 
    		String subnode ) throws AgentException
    {
        String METHOD = "takeSample"; //$NON-NLS-1$
        int rc = 0;
        // Cleared first so that a failure from an earlier sample is not reported after this one.
        takeSampleException = null;
        Enumeration mbeans;
        try
        {
            mbeans = dc.load( configParms, substituteSubnodeVar( info.getAttributeGroupDefinition().getQuery(), subnode ));
        }
        catch( IOException e )
        {
            trace.text( Level.ERROR, CLASS, METHOD, "MBean enumeration failed for " + info.getAttributeGroupDefinition() ); //$NON-NLS-1$
            trace.exception( Level.ERROR, CLASS, METHOD, e );
            takeSampleException = e;
            throw new AgentException( e );
        }
        // A non-numeric value is only traced, and the limit stays Integer.MAX_VALUE.
        String maxMBeanString = (String) configParms.get( "JMX_MAX_MBEANS" ); //$NON-NLS-1$
        maxMBeans = Integer.MAX_VALUE;
        if( maxMBeanString != null && maxMBeanString.length() > 0 )
        {
            try
            {
                maxMBeans = Integer.parseInt( maxMBeanString );
            }
            catch( NumberFormatException e )
            {
                trace.exception( Level.ERROR, CLASS, METHOD, e );
            }
        }
        // Freezes the HashSet's iteration order so the names sent to getRawAttributes and the
        // values read back by index line up.
        final Vector mbeanAttrNamesVector = new Vector( mbeanAttrNames.size() );
        for( Iterator it = mbeanAttrNames.iterator(); it.hasNext(); )
        {
            mbeanAttrNamesVector.add( it.next() );
        }
        int mbeanCount = 0;
        // With a limit of 2 and five matches, two MBeans are reported, nextResource gets true and
        // then false, and the warning below is logged. A limit of zero or less reports none.
        while( mbeans.hasMoreElements() && mbeanCount < maxMBeans )
        {
            while( mbeans.hasMoreElements() )
            {
                mbean = (String) mbeans.nextElement();
                trace.text( Level.DEBUG_MID, CLASS, METHOD, "Fetching attributes for MBean " + mbean ); //$NON-NLS-1$
                final Vector mbeanAttrValues = dc.getRawAttributes( mbean, 
                        mbeanAttrNamesVector, 
                        configParms );
                // Counts and values from the previous MBean are cleared so none of them carry into
                // this one.
                helper.clearResourceCounts();
                mbeanAttrs.clear();
                for( int i = 0; i < mbeanAttrNamesVector.size(); i++ )
                {
                    String name = (String) mbeanAttrNamesVector.get( i );
                    Object value = mbeanAttrValues.get( i );
                    mbeanAttrs.put( name, value );
                    // A missing value is only traced and leaves rc unchanged.
                    if( value == null || value == AttributeHelper.NULL_VALUE )
                    {
                        trace.text( Level.DEBUG_MIN,
                                    CLASS,
                                    METHOD,
                                    mbean + " Mbean attribute " + name + " does not have a value" );
                    }
                    // A collection problem sets rc to 35 but does not stop the MBean from being
                    // reported; a later nonzero return from nextResource replaces that value.
                    if ( value == AttributeHelper.MISSING_VALUE || value == AttributeHelper.ERROR_VALUE )
                    {
                        trace.text( Level.WARN,
                                    CLASS,
                                    METHOD,
                                    mbean + " Mbean attribute " + name + " had a data collection problem" );
                        rc = 35;
                    }
                }
                if( isAcceptableMBean() )
                {
                    break;
                }
                mbean = null;
            }
            // A null mbean here means the enumeration ran out before an acceptable MBean was
            // found.
            if( mbean == null )
            {
                break;
            }
            mbeanCount++;
            int tmprc = 0;
            // mbean and mbeanAttrs still hold this MBean's data while nextResource runs, which is
            // the state getAttributeValue reads; the argument tells it whether another row will
            // follow.
            tmprc  = info.nextResource( mbeans.hasMoreElements() && mbeanCount < maxMBeans );
            if( tmprc != 0 )
            {
                rc = tmprc;
            }
            trace.text( Level.DEBUG_MID,
                        CLASS,
                        METHOD,
                        "Done reporting attributes for MBean " + mbean ); //$NON-NLS-1$
            mbeanAttrs.clear();
            mbean = null;
        }
        if( mbeans.hasMoreElements() )
        {
            trace.text( Level.WARN,
                        CLASS,
                        METHOD,
                        "Skipping MBeans for " //$NON-NLS-1$
                        + info.getAttributeGroupDefinition() + ", only " + maxMBeans + " included" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return rc;
    }
    
    /**
     * {@inheritDoc}
     */
    public Object getAttributeValue( AttributeInfo attrInfo )
    {
        String METHOD = "getAttributeValue"; //$NON-NLS-1$
        String rawMetricDef = attrInfo.getAttributeDefinition();
        int metricIndex = attrInfo.getAttributeIndex();
        trace.text( Level.DEBUG_MID, CLASS, METHOD, "Fetching column value for " + rawMetricDef ); //$NON-NLS-1$        
        // The raw and parsed definitions are combined with the "mbean" kind, and helper resolves
        // the result against the current MBean and its fetched values.
        final AttributeHelper.AttributeDefinition metricDef =
            new AttributeHelper.AttributeDefinition( rawMetricDef, parsedMetricDef[metricIndex], "mbean", trace ); //$NON-NLS-1$
        Object value = helper.queryMBean( mbean, mbeanAttrs, metricDef );
        return value;
    }

    /**
     * {"HeapSize"} yields "HeapSize"; {"Name"} or {"Domain"} yields null because those come from
     * the object name; {"Attribute","Count"} yields "Count"; an empty array yields null.
     */
    protected String getMBeanAttributeName( String[] parsedSource )
    {
        String mbeanAttr = null;
        if( parsedSource.length == 0 )
        {
            return null;
        }
        if( parsedSource.length == 1
            && !"Domain".equals( parsedSource[0] ) //$NON-NLS-1$
            && !"Name".equals( parsedSource[0] ) ) //$NON-NLS-1$
        {
            mbeanAttr = parsedSource[0];
        }
        else if( "Attribute".equals( parsedSource[0] ) ) //$NON-NLS-1$
        {
            mbeanAttr = parsedSource[1];
        }
        return mbeanAttr;
    }
    
	protected Object formatValue( Object value, 
			String format )
	{
        String METHOD = "formatValue"; //$NON-NLS-1$
		
        // With no format, or when there is no value, the value is returned unchanged.
        if( format == null || format.length() == 0)
        {
            return value;
        }
		
        if( value == null || value instanceof AttributeHelper.NoValue)
        {
            return value;
        }
		
        try
        {
        	// A value whose text is not a whole number throws here; the catch at the end traces it
        	// and returns the original value.
        	Long l = new Long(value.toString());
        	
        	// Named formats ignore case and use integer division; for example, 2048 with
        	// BYTE_TO_KILOBYTE yields 2, and 3000000 with NANO_TO_MILLIS yields 3.
        	if ("BYTE_TO_KILOBYTE".equalsIgnoreCase(format)) { //$NON-NLS-1$
        		value = new Long(l.longValue() / 1024);
        	} else if ("BYTE_TO_MEGABYTE".equalsIgnoreCase(format)) { //$NON-NLS-1$
        		value = new Long(l.longValue() / 1048576);
        	} else if ( "NANO_TO_MILLIS".equalsIgnoreCase( format ) ) { //$NON-NLS-1$
        	    value = new Long( l.longValue() / 1000000 );
        	} else if (format.startsWith("DIVIDE_") ) { //$NON-NLS-1$
        		String s = format.substring(7);
        		    
        		StringTokenizer st = new StringTokenizer(s,"_"); //$NON-NLS-1$
        		int tokens = st.countTokens();
        		
        		// With more than three tokens, or a bad number, only a trace is written and the
        		// value stays unscaled.
        		if (tokens > 3) {
        			trace.text(Level.WARN, CLASS, METHOD, "DIVIDE formatter parse error: DIVIDE_X_EXP_Y doesn't match " + format );    //$NON-NLS-1$
        		} else if (tokens==1) {
        			try {
        			    long b2 = Long.parseLong(st.nextToken());
        				value = new Long(l.longValue()/b2);
        			} catch (NumberFormatException exc) {
        				trace.exception(Level.WARN, CLASS, METHOD, exc); 
        				trace.text(Level.INFO, CLASS, METHOD, "DIVIDE formatter parse error: DIVIDE_X_EXP_Y doesn't match " + format ); //$NON-NLS-1$
        			}
        		} else if (tokens==2 || tokens == 3) {
        			try {
        			    long b2 = Long.parseLong(st.nextToken());
        				// In the three-token form, the middle token is skipped without being
        				// checked.
        				if (tokens==3) {
        					st.nextToken();
        				}
        				long e2 = Long.parseLong(st.nextToken());
        				value = new Long(l.longValue()/(long)Math.pow(b2,e2)); 
        			} catch (NumberFormatException exc) {
        				trace.exception(Level.WARN, CLASS, METHOD, exc); 
        				trace.text(Level.INFO, CLASS, METHOD, "DIVIDE formatter parse error: DIVIDE_X_EXP_Y doesn't match " + format ); //$NON-NLS-1$
        			}
        		}
        	} else {
        		trace.text(Level.INFO, CLASS, METHOD, "Formatter not recognized: " + format ); //$NON-NLS-1$
        	}
            
            trace.text(Level.DEBUG_MID, CLASS, METHOD, "Formatted value = "+ value.toString()); //$NON-NLS-1$
        }
        catch(NumberFormatException nfe)
        {
        	trace.exception(Level.INFO, CLASS, METHOD, nfe);
        }
        
        return value;
	}
    
    public String getSubnodeForEvent()
    {
        return null;
    }

    public void shutdown( String subnode )
    {
    }

    /**
     * Lets the caller inspect why the last takeSample failed to enumerate MBeans.
     */
    public Exception getTakeSampleException()
    {
        return takeSampleException;
    }
}
