package com.ibm.tivoli.monitoring.jat.jmx.jsr77;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;

/**
 * Narrows the JSR77 collector to MBeans that expose a stats attribute.
 */
public class JSR77_StatCollector  extends JSR77_Collector
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor \n\nCopyright Example Vendor 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.";
    static final long serialVersionUID = -8135214886180985467L;

	private static final String CLASS = JSR77_StatCollector.class.getSimpleName();  

	public JSR77_StatCollector(CorporateLevelLogger trace)
	{
		super(trace);
	}
	
	/**
	 * This method is overridden to check to see if this MBean is of the JSR77 Stat type,
	 * which is indicated by verifying that the MBean has a <code>stats</code> MBean attribute.
	 * 
	 * @return a <code>boolean</code> which is <code>true</code> if the MBean is acceptable, or
	 * <code>false</code> if it is not.
	 * 
	 * @see com.ibm.tivoli.monitoring.jat.jmx.JmxDataCollector#isAcceptableMBean()
	 */
	protected boolean isAcceptableMBean()
	{
		final String METHOD = "isAcceptableMBean";
		Object oStats = mbeanAttrs.get("stats");
		// A missing key and a NoValue placeholder both count as absent, so such MBeans are skipped
		// with a warning rather than reported as errors.
		if ( (oStats == null) || (oStats instanceof AttributeHelper.NoValue))
		{
			trace.text(Level.WARN, CLASS, METHOD, "No stats attribute found for " + mbean);
			return false;
		}
		return true;
	}
	
}
