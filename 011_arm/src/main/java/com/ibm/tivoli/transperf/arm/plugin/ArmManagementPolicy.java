/*
 * Holds a policy ID, a pattern ID, a transaction pattern and settings, all set once by the
 * constructor and only read afterwards.
 */
package com.ibm.tivoli.transperf.arm.plugin;

/**
 * A management policy: which transactions the engine collects (pattern) and how (settings).
 */
public class ArmManagementPolicy implements java.io.Serializable
{
    private long managementPolicyID;
    private long patternID;
    private ArmTransactionPattern transactionPattern;
    private ArmSettings settings;

    /**
     * The pattern and settings references are stored as given, so later changes to those objects
     * show through the getters; the controller test relies on this before calling
     * updateManagementPolicy.
     */
    public ArmManagementPolicy(long managementPolicyID, long patternID,
            ArmTransactionPattern transactionPattern, ArmSettings settings)
    {
        this.managementPolicyID = managementPolicyID;
        this.patternID = patternID;
        this.transactionPattern = transactionPattern;
        this.settings = settings;
    }

    public long getManagementPolicyID()
    {
        return managementPolicyID;
    }

    public long getPatternID()
    {
        return patternID;
    }

    public ArmTransactionPattern getTransactionPattern()
    {
        return transactionPattern;
    }

    public ArmSettings getSettings()
    {
        return settings;
    }
}
