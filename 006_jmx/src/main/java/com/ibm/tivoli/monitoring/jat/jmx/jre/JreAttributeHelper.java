package com.ibm.tivoli.monitoring.jat.jmx.jre;

import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.MBeanAttributeHelper;
import com.ibm.tivoli.monitoring.jat.jmx.common.JMXException;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

public class JreAttributeHelper extends MBeanAttributeHelper
{
	private static final String CLASS = JreAttributeHelper.class.getSimpleName();
	
	private HashMap threadInfo;
	
	public JreAttributeHelper(ItmJmxConnection connection)
	{
		super(connection);
	}

	
	/**
	 * Handle expressions which include MBeans keys or attributes.
	 *
	 * <table>
	 *  <tr><th align="center">String</th><th align="center">Description</th></tr>
	 *  <tr><td><code>Attribute</code></td><td align="center">Returns the value of the attribute indicated by the next token in the definition.</td></tr>
	 *  <tr><td><code>Method</code></td><td align="center">Calls the MBean method indicated by the next token in the definition.</td></tr>
	 *  <tr><td><code>Property</code></td><td align="center">Returns the value of the property key-value pair indicated by the next token in the definition.</td></tr>
	 *  <tr><td><code>KeyProperty</code></td><td align="center">Identical to Property.</td></tr>
	 *  <tr><td><code>Domain</code></td><td align="center">Evaluates to the domain portion of the M-Bean name.</td></tr>
	 *  <tr><td><code>Name</code></td><td align="center">Evaluates the complete name of the M-Bean.</td></tr>
	 * </table>
	 *
	 * @param mbean the name of the M-Bean being parsed.
	 * @param mbeanAttrs a map which contains the attributes present on the
	 * Mbean.
	 * @param metricDef a <code>AttributeHelper.AttributeDefinition</code> which describes what values of an M-Bean the caller is
	 * requesting.
	 * @param arrayValue the current element value, used as the method argument or as the exploded attribute value.
	 *
	 * @return an <code>Object</code> which represents the value found for the caller's request.
	 */
	public Object queryMBean(String mbean, Map mbeanAttrs, AttributeDefinition metricDef, Object arrayValue)
	{
		String METHOD = "queryMBean";
		if (trace.isLoggable(Level.DEBUG_MID)) trace.entry(Level.DEBUG_MID, CLASS, METHOD, new Object[] { mbean, metricDef.raw, new Integer(metricDef.index) } );

		// Returned unchanged when the operator token matches none of the branches below.
		Object ret = NULL_VALUE;

		String mbeanPart = metricDef.nextOp();
		if (mbeanPart == null)
			metricDef.noTokenError(CLASS, METHOD);
		else if ("Attribute".equals(mbeanPart))
		{
			String attrName = metricDef.nextName();
			if (attrName == null)
				metricDef.noTokenAfterError(CLASS, METHOD);
			else
			{
				if (mbeanAttrs == null)
				{
					trace.text(Level.ERROR, CLASS, METHOD, "Attribute map is null");
				}
				else if ( (arrayValue != null) && metricDef.raw.endsWith(".Explode"))
				{
					// For an exploded definition the current array element stands in for the
					// attribute value, so the map is not read.
					ret = arrayValue;
				}
				else // do it
				{
					ret = mbeanAttrs.get(attrName);
					if (ret == MISSING_VALUE)
					{
						trace.text(Level.ERROR, CLASS, METHOD, "Attribute " + attrName + " not found on MBean " + mbean +
								"; replacing column " + metricDef.raw + " with Error Value");
						ret = MISSING_VALUE;
					}
				}
			}
		}
		else if ("Method".equals(mbeanPart))
		{
			String methodName = metricDef.nextName();
			String parm = null;
			String argType = null;
			Object[] args;
			String[] parmTypes;
			if (methodName == null)
				metricDef.noTokenAfterError(CLASS, METHOD);
			else
			{
				// check for parameter type
				int left = methodName.indexOf('(');
				// left > 0 needs a name before the parenthesis, so a '(' at index 0 or no '('
				// means no argument is passed. For example, "getFoo(int)" calls getFoo with
				// signature {"int"}.
				if (left > 0)
				{ // param marker found
					int right = methodName.indexOf(')');
					// A malformed parameter marker ends the whole expression with ERROR_VALUE, and
					// the exit trace is not written.
					if (right < 0)
					{
						trace.text(Level.ERROR, CLASS, METHOD, "No matching right parenthesis in method " + methodName);
						return ERROR_VALUE;
					}
					else if (right < left)
					{
						trace.text(Level.ERROR, CLASS, METHOD, "No right parenthesis comes before left in method " + methodName);
						return ERROR_VALUE;
					}
					// strip parenthesis and compute signature
					argType = methodName.substring(left + 1, right).trim();
					methodName = methodName.substring(0, left).trim();
					// Type names match case-insensitively. Only int and long keep a primitive
					// signature; anything else, including an empty "()", is sent as
					// java.lang.String.
					if (argType.equalsIgnoreCase("int"))
						parm = "int";
					else if (argType.equalsIgnoreCase("long"))
						parm = "long";
					else // anything else is treated as a string
						parm = "java.lang.String";
						
					// package and sign
					args = new Object[] { arrayValue };
					// Exactly one argument is passed, the current element value, with the
					// signature chosen above.
					parmTypes = new String[] { parm };
					trace.text(Level.DEBUG_MID, CLASS, METHOD, "Args: " + (arrayValue == null ? "<null>" : arrayValue.getClass().getName()) + " value: " + (arrayValue == null ? "<null>" : arrayValue.toString()) + " sig: " + parm);
				}
				else
				{
					args = new Object[0];
					parmTypes = new String[0];
				}
				
				// do it
				try
				{
					// getThreadInfo is never invoked on the MBean here. The text in parentheses
					// names a cached field, so "getThreadInfo(threadName)" returns the cached
					// threadName for the thread whose id is arrayValue, which must be a Long.
					if ("getThreadInfo".equals(methodName))
					{
						ret = getThreadInfo( (Long)arrayValue, argType);
					}
					else
					{
						ret = connection.invoke(new ObjectName(mbean), methodName, args, parmTypes);
					}
				}
				catch (JMXException e) { }
				catch (Exception e) { trace.exception(Level.ERROR, CLASS, METHOD, e); }
				if (ret == MISSING_VALUE)
				{
					trace.text(Level.ERROR, CLASS, METHOD, "Method " + methodName + " not found on MBean " + mbean +
							"; replacing column " + metricDef.raw + " with Error Value");
					ret = MISSING_VALUE;
				}
			}

		}
		else if ("Property".equals(mbeanPart) || "KeyProperty".equals(mbeanPart))
		{
			String propName = metricDef.nextName();
			if (propName == null)
				metricDef.noTokenAfterError(CLASS, METHOD);
			else
			{
				ret = getMBeanPropertyFromName(mbean, propName);
				if (ret == null) ret = MISSING_VALUE;
				// Property, Domain and Name end the expression, and any following tokens are
				// discarded.
				metricDef.ignoreRemainingTokens();
			}
		}
		else if ("Domain".equals(mbeanPart))
		{
			ret = getMBeanDomain(mbean, trace);
			metricDef.ignoreRemainingTokens();
		}
		else if ("Name".equals(mbeanPart))
		{
			ret = mbean;
			metricDef.ignoreRemainingTokens();
		}
		
		if (trace.isLoggable(Level.DEBUG_MID))
				trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Definition=" + metricDef.getDefinition() + " Class=" + (ret == null ? "<null>" : ret.getClass().getName()) + " Value=" + (ret == null ? "<null>" : ret.toString()));
		return ret;
	}

	/**
	 * Helper method for getThreadInfo method call, served from the cached thread info.
	 * 
	 * @param threadID the id of the thread to look up
	 * @param item the name of the thread info field to return
	 * @return the cached field value, or NULL_VALUE if the thread is not cached
	 * @throws Exception if the lookup fails
	 */
	private Object getThreadInfo(Long threadID, String item) throws Exception
	{
		String METHOD = "getThreadInfo";
		// threadInfo is set only by cacheJreThreadInfo, so that must run before any getThreadInfo
		// expression is resolved.
		ThreadInfo ti = (ThreadInfo) threadInfo.get(threadID);
		if (ti == null)
		{
			// A thread absent from the last fetch yields NULL_VALUE rather than an error.
			return NULL_VALUE;
		}
		else
		{
			trace.text(Level.DEBUG_MID, CLASS, METHOD, ti.toString());
			return ti.get(item);
		}
	}

	/**
	 * Fetches info for all given thread ids in one MBean call and caches selected fields by thread
	 * id.
	 */
	public void cacheJreThreadInfo(String mbean, long[] ids)
	{
		String METHOD = "cacheJreThreadInfo";
		try
		{
			Object o;
			Object[] args = { ids };
			// "[J" is the JVM type name for long[], which selects the getThreadInfo(long[])
			// operation.
			String[] sig = { "[J" };
			// The cache is replaced before the call, so a failed or unexpected reply leaves it
			// empty rather than holding the previous fetch.
			threadInfo = new HashMap();
			trace.text(Level.DEBUG_MID, CLASS, METHOD, "Getting all thread info data");
			o = connection.invoke(new ObjectName(mbean), "getThreadInfo", args, sig);
			if (o instanceof CompositeData[])
			{
				CompositeData[] cd = (CompositeData[])o;
				for (int i = 0; i < cd.length; ++i)
				{
					trace.text(Level.DEBUG_MID, CLASS, METHOD, cd[i].toString());
					// Entries are keyed by the Long threadId, and a repeated id overwrites the
					// earlier entry.
					Long id = (Long)cd[i].get("threadId");
					ThreadInfo ti = new ThreadInfo();
					ti.blockedCount = cd[i].get("blockedCount");
					ti.blockedTime = cd[i].get("blockedTime");
					ti.lockName = cd[i].get("lockName");
					ti.lockOwnerId = cd[i].get("lockOwnerId");
					ti.lockOwnerName = cd[i].get("lockOwnerName");
					ti.threadName = cd[i].get("threadName");
					ti.threadState = cd[i].get("threadState");
					ti.waitedCount = cd[i].get("waitedCount");
					ti.waitedTime = cd[i].get("waitedTime");
					ti.inNative = cd[i].get("inNative");
					ti.suspended = cd[i].get("suspended");
					threadInfo.put(id, ti);					
				}
			}
			else
			{
				trace.text(Level.DEBUG_MIN, CLASS, METHOD,"Unrecognized return type.  Expected CompositeData got: " + o.getClass().getName());
			}
		}
		catch (JMXException e) { }
		catch (Exception e) { trace.exception(Level.ERROR, CLASS, METHOD, e); }
	}
	
	class ThreadInfo
	{
		/** Note: these must all be of type java.lang.Object so that the return value of the mbean operation can be handled */
		public Object blockedCount;
		public Object blockedTime;
		public Object lockName;
		public Object lockOwnerId;
		public Object lockOwnerName;
		public Object threadName;
		public Object threadState;
		public Object waitedCount;
		public Object waitedTime;
		public Object inNative;
		public Object suspended;
				
		/**
		 * Field names match case-insensitively. An unknown name is traced and yields null.
		 */
		public Object get(String item)
		{
			if (item.equalsIgnoreCase("blockedCount"))
				return blockedCount;
			else if (item.equalsIgnoreCase("blockedTime"))
				return blockedTime;
			else if (item.equalsIgnoreCase("lockName"))
				return lockName;
			else if (item.equalsIgnoreCase("lockOwnerId"))
				return lockOwnerId;
			else if (item.equalsIgnoreCase("lockOwnerName"))
				return lockOwnerName;
			else if (item.equalsIgnoreCase("threadName"))
				return threadName;
			else if (item.equalsIgnoreCase("threadState"))
				return threadState;
			else if (item.equalsIgnoreCase("waitedCount"))
				return waitedCount;
			else if (item.equalsIgnoreCase("waitedTime"))
				return waitedTime;
			else if (item.equalsIgnoreCase("inNative"))
				return inNative;
			else if (item.equalsIgnoreCase("suspended"))
				return suspended;
			
			trace.text(Level.DEBUG_MID, "ThreadInfo",  "get", "No thread info entry for " + item);
			return null;
		}
		
		public String toString()
		{
			return blockedCount.toString() + blockedTime + lockName + lockOwnerId + lockOwnerName + threadName + threadState + waitedCount + waitedTime + inNative + suspended;
		}
		
	}
}
