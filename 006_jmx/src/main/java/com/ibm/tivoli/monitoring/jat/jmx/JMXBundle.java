/*
 * Supplies the JMX agent's message patterns by key and fills their placeholders with arguments.
 * Every lookup goes through a single JMXBundle instance, so the same English patterns come back
 * whatever locale is in effect. The locale only affects how MessageFormat renders the arguments.
 * The public key constants are paired with their patterns in contents.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.tivoli.monitoring.jat.Agent;
import com.ibm.tivoli.monitoring.jat.AgentImpl;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class JMXBundle extends ListResourceBundle
{
   final static String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
   
   // a bundle not associated with a specific locale
   private static final ResourceBundle singleton = new JMXBundle();

   /**
    * Lookups use this instance rather than ResourceBundle.getBundle, so no locale-specific bundle
    * is ever searched.
    */
   private static ResourceBundle getBundle()
   {
       return singleton;
   }

   public static final String MonitorStarted = "MonitorStarted"; //$NON-NLS-1$
   public static final String MonitorRemoved = "MonitorRemoved"; //$NON-NLS-1$
   public static final String MonitorNotReg = "MonitorNotReg"; //$NON-NLS-1$

   public static final String BadMBeanPattern = "BadMBeanPattern"; //$NON-NLS-1$
   public static final String AttrNotSet = "AttrNotSet"; //$NON-NLS-1$
   public static final String NoMBeanMatch = "NoMBeanMatch"; //$NON-NLS-1$
   public static final String NoMBeanMatchAttr = "NoMBeanMatchAttr"; //$NON-NLS-1$
   public static final String NotNumericAttr = "NotNumericAttr"; //$NON-NLS-1$
   public static final String NotLong = "NotLong"; //$NON-NLS-1$
   public static final String NotBoolean = "NotBoolean"; //$NON-NLS-1$
   public static final String NoAttrClass = "NoAttrClass"; //$NON-NLS-1$
   public static final String MissingParm = "MissingParm"; //$NON-NLS-1$

   /**
    * Returns the pattern with its placeholders untouched; a key absent from contents makes
    * getString throw MissingResourceException.
    */
   public static String get( String key )
   {
       ResourceBundle actionBundle = getBundle();
       return actionBundle.getString( key );
   }

   /**
    * Fills placeholder {n} with parms[n]; for example, get(BadMBeanPattern, new Object[]{"a:b",
    * "bad"}) yields "MBean pattern a:b is not valid:  bad".
    */
   public static String get( String key, Object parms[] )
   {
       Agent agent = (Agent) AgentImpl.threadAgent.get();
       // The agent's current locale, or the JVM default when AgentImpl.threadAgent yields null,
       // decides how numbers and dates among the arguments are rendered; it never selects a
       // different pattern.
       Locale locale = (agent == null) ? Locale.getDefault() : agent.getCurrentLocale();
       String pattern = get( key );
       MessageFormat formatter = new MessageFormat( pattern, locale );
       StringBuffer buf = new StringBuffer();
       formatter.format( parms, buf, null );
       return buf.toString();
   }

   /**
    * These overloads wrap one to three arguments into the array form, so parm1, parm2 and parm3
    * fill {0}, {1} and {2}.
    */
   public static String get( String key, Object parm1 )
   {
       return get( key, new Object[] { parm1 } );
   }

   public static String get( String key, Object parm1, Object parm2 )
   {
       return get( key, new Object[] { parm1, parm2 } );
   }

   public static String get( String key, Object parm1, Object parm2, Object parm3 )
   {
       return get( key, new Object[] { parm1, parm2, parm3 } );
   }

   /**
    * {@inheritDoc}
    */
   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * NoMBeanMatchAttr takes the pattern as {0} and the attribute as {1}, so callers must pass them
    * in that order.
    */
   static final Object[][] contents = {
      { MonitorStarted, "Monitor {0} started." }, //$NON-NLS-1$
      { MonitorRemoved, "Monitor {0} removed." }, //$NON-NLS-1$
      { MonitorNotReg, "Monitor {0} not registered." }, //$NON-NLS-1$
      { BadMBeanPattern, "MBean pattern {0} is not valid:  {1}" }, //$NON-NLS-1$
      { AttrNotSet, "{0} has not been set." }, //$NON-NLS-1$
      { NoMBeanMatch, "No MBeans matching pattern {0}." }, //$NON-NLS-1$
      { NoMBeanMatchAttr, "No MBeans with attribute {1} matching pattern {0}." }, //$NON-NLS-1$
      { NotNumericAttr, "Attribute {0} is of type {1}, not a numeric type." }, //$NON-NLS-1$
      { NotLong, "{0} is not a long integeral value." }, //$NON-NLS-1$
      { NotBoolean, "{0} is not valid.  It must be \"true\" or \"false\"." }, //$NON-NLS-1$
      { NoAttrClass, "Attribute class {0} could not be loaded." }, //$NON-NLS-1$
      { MissingParm, "Required parameter is missing" }, //$NON-NLS-1$
   };
}
