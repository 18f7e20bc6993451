/*
 * Callback that receives started transaction instances from the ARM engine. It is registered with
 * a filter through IArmDataController.addArmTransactionStartListener and removed with the matching
 * remove method.
 */
package com.ibm.tivoli.transperf.arm.plugin;

public interface IArmTransactionStartListener
{

    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of Examplesoft\n\n" + "5724-C02\n\n"
            + "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    /**
     * Called by a native ARM engine after it has processed started
     * transactions.
     */
    public void transactionStartEvent(IArmStartedTransactionInstance instance);

};
