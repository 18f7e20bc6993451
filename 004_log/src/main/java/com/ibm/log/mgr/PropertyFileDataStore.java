package com.ibm.log.mgr;

import com.ibm.log.util.LogException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Relies on name=value data in Java properties format.  All
 * text to the left of the last period of the key is used as the
 * configuration data name.  All text after the period is the property
 * within the configuration data.
 *
 */
public class PropertyFileDataStore extends PropertyDataStore
{

    // ============================== Constants =============================

    private static final String CR =
        "(C) Copyright IBM Corp. 2001.";

    
    // ========================== Construction/Finalization ==================

    /**
     * Constructs a PropertyFileDataStore that loads from a properties file.
     *
     * @param propFileName The name of the file containing the properties.
     * @exception IOException Thrown if the properties file does not exist.
     */

    public PropertyFileDataStore (String propFileName) 
        throws IOException, LogException {

        // The superclass constructor calls the loadProperties override below, so this store reads
        // from the file system rather than as a resource.
        super (propFileName);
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

        Properties props =  new Properties ();

        // getFileAndProperties leaves the open stream in the inherited field is, which is closed
        // here after loading.
        getFileAndProperties (fileName, props);
        is.close ();

	    return props;
    }

    /**
     * Opens the file for a properties resource and loads a
     * properties object from it.
     *
     * @param fileName The name of the file containing the properties.
     * @exception IOException Thrown if the input stream is invalid, or if
	 *                        security violation, or interrupted.
     */

    private void getFileAndProperties (final String fileName,
                                       final Properties props) 
        throws IOException {

        // propFileName ends up as the resolved path, which saveConfig later writes back to.
        this.propFileName = fileName;

        // The file is looked up relative to the directory named by the
        // jlog.propertyFileDir property, if set. Under a security manager
        // the property access must be privileged.

        String dir;
        if (System.getSecurityManager() == null) {
           dir = System.getProperty("jlog.propertyFileDir");
        } else {
               try {
                  dir = (String) AccessController.doPrivileged(
                     new PrivilegedExceptionAction() 
                     {
                        public java.lang.Object run() 
                            throws IOException
                        {
                            return System.getProperty("jlog.propertyFileDir");
                        }
                     }
                   );
               } 
               catch (PrivilegedActionException e) { 
                  throw (IOException) e.getException(); 
               }
        }
        if (dir != null) {
           // Forward slashes are converted and a trailing separator added only if missing. On
           // Windows, "conf/logs" and "jlog.properties" give "conf\logs\jlog.properties".
           String fDir = dir.replace('/',File.separatorChar);
           if (!fDir.endsWith(File.separator)) {
              fDir = fDir + File.separator;
           }
           this.propFileName = fDir + fileName;
        }

        is = new BufferedInputStream(new FileInputStream(this.propFileName));

        boolean loaded = false;
        try {
            props.load(this.is);
            loaded = true;
        } finally {
            if (!loaded) {
                is.close();
            }
        }
    }

    /**
     * Saves configuration data in the data store.
     *
     * Stores the properties data into a file.
     *
     * @param all true if and only if all configuration data items
     * in the data store are to be saved, otherwise only those configuration
     * data items loaded from the data store are saved.
     * @exception Exception Rethrown exception preventing property file 
     *                      from being updated.
     */
    public void saveConfig(boolean all) throws Exception, AccessControlException {

        // false truncates the file; every config is then written in turn to this one stream.
        FileOutputStream fos = new FileOutputStream(this.propFileName, false);
        try {

        String FROM_DS_COMMENT = "Written by " + getClass().getName();

        DataStoreConfig dsc;
        DataStoreConfig root = getRoot();
        String name;
        Enumeration configEnum = getConfig();
        while (configEnum.hasMoreElements()) {
           dsc = (DataStoreConfig) configEnum.nextElement();
           name = dsc.getProperty("name");

           // Don't write out the root.
           // Unless all are saved, don't write out configs that weren't
           // loaded from the data store
           if (dsc != root && (all || dsc.isLoadedFromDataStore())) {

              // Save all other properties
              Properties props = new Properties();
              Enumeration names = dsc.keys();
              String temp;
              while (names.hasMoreElements()) {
                 temp = (String) names.nextElement();
                 if (!temp.equals("name")) {
                    // This rebuilds the key that restoreProp splits: config "a.b" with property
                    // "level" gives "a.b.level". "name" is skipped because it is carried by the
                    // prefix.
                    props.setProperty(name+"."+temp,
                                      (String) dsc.get(temp));
                 }
              }
              // Each store() call writes its own comment and date header, so the file gets one
              // header per config.
              props.store(fos, FROM_DS_COMMENT);
           }
        }
        } finally {
            fos.close();
        }
    }

    public boolean isWriteable() {
        return true;
    }

}
