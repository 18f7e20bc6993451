package com.ibm.tivoli.transperf.arm.plugin;

/**
 * This interface represents an <em>aggregated transaction instance</em>.
 * 
 */
public interface IArmAggregatedTransaction extends IArmTransaction
{

    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of Examplesoft\n\n" + "5724-C02\n\n"
            + "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    /**
     * Returns the average response time in seconds for the aggregated
     * transaction instance.
     * 
     * @return average response time in seconds for the aggregated transaction
     *         instance.
     * 
     */
    int getAverageResponseTimeSec();

    /**
     * Returns the average response time in nanoseconds for the aggregated
     * transaction instance.
     * 
     * @return the average response time in nanoseconds for the aggregated
     *         transaction instance.
     * 
     */
    int getAverageResponseTimeNS();

    /**
     * Returns the start time in seconds for the aggregated transaction
     * instance.
     * 
     * @return the start time in seconds for the aggregated transaction
     *         instance.
     */
    int getStartTimeSec();

    /**
     * Returns the start time in nanoseconds for the aggregated transaction
     * instance.
     * 
     * @return the start time in nanoseconds for the aggregated transaction
     *         instance.
     */
    int getStartTimeNS();

    /**
     * Returns the minimum duration in seconds for the aggregated transaction
     * instance.
     * 
     * @return the minimum duration in seconds for the aggregated transaction
     *         instance.
     */
    int getMinDurationSec();

    /**
     * Returns the minimum duration in nanoseconds for the aggregated
     * transaction instance.
     * 
     * @return the minimum duration in nanoseconds for the aggregated
     *         transaction instance.
     */
    int getMinDurationNS();

    /**
     * Returns the maximum duration in seconds for the aggregated transaction
     * instance.
     * 
     * @return the maximum duration in seconds for the aggregated transaction
     *         instance.
     */
    int getMaxDurationSec();

    /**
     * Returns the maximum duration in nanoseconds for the aggregated
     * transaction instance.
     * 
     * @return the maximum duration in nanoseconds for the aggregated
     *         transaction instance.
     */
    int getMaxDurationNS();

    /**
     * Returns the number of times the aggregate has exceeded the threshold.
     * 
     * @return the number of times the aggregate has exceeded the threshold.
     */
    int getViolationCount();

    /**
     * Returns the number of bad statuses for the aggregated transaction
     * instance.
     * 
     * @return the number of bad statuses for the aggregated transaction
     *         instance.
     */
    int getBadStatusCount();

    /**
     * Returns the number of transactions contributing to the aggregate.
     * 
     * @return - the number of transactions contributing to the aggregate.
     */
    int getTotalCount();

    /**
     *Returns the aggregated transaction pattern ID.
     * 
     * @return the aggregated transaction pattern ID.
     */
    int getPatternID();
}
