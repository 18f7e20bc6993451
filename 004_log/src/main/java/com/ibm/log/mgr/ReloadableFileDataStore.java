package com.ibm.log.mgr;

import com.ibm.log.util.LogException;
import com.ibm.log.util.LogUtil;

import java.io.IOException;

/**
 * Relies on name=value data in Java properties format.  All
 * text to the left of the last period of the key is used as the
 * configuration data name.  All text after the period is the property
 * within the configuration data.
 *
 */
public class ReloadableFileDataStore extends PropertyFileDataStore
{

    // The file name as given, before loading puts the jlog.propertyFileDir directory in front.
    private String givenFileName;

    // ========================== Construction/Finalization ==================

    /**
     * Constructs a ReloadableFileDataStore that loads from a properties file.
     *
     * @param propFileName The name of the file containing the properties.
     * @exception IOException Thrown if the properties file does not exist.
     */

    public ReloadableFileDataStore (String propFileName) 
        throws IOException, LogException {

        super(propFileName);
        givenFileName = propFileName;
    }


    // ========================== Public Methods =============================

    /**
     * Rebuild properties and update DataStoreConfigs on the fly.
     *
     * @exception LogException Rethrown exception preventing property file 
     *                         from being read.
     */
    public void reloadFromFile () throws IOException, LogException
    {
        // props is replaced before re-parsing. restoreProp only sets values, so keys removed from
        // the file stay in existing configs.
        props = loadProperties(givenFileName);
	    restoreConfig();
    }

    // ====================== Protected Helper Methods =======================

    /**
     * Restores a property into a DataStore.
     */
    protected void restoreProp(String key, String val) throws LogException {

        int invalidDataStore = 0;
        String invalidCfgInfo = "";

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

           if (name.equals("") || property.equals("")) {
              invalidDataStore = 1;
              invalidCfgInfo = invalidCfgInfo + System.getProperty("line.separator") +
                               key + "=" + val;
           }
           else {

              // Always update/create Manager Configs on the fly with the
              // right name
              DataStoreConfig mgrcfg = getConfig(name);
              mgrcfg.setProperty(property,val);
              mgrcfg.setLoadedFromDataStore(true);
              // Unlike the base class, each property is pushed through updateConfig as soon as it
              // is set. A config with several keys is therefore updated once per key.
              updateConfig(mgrcfg);
           }
        }
        if (invalidDataStore > 0) {
           String errmsg = LogUtil.getLogMsg("ERR_DATA_STORE", propFileName) + invalidCfgInfo;
           throw new LogException (errmsg);
        }
	    return;
    }

}
