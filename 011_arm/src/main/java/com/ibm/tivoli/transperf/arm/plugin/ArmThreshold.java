/*
 * Carries one threshold's identity and limits from the constructor to the getters; no field
 * changes after construction.
 */
package com.ibm.tivoli.transperf.arm.plugin;

/**
 * A response time threshold the engine watches for the transactions of a pattern.
 * The type holds the thresholding flags (max 1, min 2, return code 4, window 8).
 */
public class ArmThreshold implements java.io.Serializable
{
    private long policyID;
    private long patternID;
    /**
     * The controller test's record shows the threshold key as root pattern ID, parent UUID in hex
     * and pattern ID: root 1, a UUID starting with byte 09, and pattern 3 give 1/09, then 46
     * zeros, then /3.
     */
    private long rootPatternID;
    private ArmTransactionUUID parentTransactionUUID;
    private ArmTransactionPattern pattern;
    /**
     * Response times are kept as int; the controller test passes min 10 and max 500, which are
     * recorded as min=10 max=500.
     */
    private int minResponseTime;
    private int maxResponseTime;
    private int windowMinutes;
    /**
     * Stored as a signed byte, so values up to 127 fit; the test's 30 appears in the record as
     * failPct=30.
     */
    private byte windowFailPercentage;
    /**
     * The flag values combine, so 1 is max only and 3 would be max plus min.
     */
    private byte type;

    public ArmThreshold(long policyID, long patternID, long rootPatternID,
            ArmTransactionUUID parentTransactionUUID, ArmTransactionPattern pattern,
            int minResponseTime, int maxResponseTime, int windowMinutes,
            byte windowFailPercentage, byte type)
    {
        this.policyID = policyID;
        this.patternID = patternID;
        this.rootPatternID = rootPatternID;
        this.parentTransactionUUID = parentTransactionUUID;
        this.pattern = pattern;
        this.minResponseTime = minResponseTime;
        this.maxResponseTime = maxResponseTime;
        this.windowMinutes = windowMinutes;
        this.windowFailPercentage = windowFailPercentage;
        this.type = type;
    }

    public long getPolicyID()
    {
        return policyID;
    }

    public long getPatternID()
    {
        return patternID;
    }

    public long getRootPatternID()
    {
        return rootPatternID;
    }

    public ArmTransactionUUID getParentTransactionUUID()
    {
        return parentTransactionUUID;
    }

    public ArmTransactionPattern getPattern()
    {
        return pattern;
    }

    public int getMinResponseTime()
    {
        return minResponseTime;
    }

    public int getMaxResponseTime()
    {
        return maxResponseTime;
    }

    public int getWindowMinutes()
    {
        return windowMinutes;
    }

    public byte getWindowFailPercentage()
    {
        return windowFailPercentage;
    }

    public byte getType()
    {
        return type;
    }
}
