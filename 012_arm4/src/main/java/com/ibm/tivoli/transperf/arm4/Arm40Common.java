package com.ibm.tivoli.transperf.arm4;

import org.opengroup.arm40.transaction.ArmErrorCallback;
import org.opengroup.arm40.transaction.ArmInterface;

/**
 * This class is used by all interface implementation classes of the ARM 4.0
 * specification as an inherited parent.  It manages the transaction error 
 * code, and supports an "error hook".
 * 
 */
public class Arm40Common implements ArmInterface 
{ 
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    // load native methods.  This occurs when this class is loaded.

    /**
     * The native methods implementation, or an instance of a class that is
     * called instead of the native methods implementation class if the JNI 
     * libraries are unable to be loaded.
     * @see Arm40NonNativeImplementation
     */
    public static Arm40NativeInterface nativeMethod;
    static {
        // Resolved once when the class loads, so every interface object shares one implementation,
        // native or not. Code that runs during this class's static setup must not rely on
        // nativeMethod yet.
        nativeMethod = Arm40NativeLibraryLoader.getImplementation();
    }

    // instance variables

    /**
     * Error code.  This is set after any interface method is called.
     */
    private int errorCode = 0;

    /** 
     * An application developer can pass a callback object to an interface object
     * to help with debugging.  This callback will be called after the errorCode of the
     * interface object is set.
     */
    private ArmErrorCallback errorCallback = null;

    // Some ARM error codes is so serious that any further ARM method on this object,
    // or ARM methods on related objects should fail.

    /** Whether a severe error had occurred */
    private boolean severeError = false;

    /** The severe error code */
    private int severeErrorCode = 0;

    //
    // methods
    //

    /** 
     * Get the error code associated with any interface object.
     * @return The error code.  A 0 means success.
     */
    public int getErrorCode() 
    {
        return errorCode;
    }

    /**
     * For debugging and testing purposes, use this to set any error code.
     * @param errorCode the errorCode to set
     * @return 0 indicates success, non-zero otherwise
     */
    public int setErrorCode(int errorCode)
    {
        // Stores the code as given and never calls the error callback; setErrorCodeInternal is the
        // path that notifies.
        this.errorCode = errorCode;
        return 0; 
    }

    /**
     * This sets the error code.  This is an internal call that should not be 
     * called directly by any external users of JARM.
     *
     * @param methodName the method that was called
     * @param errorCode the error code
     */
    protected int setErrorCodeInternal(String methodName, int errorCode)
    {
        // The code is stored before the callback runs, so a callback that calls getErrorCode() on
        // the object sees the new value.
        this.errorCode = errorCode;
        String className = getClass().getName();
        // lastIndexOf returns -1 for a class with no package, so position + 1 is 0, packageName is
        // empty and simpleName is the full name.
        int position = className.lastIndexOf(".");
        String packageName = className.substring(0, position + 1);
        String simpleName = className.substring(position + 1);
        // Removes the first five characters of the simple name and prefixes "Arm". For example,
        // Arm40Transaction becomes ArmTransaction in the same package. A simple name shorter than
        // five characters makes substring throw StringIndexOutOfBoundsException.
        String interfaceName = packageName + "Arm" + simpleName.substring(5);

        // If the error code is an error code (i.e. not success), and if the 
        // user has registered a callback, then call the errorCodeSet 
        // callback method.
        if (!Arm40ErrorCodes.isSuccessful(errorCode) && errorCallback != null)
        {
            // The callback runs only for codes that are not successful. Resetting the code to 0
            // through this method notifies nobody.
            errorCallback.errorCodeSet(this, interfaceName, methodName);
        }
        // Always returns 0, whatever code was stored or whatever the callback did.
        return 0;
    }

    /**
     * Reset the error code.
     */
    public void resetErrorCode()
    {
        errorCode = 0;
    }
    
    /**
     * Get an error message for a return code
     *
     * @return the error message for the given return code
     */
    public String getErrorMessage(int errorCode)
    {
        // A one-element array carries the message out of the static helper, which reports through
        // an output parameter.
        String[] error = new String[1];
        Arm40ErrorCodes.getErrorMessage(errorCode, error);
        return error[0];
    }
    
    /**
     * Register an error handler for this interface object.  This sets the error
     * callback.   No error is reported.
     *
     * @return always true
     */
    public boolean setErrorCallbackInternal(ArmErrorCallback callback)
    {
        this.errorCallback = callback;
        return true;
    }

    /**
     * This method is used by factory classes only.  It should use this method
     * whenever an object is created during a method call.  The new object would
     * get a pointer to the factory object's callback which it is currently using.
     *
     * @param object The interface object.
     */
    protected final void addCallbackableObject(Arm40Common object)
    {
        // Copies the callback reference that is current at the time of the call. A later
        // setErrorCallback on this object does not reach objects created earlier.
        object.setErrorCallbackInternal(errorCallback);
    }

    /**
     * This method should be used by any JARM interface object instance if the
     * error code results in severe consequence.  The JARM flow control into and
     * out of this method's caller method is not impacted.  If this is called,
     * then later on if isSevereError() is called by another JARM method,
     * then processSevereError() is also called right before that other JARM
     * method returns.
     *
     * @param errorCode the error code to set
     */
    protected final void setSevereError(int errorCode)
    {
        // Once set, the flag is never cleared in this class, so processSevereError keeps returning
        // the same code.
        severeError = true;
        // A later call overwrites the earlier severe code; only the last one is kept.
        severeErrorCode = errorCode;
    }

    /**
     * This gets called by any JARM interface instance methods to see if this object
     * is in a severe error state.
     *
     * @return returns true if a previous setSevereError() was called
     */
    public final boolean isSevereError()
    {
        return severeError;
    }

    /**
     * This method gets called by any JARM interface instance method only if 
     * isSevereError() was true.  This method will do the following actions:
     *
     * 1. Sets the error code for this instance and call any registered handler.
     * 2. Return the severe error code back as the return code.
     *
     * @param method the method that was called
     * @return returns the severe error code
     */
    protected final int processSevereError(String method)
    {
        // The severe code replaces the current error code and notifies the callback, unless the
        // severe code is 0.
        setErrorCodeInternal(method, severeErrorCode);
        return severeErrorCode;
    }
}
