package com.ibm.tivoli.monitoring.jat.jmx.jsr77;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.AttributeGroupInfo;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.jmx.JmxDataCollector;

/**
 * Collector for JSR77 MBeans that installs JSR77AttributeHelper to resolve statistic expressions.
 */
public class JSR77_Collector  extends JmxDataCollector
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor \n\nCopyright Example Vendor 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.";
	

	public JSR77_Collector(CorporateLevelLogger trace)
	{
		super(trace);
	}

	public void attributeGroupInit(AttributeGroupInfo info)
		throws AgentException
	{
		super.attributeGroupInit(info);
		// Assigned after the superclass init, using the connection returned by getConnection() at
		// that point.
		helper = new JSR77AttributeHelper(getConnection());
	}
	
	/**
	 * This method is overridden specifically for the JSR77 collector.  If the user wants to pull data out of the 
	 * the a stats data structure, the attribute to fetch is <code>stats</code>.
	 * If the user selects column A.B.C, where A is a TimeStatistic, RangeStatistic or CountStatistic,
	 * then the attrName is <code>stats</code>.
	 * 
	 * @param parsedSource a <code>String</code> array which holds the components of the source definition.
	 * @return the string "stats" for statistic definitions, otherwise the name returned by the superclass.
	 * 
	 * @see com.ibm.tivoli.monitoring.jat.jmx.JmxDataCollector#getMBeanAttributeName(java.lang.String[])
	 */
	protected String getMBeanAttributeName(String[] parsedSource)
	{
		// parsedSource must hold at least one element. Every statistic kind reads the single stats
		// attribute, so one attribute fetch serves all such columns.
		if ( ("TimeStatistic".equals(parsedSource[0])) ||
			 ("RangeStatistic".equals(parsedSource[0])) ||
			 ("CountStatistic".equals(parsedSource[0])) )
			return "stats";

		return super.getMBeanAttributeName(parsedSource);
	}

}
