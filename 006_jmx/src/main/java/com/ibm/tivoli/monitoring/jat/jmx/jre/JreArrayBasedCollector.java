package com.ibm.tivoli.monitoring.jat.jmx.jre;

import com.ibm.log.Level;
import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.AttributeGroupInfo;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;
import com.ibm.tivoli.monitoring.jat.AttributeInfo;
import com.ibm.tivoli.monitoring.jat.RequestData;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.jmx.JmxDataCollector;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the JRE specific collector for retrieving array-based data.
 * Each element of the exploded array attribute is reported as its own row.
 */
public class JreArrayBasedCollector extends JmxDataCollector 
{

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\nCopyright IBM Corp. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";
    
    static final long serialVersionUID = 2536258091137183370L;
    private static final String CLASS = "JreArrayBasedCollector"; //$NON-NLS-1$
    
    /** This identifies the index of the array (ie. column attribute number) 
     * that will be exploded for this query and used for the instance names.
     */
    private int explodeColumn = -1;
    /** This attribute name matches up with the index in explodeColumn.
     * It is used to look up the array value in the map of MBean attributes.
     */
    private String explodeName;

    /** This is the index of the array element reported in the current row */
    private int currentIndex;
    /** This is a cached version of the array attribute data. */
    private Object[] arrayValue;

    public JreArrayBasedCollector(CorporateLevelLogger trace)
    {
        super(trace);
    }
    
    @Override
    public void attributeGroupInit(AttributeGroupInfo info) throws AgentException
    {
        // Later code casts helper to JreAttributeHelper, so this assignment replaces whatever
        // helper is present after the superclass init.
        super.attributeGroupInit(info);
        helper = new JreAttributeHelper(getConnection());
        
        // look for the "Explode" keyword
    	for (int metricIndex=0; metricIndex<parsedMetricDef.length; metricIndex++)
    	{
    		String[] itmAttr = parsedMetricDef[metricIndex];
            // A column is exploded when the last component of its definition is "Explode" and it
            // has at least one other component. If several columns match, the last one wins.
            if (itmAttr != null && itmAttr.length > 1 && "Explode".equals(itmAttr[itmAttr.length-1]))
            {
            	// we have identified the column attribute that will be used to explode the results
            	explodeColumn = metricIndex;
            	// and the attribute name
            	explodeName = getMBeanAttributeName(itmAttr);
            }
        }
        // sanity check
        if (explodeColumn == -1)
        {
        	trace.text(Level.ERROR, CLASS, "attributeGroupInit", "Error: Did not find the array for this array based table or it is empty."); //$NON-NLS-1$

        }
    }

    
    @Override
    public Object getAttributeValue(AttributeInfo attrInfo)
    {
        final String METHOD="getAttributeValue"; //$NON-NLS-1$

        // retrieve the Metric definition for this column
        String rawMetricDef = attrInfo.getAttributeDefinition();
        int metricIndex = attrInfo.getAttributeIndex();
        trace.text(Level.DEBUG_MID, CLASS, METHOD, "Fetching column value "+
                   "for " +rawMetricDef);
        // parse out all the individual components of the metric definition
        AttributeHelper.AttributeDefinition metricDef =
            new AttributeHelper.AttributeDefinition(rawMetricDef, parsedMetricDef[metricIndex], "mbean", trace);
        Object value = null;
        
        // This reads the row chosen by takeSample through currentIndex and arrayValue, so it is
        // only meaningful after takeSample has set them. Other columns are queried with the
        // current array element as context.
        if (explodeColumn == metricIndex)
        {
        	// easy case, it's already in the array
        	value = arrayValue[currentIndex];
        }
        else
        {
        	// fetch the value from the MBean based on the current array value:
        	value = ((JreAttributeHelper)helper).queryMBean(mbean, mbeanAttrs, metricDef, arrayValue[currentIndex]);
        }
            	    	
        return value;
    }

	public int takeSample(RequestData requestInfo, String subnode)  throws AgentException
	{
		final String METHOD = "takeSample"; //$NON-NLS-1$
		final int OK = 0;
		int rc = OK;

		// Get the list of MBeans that match the mapping string
		Enumeration mbeans;
		try {
			mbeans = dc.load(configParms, info.getAttributeGroupDefinition()
					.getQuery());
		} catch (IOException e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
			throw new AgentException(e);
		}
		String maxMBeanString = (String) configParms.get("JMX_MAX_MBEANS");
		// The limit is reset on every sample. A missing, empty or unparseable JMX_MAX_MBEANS means
		// no limit, and a value of 0 or less means no MBeans are reported.
		maxMBeans = Integer.MAX_VALUE;
		if (maxMBeanString != null && maxMBeanString.length() > 0) {
			try {
				maxMBeans = Integer.parseInt(maxMBeanString);
			} catch (NumberFormatException e) {
				trace.exception(Level.ERROR, CLASS, METHOD, e);
			}
		}
		// Change the set of attributes used to get values
		// to a vector, to better guarantee matching values with names.
		Vector mbeanAttrNamesVector = new Vector(mbeanAttrNames.size());
		for (Iterator it = mbeanAttrNames.iterator(); it.hasNext();) {
			mbeanAttrNamesVector.add(it.next());
		}

		int mbeanCount = 0;
		Object expValue = null;

		// Iterate through the list of matching MBeans, skipping those that
		// do not meet the optional query expressions.
		for (; mbeans.hasMoreElements() && mbeanCount < maxMBeans;) {
			boolean acceptable = false;
			do {
				// find the mbean for this iteration
				mbean = (String) mbeans.nextElement();
				trace.text(Level.DEBUG_MID, CLASS, METHOD, "Fetching attributes for MBean " + mbean); //$NON-NLS-1$

				// Get values for all the attributes of this MBean
				Vector mbeanAttrValues = dc.getRawAttributes(mbean,
						mbeanAttrNamesVector, configParms);

				// reset resource counts...
				helper.clearResourceCounts();

				// Put the attributes into the map so we can quickly look them up.
				mbeanAttrs.clear();
				for (int i = 0; i < mbeanAttrNamesVector.size(); i++) {
					String name = (String) mbeanAttrNamesVector.get(i);
					Object value = mbeanAttrValues.get(i);
					mbeanAttrs.put(name, value);
					if (value == null) {
						trace.text(Level.ERROR, CLASS, METHOD, "Mbean attribute " + name + "does not have a value"); //$NON-NLS-1$
					}
				}
			} while (!(acceptable = isAcceptableMBean()) && mbeans.hasMoreElements());
			if (!acceptable) {
				mbeanAttrs.clear();
				mbean = null;
				break;
			}

			mbeanCount++;
			//.. get the Explode attribute's value
			expValue = mbeanAttrs.get(explodeName);
			// convert from primitive to primitive wrapper if necessary
			if (expValue instanceof long[])
			{
				trace.text(Level.DEBUG_MID, CLASS, METHOD, "Converting long array to Long array"); //$NON-NLS-1$
				long[] larray = (long[])expValue;
				((JreAttributeHelper)helper).cacheJreThreadInfo(mbean, larray); // speed up fetching of these values later
				arrayValue = new Long[larray.length];
				for (int i=0; i<larray.length; i++)
				{
					arrayValue[i] = new Long(larray[i]);
				}
			}
			else
			{
				arrayValue = expValue == null ? new Object[0] : (Object[])expValue;
			}
			// .. for each value .. (exploding the rows)
			for (int i = 0; i < arrayValue.length; i++) {
				currentIndex = i;
				// The flag is true while another row may follow. For a 3-element array on the
				// final MBean, it is true, true, false. An empty array produces no rows for that
				// MBean.
				info.nextResource(i < (arrayValue.length - 1)
						|| (mbeans.hasMoreElements() && mbeanCount < maxMBeans));
			}
			trace.text(Level.DEBUG_MID, CLASS, METHOD, "Done reporting attributes for MBean " + mbean); //$NON-NLS-1$
			// Per-MBean state is cleared so that the next MBean starts from an empty attribute
			// map.
			mbeanAttrs.clear();
			mbean = null;
		}

		// Elements remain only when the loop stopped at maxMBeans.
		if (mbeans.hasMoreElements()) {
			trace.text(Level.WARN, CLASS, METHOD,
					"Skipping MBeans, only " + maxMBeans + " included");
		}

		return rc;
	}
   
}
