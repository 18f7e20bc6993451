package com.ibm.log.mgr;

import com.ibm.log.util.LogException;
import com.ibm.log.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Relies on name=value data in Java properties format.  All
 * text to the left of the last period of the key is used as the
 * configuration data name.  All text after the period is the property
 * within the configuration data.
 *
 */
public class PropertyDataStore extends DataStoreSupport
{

    // ============================== Constants =============================

    private final static String CR =
        "(C) Copyright IBM Corp. 2000, 2001.";

    
    // ============================= Data Members ===========================

    /**
     * The properties read from the data store.
     */

    protected Properties props;

    /**
     * The name of the file containing the properties.
     */

    protected String propFileName;

    /**
     * The input stream from which the properties are read.
     */

    protected BufferedInputStream is;


    // ========================== Construction/Finalization ==================

    /**
     * Constructs a PropertyDataStore that loads from a properties file.
     *
     * @param propFileName The name of the file containing the properties.
     * @exception IOException Thrown if the properties file does not exist,
	 *	                      or if security violation, or interrupted.
	 * @exception LogException Rethrown exception preventing property file 
	 *                         from being read.
     * @exception AccessControlException If the security manager is active but
	 *                                   the caller has not been granted the
	 *	                                 appropriate java.util.PropertyPermission.
     */

    public PropertyDataStore (String propFileName)
        throws IOException, LogException, AccessControlException {
        super();

        this.propFileName = propFileName;
        // propFileName is set before loading so that the not-found message and any ERR_DATA_STORE
        // message can name it.
        this.props = loadProperties(propFileName);

	    // Throws LogException on the first malformed key.
	    restoreConfig();
    }

    /**
     * Constructs a PropertyDataStore that loads from a specified input
     * stream.
     *
     * @param is The input stream containing the properties.
     * @exception IOException Thrown if the input stream is invalid, or if
	 *                        security violation, or interrupted.
	 * @exception LogException Rethrown exception preventing property file 
	 *                         from being read.
     */

    public PropertyDataStore (InputStream is) throws IOException, LogException {
        super();

        // Use the private string representation for propFileName
        this.propFileName = "[java.io.InputStream]";
        this.props = loadPropertiesFromStream(is);
	    
	    restoreConfig();
    }


    // ============================ Helper Methods ===========================

    /**
     * Loads a properties resource from a file.
     *
     * @param fileName The name of the file containing the properties.
     * @return The loaded properties resource.
     * @exception IOException Thrown if the properties file does not exist,
	 *                        or if security violation, or interrupted.
     * @exception AccessControlException If the security manager is active but
     *            the caller has not been granted the appropriate
     *            java.util.PropertyPermission.
     */

    protected Properties loadProperties (String fileName) 
        throws IOException, AccessControlException {

        // Determine a class loader to be used in loading the resource.
        // Without one, the resource is loaded as a class resource.

        ClassLoader loader = LogUtil.getClassLoaderForResource(fileName);

        // Load the properties resource.
        InputStream is;
        // Class.getResourceAsStream resolves a name without a leading slash relative to this
        // class's package.
        if (loader == null) {
           is = getClass().getResourceAsStream(fileName);
        } else {
            // Resource names given to a class loader take no leading slash.

            if (fileName != null && fileName.startsWith("/")) {
               try {
                  // startsWith("/") guarantees at least one character, so substring(1) cannot go
                  // out of bounds; "/" becomes "".
                  fileName = fileName.substring(1);
               } catch (Exception ex) {
                  // out of bounds - can only be a slash
               }
            }
            is = loader.getResourceAsStream(fileName);
        }

        // This is only logged. The null stream is still passed on, and loading from it then fails.
        if (is == null) {
           LogUtil.errorMsg(LogUtil.getLogMsg("ERR_FILE_NOT_FOUND",
                                               propFileName));
        }

        return loadPropertiesFromStream(is);
    }

    /**
     * Loads a properties resource from a specified input stream.
     *
     * @param is The input stream containing the properties.
     * @return The loaded properties resource.
     * @exception IOException Thrown if the input stream is invalid, or if
	 *                        security violation, or interrupted.
     */

    protected Properties loadPropertiesFromStream (InputStream is) 
        throws IOException {

        Properties props = new Properties();

        // The stream is kept in the field is. Closing the buffered wrapper also closes the
        // caller's stream.
        this.is = new BufferedInputStream(is);
        try {
            props.load(this.is);
        } finally {
            this.is.close();
        }

	    return props;
    }


    // ========================== Public Methods =============================

    /**
     * Signal rechecking of the properties file.
     *
     * @exception LogException Rethrown exception preventing property file 
     *                         from being read.
     */
    public void restoreConfig () throws LogException {

        int invalidDataStore = 0;
        String invalidCfgInfo = "";
        String key = "";
        String val = "";
        Enumeration e = props.propertyNames();
        while (e.hasMoreElements()) {
            key = (String)e.nextElement();
            key = key.trim();
            // Skip comments
            if (key.startsWith("#") || key.startsWith("!")) {
               continue;
            }
            val = props.getProperty(key);
            restoreProp(key, val);
        }
        // Set only if every key parsed. A bad key throws out of the loop, leaving the remaining
        // keys, in unspecified Properties order, unprocessed.
        initialized = true;
    }

    /**
     * Restores a property into a DataStore.
     */
    protected void restoreProp(String key, String val) throws LogException {

        int invalidDataStore = 0;
        String invalidCfgInfo = "";

        // The split is at the last dot: "a.b.level=3" gives config "a.b" and property "level".
        int tempIdx = key.lastIndexOf('.');
        if (tempIdx == -1) {  // no '.' means invalid
           invalidDataStore = 1;
           invalidCfgInfo = invalidCfgInfo + System.getProperty("line.separator") +
                            key + "=" + val;
        }
        else {

           // Split the line from the data store into name and
           // property and its value.
           String name = key.substring(0, tempIdx);
           String property = key.substring(tempIdx+1);

           // Keys such as ".level" or "a.b." have an empty side and are rejected.
           if (name.equals("") || property.equals("")) {
              invalidDataStore = 1;
              invalidCfgInfo = invalidCfgInfo + System.getProperty("line.separator") +
                               key + "=" + val;
           }
           else {
              DataStoreConfig mgrcfg = getConfig(name);
              mgrcfg.setProperty(property,val);
              // saveConfig(false) in PropertyFileDataStore writes only configs carrying this mark.
              mgrcfg.setLoadedFromDataStore(true);
           }
        }
        if (invalidDataStore > 0) {
           // The message names the source and lists the offending key=value.
           String errmsg = LogUtil.getLogMsg("ERR_DATA_STORE", propFileName) + invalidCfgInfo;
           throw new LogException (errmsg);
        }
    }

    /**
     * Saving is not supported; logs a warning.
     */
	public void saveConfig(boolean all) throws Exception {
       // Nothing is written; this store cannot save.
       LogUtil.errorMsg(LogUtil.getLogMsg("WARN_CANNOT_SAVE_CFG"));
    }

    /**
     * Substitutes a value for all occurrences of the specified substitution
     * string in all property values.
     *
     * @exception com.ibm.log.util.LogException Thrown if encounter invalid
	 *                                           data in a new property value.
     * @see DataStore#substitute
     */
    public void substitute(String name, String value) throws LogException {

        if (name == null || value == null) {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",getClass().getName()+".substitute"));
            return;
        }

        // Build configuration substitution string.
        String s = "$("+name+")";

        // Any config change starts with the Properties
        synchronized (props) {
           // Update properties entries.
           String origValue, newValue;
           Enumeration e = props.keys();
           while (e != null && e.hasMoreElements()) {
              String aName = (String)e.nextElement();
              origValue = props.getProperty(aName);
              if (origValue.indexOf(s) != -1) {
                 newValue = LogUtil.replace(origValue, s, value);
                 // Each changed value is written back and re-parsed so its config sees it. A
                 // changed value under an invalid key throws LogException, leaving earlier
                 // substitutions applied.
                 props.setProperty(aName, newValue);
                 restoreProp(aName, newValue);
              }
           }
        }
    }
}
