/*
 * Shared static constants for the JMX data collector: product identifiers, message catalog and
 * class names, text markers, a process timeout and numeric error codes, all compile-time values
 * with no behaviour.
 */
package com.ibm.tivoli.monitoring.jat.jmx.impl;

public class Constants
{
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n" +  //$NON-NLS-1$  
        "\n" +  //$NON-NLS-1$ 
        "Copyright IBM Corp. 2006 All Rights Reserved\n" + //$NON-NLS-1$ 
        "US Government Users Restricted Rights - Use, duplication or \n" + //$NON-NLS-1$ 
        "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$ 
        "IBM Corp."; //$NON-NLS-1$ 
        
    public static final String PRODUCT_NAME="RemoteJmxIlt"; //$NON-NLS-1$
    public static final String PRODUCT_CODE="AMG";
    public static final String DATA_COLLECTOR_VERSION="1.0"; //$NON-NLS-1$
    public static final String KEY_PROPERTY="ObjectName"; //$NON-NLS-1$
    public static final String SEQUENCE_NUM_KEY="SequenceNumber"; //$NON-NLS-1$
    public static final String COMPONENT = "ILT"; //$NON-NLS-1$
    
    public static final String CATEGORY="_CATEGORY_"; //$NON-NLS-1$
    
    /**
     * Given as a package-qualified base name, in the form a resource bundle lookup takes.
     */
    public static final String MSG_CATALOG="com.ibm.tivoli.monitoring.jat.jmx.Messages"; //$NON-NLS-1$

    public static final String ILT_ERROR = "RemoteJmxIlt:ERROR "; //$NON-NLS-1$
    public static final String EQUAL = "="; //$NON-NLS-1$
    public static final String NEWLINE_TAB_SPACE = "\n\t "; //$NON-NLS-1$ 
    /**
     * The expand markers come as matching opening and closing pairs, so a change to one tag of a
     * pair needs the same change to its partner.
     */
    public static final String START_EXPAND_PARAM = "<EXPAND_PARAM>";
    public static final String END_EXPAND_PARAM = "</EXPAND_PARAM>"; 
    public static final String START_QEXPAND_PARAM = "<QEXPAND_PARAM>";
    public static final String END_QEXPAND_PARAM = "</QEXPAND_PARAM>";
    
    /**
     * A plain string naming a class in this package, so renaming or moving that class will not
     * update it.
     */
    public static final String DATA_COLLECTOR_NAME="com.ibm.tivoli.monitoring.jat.jmx.impl.DataCollector"; //$NON-NLS-1$
    public static final String JMX_CUSTOM_PARAMS = "JMX_CUSTOM_PARAMS";
    
    // Process timeout value
    public static final int PROCESS_TIMEOUT = 1000 * 60 * 5;
    
    // Prefix of JMX service URLs
    public static final String JMX_URL_PREFIX = "service:jmx:";
    
    // Constants for error codes
    public static final int CONNECT_FAILED_ERR_CODE = 510; 
    /**
     * Every error code here is distinct, so each one identifies a single failure kind; a new code
     * should reuse none of them.
     */
    public static final int MBEAN_EXC_ERR_CODE = 310; 
    public static final int INST_NOT_FOUND_EXC_ERR_CODE = 511; 
    public static final int ATTR_NOT_FOUND_EXC_ERR_CODE = 311; 
    public static final int MALFORMED_OBJ_NAME_EXC_ERR_CODE = 312; 
    public static final int REFLECTION_EXC_ERR_CODE = 512; 
    public static final int NOTIFICATION_CLASS_NOT_FOUND = 313; 
    public static final int NOTIFICATION_CLASS_INHERITANCE_ERROR = 314;
  
} //Constants
