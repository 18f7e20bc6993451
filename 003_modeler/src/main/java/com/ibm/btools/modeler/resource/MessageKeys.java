/*
 * Holds string constants for this plug-in: a resource bundle base name, the plug-in identifier and
 * message codes, plus every constant inherited from CommonMessageKeys.
 */
package com.ibm.btools.modeler.resource;

import com.ibm.btools.util.resource.CommonMessageKeys;

/**
 * This class is used to access NLS messages.
 * 
 */

public interface MessageKeys extends CommonMessageKeys {
	
	public static final String COPYRIGHT = "Copyright Example Corporation 2007."; //$NON-NLS-1$

	/**Resource property file**/
	public static final String RESOURCE_PROPERTY_FILE = "com.ibm.btools.modeler.resource.resources"; //$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.btools.modeler";

	/**
	 * Standalone and integrated cases of the same error use separate codes.
	 */
	public static final String ITLM_ERROR_STANDALONE = "MLR0100";

	public static final String ITLM_ERROR_INTEGRATED = "MLR0101";

    /**
     * Unlike the error code below, these two codes carry no E suffix.
     */
    public static final String MODELER_PRODUCT_NAME = "MLR0200";
    
    public static final String ITLM_STATUS_MESSAGE = "MLR0201";
    
	// Error codes
	public static final String ERROR_INITIALIZING_WORKSPACE = "MLR0300E";


	
}
