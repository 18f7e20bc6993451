package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;
import com.ibm.tivoli.monitoring.jat.jmx.common.JMXException;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.management.ObjectName;

/**
 * Helps query attributes and invoke methods on JMX MBeans.
 *
 */
public class MBeanAttributeHelper extends AttributeHelper {

	/**
	 * OPERATIONS is filled once, at class load, by the static block below. It lists the superclass
	 * operations plus those added there.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007.";

	private static final String CLASS = "MBeanAttributeHelper";

    /**
     * Storage for mbean specific data that is cleared by
     * clearResourceCounts.
     */
    HashMap	mbeanStuff;

    /**
     * Cache of method invocation results, cleared by clearResourceCounts.
     */
    HashMap opCache;

	// valid operations
	public static final TreeSet OPERATIONS = new TreeSet();

	static {
		// The superclass operations are copied first, so this set is a superset of
		// AttributeHelper.OPERATIONS.
		OPERATIONS.addAll(AttributeHelper.OPERATIONS);
		OPERATIONS.add("Attribute");
		OPERATIONS.add("Property");
		OPERATIONS.add("KeyProperty");
		OPERATIONS.add("Domain");
		OPERATIONS.add("Name");
		OPERATIONS.add("ResourceCount");
		OPERATIONS.add("MBeanInfo");
	}

	protected ItmJmxConnection connection;

	public MBeanAttributeHelper(ItmJmxConnection connection)
	{
		this.connection = connection;
	}

	/**
	 * Query an attribute from a MBean.
	 * @param mbean the mbean name.
	 * @param mbeanAttrs a map of MBean attribute names and values.
	 * @param metricDef description of the attribute to retreive.
	 * @return value the attribute, or an error object if no attribute found.
	 */
	public Object queryMBean(String mbean,
							Map mbeanAttrs,
							AttributeDefinition metricDef)
	{
		final String METHOD = "queryMBean";
		if (trace.isLoggable(Level.DEBUG_MID)) trace.entry(Level.DEBUG_MID,
			CLASS,
			METHOD,
			new Object[]{mbean, metricDef.raw, new Integer(metricDef.index)});

		Object ret = NULL_VALUE;

		String mbeanPart = metricDef.nextOp();
		if (mbeanPart == null) {
			// Shouldn't happen.
			metricDef.noTokenError(CLASS, METHOD);
		}
		else if ("Attribute".equals(mbeanPart))
		{
			String attrName = metricDef.nextName();
			if (attrName == null) {
				// Shouldn't happen.
				metricDef.noTokenAfterError(CLASS, METHOD);
			}
			else if (mbeanAttrs == null) {
				trace.text(Level.ERROR, CLASS, METHOD,
					"Attribute map is null for mbean "+mbean);
			}
			else {
				ret = mbeanAttrs.get(attrName);
				// This compares by identity against the MISSING_VALUE sentinel. A name that is not
				// a key in the map returns null instead, and no warning is logged.
				if (ret == MISSING_VALUE) {
					// We add extra info to the warning not in the returned error object.
					trace.text(Level.ERROR, CLASS, METHOD,
						"Attribute "+attrName+" not found on MBean "+mbean+
						"; replacing column "+metricDef.raw+" with Missing Value");
				}
			}
			// Further steps run even on null or error results; queryObject turns null into
			// NULL_VALUE.
			if (metricDef.moreProcessing()) {
				ret = queryObject(ret,metricDef);
			}
		}
        else if ("Method".equals(mbeanPart))
        {
        	// The cache is created on first use and lives until clearResourceCounts, so each
        	// method is invoked at most once per collection.
        	if (opCache == null) {
        		opCache = new HashMap();
        	}
        	String methodName = metricDef.nextName();
        	if (methodName == null) {
				// Shouldn't happen.
				metricDef.noTokenAfterError(CLASS, METHOD);
        	}
        	else if (opCache.containsKey(methodName)) {
        		if (trace.isLoggable(Level.DEBUG_MID)) trace.exit(Level.DEBUG_MID,
        			CLASS,
        			METHOD,
        			"Found "+methodName+" in cache");
        		// containsKey is checked instead of testing get() for null, so a cached null
        		// result still counts as a hit and is not invoked again.
        		ret = opCache.get(methodName);
        	}
        	else {
            	// The key is the full text, so "get(a)" and "get(b)" are cached separately.
            	// methodName is rewritten below.
            	String cacheMethodName = methodName; // full name including any argument
            	String arg1 = null;
            	int left = methodName.indexOf('(');
            	Object args[];
            	String parmTypes[];
            	// Only a parenthesis after the first character starts an argument list. For "(x)"
            	// the whole text is used as the method name with no arguments.
            	if (left > 0) {
                	int right = methodName.lastIndexOf(')');
                	if (right < 0) {
    					trace.text(Level.ERROR, CLASS, METHOD,
    						"No matching right parenthesis in method "+methodName+
    						" for attribute "+metricDef.raw+" on mbean "+mbean);
    					// Returning early skips the exit trace and any further processing. Nothing
    					// is cached.
    					return ERROR_VALUE;
                	}
                	if (right < left) {
    					trace.text(Level.ERROR, CLASS, METHOD,
    						"No right parenthesis comes before left in method "+methodName+
    						" for attribute "+metricDef.raw+" on mbean "+mbean);
                    	return ERROR_VALUE;
                	}
                	// For example, "getStat( live )" invokes getStat with the single String
                	// "live". "getStat()" passes one empty String, not zero arguments.
                	arg1 = methodName.substring(left+1,right).trim();
                	methodName = methodName.substring(0,left).trim();
                	args = new Object[]{arg1};
                	parmTypes = new String[]{"java.lang.String"};
            	}
            	else {
                	args = new Object[]{};
                	parmTypes = new String[]{};
            	}
    			try {
    	 			ret = connection.invoke(new ObjectName(mbean),methodName,args,parmTypes);
    				// Only successful results are cached, so a failed invoke is retried on the
    				// next query.
    				opCache.put(cacheMethodName,ret); // cache in case it is needed again
    			}
    			catch (JMXException nsme) {
    				trace.text(Level.ERROR, CLASS, METHOD,
    					"Invoke failed for "+mbean+" method "+methodName);
    				ret = ERROR_VALUE;
    			}
    			catch (Exception e) {
    				trace.text(Level.ERROR, CLASS, METHOD,
    					"Invoke failed for "+mbean+" method "+methodName);
    				trace.exception(Level.ERROR, CLASS, METHOD, e);
    				ret = ERROR_VALUE;
    			}
        	}
        	if (metricDef.moreProcessing()) {
        		ret = queryObject(ret,metricDef);
        	}
        }
		else if ("Property".equals(mbeanPart) || "KeyProperty".equals(mbeanPart))
		{
			String propName = metricDef.nextName();
			if (propName == null) {
				// Shouldn't happen.
				metricDef.noTokenAfterError(CLASS, METHOD);
			}
			else {
				ret = getMBeanPropertyFromName(mbean,propName);
				if (ret == null) ret = MISSING_VALUE;
				// A property value is final; any tokens after it are skipped.
				metricDef.ignoreRemainingTokens();
			}
		}
		else if ("Domain".equals(mbeanPart))
		{
			ret = getMBeanDomain(mbean,trace);
			metricDef.ignoreRemainingTokens();
		}
		else if ("Name".equals(mbeanPart))
		{
			ret = mbean;
			metricDef.ignoreRemainingTokens();
		}
		else if ("MBeanInfo".equals(mbeanPart))
		{
			try {
				ret = connection.getMBeanInfo(new ObjectName(mbean));
			}
			catch (JMXException nsme) {
				trace.exception(Level.ERROR, CLASS, METHOD, nsme,
					"getMBeanInfo failed for "+mbean);
				ret = AttributeHelper.ERROR_VALUE;
			}
			catch (Exception e) {
				trace.exception(Level.ERROR, CLASS, METHOD, e,
					"getMBeanInfo failed for "+mbean);
				ret = AttributeHelper.ERROR_VALUE;
			}
			if (metricDef.moreProcessing()) {
				ret = queryObject(ret,metricDef);
			}
		}

		if (trace.isLoggable(Level.DEBUG_MID)) trace.exit(Level.DEBUG_MID, CLASS, METHOD,
			"Definition="+metricDef.getDefinition()+
            " Class="+(ret == null ? "<null>" : ret.getClass().getName())+
            " Value="+(ret == null ? "<null>" : ret.toString()));

		return ret;
	}

	/**
	 * Select a field from a MBean.
	 * @param object the calling object, must be the mbean name.
	 * @param metricDef description of the value to retreive.
	 * @return value a string or Object (Object[], Long, etc) or an error object if no value
	 * 		  found or the object was not of the correct type.
	 */
	@Override
	public Object queryObject(Object object,
							AttributeDefinition metricDef)
	{
        final String METHOD = "queryObject";
        // Null is replaced first because the trace below calls getClass() on the object.
        if (object == null) {
        	object = NULL_VALUE;
        }
        if (trace.isLoggable(Level.DEBUG_MID)) trace.entry(Level.DEBUG_MID,
            CLASS,
            METHOD,
            new Object[]{object.getClass().getName()+"="+object.toString(),
                metricDef.raw, new Integer(metricDef.index)});

        Object ret = NULL_VALUE;
        // We could have an error on a previous result.

        String objectPart = metricDef.nextOp();
		// These parts need an mbean name. A NULL_VALUE object skips this and returns NULL_VALUE.
		if ("Domain".equals(objectPart) ||
		    "Property".equals(objectPart) ||
		    "KeyProperty".equals(objectPart))
		{
			// Cases where column is a nts string containing a mbean name.
			if (object != NULL_VALUE) {
				String mbeanName;
				try {
				    // A String is taken as the name directly. An ObjectName is used through its
				    // canonical form, with keys sorted.
				    mbeanName = (String) object;
				}
				catch (ClassCastException me) {
			        try {
                    	ObjectName mbeanObjectName = (ObjectName) object;
                    	mbeanName = mbeanObjectName.getCanonicalName();
			        }
			        catch (ClassCastException ce) {
				        trace.text(Level.ERROR, CLASS, METHOD,
				            "object must be of type String to parse its domain, this is of type "+
				            object.getClass().getName());
				        return ERROR_VALUE;
			        }
				}
				// The part is put back so queryMBean reads it again. A null attribute map is
				// enough because these parts never use it.
				metricDef.putBack();
				ret = queryMBean(mbeanName, null, metricDef);
			}
		}
		else {
			// put objectPart back on the definition
			metricDef.putBack();
			// Other parts are handled as plain objects by the superclass.
			ret = super.queryObject(object,metricDef);
		}

		if (trace.isLoggable(Level.DEBUG_MID)) trace.exit(Level.DEBUG_MID, CLASS, METHOD,
			"Definition="+metricDef.getDefinition()+
            	" Class="+(ret == null ? "<null>" : ret.getClass().getName())+
            	" Value="+(ret == null ? "<null>" : ret.toString()));
		return ret;
	}

    /**
     * Clear the collected resource counts and cached method results.
     */
    public void clearResourceCounts()
    {
        // Dropping both maps makes the next collection recount resources and re-invoke methods.
        mbeanStuff = null;
        opCache = null;
    }

	/**
	 * Query a container. Handles the ResourceCount operation, which is only
	 * valid for results that are arrays of strings that specify the qualified
	 * mbean name; other operations are passed to the superclass.
	 * @param object the calling object.
	 * @param metricDef description of the value to retreive.
	 * @return value a string or Object (Object[], Long, etc) or an error object if no value
	 * 		  found or the object was not a container.
	 */
	@Override
	public Object queryContainer(Object object, AttributeDefinition metricDef)
	{
		final String METHOD = "queryContainer";
        // The object must not be null: the trace here and the error path below call getClass() on
        // it.
        if (trace.isLoggable(Level.DEBUG_MID)) trace.entry(Level.DEBUG_MID,
            CLASS,
            METHOD,
            new Object[]{object.getClass().getName(),
                metricDef.raw, new Integer(metricDef.index)});

        Object ret = NULL_VALUE;

        // We could have an error on a previous result.
        // Then container is this error.

        String containerOp = metricDef.nextOp();
		if ("ResourceCount".equals(containerOp))
		{
			if (object instanceof Object[])
			{
				// This is an identity check, so the null sentinel returns before the String[]
				// cast.
				if (object == NULL_VALUE) {
					// Already flagged as null.
					return NULL_VALUE;
				}
				String mbeans[];
				try {
				    // The cast checks the runtime array type. An Object[] holding only Strings
				    // still fails.
				    mbeans = (String[]) object;
				}
				catch (ClassCastException ce) {
					trace.text(Level.ERROR, CLASS, METHOD,
				    	"Not of type String[] so not an mbean array");
					return ERROR_VALUE;
				}

				if (mbeanStuff == null) {
					mbeanStuff = new HashMap();
				}

				// Create a hash table to keep track of resources seen.
				HashMap	resourceCounts =
					(HashMap) mbeanStuff.get(metricDef.getCurrentIdentifier());
				if (resourceCounts == null) {
					// If not present build the resource counts an save for next call
					// in this collection.
					resourceCounts = new HashMap();
					mbeanStuff.put(metricDef.getCurrentIdentifier(), resourceCounts);
					for (int i = 0; i < mbeans.length; i++) {
						// For example, "d:j2eeType=Servlet,name=x" is counted under "Servlet".
						String resource = getMBeanPropertyFromName(mbeans[i], "j2eeType");
						incrementCount(resourceCounts,resource);
					}
				}

				// Now fetch the count corresponding to the metric definition
				String resourceName = metricDef.nextName();
				if (resourceName == null) {
					// Really shouldn't happen.
					metricDef.noTokenAfterError(CLASS, METHOD);
					return NULL_VALUE;
				}
				else {
					// A resource type never seen counts as 0, not as missing.
					Integer count = (Integer)resourceCounts.get(resourceName);
					if (count == null) {
						ret = new Integer(0);
					}
					else {
						ret = count;
					}
				}
			}
			else {
				trace.text(Level.ERROR, CLASS, METHOD,
					object.getClass()+" not a supported container type for ElementCount operation");
			}
			// Reached on both the counted and unsupported-type paths; the count is always the last
			// step.
			metricDef.ignoreRemainingTokens();
		}
		else {
			// Put it back on the definition
			metricDef.putBack();
			ret = super.queryContainer(object,metricDef);
		}
		if (trace.isLoggable(Level.DEBUG_MID)) trace.exit(Level.DEBUG_MID, CLASS, METHOD,
			"Definition="+metricDef.getDefinition()+
            	" Class="+(ret == null ? "<null>" : ret.getClass().getName())+
            	" Value="+(ret == null ? "<null>" : ret.toString()));
		return ret;
	}

	/**
	 * Increment the count of a string key (resource name for example) and
	 * update the counts map.
	 * @param counts the counts map to update.
	 * @param key the key the key to use.
	 */
	protected static void incrementCount(Map counts, String key) {
		int count;
		// An existing value must be an Integer. A new key starts at 1.
		Object oCount = counts.get(key);
		if (oCount == null) {
			count = 0;
		}
		else {
			count = ((Integer)oCount).intValue();
		}
		counts.put(key, new Integer(++count));
	}

	/**
	 * Extract the name of the domain from an MBean name.
	 *
	 * @param fullname the fully merged mbean name.
	 * @return the domain from the name.
	 */
	public static String getMBeanDomain(String fullname,
			CorporateLevelLogger trace)
	{
	    final String METHOD = "getMbeanDomain";

		String ret = null;

		// Splits at the first colon: "d:type=A" gives "d". A name with no colon gives "" and logs
		// an error.
		int delim = fullname.indexOf(':');
		if (delim >= 0) {
			ret = fullname.substring(0,delim);
		}
		else {
			ret = "";
	        trace.text(Level.ERROR, CLASS, METHOD,
	        	"No domain found in mbean name "+fullname);
		}

		return ret;
	}

    /**
     * Extract the value of a property from the mbean name.
     *
     * @param fullname the fully merged mbean name.
     * @param propname the property to look up.
     * @return the value of the property from the mbean property list, or null if the name lacks it.
     */
    public static String getMBeanPropertyFromName(String fullname,
    		String propname)
    {
        int start = fullname.indexOf(propname+"=");
        if (start < 0) {
            return null;
        }
        String res = fullname.substring(start + (propname+"=").length());

        // The value ends at the next comma. For example, "d:type=A,name=B" with "type" gives "A".
        // The last property runs to the end of the name.
        if (res.indexOf(",")> 0) {
            res = res.substring(0,res.indexOf(","));
        }
        return res;
    }

}
