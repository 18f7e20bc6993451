package com.ibm.tivoli.transperf.arm.plugin;

/**
 * An error reported by the ARM engine, with the engine's return code.
 */
public class ArmGenericException extends Exception
{
    private int errorCode;

    public ArmGenericException()
    {
        super();
    }

    public ArmGenericException(String message, int errorCode)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }
}
