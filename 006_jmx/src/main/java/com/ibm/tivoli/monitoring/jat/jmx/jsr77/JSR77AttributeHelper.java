package com.ibm.tivoli.monitoring.jat.jmx.jsr77;

import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.MBeanAttributeHelper;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

import java.util.Map;

import javax.management.j2ee.statistics.Stats;
import javax.management.j2ee.statistics.TimeStatistic;

/**
 * Adds JSR77 Stats handling; tokens it does not recognise are put back and handled by
 * MBeanAttributeHelper.
 */
public class JSR77AttributeHelper extends MBeanAttributeHelper
{
	private static final String CLASS = JSR77AttributeHelper.class.getSimpleName();
	
	public JSR77AttributeHelper(ItmJmxConnection connection)
	{
		super(connection);
	}

	/**
	 * Handle expressions which indicate the caller is requesting a value from
	 * the JSR77 Stats attribute. The next two tokens name the statistic and the
	 * getter to call on it.
	 *
	 * <table>
	 *  <tr><th align="center">String</th><th align="center">Description</th></tr>
	 *  <tr><td><code>TimeStatistic</code></td><td align="center">Reads a value from a statistic in the stats attribute.</td></tr>
	 *  <tr><td><code>RangeStatistic</code></td><td align="center">Reads a value from a statistic in the stats attribute.</td></tr>
	 *  <tr><td><code>CountStatistic</code></td><td align="center">Reads a value from a statistic in the stats attribute.</td></tr>
	 * </table>
	 *
	 * @param mbean the name of the M-Bean being parsed, provided primarily for
	 * logging purposes.
	 * @param mbeanAttrs a map which contains the attributes present on the
	 * Mbean.
	 * @param metricDef a <code>AttributeHelper.AttributeDefinition</code> which describes what values of an M-Bean the caller is
	 * requesting.
	 * @return an <code>Object</code> which represents the value found for the caller's request.
	 */
	public Object queryStats(String mbean, Map mbeanAttrs, AttributeDefinition metricDef)
	{
		String METHOD = "queryStats";
		if (trace.isLoggable(Level.DEBUG_MID)) trace.entry(Level.DEBUG_MID, CLASS, METHOD, new Object[] { mbean, metricDef.raw, new Integer(metricDef.index) } );
		Object ret = NULL_VALUE;
		
		// The statistic kind was consumed by queryMBean. Two tokens follow, the statistic name and
		// its getter, e.g. "X.TotalTime" calls getTotalTime() on statistic X.
		String statName = metricDef.nextName();
		String methodName = null;
		if (statName == null)
			metricDef.noTokenAfterError(CLASS, METHOD);
		else
		{
			methodName = metricDef.nextName();
			if (methodName == null)
				metricDef.noTokenAfterError(CLASS, METHOD);
		}
		
		// The attribute is read under the fixed key "stats", the name
		// JSR77_Collector.getMBeanAttributeName maps all statistic definitions to.
		Object oStats = mbeanAttrs.get("stats");
		if ( (oStats == null) || (oStats instanceof NoValue))
		{
			trace.text(Level.ERROR, CLASS, METHOD, "No stats attribute found for " + metricDef.raw);
			ret = MISSING_VALUE;
		}
		
		Stats stats = null;
		if ( (oStats != null) && !(oStats instanceof NoValue) )
		{
			try
			{
				stats = (Stats)oStats;
			}
			catch (ClassCastException e)
			{
				trace.text(Level.ERROR, CLASS, METHOD, "stats attribute not of type Stats (" + oStats.getClass().getName() + ")");
			}
		}
		
		if (stats != null && statName != null)
		{
			Object stat = stats.getStatistic(statName);
			if (methodName != null)
			{
				// A getter may be written with or without its prefix, so "Count" and "getCount"
				// both call getCount().
				if (!methodName.startsWith("get"))
					methodName = "get" + methodName;
				ret = methodByReflection(stat, methodName, trace);
			}
		}
		
		// Remaining tokens, such as TimeStatisticAverage, are applied to the value just read.
		if (metricDef.moreProcessing())
			ret = queryObject(ret, metricDef);

		if (trace.isLoggable(Level.DEBUG_MID))
			trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Definition=" + metricDef.getDefinition() + " Class=" + ret.getClass().getName() + " Value=" + ret.toString());
		return ret;
	}

	/**
	 * Handle expressions which invoke methods on serialized Java objects provided
	 * in a results map.
	 *
	 * <table>
	 *  <tr><th align="center">String</th><th align="center">Description</th></tr>
	 *  <tr><td><code>TimeStatisticAverage</code></td><td align="center">Returns the average value for this object, which must be an instance of <code>TimeStatistic</code>.</td></tr>
	 * </table>
	 *
	 * @param object an <code>Object</code> which is assumed to be a Java serialized
	 * object with a name/object reference.
	 * @param metricDef a <code>AttributeDefinition</code> which describes what values
	 * the caller is requesting.
	 * @return an <code>Object</code> which represents the value found for the caller's
	 * request.
	 */
    public Object queryObject(Object object, AttributeDefinition metricDef)
    {
    	String METHOD = "queryObject";
    	if (object == null)
    		object = NULL_VALUE;
    	if (trace.isLoggable(Level.DEBUG_MID)) trace.entry(Level.DEBUG_MID, CLASS, METHOD, new Object[] { object.getClass().getName() + "=" + object.toString(), metricDef.raw, new Integer(metricDef.index) } );
		Object ret = NULL_VALUE;

		String objectPart = metricDef.nextOp();
		// Integer division truncates, so total 1000 and count 3 give 333. A zero count returns 0
		// instead of throwing ArithmeticException.
		if ("TimeStatisticAverage".equals(objectPart))
		{
			long count, total;
			if (object != null)
			{
				try
				{
					TimeStatistic ts = (TimeStatistic)object;
					count = ts.getCount();
					total = ts.getTotalTime();
					if (count == 0)
					{
						trace.text(Level.WARN, CLASS, METHOD, "Count == 0, division by 0, returning 0 as the result.");
						ret = new Long(0L);
					}
					else
						ret = new Long(total/count);
				}
				catch (ClassCastException e)
				{
					trace.text(Level.ERROR, CLASS, METHOD, "Not a TimeStatistic");
					ret = ERROR_VALUE;
				}
			}
		}
		else
		{
			// The token is returned to the definition so the superclass parses it from the same
			// position.
			metricDef.putBack();
			ret = super.queryObject(object, metricDef);
		}
						
		if (trace.isLoggable(Level.DEBUG_MID))
			trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Definition=" + metricDef.getDefinition() + " Class=" + ret.getClass().getName() + " Value=" + ret.toString());
		return ret;
    }
	
    public Object queryMBean(String mbean, Map mbeanAttrs, AttributeDefinition metricDef)
    {
    	String METHOD = "queryMBean";
		if (trace.isLoggable(Level.DEBUG_MID)) trace.entry(Level.DEBUG_MID, CLASS, METHOD, new Object[] { mbean, metricDef.raw, new Integer(metricDef.index) } );
		Object ret = NULL_VALUE;
		
		String mbeanPart = metricDef.nextOp();
		// All three statistic kinds are read the same way; the kind itself is not checked against
		// the statistic's actual type.
		if ( (mbeanPart != null) &&
			 ( ("TimeStatistic".equals(mbeanPart)) || ("RangeStatistic".equals(mbeanPart)) || ("CountStatistic".equals(mbeanPart)) ))
		{
			if (mbeanAttrs == null)
			{
				trace.text(Level.ERROR, CLASS, METHOD, "Attribute map is null");
				ret = MISSING_VALUE;
			}
			else
				ret = queryStats(mbean, mbeanAttrs, metricDef);
		}
		else
		{
			// The operator is put back so the superclass sees the full remaining definition.
			metricDef.putBack();
			ret = super.queryMBean(mbean, mbeanAttrs, metricDef);
		}
		
		if (trace.isLoggable(Level.DEBUG_MID))
			trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Definition=" + metricDef.getDefinition() + " Class=" + (ret == null ? "<null>" : ret.getClass().getName()) + " Value=" + (ret == null ? "<null>" : ret.toString()));
		return ret;
    }

}
