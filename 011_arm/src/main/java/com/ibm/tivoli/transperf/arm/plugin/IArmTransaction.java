/*
 * Read-only view of a transaction's identity: host, user, application name, group, instance and
 * properties, transaction name, properties and detail, plus a management policy ID. Started,
 * completed and aggregated transaction interfaces all extend it.
 */
package com.ibm.tivoli.transperf.arm.plugin;

import java.util.Map;

public interface IArmTransaction
{

    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of Examplesoft\n\n" + "5724-C02\n\n"
            + "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    public String getHostname();

    public String getUserName();

    public String getApplicationName();

    public String getApplicationGroup();

    public String getApplicationInstance();

    public Map getApplicationProperties();

    public String getTransactionName();

    public Map getTransactionProperties();

    public String getTransactionDetail();

    /**
     * Root, parent and current IDs are ArmTransactionUUID values, whose equals lets ANYTRANSACTION
     * match any ID.
     */
    public ArmTransactionUUID getRootTransactionUUID();

    public ArmTransactionUUID getParentTransactionUUID();

    public ArmTransactionUUID getCurrentTransactionUUID();

    public int getManagementPolicyID();
    
}
