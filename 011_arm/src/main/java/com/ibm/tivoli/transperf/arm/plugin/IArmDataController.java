/*
 * Declares how clients register and remove three kinds of listeners: transaction start,
 * transaction completion and threshold events. Each registration pairs the listener with an
 * ArmDataFilter, and every method may throw ArmGenericException. Implementations come from
 * ITMTPArmControllerFactory.newArmDataController.
 */
package com.ibm.tivoli.transperf.arm.plugin;

public interface IArmDataController
{

    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of Examplesoft\n\n" + "5724-C02\n\n"
            + "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    public void addArmTransactionStartListener(
            IArmTransactionStartListener listener, ArmDataFilter filter)
            throws ArmGenericException;

    public void addArmTransactionCompletionListener(
            IArmTransactionCompletionListener listener, ArmDataFilter filter)
            throws ArmGenericException;

    public void addArmThresholdEventListener(
            IArmThresholdEventListener listener, ArmDataFilter filter)
            throws ArmGenericException;

    /**
     * Takes both the listener and a filter, so a removal names the same pair that was given to the
     * matching add method.
     */
    public void removeArmTransactionStartListener(
            IArmTransactionStartListener listener, ArmDataFilter filter)
            throws ArmGenericException;

    public void removeArmTransactionCompletionListener(
            IArmTransactionCompletionListener listener, ArmDataFilter filter)
            throws ArmGenericException;

    public void removeArmThresholdEventListener(
            IArmThresholdEventListener listener, ArmDataFilter filter)
            throws ArmGenericException;

}
