package com.ibm.tivoli.transperf.arm.plugin;

/**
 * The ARM engine is not running.
 */
public class ArmNotRunningException extends ArmGenericException
{
    public ArmNotRunningException()
    {
        super();
    }
}
