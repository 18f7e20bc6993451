package com.ibm.tivoli.transperf.arm.plugin;

/**
 * This interface represents a completed transaction instance.
 * 
 */
public interface IArmCompletedTransactionInstance extends
        IArmStartedTransactionInstance
{

    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of Examplesoft\n\n" + "5724-C02\n\n"
            + "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    /**
     * A good status for the transaction instance.
     */
    public static final int STATUS_GOOD = 0;

    /**
     * An aborted status for the transaction instance.
     */
    public static final int STATUS_ABORT = 1;

    /**
     * A bad/failed status for the transaction instance
     */
    public static final int STATUS_FAILED = 2;

    /**
     * An "unknown" status for the transaction instance
     */
    public static final int STATUS_UNKNOWN = 3;

    /**
     * Same value as STATUS_UNKNOWN, so these two statuses cannot be told apart.
     */
    public static final int STATUS_IGNORE = 3;

    /**
     * Returns true if this instance is the shortest instance of its type (as
     * according to transaction response times); returns false otherwise.
     * 
     * @return true if this instance is the shortest instance of its type.
     */
    public boolean isMinInstance();

    /**
     * Returns true if this instance is the longest instance of its type (as
     * according to transaction response times); returns false otherwise.
     * 
     * @return true if this instance is the longest instance of its type.
     * 
     */
    public boolean isMaxInstance();

    /**
     * Returns true if this instance is a threshold violation; returns false
     * otherwise.
     * 
     * @return boolean - true if this transacion instance is an user-defined 'instance' threshold violation; false otherwise.
     */
    public boolean isViolationInstance();

    /**
     * Returns true if this instance is an instance of interest for dynamic
     * topology discovery; returns false otherwise.
     * 
     * @return true if this transaction is of interest for topology discovery.
     * 
     */
    public boolean isTopologyInstance();

    /**
     * Returns the value of the transaction response time in seconds.
     * 
     * @return response time in seconds for this completed transaction.
     */
    public int getResponseTimeSec();

    /**
     * Returns the value of the transaction response time in nanoseconds.
     * 
     * @return response time in nanoseconds for this completed transaction.
     */
    public int getResponseTimeNS();

    /**
     * Returns the value of the transaction completion status.
     * 
     * @return status for this completed transaction.
     */
    public int getStatus();

    /**
     *Returns the application pattern ID of this instance.
     * 
     * @return the application pattern id.
     */
    public int getPatternID();
}
