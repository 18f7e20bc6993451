package com.ibm.tivoli.transperf.core.util.arm;

import com.ibm.tivoli.transperf.core.util.StringUtil;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Parses ARM 4.0 specific application and transaction names.
 * 
 */
public class ArmV4Parser {
	
	public static final String ARM4_SEPERATOR = "##";
	public static final String ARM4_CONTEXT_SEPERATOR = "#c#";
	public static final String ARM4_IDENTITY_SEPERATOR = "#i#";
	public static final String ARM4_NAMEVALUE_SEPERATOR = "=";
	
	/**
	 * Determines if string is ARM 4.0 compliant or not.
	 */
	public static boolean isArmV4(String _pattern) {
		// A pattern counts as ARM 4.0 if any of the three separators appears anywhere, even at
		// index 0. A null pattern throws.
		if (_pattern.indexOf(ARM4_SEPERATOR) == -1 
			&& _pattern.indexOf(ARM4_CONTEXT_SEPERATOR) == -1
			&& _pattern.indexOf(ARM4_IDENTITY_SEPERATOR) == -1) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * <p>Returns the application name from the ARM 4.0 application name pattern.</p>
	 * 
	 * @param appPattern - ARM 4.0 application name pattern
	 * 
	 * @return application name
	 */
	public static String getApplicationName(final String appPattern) {
		String rv = appPattern;
		// The "> 0" test means a pattern that starts with "##" is returned whole. For example,
		// "App##Grp##Inst" gives "App".
		if (appPattern.indexOf(ARM4_SEPERATOR) > 0)
			rv = appPattern.substring(0, appPattern.indexOf(ARM4_SEPERATOR));
		else if (appPattern.indexOf(ARM4_SEPERATOR) == -1)
			rv = getTransactionName(appPattern);

		return rv;
	}
	
	/**
	 * <p>Returns the application group from the ARM 4.0 application name pattern.</p>
	 * 
	 * @param appPattern - ARM 4.0 application name pattern
	 * 
	 * @return application group
	 */
	public static String getApplicationGroup(final String appPattern) {
		String rv = "";
		// The group is taken only when a second "##" follows the first. "App##Grp##Inst" gives
		// "Grp", while "App##Grp" gives "".
		if (appPattern.indexOf(ARM4_SEPERATOR) > 0) {
			rv = appPattern.substring(appPattern.indexOf(ARM4_SEPERATOR)+ARM4_SEPERATOR.length(),appPattern.length());
			if (rv.indexOf(ARM4_SEPERATOR) > 0) {
				rv = rv.substring(0,rv.indexOf(ARM4_SEPERATOR));
			} else {
				rv = null;
			}
		}

		if (rv == null) rv = "";
		return rv;
	}
	
	/**
	 * <p>Returns the application instance from the ARM 4.0 application name pattern.</p>
	 * 
	 * @param appPattern - ARM 4.0 application name pattern
	 * 
	 * @return application instance
	 */
	public static String getApplicationInstance(final String appPattern)  {
		String rv = "";
		try {
			if (appPattern.indexOf(ARM4_SEPERATOR) == -1) {
				rv = "";
			} else if (appPattern.indexOf(ARM4_IDENTITY_SEPERATOR) > 0) {
				// The instance runs from the last "##" up to the first "#i#", else the first
				// "#c#", else the end of the string. "App##Grp##Inst#i#k=v" gives "Inst". If that
				// "##" comes after the marker, substring throws and the result is "".
				rv = appPattern.substring(appPattern.lastIndexOf(ARM4_SEPERATOR)+ ARM4_SEPERATOR.length(), appPattern.indexOf(ARM4_IDENTITY_SEPERATOR));
			} else if (appPattern.indexOf(ARM4_CONTEXT_SEPERATOR) > 0) {
				rv = appPattern.substring(appPattern.lastIndexOf(ARM4_SEPERATOR)+ ARM4_SEPERATOR.length(), appPattern.indexOf(ARM4_CONTEXT_SEPERATOR));
			} else if (appPattern.indexOf(ARM4_SEPERATOR) > 0) {
				rv = appPattern.substring(appPattern.lastIndexOf(ARM4_SEPERATOR)+ ARM4_SEPERATOR.length(),appPattern.length());
			}
		} catch (Exception ex) {
			// Defaulted to return "" at the bottom.
            rv = null;
		}
        if (rv == null) rv = "";
		return rv;
	}
	
	/**
	 * <p>Returns the passed in application properties from the ARM 4.0 application name pattern.</p>
	 * 
	 * @param appPattern - ARM 4.0 application name pattern
	 * 
	 * @return name/value properties of application 
	 */
	public static Hashtable getApplicationProperties(final String appPattern) {
		final Hashtable properties = new Hashtable();
		
        // Identity properties
		ArmV4Parser.getProperties(properties, appPattern, ArmV4Parser.ARM4_IDENTITY_SEPERATOR, ArmV4Parser.ARM4_CONTEXT_SEPERATOR);
		// Context properties
		ArmV4Parser.getProperties(properties, appPattern, ArmV4Parser.ARM4_CONTEXT_SEPERATOR, null);
		return properties;
	}
	
	/**
	 * <p>Returns the passed in application properties from the ARM 4.0 application name pattern.</p>
	 * 
	 * <p>NOTE: The property values are single valued. If the application name
	 *          contains multiple identity fields, then this method will use the last 
	 *          value specified.</p>
	 *
	 * @param appPattern - ARM 4.0 application name pattern
	 * 
	 * @return name/value properties of application 
	 */
	public static Hashtable getSingleValueApplicationProperties(final String appPattern) {
		final Hashtable properties = new Hashtable();
		
        // Identity properties
		ArmV4Parser.getSingleValueProperties(properties, appPattern, ArmV4Parser.ARM4_IDENTITY_SEPERATOR, ArmV4Parser.ARM4_CONTEXT_SEPERATOR);
		// Context properties
		ArmV4Parser.getSingleValueProperties(properties, appPattern, ArmV4Parser.ARM4_CONTEXT_SEPERATOR, null);
		return properties;
	}
	
	/**
	 * <p>Returns the passed in transaction properties from the ARM 4.0 transaction name pattern.</p>
	 * 
	 * <p>NOTE: The property values are single valued. If the transation name
	 *          contains multiple identity fields, then this method will use the last 
	 *          value specified.</p>
	 *
	 * @param transPattern - ARM 4.0 transaction name pattern
	 * 
	 * @return name/value properties of transaction 
	 */
	public static Hashtable getSingleValueTransactionProperties(final String transPattern) {
		final Hashtable properties = new Hashtable();
		
        // Identity properties
		ArmV4Parser.getSingleValueProperties(properties, transPattern, ARM4_IDENTITY_SEPERATOR, ARM4_CONTEXT_SEPERATOR);
		// Context properties
		ArmV4Parser.getSingleValueProperties(properties, transPattern, ARM4_CONTEXT_SEPERATOR, null);
		return properties;
	}
	
	/**
	 * <p>Puts the properties of the ARM 4.0 name pattern into the given Hashtable.</p>
	 * 
	 * <p>NOTE: The property values are single valued. If the name
	 *          contains multiple identity fields, then this method will use the last 
	 *          value specified.</p>
	 * 
	 * @param properties - Hashtable to put the name/value pairs
	 * @param appPattern - ARM 4.0 application name pattern
	 * @param Seperator - the seperator string
	 * @param Seperator2 - the second seperator string
	 */
	private static void getSingleValueProperties(final Hashtable properties, final String appPattern, final String Seperator, final String Seperator2) {

		int start = 0;
		int end = 0;		
        HashSet hsValues = null;
		
		// Walks each occurrence of Seperator. With Seperator "#i#" and Seperator2 "#c#",
		// "T#i#a=1#i#b=2#c#c=3" yields "a=1", then "b=2". The loop stops once no closing delimiter
		// is found.
		do {
			String property = null;
			
			// A separator at index 0 is treated as absent, because the tests here use "> 0".
			start = appPattern.indexOf(Seperator, start);
			if (start > 0) {
				start += Seperator.length();
				end = appPattern.indexOf(Seperator, start);
				if (end > 0) {
					// Found a value, in case of multiple occurrences of field use the last one found
					property = appPattern.substring(start,end);
				} else {
					// When Seperator2 is null, end keeps the -1 from the search above, so the rest
					// of the pattern is taken and the loop ends.
					if (Seperator2 != null) {
						end = appPattern.indexOf(Seperator2,start);
					}
					if (end > 0) {
						// Found a context value, in case of multiple context use the last one found.
						property = appPattern.substring(start,end);
					} else {
						// Use the rest of the property
						property = appPattern.substring(start, appPattern.length());
					}
				}
					
				// Parse the value.
				int equalSeperator = property.indexOf(ArmV4Parser.ARM4_NAMEVALUE_SEPERATOR);
				// Fields with no "=", or with an empty name, are dropped. Only the first "="
				// splits the field, so "k=a=b" gives k -> "a=b".
				if (equalSeperator > 0) {
					String name = property.substring(0,equalSeperator);
					String value = property.substring(equalSeperator+ArmV4Parser.ARM4_NAMEVALUE_SEPERATOR.length(),property.length());
					// Override any previous value
					properties.put(name, value);
				}
			}
		} while (start > 0 && end > 0);	
	}
	
	
	/**
	 * <p>Puts the properties of the ARM 4.0 name pattern into the given Hashtable,
	 * each name mapped to a set of its values.</p>
	 * 
	 * @param properties - Hashtable to put the name/value pairs
	 * @param appPattern - ARM 4.0 application name pattern
	 * @param Seperator - the seperator string
	 * @param Seperator2 - the second seperator string
	 */
	private static void getProperties(final Hashtable properties, final String appPattern, final String Seperator, final String Seperator2) {

		int start = 0;
		int end = 0;		
        HashSet hsValues = null;
		
		do {
			String property = null;
			
			start = appPattern.indexOf(Seperator, start);
			if (start > 0) {
				start += Seperator.length();
				end = appPattern.indexOf(Seperator, start);
				if (end > 0) {
					// Found a value
					property = appPattern.substring(start,end);
				} else {
					if (Seperator2 != null) {
						end = appPattern.indexOf(Seperator2,start);
					}
					if (end > 0) {
						// Found a value ending at the second separator
						property = appPattern.substring(start,end);
					} else {
						// Use the rest of the property
						property = appPattern.substring(start, appPattern.length());
					}
				}
					
				// Parse the value.
				int equalSeperator = property.indexOf(ArmV4Parser.ARM4_NAMEVALUE_SEPERATOR);
				if (equalSeperator > 0) {
					String name = property.substring(0,equalSeperator);
					String value = property.substring(equalSeperator+ArmV4Parser.ARM4_NAMEVALUE_SEPERATOR.length(),property.length());
					// Values accumulate per name in a HashSet, so duplicates collapse. An empty
					// value is not added, but the name is still mapped, possibly to an empty set.
					hsValues = (HashSet)properties.get(name);
			        if (null == hsValues) {
			            hsValues = new HashSet();
			        }
			        if (value != null && !value.equals("")) {
			        	hsValues.add(value);
			        }
			        properties.put(name, hsValues);
				}
			}
		} while (start > 0 && end > 0);
		
		
	}
	
	
	/**
	 * <p>Returns the transaction name from the ARM 4.0 transaction name pattern.</p>
	 * 
	 * @param transPattern - ARM 4.0 transaction name pattern
	 * 
	 * @return transaction name
	 */
	public static String getTransactionName(final String transPattern) {
		String rv = transPattern;
		// The name ends at the first "#i#", otherwise at the first "#c#". "Tx#c#c=1" gives "Tx".
		// With no marker after index 0, the whole pattern is returned.
		if (transPattern.indexOf(ArmV4Parser.ARM4_IDENTITY_SEPERATOR) > 0) {
			rv = transPattern.substring(0, transPattern.indexOf(ArmV4Parser.ARM4_IDENTITY_SEPERATOR));
		} else if (transPattern.indexOf(ArmV4Parser.ARM4_CONTEXT_SEPERATOR) > 0) {
			rv = transPattern.substring(0, transPattern.indexOf(ArmV4Parser.ARM4_CONTEXT_SEPERATOR));
		}

		return rv;
	}

			
	/**
	 * <p>Returns the passed in transation properties from the ARM 4.0 transaction name pattern.</p>
	 * 
	 * @param transPattern - ARM 4.0 transaction name pattern
	 * 
	 * @return name/value properties of transaction 
	 */
	public static Hashtable getTransactionProperties(final String transPattern) {
		final Hashtable properties = new Hashtable();
		
		ArmV4Parser.getProperties(properties, transPattern, ArmV4Parser.ARM4_IDENTITY_SEPERATOR, ArmV4Parser.ARM4_CONTEXT_SEPERATOR);	
		ArmV4Parser.getProperties(properties, transPattern, ArmV4Parser.ARM4_CONTEXT_SEPERATOR, null);	
		return properties;
	}
	
	/**
	 * <p>Returns the escaped representation of HashTable contents
	 * of ARM Identities/Contexts
	 * 
	 * @param htProperties - ARM identities/contexts 
	 * 
	 * @return Escaped representation of ARM identities/contexts 
	 */
	private static String escapeProperties (final Hashtable htProperties) {
		// Expects values that are HashSets, as built by getProperties. Only one value per name is
		// emitted, the first the set's iterator returns. An empty set gives an empty value.
		StringBuffer escapedString = new StringBuffer();
		if (htProperties != null) {
			Enumeration enumeration = htProperties.keys();
			if (enumeration != null) {
				while (enumeration.hasMoreElements()) {
					String key = (String) enumeration.nextElement();
					HashSet hsValues = (HashSet) htProperties.get(key);
					Iterator iter = hsValues.iterator();
					String value = "";
					if (iter != null && iter.hasNext()) {
						value = (String)iter.next();
						if (value == null) {
							value = "";
						}
					}
					// Every property is written with the identity marker, including those that
					// came from context fields. Names follow the table's enumeration order and are
					// not escaped; only values are.
					escapedString.append (ArmV4Parser.ARM4_IDENTITY_SEPERATOR);
					escapedString.append(key);
					escapedString.append(ArmV4Parser.ARM4_NAMEVALUE_SEPERATOR);
					value = StringUtil.escapeString(value);
					escapedString.append(value);
				}
			}
		}
		return escapedString.toString();
	}
	
	/**
	 * <p>Returns the escaped representation of ARM application names
	 * 
	 * @param appPattern - ARM application name pattern 
	 * 
	 * @return Escaped representation of ARM application
	 */
	public static String escapeArm4ApplicationPattern(final String appPattern) {
		
		// Both "##" separators are always written, so a pattern with no group or instance still
		// comes out as "App####" plus any properties.
		StringBuffer escapedString = new StringBuffer(appPattern.length());
		
		escapedString.append(StringUtil.escapeString(ArmV4Parser.getApplicationName(appPattern)));
		escapedString.append(ArmV4Parser.ARM4_SEPERATOR);
		escapedString.append(StringUtil.escapeString(ArmV4Parser.getApplicationGroup(appPattern)));
		escapedString.append(ArmV4Parser.ARM4_SEPERATOR);
		escapedString.append(StringUtil.escapeString(ArmV4Parser.getApplicationInstance(appPattern)));
		// Add the identities and contexts
		Hashtable htProperties = ArmV4Parser.getApplicationProperties(appPattern);
		escapedString.append(escapeProperties(htProperties));
		
		return escapedString.toString();
		
	}
	
	/**
	 * <p>Returns the escaped representation of ARM transaction names
	 * 
	 * @param tranPattern - ARM transaction name pattern 
	 * 
	 * @return Escaped representation of ARM transaction
	 */
	public static String escapeArm4TransactionPattern(final String tranPattern) {
		
		StringBuffer escapedString = new StringBuffer(tranPattern.length());
		
		escapedString.append(StringUtil.escapeString(ArmV4Parser.getTransactionName(tranPattern)));
        // Add the identities and contexts
		Hashtable htProperties = ArmV4Parser.getTransactionProperties(tranPattern);
		escapedString.append(escapeProperties(htProperties));
		
		return escapedString.toString();
		
	}
}
