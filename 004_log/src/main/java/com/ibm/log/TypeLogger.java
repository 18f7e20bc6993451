package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.Properties;

/**
 * A logger that writes messages based on their request type.
 * <p>
 * Loggers of this class can customize the messages it listens to,
 * based on their associated request type. Each logger uses a class
 * that implements <code>TypeFilter<code> to determine whether
 * a message should be logged or should be suppressed.
 *
 * @see com.ibm.log.TypeFilter
 */
@SuppressWarnings("serial")
public class TypeLogger extends Logger {
	private static final String CR = "(C) Copyright Example Co. 2001.";

	static final long serialVersionUID = 7894404770313464896L;

	private String filterName = null;
	/**
	 * Every logger starts with its own AnyTypeFilter, so getTypeFilter never returns null.
	 */
	private TypeFilter typeFilter = new AnyTypeFilter();

	/**
	 * Creates a new
	 * <code>TypeLogger</code>
	 * object with a default name. The default name is
	 * <code>com.ibm.log.TypeLogger</code>.
	 * <p>
	 *
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param none
	 */
	public TypeLogger()
	{
		super();
	}


	/**
	 * Creates a new
	 * <code>TypeLogger</code>
	 * object with the specified name.
	 * <p>
	 *
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param name The base name of the logger used to load the message
	 * table and for error reporting and identification purposes.
	 */
	public TypeLogger(String name)
	{
		super(name);
	}


	/**
	 * Returns the configuration properties used to customize this object.
	 * The property names are in the comma-separated
	 * format used by the <code>System.properties</code> property collection.
	 * In addition to the properties defined by <code>Logger</code>,
	 * this object also includes:<br>
	 * <ul>
	 * <li><code>filterName</code> - The name of the filter
	 * used with this logger. It is only included if it has been set.</li>
	 * </ul>
	 * <p>
	 * 
	 * @see com.ibm.log.Logger
	 * @see com.ibm.log.TypeFilter
	 * @see com.ibm.log.Logger#getConfig()
	 * @see com.ibm.log.Logger#setConfig(Properties)
	 * 
	 * @param none
	 * @return The configuration settings currently in use.
	 */
	@SuppressWarnings("unchecked")
	public Properties getConfig()
	{
		Properties config = super.getConfig();

		if (this.filterName != null)
			config.put("filterName", this.filterName);

		return(config);
	}


	/**
	 * Configures this object with the specified properties.
	 * The property names are in the comma-separated
	 * format used by the <code>System.properties</code> property collection.
	 * In addition to the properties defined by <code>Logger</code>,
	 * this object also includes:<br>
	 * <ul>
	 * <li><code>filterName</code> - The name of the filter
	 * used with this logger.</li>
	 * </ul>
	 * <p>
	 * This method can be invoked more than once to dynamically reconfigure the
	 * object.<br>
	 *
	 * @see com.ibm.log.Logger
	 * @see com.ibm.log.TypeFilter
	 * @see com.ibm.log.Logger#getConfig()
	 * @see com.ibm.log.Logger#setConfig(Properties)
	 *
	 * @param properties The configuration settings to use.
	 */
	public void setConfig(Properties properties)
	{
		String property;

		super.setConfig(properties);

		if ((property = properties.getProperty("filterName")) != null)
			this.filterName = property;
	}


	/**
	 * Returns the filter that is used to control logging of requests.
	 *
	 * @see com.ibm.log.TypeFilter
	 * @see com.ibm.log.Filter
	 *
	 * @param none
	 * @return The filter used by the logger. By default an
	 * <code>AnyTypeFilter</code> is used.
	 *
	 */
	public TypeFilter getTypeFilter()
	{
		return(this.typeFilter);
	}


	/**
	 * Sets the filter used to control logging of requests.
	 *
	 * @see com.ibm.log.TypeFilter
	 * @see com.ibm.log.Filter
	 *
	 * @param filter The filter to be used to control logging.
	 * A <code>null</code> value is ignored but logged.
	 */
	public void setTypeFilter(TypeFilter filter)
	{
		if (filter != null)
			this.typeFilter = filter;
		else
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", this.getClass().getName() + ".setTypeFilter"));
	}


	/**
	 * Returns <code>true</code> if a message should be logged, based on it's associated
	 * request type.
	 * <p>
	 *
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request
	 *
	 * @return a boolean to indicate if the message should be logged
	 */
	protected boolean isLoggable(long type)
	{
		boolean rc = false;

		// When logging is off, the filter is not consulted and every request is dropped.
		if (this.isLogging())
			rc = this.getTypeFilter().isLoggable(type);

		return(rc);
	}


	/**
	 * Adds a message to be logged with a specific request type with no parameters. The name
	 * of the message file is the base message file name that is defined
	 * by <code>Logger<code> by default.
	 * <p>
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param msgID The message key used to find the message in the respective
	 * message file
	 */
	public void message(long type, String msgID)
	{
		// All the message, msg, text, entry, exit and exception methods check the type first, so
		// arguments are not boxed and no LogEvent is built for suppressed requests.
		if (this.isLoggable(type))
			this.logMessage(type, msgID, this.getMessageFile(), null);
	}


	/**
	 * Adds a message to be logged with a single parameters. The name
	 * of the message file is the base message file name that is defined
	 * by <code>Logger<code> by default.
	 * <p>
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param msgID The message key used to find the message in the respective
	 * message file
	 * @param parm An object is to be used as a parameter in the message
	 */
	public void message(long type, String msgID, Object parm)
	{
		if (this.isLoggable(type)) {
			// A single parameter is wrapped in a one-element array even when it is null, so the
			// message still receives {0}.
			Object[] args = {parm};
			this.logMessage(type, msgID, this.getMessageFile(), args);
		}
	}


	/**
	 * Adds a message to be logged with two parameters. The name
	 * of the message file is the base message file name that is defined
	 * by <code>Logger<code> by default.
	 * <p>
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param msgID The message key used to find the message in the respective
	 * message file
	 * @param parm0 The first object to be used as a parameter in the message
	 * @param parm1 The second object to be used as a parameter in the message
	 */
	public void message(long type, String msgID, Object parm0, Object parm1)
	{
		if (this.isLoggable(type)) {
			Object[] args = {parm0, parm1};
			this.logMessage(type, msgID, this.getMessageFile(), args);
		}
	}


	/**
	 * Adds a message to be logged with the specified parameters.
	 * The name of the message file is the
	 * base message file name that is defined by <code>Logger<code> by default.
	 * <p>
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param msgID The message key used to find the message in the respective
	 * message file
	 * @param parms The array of objects to be used as parameters in the
	 * message.
	 */
	public void message(long type, String msgID, Object[] parms)
	{
		if (this.isLoggable(type))
			this.logMessage(type, msgID, this.getMessageFile(), parms);
	}


	/**
	 * Adds a message to be logged with no parameters. The message text
	 * is looked up in the specified message file.
	 * <p>
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param msgID The message key used to find the message in the respective
	 * message file
	 * @param bundleName The name of the message file to be used to retrieve
	 * the text of the message.
	 */
	public void msg(long type, String msgID, String bundleName)
	{
		if (this.isLoggable(type))
			this.logMessage(type, msgID, bundleName, null);
	}


	/**
	 * Adds a message to be logged with a specific request type and one
	 * parameter. The message text is looked up in the specified message file.
	 * <p>
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param msgID The message key used to find the message in the respective
	 * message file
	 * @param bundleName The name of the message file to be used to retrieve
	 * the text of the message.
	 * @param parm An object to be used as a parameter in the message.
	 */
	public void msg(long type, String msgID, String bundleName, Object parm)
	{
		if (this.isLoggable(type)) {
			Object[] args = {parm};
			this.logMessage(type, msgID, bundleName, args);
		}
	}


	/**
	 * Adds a message to be logged with a specific request type and two
	 * parameters. The message text is looked up in the specified message file.
	 * <p>
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param msgID The message key used to find the message in the respective
	 * message file
	 * @param bundleName The name of the message file to be used to retrieve
	 * the text of the message.
	 * @param parm0 The first object to be used as a parameter in the message
	 * @param parm1 The second object to be used as a parameter in the message
	 */
	public void msg(long type, String msgID, String bundleName, Object parm0, Object parm1)
	{
		if (this.isLoggable(type)) {
			Object[] args = {parm0, parm1};
			this.logMessage(type, msgID, bundleName, args);
		}
	}


	/**
	 * Adds a message to be logged with a specific request type and the
	 * specified parameters. The message text is looked up in the specified
	 * message file.
	 * <p>
	 *
	 * @see com.ibm.log.Logger
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param msgID The message key used to find the message in the respective
	 * message file
	 * @param bundleName The name of the message file to be used to retrieve
	 * the text of the message.
	 * @param parms The array of objects to be used as parameters in the
	 * message.
	 */
	public void msg(long type, String msgID, String bundleName, Object[] parms)
	{
		if (this.isLoggable(type))
			this.logMessage(type, msgID, bundleName, parms);
	}


	/**
	 * Adds a text to be logged with a specific request type.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param txt The text to be written to an output device.
	 */
	public void text(long type, String txt)
	{
		if (this.isLoggable(type))
			this.logText(type, txt, null);
	}


	/**
	 * Adds a text to be logged with a specific request type and one parameter.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param txt The text to be written to an output device.
	 * @param parm The first parameter, if it is needed (may be null).
	 */
	public void text(long type, String txt, Object parm)
	{
		if (this.isLoggable(type)) {
			Object[] args = {parm};
			this.logText(type, txt, args);
		}
	}


	/**
	 * Adds a text to be logged with a specific request type and two parameters.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param txt The text to be written to an output device.
	 * @param parm0 The first parameter, if it is needed (may be null).
	 * @param parm1 The second parameter, if it is needed (may be null).
	 */
	public void text(long type, String txt, Object parm0, Object parm1)
	{
		if (this.isLoggable(type)) {
			Object[] args = {parm0, parm1};
			this.logText(type, txt, args);
		}
	}


	/**
	 * Adds a text to be logged with a specific request type and the
	 * specified parameters.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param txt The text to be written to an output device.
	 * @param parms The parameters to be used in the text.
	 */
	public void text(long type, String txt, Object[] parms)
	{
		if (this.isLoggable(type))
			this.logText(type, txt, parms);
	}


	/**
	 * Adds a message to be logged indicating that a method is being entered with
	 * no parameters.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 */
	public void entry(long type)
	{
		if (this.isLoggable(type)) {
			this.logText(type, "Entry", null);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being entered with
	 * one parameter.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param parm0 The first entry parameter.
	 */
	public void entry(long type, Object parm0)
	{
		if (this.isLoggable(type)) {
			// Parameters are converted with objToStr before logging, so the text captures their
			// state at entry time rather than when a handler later formats them.
			Object[] args = {Logger.objToStr(parm0)};
			this.logText(type, "Entry, parm 1 = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being entered with
	 * two parameters.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param parm0 The first entry parameter.
	 * @param parm1 The second entry parameter.
	 */
	public void entry(long type, Object parm0, Object parm1)
	{
		if (this.isLoggable(type)) {
			Object[] args = {Logger.objToStr(parm0), Logger.objToStr(parm1)};
			this.logText(type, "Entry, parm 1 = {0}, parm 2 = {1}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being entered with
	 * an array of parameters.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param parms An array of the entry parameters.
	 */
	public void entry(long type, Object[] parms)
	{
		if (this.isLoggable(type)) {
			StringBuffer entryMsg = new StringBuffer("Entry");
			String[] args = null;

			// A null array logs plain "Entry", the same as entry(type). For example, two
			// parameters produce "Entry, parm 1 = {0}, parm 2 = {1}".
			if (parms != null) { 
				args = new String[parms.length];
				for (int i = 0; i < parms.length; i++) {
					// Placeholder indexes start at zero while the displayed parameter numbers
					// start at one.
					entryMsg.append(", parm " + (i + 1) + " = {" +  i + "}");
					args[i] = Logger.objToStr(parms[i]);
				}
			}
			this.logText(type, entryMsg.toString(), args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has no return value.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 */
	public void exit(long type)
	{
		if (this.isLoggable(type)) {
			this.logText(type, "Exit", null);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has a byte value returned to the caller.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param returnValue The value to be returned
	 */
	public void exit(long type, byte returnValue)
	{
		if (this.isLoggable(type)) {
			// Primitive return values are boxed, not passed through objToStr, so the formatter
			// renders them directly.
			Object[] args = {new Byte(returnValue)};
			this.logText(type, "Exit, return value = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has a short value returned to the caller.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param returnValue The value to be returned
	 */
	public void exit(long type, short returnValue)
	{
		if (this.isLoggable(type)) {
			Object[] args = {new Short(returnValue)};
			this.logText(type, "Exit, return value = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has an int value returned to the caller.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param returnValue The value to be returned
	 */
	public void exit(long type, int returnValue)
	{
		if (this.isLoggable(type)) {
			Object[] args = {new Integer(returnValue)};
			this.logText(type, "Exit, return value = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has a long value returned to the caller.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param returnValue The value to be returned
	 */
	public void exit(long type, long returnValue)
	{
		if (this.isLoggable(type)) {
			Object[] args = {new Long(returnValue)};
			this.logText(type, "Exit, return value = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has a float value returned to the caller.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param returnValue The value to be returned
	 */
	public void exit(long type, float returnValue)
	{
		if (this.isLoggable(type)) {
			Object[] args = {new Float(returnValue)};
			this.logText(type, "Exit, return value = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has a double value returned to the caller.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param returnValue The value to be returned
	 */
	public void exit(long type, double returnValue)
	{
		if (this.isLoggable(type)) {
			Object[] args = {new Double(returnValue)};
			this.logText(type, "Exit, return value = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has a char value returned to the caller.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param returnValue The value to be returned
	 */
	public void exit(long type, char returnValue)
	{
		if (this.isLoggable(type)) {
			Object[] args = {new Character(returnValue)};
			this.logText(type, "Exit, return value = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has a boolean value returned to the caller.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param returnValue The value to be returned
	 */
	public void exit(long type, boolean returnValue)
	{
		if (this.isLoggable(type)) {
			Object[] args = {new Boolean(returnValue)};
			this.logText(type, "Exit, return value = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged indicating that a method is being exited that
	 * has an Object reference returned to the caller.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param returnValue The value to be returned
	 */
	public void exit(long type, Object returnValue)
	{
		if (this.isLoggable(type)) {
			Object[] args = {Logger.objToStr(returnValue)};
			this.logText(type, "Exit, return value = {0}", args);
		}
	}


	/**
	 * Adds a message to be logged for a specific request type and Throwable exception.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param throwable The exception to be logged
	 */
	public void exception(long type, Throwable throwable)
	{
		if (this.isLoggable(type)) {
			// The LogEvent is built only after the filter accepts the type.
			this.logAndWarn(new LogEvent(type, throwable));
		}
	}


	/**
	 * Adds a message to be logged for a specific request type and Throwable exception.
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.TypeFilter
	 *
	 * @param type Request type for a request. The filter uses this value,
	 * combined with its match mask, to determine the message should be logged.
	 * @param throwable The exception to be logged
	 * @param txt Text to be written to the output device for this message.
	 */
	public void exception(long type, Throwable throwable, String txt)
	{
		if (this.isLoggable(type)) {
			this.logAndWarn(new LogEvent(type, throwable, txt));
		}
	}


	/**
	 * Creates a <code>LogEvent</code> for the specified message and
	 * passes it to <code>logAndWarn</code>.
	 * <p>
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.Logger
	 *
	 * @param type Request type for a request
	 *
	 * @param messageKey - The key used to look up the message text in
	 * the message file.
	 * @param bundleName - The name of the message file to be used to retrieve
	 * the text of the message.
	 * @param parms - The array of objects to be used as parameters in the
	 * message.
	 */
	protected void logMessage(long type, String messageKey, String bundleName, Object[] parms)
	{
		LogEvent event = new LogEvent(type, messageKey, bundleName, parms);
		this.logAndWarn(event);
	}


	/**
	 * Creates a <code>LogEvent</code> for the specified text and
	 * passes it to <code>logAndWarn</code>.
	 * <p>
	 *
	 * @see com.ibm.log.Type
	 * @see com.ibm.log.Logger
	 *
	 * @param type Request type for a request
	 *
	 * @param text The text to be logged and eventually written to the
	 * output device
	 * @param parms The parameters for the text, numbered from zero as in
	 * {0}, or <code>null</code> if there are none.
	 */
	protected void logText(long type, String text, Object[] parms)
	{
		LogEvent event = new LogEvent(type, text, parms);
		this.logAndWarn(event);
	}



}
