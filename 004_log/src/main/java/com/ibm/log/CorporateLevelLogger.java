package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.Properties;

/**
 * A level logger that adds organization, product, component, client and server
 * fields to the information it logs.
 * <P>
 *
 * Convenience methods for creating and logging an LogEvent object.  The text of the log record is
 * specified argument as a string for text or a message key and message file name for messages.
 *<P>
 *
 * The following are examples of using this class to log informational, error or warning messages
 * and their parameters:
 *    logger.msg(Level.INFO, this, methodName, msgKey, msgFile);
 *    logger.msg(Level.INFO, this, methodName, msgKey, msgFile, parm1);
 *    logger.msg(Level.INFO, this, methodName, msgKey, msgFile, parm1, parm2);
 *    logger.msg(Level.INFO, this, methodName, msgKey, msgFile, parms);
 *<P>
  *The following are examples of using this class to log debugging and tracing text, status
  *        messages, or dumps of variables and their parameters:
  *    logger.text(Level.TEXT, this, methodName, textStr);
  *    logger.text(Level.TEXT, this, methodName, textStr, parm1);
  *    logger.text(Level.TEXT, this, methodName, textStr, parm1, parm2);
  *    logger.text(Level.TEXT, this, methodName, textStr, parms);
 *<P>
 *
  * The following are examples of using this class to log standard entry including
  *    method parameters traces:
  *    logger.entry(Level.ENTRY, this, methodName);
  *    logger.entry(Level.ENTRY, this, methodName, parm1);
  *    logger.entry(Level.ENTRY, this, methodName, parm1, parm2);
  *    logger.entry(Level.ENTRY, this, methodName, parms);
 *<P>
  *
  * The following are examples of using this class to log standard exit traces
  *    with an optional return code or specified non-void Object:
  *    logger.exit(Level.EXIT, this, methodName);
  *    logger.exit(Level.EXIT, this, methodName, returnInt);
  *    logger.exit(Level.EXIT, this, methodName, returnObj.toString());
  *<P>
 *
 * The following are examples of using this class to trace or log an exception
 *    with an optional string of additional information:
 *    logger.exception(Level.INFO, this, methodName, throwable);
 *    logger.exception(Level.INFO, this, methodName, throwable, message);
*/
public class CorporateLevelLogger extends LevelLoggerSupport {

  private static final String CR =
    "(C) Copyright Example Software Co. 2001.";

  static final long serialVersionUID = -6664860421036231300L;

  /**
  * The name of the client program of the service being traced.
  */
  private String client = "" ;

  /**
  * The name of the component being traced.
  */
  private String component = "" ;

  /**
  * The name of the organization developing the product.
  */
  private String organization = "" ;
    

  /**
  * The name of the product being traced.
  */
  private String product = "" ;
    
    
  /**
  * The name of the server program of the service being traced.
  */
  private String server = "" ;
    
  
  /** 
  * This is the default constructor.
  **/
  public CorporateLevelLogger ()  {
    super();
  }
  

  /**
   * Creates a new logger named specified name.
   * @param name  The name for this logger.
   */
  public CorporateLevelLogger(String name)  {
    super(name);
  }
  
    
  /**
   * Gets the configuration parameters of this logger in a Properties object.
   * @return Properties  The parametric values.
   */
  public Properties getConfig() {
    Properties tConfig = super.getConfig();
    // Overlays the five fields on the Properties built by the superclass, so the keys
    // organization, product, component, client and server always appear, as empty strings if never
    // set.
    tConfig.put("organization", getOrganization());
    tConfig.put("product", getProduct());
    tConfig.put("component", getComponent());
    tConfig.put("client", getClient());
    tConfig.put("server", getServer());   
    return tConfig;
  }
    
  /**
   * Sets the configuration for this logger to the properties specified by managedObject.
   * If no parameter is passed for a property, that value is not updated.
   * @param managedObject The configuration parameters to be used.
   */
  public void setConfig(Properties managedObject) {
    // The superclass reads its own keys first; only the five fields below are handled here.
    super.setConfig(managedObject);   
    String tmpStr;
    // A missing key leaves the current value unchanged, so a partial Properties object updates
    // only what it names.
    if ((tmpStr = managedObject.getProperty("organization")) != null)
      setOrganization(tmpStr);
    if ((tmpStr = managedObject.getProperty("product")) != null) 
      setProduct(tmpStr);
    if ((tmpStr = managedObject.getProperty("component")) != null) 
      setComponent(tmpStr);
    if ((tmpStr = managedObject.getProperty("client")) != null) 
      setClient(tmpStr);
    if ((tmpStr = managedObject.getProperty("server")) != null) 
      setServer(tmpStr);
  }

  /**
  * Gets the name of the organization developing the product being traced.
  *@return The name   
  */
  public String getOrganization() {
    return organization;
  }
    
  /**
  * Sets the name of the organization developing the product being traced.
  *@param name The name 
  */
  public void setOrganization(String name) {
    // Null is refused and reported, so the field keeps its old value and getOrganization never
    // returns null.
    if (name != null)
      organization = name;
    else
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", this.getClass().getName() + ".setOrganization"));
  }
    
  /**
  * Gets the name of the product being traced.
  *@return The name 
  */
  public String getProduct() {
    return product;
  }
    
  /**
  * Sets the name of the product being traced.
  *@param name The name 
  */
  public void setProduct(String name) {
    // As with organization, null is reported and the old product name is kept.
    if (name != null)
      product = name;
    else
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", this.getClass().getName() + ".setProduct"));
  }
    
  /**
  * Gets the name of the component being traced.
  *@return The name 
  */
  public String getComponent() {
    return component;
  }
    
  /**
  * Sets the name of the component being traced.
  *@param name The name 
  */
  public void setComponent(String name) {
    // Null is reported and ignored, so the component name never becomes null.
    if (name != null)
      component = name;
    else
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", this.getClass().getName() + ".setComponent"));
  }

  /**
  * Get the name of the client program of the service being traced.
  *@return The name 
  */
  public String getClient() {
    return client;
  }
    
  /**
  * Sets the name of the client program of the service being traced.
  *@param name The name 
  */
  public void setClient(String name) {
    // Null is reported and ignored, so the client name never becomes null.
    if (name != null)
      client = name;
    else
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", this.getClass().getName() + ".setClient"));
  }  
    
  /**
  * Gets the name of the server program of the service being traced.
  *@return The name 
  */
  public String getServer() {
    return server;
  }
    
  /**
  * Sets the name of the server program of the service being traced.
  *@param name The name 
  */
  public void setServer(String name) {
    // Null is reported and ignored, so the server name never becomes null.
    if (name != null)
      server = name;
    else
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", this.getClass().getName() + ".setServer"));
  }  
    
  /**
   * Logs a message from this logger's message file if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param msgKey  The property key of the message text for the log record.
   */
  public void message(Level level, Object source, String method, String msgKey) {
    if (isLoggable(level)) {
      // The message file comes from this logger at call time, so a change to it takes effect on
      // the next call. A null array means the message has no replacement arguments.
      logMessage(level, source, method, msgKey, getMessageFile(), null);
    }
  }

  /**
   * Logs a message from this logger's message file if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param msgKey  The property key of the message text for the log record.
   * @param parm1   First replacement argument for message parameter
   */
  public void message(Level level, Object source, String method, String msgKey, Object parm1) {
    if (isLoggable(level)) {
      // Wraps the single argument so every overload ends in the same logMessage call.
      Object[] parms = { parm1 };
      logMessage(level, source, method, msgKey, getMessageFile(), parms);
    }
  }

  /**
   * Logs a message from this logger's message file if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param  msgKey  The property key of the message text for the log record.
   * @param  parm1  First replacement argument for message parameter
   * @param  parm2  2nd replacement argument for message parameter
   */
  public void message(Level level, Object source, String method, String msgKey,
                      Object parm1, Object parm2) {
    if (isLoggable(level)) {
      Object[] parms = { parm1, parm2 };
      logMessage(level, source, method, msgKey, getMessageFile(), parms);
    }
  }

  /**
   * Logs a message from this logger's message file if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param msgKey  The property key of the message text for the log record.
   * @param parms   Replacement arguments Object Array for message parameter
   */
  public void message(Level level, Object source, String method, String msgKey,
                      Object[] parms) {
    if (isLoggable(level)) {
      logMessage(level, source, method, msgKey, getMessageFile(), parms);
    }
  }

  /**
   * Logs a message from the given message file if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param msgKey  The property key of the message text for the log record.
   * @param msgFile The name of the property file containing the message text for the log record.
   */
  public void msg(Level level, Object source, String method, String msgKey,
                  String msgFile) {
    if (isLoggable(level)) {
      // Unlike message, msg takes the message file from the caller on each call.
      logMessage(level, source, method, msgKey, msgFile, null);
    }
  }

  /**
   * Logs a message from the given message file if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param msgKey  The property key of the message text for the log record.
   * @param msgFile The name of the property file containing the message text for the log record.
   * @param parm1   First replacement argument for message parameter
   */
  public void msg(Level level, Object source, String method, String msgKey,
                  String msgFile, Object parm1) {
    if (isLoggable(level)) {
      Object[] parms = { parm1 };
      logMessage(level, source, method, msgKey, msgFile, parms);
    }
  }

  /**
   * Logs a message from the given message file if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param msgKey  The property key of the message text for the log record.
   * @param msgFile The name of the property file containing the message text for the log record.
   * @param parm1   First replacement argument for message parameter
   * @param parm2  2nd replacement argument for message parameter
   */
  public void msg(Level level, Object source, String method, String msgKey,
                  String msgFile, Object parm1, Object parm2) {
    if (isLoggable(level)) {
      Object[] parms = { parm1, parm2 };
      logMessage(level, source, method, msgKey, msgFile, parms);
    }
  }

  /**
   * Logs a message from the given message file if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param msgKey  The property key of the message text for the log record.
   * @param msgFile The name of the property file containing the message text for the log record.
   * @param parms   Replacement arguments Object Array for message parameter
   */
  public void msg(Level level, Object source, String method, String msgKey,
                  String msgFile, Object[] parms) {
    if (isLoggable(level)) {
      logMessage(level, source, method, msgKey, msgFile, parms);
    }
  }

  /**
   * Logs a text record if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param text    The text of the log record
   */
  public void text(Level level, Object source, String method, String text) {
    if (isLoggable(level)) {
      // The text is passed as written; null parms means there is nothing to substitute.
      logText(level, source, method, text, null);
    }
  }

  /**
   * Logs a text record if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param text    The text of the log record
   * @param parm1   The replacement argument for parameter 1
   */
  public void text(Level level, Object source, String method, String text,
                   Object parm1) {
    if (isLoggable(level)) {
      Object[] parms = { parm1 };
      logText(level, source, method, text, parms);
    }
  }

  /**
   * Logs a text record if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param text    The text of the log record
   * @param parm1   The replacement argument for parameter 1
   * @param parm2   The replacement argument for parameter 2
   */
  public void text(Level level, Object source, String method, String text,
                   Object parm1, Object parm2) {
    if (isLoggable(level)) {
      Object[] parms = { parm1, parm2 };
      logText(level, source, method, text, parms);
    }
  }

  /**
   * Logs a text record if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param text    The text of the log record
   * @param parms   Replacement arguments for parameters 1-n
   */
  public void text(Level level, Object source, String method, String text,
                   Object[] parms) {
    if (isLoggable(level)) {
      logText(level, source, method, text, parms);
    }
  }

  /**
   * Logs a method entry trace if the level is loggable.
   * 
   * @param level   The log level 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   */
  public void entry(Level level, Object source, String method) {
    if (isLoggable(level)) {
      // The fixed text "Entry" marks entry records whatever the level passed in.
      logText(level, source, method, "Entry", null);
    }
  }

  /**
   * Logs a method entry trace with one parameter if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The method parameter
   */
  public void entry(Level level, Object source, String method, Object parm1) {
    if (isLoggable(level)) {
      // The argument is turned into a string with Logger.objToStr before formatting, so the record
      // holds the string rather than the object.
      logText(level, source, method,
              "Entry, parm 1 = {0}",
              new Object[] { Logger.objToStr(parm1) } );
    }
  }

  /**
   * Logs a method entry trace with two parameters if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The first method parameter
   * @param parm2   The second method parameter
   */
  public void entry(Level level, Object source, String method, Object parm1,
                    Object parm2) {
    if (isLoggable(level)) {
      logText(level, source, method,
              "Entry, parm 1 = {0}, parm 2 = {1}",
              new Object[] { Logger.objToStr(parm1), Logger.objToStr(parm2) } );
    }
  }

  /**
   * Logs a method entry trace with any number of parameters if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parms   The method parameters
   */
  public void entry(Level level, Object source, String method, Object[] parms) {
    if (isLoggable(level)) {
      String[] parmList = null;
      // Builds a pattern with one placeholder per argument. For three arguments it is "Entry, parm
      // 1 = {0}, parm 2 = {1}, parm 3 = {2}".
      StringBuffer sb = new StringBuffer("Entry");
      // A null array logs plain "Entry" with null parms; an empty array gives the same text with
      // an empty parms array.
      if (parms != null) {
        parmList = new String[parms.length];
        for (int i = 0; i < parms.length; i++) {
          sb.append(", parm " + (i+1) + " = {" + i + "}");
          // Placeholder {i} matches parmList[i], so the text and the array must stay in step.
          parmList[i] =  Logger.objToStr(parms[i]);
        }
      }
      logText(level, source, method, sb.toString(), parmList);
    }
  }

  /**
   * Logs a method exit trace if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   */
  public void exit(Level level, Object source, String method) {
    if (isLoggable(level)) {
      logText(level, source, method, "Exit", null);
    }
  }

  /**
   * Logs a method exit trace with its return value if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The returned byte
   */
  public void exit(Level level, Object source, String method, byte parm1) {
    if (isLoggable(level)) {
      // The primitive is boxed because the argument array holds only objects. The byte, short,
      // int, long, float, double, char and boolean overloads below differ only in the wrapper
      // type.
      logText(level, source, method,
              "Exit, return value = {0}",
              new Object[] { new Byte(parm1) } );
    }
  }

  /**
   * Logs a method exit trace with its return value if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The returned short
   */
  public void exit(Level level, Object source, String method, short parm1) {
    if (isLoggable(level)) {
      logText(level, source, method,
              "Exit, return value = {0}",
              new Object[] { new Short(parm1) } );
    }
  }

  /**
   * Logs a method exit trace with its return value if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The returned int
   */
  public void exit(Level level, Object source, String method, int parm1) {
    if (isLoggable(level)) {
      logText(level, source, method,
              "Exit, return value = {0}",
              new Object[] { new Integer(parm1) } );
    }
  }

  /**
   * Logs a method exit trace with its return value if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The returned long
   */
  public void exit(Level level, Object source, String method, long parm1) {
    if (isLoggable(level)) {
      logText(level, source, method,
              "Exit, return value = {0}",
              new Object[] { new Long(parm1) } );
    }
  }

  /**
   * Logs a method exit trace with its return value if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The returned float
   */
  public void exit(Level level, Object source, String method, float parm1) {
    if (isLoggable(level)) {
      logText(level, source, method,
              "Exit, return value = {0}",
              new Object[] { new Float(parm1) } );
    }
  }

  /**
   * Logs a method exit trace with its return value if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The returned double
   */
  public void exit(Level level, Object source, String method, double parm1) {
    if (isLoggable(level)) {
      logText(level, source, method,
              "Exit, return value = {0}",
              new Object[] { new Double(parm1) } );
    }
  }

  /**
   * Logs a method exit trace with its return value if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The returned char
   */
  public void exit(Level level, Object source, String method, char parm1) {
    if (isLoggable(level)) {
      logText(level, source, method,
              "Exit, return value = {0}",
              new Object[] { new Character(parm1) } );
    }
  }

  /**
   * Logs a method exit trace with its return value if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The returned boolean
   */
  public void exit(Level level, Object source, String method, boolean parm1) {
    if (isLoggable(level)) {
      logText(level, source, method,
              "Exit, return value = {0}",
              new Object[] { new Boolean(parm1) } );
    }
  }

  /**
   * Logs a method exit trace with its return value if the level is loggable.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param parm1   The returned object
   */
  public void exit(Level level, Object source, String method, Object parm1) {
    if (isLoggable(level)) {
      // Unlike the primitive overloads, the object goes through Logger.objToStr before it is
      // logged.
      logText(level, source, method,
              "Exit, return value = {0}",
              new Object[] { Logger.objToStr(parm1) } );
    }
  }

  /**
   * Logs an exception if the level is loggable.
   * 
   * @param level   The Level of the information
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param exceptionObject Throwable object to be logged.
   */
  public void exception(Level level, Object source, String method,
                        Throwable exceptionObject) {
    // The test comes before the event is built, so a level that is not loggable allocates nothing.
    if (isLoggable(level)) {
      // The event copies the five corporate fields as they are now; a later setter call does not
      // change events already built.
      LogEvent lEvt = new LogEvent( level, source, method,
                        exceptionObject, getOrganization(),
                        getProduct(), getComponent(), getClient(), getServer());
      
      logAndWarn(lEvt);
    }
  }

  /**
   * Logs an exception with additional text if the level is loggable.
   * 
   * @param level   The Level of the information       
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param exceptionObject Throwable object to be logged.
   * @param msg     Additional text for the log record
   */
  public void exception(Level level, Object source, String method,
                        Throwable exceptionObject, String msg) 
  {
    if (isLoggable(level)) {
      LogEvent lEvt = new LogEvent( level, source, method,
                        exceptionObject, msg, getOrganization(),
                        getProduct(), getComponent(), getClient(), getServer());
      logAndWarn(lEvt);
    }
  }

 
  /**
   * Creates and logs a message LogEvent carrying this logger's corporate fields.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param msgKey  The property key of the message text for the log record.
   * @param msgFile The name of the property file containing the message text for the log record.
   * @param parms   The message arguments for inclusion in the message text.
   */
  protected void logMessage(Level level, Object source, String method, String msgKey,
                            String msgFile, Object[] parms)
  {
    // Every message record is built here with the corporate fields, so a subclass that overrides
    // this changes all message and msg overloads at once.
    LogEvent lEvt = new LogEvent( level, source, method, msgKey, msgFile,
                      parms, getOrganization(), getProduct(),
                      getComponent(), getClient(), getServer());
    logAndWarn(lEvt);
  }

  /**
   * Creates and logs a text LogEvent carrying this logger's corporate fields.
   * 
   * @param level   The Level of the information 
   * @param source  The object to which the log record belongs
   * @param method  The method to which the log record belongs
   * @param text    The text pattern to use with the parms
   * @param parms   The message arguments for inclusion in the message text.
   */
  protected void logText(Level level, Object source, String method, String text,
                         Object[] parms)
  {
    // entry, exit and text all end here, so each text record carries the corporate fields too.
    LogEvent lEvt = new LogEvent( level, source, method, text, parms,
                      getOrganization(), getProduct(),
                      getComponent(), getClient(), getServer());
    logAndWarn(lEvt);
  }

  

  /**
   * Returns a string representation of this Object.
   * @return String  A description of the contents of this Object
   */
  public String toString() {
    String tmpStr = super.toString();
    // Adds the logger level after the superclass description.
    tmpStr += ", " + getLevel().toString();
    return tmpStr; 
  }
}
