/*
 * Holds the agent's message patterns as a ListResourceBundle keyed by its public string constants
 * and formats them with MessageFormat. The plain get returns a pattern unchanged. The one-, two-
 * and three-argument forms wrap their arguments in an array and pass it to the array form, which
 * formats in the locale of the current thread's agent.
 */
package com.ibm.tivoli.monitoring.jat;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AgentBundle extends ListResourceBundle  {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007.";

	/**
	 * get(key) reads this one instance instead of calling ResourceBundle.getBundle, so no locale
	 * variant is looked up; an unknown key throws MissingResourceException.
	 */
	private static final ResourceBundle singleton;
	
	public static final String Connected = "Connected";
	public static final String NotConnected = "NotConnected";
	public static final String ActionComplete = "ActionComplete";
	public static final String ActionUnknown = "ActionUnknown";
	public static final String ParmNameErr = "ParmNameErr";
	public static final String ParmPosErr = "ParmPosErr";
	public static final String ParmNamePosErr = "ParmNamePosErr";

	static {
		singleton = new AgentBundle();
    }
	
	private static ResourceBundle getBundle()
	{
		return singleton;
	}
	
	public static String get(String key)
	{
		ResourceBundle actionBundle = getBundle();
    	return actionBundle.getString(key);
	}

	/**
	 * Example: ActionUnknown with {"restart"} gives "Action restart is not recognized."; when
	 * threadAgent yields no agent, the JVM default locale is used.
	 */
	public static String get(String key, Object parms[])
	{
		Agent agent = (Agent) AgentImpl.threadAgent.get();
		Locale locale = agent == null ? Locale.getDefault() : agent.getCurrentLocale();
		String pattern = get(key);
		MessageFormat formatter = new MessageFormat(pattern, locale);
		StringBuffer buf = new StringBuffer();
		formatter.format(parms, buf, null);
		return buf.toString();
	}
	
	public static String get(String key, Object parm1)
	{
		return get(key, new Object[]{parm1});
	}
	
	public static String get(String key, Object parm1, Object parm2)
	{
		return get(key, new Object[]{parm1, parm2});
	}

	public static String get(String key, Object parm1, Object parm2, Object parm3)
	{
		return get(key, new Object[]{parm1, parm2, parm3});
	}

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The {0} and {1} slots take the parms in array order.
	 */
	static final Object[][] contents = {

		{Connected, "Connected"},
		{NotConnected, "Not Connected"},
		{ActionComplete, "Action complete."},
		{ActionUnknown, "Action {0} is not recognized."},
		{ParmNameErr, "Parameter in error is {0}."},
		{ParmPosErr, "Parameter in error is in position {0}."},
		{ParmNamePosErr, "Parameter in error is {0} in position {1}."}
	};
	
}
