package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * <code>LogNode</code> is the abstract class from which loggers and listeners derive.
 * @see Logger
 * @see Handler
 */
public abstract class LogNode implements Cloneable, LogComponent
{
    /** Copyright */
    private static final String CR = "(C) Copyright IBM Corp. 2001."; 
    
    /** Description of this node */
    private String description = "";

    /** Description file for node */
    private String descriptionFile = "";
	
    /** Description key */
    private String descriptionKey = "";

    /** Name of node */
    private String name ="";
	
    /**
     * Create a log node with the default name, "".
     */
    public LogNode()
    {
        super();
    }
    
    /**
     * Create a log node with a user-defined name.
     *
     * @param name String name of node.
     */
    public LogNode(String name)
    {
        super();
        setName(name);
    }
    
    /** @see java.lang.Object#clone() */
    public synchronized Object clone()
    {
        LogNode clonedObject = null;

        try
        {
            // Object.clone copies fields shallowly. All fields here are strings, so the copy
            // shares them.
            clonedObject = (LogNode) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // This class implements Cloneable, so Object.clone cannot throw here. InternalError
            // marks that path as unreachable.
            throw new InternalError();
        }
        
        return(clonedObject);
    }

    /**
     * Store the configuration of this node into a new Properties object.
     * <p>
     * If specified, the property "name" stores the name of the object. 
     * If specified, the property "description" stores the description of the object. 
     * If specified, the property "descriptionFile" stores the description file of the object. 
     * If specified, the property "descriptionKey" stores the description key of the object. 
     * The property "className" stores the name of the class of the object
     * <p>   
     * @return Properties configuration.
     * @see #setConfig
     */
    public Properties getConfig()
    {
        // className is always written. The other properties are written only when not "", the
        // unset default, so setConfig on the result leaves unset fields alone.
        Properties	p = new Properties();
        
        // Record the fields needed to construct an object
        if (!getName().equals(""))
            p.put("name", getName());
        // getDescription() resolves through the resource bundle in the default locale. When the
        // file and key resolve, the stored value is the localized text rather than the raw
        // description field.
        if (!getDescription().equals(""))
            p.put("description", getDescription());
        if (!getDescriptionFile().equals(""))
            p.put("descriptionFile", getDescriptionFile());
        if (!getDescriptionKey().equals(""))
            p.put("descriptionKey", getDescriptionKey());
			
        // Add the name of the object and stop.
        p.put("className",getClass().getName());
        return p;
    }

    /**
     * Initialize the state of the node's attributes with values from Properties.  
     * This method does not affect listeners.
     * Only the values mentioned in the configuration get modified.
     * <p>
     * @param p Properties containing the desired configuration.
     * If a property is absent, the value currently stored in the object is unchanged.	
     * @see #getConfig()
     */
    public void setConfig(Properties p)
    {
        // Each value goes through its setter. getProperty never returns null for a present key, so
        // the setters' null checks are not triggered from here.
        String	str;

        // Update the state variables.
        if ((str = p.getProperty("name")) != null)
            this.setName(str);
        if ((str = p.getProperty("description")) != null)
            this.setDescription(str);
        if ((str = p.getProperty("descriptionFile")) != null)
            this.setDescriptionFile(str);
        if ((str = p.getProperty("descriptionKey")) != null)
            this.setDescriptionKey(str);
    }

    // Begin Attribute Access methods
	
    /**
     * Get the name for this node.
     *
     * @return the name of this node.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the name for this node.
     *
     * @param name the name of this node.
     */
    public void setName(String name)
    {
        // A null name is reported and the previous name is kept.
        if (name != null)
            this.name = name;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".setName"));
    }

    /**
     * The localized printable description of this node.
     *
     * @return the description of this node in the default locale.
     */
    public String getDescription()
    {
        // A null locale is replaced by the default locale below.
        return getDescription((Locale)null);
    }

    /**
     * The localized printable description of this node.
     *
     * @param locale The <code>Locale</code> of the desired description.
     * @return the description of this node in the given locale.
     */
    public String getDescription(Locale locale)
    {
        // Returned whenever the bundle or the key cannot be found.
        String text = description;	/* default if the resource bundle not return */

        if (locale == null) 
            locale = Locale.getDefault();
        
        
        // Both fields start as "" and their setters reject null, so the lookup is always
        // attempted. Any MissingResourceException falls through to the stored description.
        if (getDescriptionFile() != null && getDescriptionKey() != null)
        {
            try 
            {
                String logbundle = getDescriptionFile();
                // When no loader is found for the resource, getBundle uses its own default loader.
                ClassLoader cl = LogUtil.getClassLoaderForResource(logbundle);
                ResourceBundle rb;

                // use the resource's class loader when one is found
                if (cl == null)
                {
                    rb = ResourceBundle.getBundle(logbundle, locale);
                }
                else
                {
                    rb = ResourceBundle.getBundle(logbundle, locale, cl);
                }
                // A missing key also throws MissingResourceException, which is caught below.
                text = rb.getString(getDescriptionKey());
            }
            catch (MissingResourceException e)
            {
            }
        }
        return text;
    }

    /**
     * Set the description for this node.
     *
     * @param description the description of this node.
     */
    public void setDescription(String description)
    {
        if (description != null)
            this.description = description;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".setDescription"));
    }

    /**
     * Set the locale-specific properties file and key id for this node.
     *
     * @param descriptionKey the key in the properties file for the description of this node.
     * @param descriptionFile the locale-specific properties file containing properties for this node.
     */
    public void setDescription(String descriptionKey, String descriptionFile)
    {
        // Both values must be non-null; otherwise neither field changes, so the key and file are
        // never updated halfway.
        if (descriptionKey != null && descriptionFile != null)
        {
            this.setDescriptionKey(descriptionKey);
            this.setDescriptionFile(descriptionFile);
        }
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".set"));
    }
	
    /**
     * Get the locale-specific properties file for this node.
     *
     * @return the locale-specific properties file for this node.
     */
    public String getDescriptionFile()
    {
        return descriptionFile;
    }

    /**
     * Set the locale-specific properties file for this node.
     *
     * @param descriptionFile the locale-specific properties file containing properties for this node.
     */
    public void setDescriptionFile(String descriptionFile)
    {
        if (descriptionFile != null)
            this.descriptionFile = descriptionFile;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".setDescriptionFile"));
    }
	
    /**
     * Get the key for the description of this node.
     *
     * @return the key for the description of this node.
     */
    public String getDescriptionKey()
    {
        return descriptionKey;
    }

    /**
     * Set the key ID in the locale-specific properties file for this node.
     *
     * @param descriptionKey the key in the properties file for the description of this node.
     */
    public void setDescriptionKey(String descriptionKey)
    {
        if (descriptionKey != null)
            this.descriptionKey = descriptionKey;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".setDescriptionKey"));
    }

    // End Attribute Access methods
    
    // =============================================================
    // Methods of Object
    // =============================================================

    /**
     * Creates a String representation of this class.
     *
     * @return String string representation of this class.
     */
    public String toString()
    {
        String myName = getName();
        StringBuffer strbuf = new StringBuffer();

        // An empty name is shown as "(none)".
        if (myName.equals(""))
            myName = "(none)";
        strbuf.append("name=");
        strbuf.append(myName);
        strbuf.append(", class=");
        strbuf.append(getClass().getName());
        return(strbuf.toString());
    }    
}
