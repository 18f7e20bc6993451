package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.Properties;

/**
 * <code>Logger</code> implements the most basic concrete runtime logger.
 * It extends <code>LogEventProducerImpl</code> by adding a message file.
 */
public class Logger extends LogEventProducerImpl
{
    /** Copyright */
    private static final String CR = "(C) Copyright IBM Corp. 2001."; 
    
    /** Serialization version identifier. */
    static final long serialVersionUID = 1169398435279162318L;

    /** Localized message file */
    private String messageFile = "";
	    
    /**
     * Create a default Logger.
     */
    public Logger()
    {
        super();   
    }

    /**
     * Create a Logger with a user-defined name.
     *
     * @param name String name of node.
     */
    public Logger(String name)
    {
        super(name);
    }

    /**
     * Store the configuration of this logger into a new Properties object.
     * <p> 
     * If specified, the property "messageFile" stores the name of the message file. 
     * <p>  
     * @return Properties configuration.
     * @see #setConfig
     */
    public Properties getConfig()
    {
        // The superclass entries come first: name, description, className, logging and
        // listenerNames.
        Properties p = super.getConfig();
        
        // "" means no message file is set; leaving it out makes setConfig keep the current value.
        if (!getMessageFile().equals(""))
            p.put("messageFile", getMessageFile());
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

        // Read this class
        if ((str = p.getProperty("messageFile")) != null)
            this.setMessageFile(str);
    }
    
    // =============================================================
    // Get/Set Methods
    // =============================================================

    // Begin Attribute Access methods
	
    /**
     * @return the name of the message file
     */
    public String getMessageFile()
    {
        return messageFile;
    }

    /**
     * Set the locale-specific message file name.
     *
     * @param messageFile the name of the message file 
     */
    public void setMessageFile(String messageFile)
    {
        // A null file name is reported and the previous name is kept.
        if (messageFile != null)
            this.messageFile = messageFile;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".setMessageFile"));
    }
    
    // End Attribute Access methods

    /**
     * Return the print representation of the Object as a string, or "null" if 
     * the Object is null.
     * 
     * @param o  The Object to print
     * 
     * @return The object's printable representation, or "null"
     */
		
    protected static final String objToStr (Object o)
    {
            // Null is checked first, so a null argument gives "null" instead of a
            // NullPointerException.
            return (null == o) ? "null" : o.toString();
    }	


}
