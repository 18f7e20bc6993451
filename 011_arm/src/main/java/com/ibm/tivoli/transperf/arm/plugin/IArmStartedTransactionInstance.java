package com.ibm.tivoli.transperf.arm.plugin;

/**
 * This interface represents a started transaction instance.
 * 
 */

public interface IArmStartedTransactionInstance extends IArmTransaction
{

    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of Examplesoft\n\n" + "5724-C02\n\n"
            + "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    /**
     * Returns the instance metrics.
     * 
     * @return metrics for the transaction instance.
     */
    
	public ArmMetric[] getMetrics();

    /**
     * Returns the start time (in seconds) for the instance.
     * 
     * @return start time in seconds
     */
    
    public int getStartTimeSec();

    /**
     * Returns the start time (in nanoseconds) for the instance.
     * 
     * @return start time in nanoseconds
     */
    
    public int getStartTimeNS();

    /**
     * Returns the instance root.
     * 
     * @return the instance root
     */
    
	public IInstanceRoot getInstanceRoot();

    /**
     * Returns the parent iteration count.
     * 
     * @return the parent iteration count.
     */
    
    public IIterCount getParentIterCount();

    /**
     * Returns the iteration count.
     * 
     * @return the iteration count.
     */
    
    public IIterCount getIterCount();

    /**
     * Returns the current thread ID.
     * 
     * @return the current thread ID.
     */
    public int getCurrentThreadID();

    /**
     * Returns the parent thread (if any) ID.
     * 
     * @return the parent thread ID (if any).
     */
    public int getParentThreadID();

    /**
     * Returns the parent correlator suffix.
     * 
     * @return the parent correlator suffix.
     */
    public byte[] getParentCorrelatorSuffix();

    /**
     * Returns the current correlator suffix.
     * 
     * @return the current correlator suffix.
     */
    public byte[] getCurrentCorrelatorSuffix();
    
}
