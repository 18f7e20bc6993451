package com.ibm.tivoli.transperf.arm.plugin;

public interface IArmThresholdEventListener
{

    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of Examplesoft\n\n" + "5724-C02\n\n"
            + "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    /**
     * Called when a performance violation is detected by the ARM engine.
     */
    public void thresholdPerformanceViolationEvent(
            IArmCompletedTransactionInstance instance);

    /**
     * Called when a result code violation is detected by the ARM engine.
     */
    public void thresholdResultCodeViolationEvent(
            IArmCompletedTransactionInstance instance);

    /**
     * Called when a performance recovery from a previous threshold is detected
     * by the ARM engine.
     */
    public void thresholdPeformanceRecoveryEvent(
            IArmCompletedTransactionInstance instance);

    /**
     * Called when a result code recovery from a previous threshold is detected
     * by the ARM engine.
     */
    public void thresholdResultCodeRecoveryEvent(
            IArmCompletedTransactionInstance instance);

};
