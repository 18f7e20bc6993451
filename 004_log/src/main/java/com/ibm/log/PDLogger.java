package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * <code>PDLogger</code> extends <code>CorporateLevelLogger</code> with <i>Problem Determination</i>
 * attributes: the product instance and the server format.
 */
public class PDLogger extends CorporateLevelLogger
{
	/** Copyright */
	private static final String CR = "(C) Copyright IBM Corp. 2001.";

	/** Serialization version identifier. */
	static final long serialVersionUID = 1542502320936709585L;

	/**
	 * The string product instance attribute specifying the underlying instance
	 */
	private String productInstance = "";
    
	/**
	 * The string server format attribute describing the format of the Server 
     * name, set to "IP" when the host name is determined at construction
	 */
	private String serverFormat = "";    
    
    /** 
     * The formatter whose message id cache is filled by logMessage
     */
	private transient PDXMLFormatter msgIdFormatter = new PDXMLFormatter();
    
	/**
	 * Create a default <code>PDLogger</code> with the name <code>""</code>.
	 */
    public PDLogger()
    {
        super();
        
        // Runs in every constructor, so server and serverFormat are filled in before any
        // setConfig. A later "serverFormat" property overrides it.
        getHostName();    
    }

    /**
     * Create a <code>PDLogger</code> with a user-defined name.
     *
     * @param name String name of node.
     */
    public PDLogger(String name)
    {
        super(name);

        getHostName();
    }
    

    /**
     * Get the hostname and its format for this logger
     */
    private void getHostName()
    {    
        try
        {
            // getByName on the textual address needs no lookup; getHostName then does the reverse
            // lookup. When the reverse lookup fails, getHostName returns the address text, so the
            // format is still set to "IP".
            setServer(InetAddress.getByName(InetAddress.getLocalHost().getHostAddress()).getHostName());
            setServerFormat("IP");
        }
        catch (UnknownHostException e)
        {
            // The lookup failure is reported, not thrown. Construction succeeds with serverFormat
            // still "".
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_GETTING_HOSTNAME", this.getName()));
        }  
    }
    
    /**
     * Store the configuration of this logger into a new Properties object.
     * <p>
     * If specified, the property "productInstance" stores the product instance.
     * If specified, the property "serverFormat" stores the server format.
     * <p>
     * @return Properties configuration.
     * @see #setConfig
     */
    public Properties getConfig()
    {
        Properties p = super.getConfig();
        
        // "" means unset and is omitted, so setConfig keeps the current value.
        if (!getProductInstance().equals(""))
            p.put("productInstance", this.getProductInstance());
        // Normally "IP" after construction, so this entry is usually written.
        if (!getServerFormat().equals(""))
            p.put("serverFormat", this.getServerFormat());
        return p;
    }
    
    /**
     * Initialize the state of the node's attributes with values from Properties.
     * Only the values mentioned in the configuration get modified.
     * <p>
     * @param p Properties containing the desired configuration.
     * If a property is absent, the value currently stored in the object is unchanged.	
     * @see #getConfig()
     */	
    public void setConfig(Properties p)
    {
        String	str;
        
        // Read the superclass.
        super.setConfig(p);
    
        if ((str = p.getProperty("productInstance")) != null)
            this.setProductInstance(str);
        
        // Overrides the "IP" set by the constructor's host lookup.
        if ((str = p.getProperty("serverFormat")) != null)
            this.setServerFormat(str);  
    }

    // Begin Attribute Access methods

    /**
     * @return the productInstance to be logged
     */
    public String getProductInstance()
    {
        return productInstance;
    }

    /**
     * Set the productInstance to be logged
     *
     * @param productInstance the instance from which the data originates
     */
    public void setProductInstance(String productInstance)
    {
        // A null value is reported and the previous value is kept.
        if (productInstance != null)
            this.productInstance = productInstance;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".setProductInstance"));
    }

    /**
     * @return the serverFormat used for this log
     */
    public String getServerFormat()
    {
        return serverFormat;
    }

    /**
     * Override serverFormat attribute with new value.
     * This value describes the format of the inherited server attribute.
     *
     * @param serverFormat the format in which the server name is logged.
     */
    public void setServerFormat(String serverFormat)
    {
        // A null value is reported, leaving the format from the constructor or an earlier call.
        if (serverFormat != null)
            this.serverFormat = serverFormat;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".setServerFormat"));
    }

    // End Attribute Access methods
    
     // ============================================================= 
     // Exception Format Methods
     // =============================================================

    /**
     * Log an exception event with the problem determination attributes
     * if the level is loggable.
     * 
     * @param level the <code>Level</code> of 
     * this log event.
     * 
     * @param source the <code>java.lang.Object</code>
     * which initiated the event.
     * 
     * @param method the <code>java.lang.String</code> 
     * method name within the class for which the 
     * event occurred.
     * 
     * @param throwable the <code>Throwable</code> 
     * which was thrown to indicate this exception.
     * @see CorporateLevelLogger
     * @see LogEventProducerImpl
     */
    public void exception(Level level, Object source, String method,
                             Throwable throwable)
    {
        // The level is checked before the event is built, so suppressed levels cost no allocation.
        if (isLoggable(level))
        {
             // logAndWarn drops the event and writes a single warning when no listener is
             // registered.
             logAndWarn(new LogEvent(level, source, method, throwable,
                      this.getOrganization(), this.getProduct(), this.getComponent(),
                      this.getClient(), getServer(), this.getServerFormat(), this.getProductInstance(),
                      null) );
        }
    }

    /**
     * Log an exception event with a key and the problem determination attributes
     * if the level is loggable.
     * 
     * @param level the <code>Level</code> of this log event.
     * 
     * @param source the <code>java.lang.Object</code> which initiated 
     * the event.
     * 
     * @param method the <code>java.lang.String</code> method name 
     * within the class for which the event occurred.
     * 
     * @param throwable the <code>Throwable</code> which was thrown to 
     * indicate this exception.
     * 
     * @param key the key of the event
     * 
     * @see CorporateLevelLogger
     * @see LogEventProducerImpl
     */
    public void exception(Level level, Object source, String method, Throwable throwable, String key)
    {
        if (isLoggable(level))
        {
            // Same as the overload above, with the event key passed through.
            logAndWarn(new LogEvent(level, source, method, throwable,
                        key,
                        this.getOrganization(), this.getProduct(), this.getComponent(),
                        this.getClient(), this.getServer(), this.getServerFormat(), this.getProductInstance(),
                        null) );
        }
    }

    // =============================================================
    // Internal Support Methods
    // =============================================================
    
    /**
     * Create a message LogEvent with the problem determination attributes,
     * cache its message id in the formatter, and log it.
     * 
     * @param msglevel the <code>Level</code> of this log event.
     * 
     * @param source the <code>java.lang.Object</code> initiating this event
     * 
     * @param method the <code>java.lang.String</code> method within 
     * the class from which the event originates
     * 
     * @param messageID the <code>java.lang.String</code> message id
     * 
     * @param eventKey the <code>java.lang.String</code> eventKey
     * 
     * @param params the <code>java.lang.Object[]</code> array of parameters
     * to be placed into the event message string
     */
    protected void logMessage (Level msglevel, Object source, String method, String messageID, String eventKey, Object params[])
    {
        // Create a new LogEvent and add service-specific parameters
        LogEvent logEvent = new LogEvent(msglevel, source, method, messageID, eventKey, params,
                                         this.getOrganization(), this.getProduct(), this.getComponent(),
                                         this.getClient(), this.getServer(), this.getServerFormat(),
                                         this.getProductInstance(),
                                         null);
        
        // Cached before delivery, so it happens even when logAndWarn drops the event. This method
        // itself performs no level check.
        if (msgIdFormatter == null)
            msgIdFormatter = new PDXMLFormatter();
        msgIdFormatter.cacheMessageId(logEvent);                                   
                                                 
        // Log the event
        logAndWarn(logEvent);
    }
    
    /**
     * Create a text LogEvent with the problem determination attributes and log it.
     * 
     * @param msglevel the <code>Level</code> of this log event.
     * 
     * @param source the <code>java.lang.Object</code> initiating this event
     * 
     * @param method the <code>java.lang.String</code> method within the 
     * class from which the event originates
     * 
     * @param messageFile the text of the event
     * @param params the <code>java.lang.Object[]</code> array of 
     * parameters to be placed into the event message string
     */

    protected void logText(Level msglevel, Object source, String method, String messageFile, Object params[])
    {
        // Create a new text LogEvent and add service-specific parameters
        LogEvent logEvent = new LogEvent(msglevel, source, method, messageFile, params,
                                                    this.getOrganization(), this.getProduct(), this.getComponent(),
                                                    this.getClient(), this.getServer(), this.getServerFormat(), 
                                                    this.getProductInstance(), 
                                                    null);
                                                        
        // Log the event
        logAndWarn(logEvent);
    }

}
