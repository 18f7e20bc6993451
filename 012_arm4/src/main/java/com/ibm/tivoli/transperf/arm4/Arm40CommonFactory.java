package com.ibm.tivoli.transperf.arm4;

import org.opengroup.arm40.transaction.ArmErrorCallback;

/**
 * This class is used by all interface implementation classes of the ARM 4.0
 * specification as an inherited parent.  It manages the transaction error 
 * code, and supports an "error hook"
 * for factory classes.
 */
public class Arm40CommonFactory extends Arm40Common
{

    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * This is used to register a error callback method during
     * debugging sessions to be called when an interface object
     * finds an error.
     *
     * @param errorCallback The user callback object.
     * @return true for success, false otherwise.
     */
    public boolean setErrorCallback(ArmErrorCallback errorCallback)
    {
        // methodName is not used. Reset and registration report no error through the callback.
        final String methodName = "setErrorCallback";

        // Clears the code before registering, so a successful registration leaves this object at
        // 0.
        resetErrorCode();
        setErrorCallbackInternal(errorCallback);
        return true;
    }
}
