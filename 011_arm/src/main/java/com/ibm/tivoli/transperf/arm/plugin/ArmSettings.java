package com.ibm.tivoli.transperf.arm.plugin;

/**
 * The data collection settings of a management policy: the agent's settings plus
 * two flags the engine controller sends as control flags.
 */
public class ArmSettings extends com.syrerio.tapm.armjni.ArmSettings
{
    private boolean monitorUniquely;
    private boolean useGlobalRealtimeSendInterval;

    public boolean getMonitorUniquely()
    {
        return monitorUniquely;
    }

    public void setMonitorUniquely(boolean monitorUniquely)
    {
        this.monitorUniquely = monitorUniquely;
    }

    public boolean getUseGlobalRealtimeSendInterval()
    {
        return useGlobalRealtimeSendInterval;
    }

    public void setUseGlobalRealtimeSendInterval(boolean useGlobalRealtimeSendInterval)
    {
        this.useGlobalRealtimeSendInterval = useGlobalRealtimeSendInterval;
    }
}
