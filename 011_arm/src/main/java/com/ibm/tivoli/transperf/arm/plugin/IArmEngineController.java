package com.ibm.tivoli.transperf.arm.plugin;

/**
External interface used control behavior of the native ARM engine.
*/
public interface IArmEngineController {

    public static final String COPYRIGHT = "OCO Source Materials\n\n" +
                                           "Licensed Materials - Property of Examplesoft\n\n" +
                                           "5724-C02\n\n" +
                                           "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n" +
                                           "US Government Users Restricted Rights - Use, duplication or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    /**
    Return code indicating success; used to denote a successful result when receiving a return code from an IArmEngineController method.
    */
    public static final int SUCCESS = 0;


    /**
     Adds a listener for ARM engine events.

     @param listener
     The IArmEngineEventListener instance that will receive data.
    */
    public void addArmEngineEventListener(IArmEngineEventListener listener)
    		throws ArmGenericException;

    /**
    Removes a listener for ARM engine events.

    @param listener
    The IArmEngineEventListener instance that will be removed.
    */
    public void removeArmEngineEventListener(IArmEngineEventListener listener)
    		throws ArmGenericException;

    /**
    Indicates if the ARM engine is capable of processing data.

    @return 'true' if the ARM engine is running
    */
    public boolean isArmRunning();

    /**
    Instructs the ARM engine to shutdown.
    */
    public void stopEngine()
    		throws ArmGenericException;

    /**
    Add an ArmManagementPolicy to the ARM engine to trigger data collection.

    @param policy
    The policy to add to the ARM engine's collection set.
    */
    public void addManagementPolicy(ArmManagementPolicy policy)
    		throws ArmGenericException;

    /**
    Update an ArmManagementPolicy in the ARM engine.

    @param policy
    The ArmManagementPolicy to update.
    */
    public void updateManagementPolicy(ArmManagementPolicy policy)
    		throws ArmGenericException;

    /**
    Delete an ArmManagementPolicy from the ARM engine's collection set.

    @param policy
    The policy to delete from the ARM engine's collection set.
    */
    public void removeManagementPolicy(ArmManagementPolicy policy)
    		throws ArmGenericException;

    /**
    Add an ArmThreshold to the ARM engine.

    @param threshold
    The threshold to add to the ARM engine.
    */
    public void addThreshold(ArmThreshold threshold)
    		throws ArmGenericException;

    /**
    Update an ArmThreshold in the ARM engine.

    @param threshold
    The ArmThreshold to update.
    */
    public void updateThreshold(ArmThreshold threshold)
    		throws ArmGenericException;

    /**
    Removes an ArmThreshold from the ARM engine.

    @param threshold
    The threshold to remove from the ARM engine.
    */
    public void removeThreshold(ArmThreshold threshold)
    		throws ArmGenericException;

    /**
    In the event that two data collection systems are connected to ARM, this value identifies this instance.

    @param suffix
    This instances correlator suffix.
    */
    public void setCorrelatorSuffix(byte[] suffix)
    		throws ArmGenericException;

    /**
    Sets the state (on/off) flag for a threshold violation trigger.

    @param thresholdID
    The threshold to change.
    @param state
    1 is on; 0 is off
    */

    public void setThresholdViolationState(int thresholdID, byte state)
    		throws ArmGenericException;

    /**
    Sets the state (on/off) flag for a threshold violation trigger.

    @param policyID
    The ArmManagementPolicyID for the filter.
    @param transactionUUID
    The transaction UUID for the filter.
    @param thresholdID
    The threshold to change.
    @param state
    1 is on; 0 is off
    */

    public void setThresholdViolationState(int policyID, ArmTransactionUUID transactionUUID, int thresholdID, byte state)
    		throws ArmGenericException;

    /**
    Schedules for initiating instance data uploads.

    @param slot1
    The hour of the first upload slot
    @param slot2
    The hour offset of the second upload slot
    */
    public void setUploadSchedule(byte slot1, byte slot2)
    		throws ArmGenericException;

    /**
    Request on-demand upload of information.  Note that this method may be called while automatic uploads are in progress.

    @param dType
    Data type-- instance or resource data
    @param dataSet
    data set-- delta or bulk
    @param trid
    Transaction ID filter
    @param appid
    Application ID filter
    @param instid
    Instance ID filter
    @param tStart
    Earliest transaction start time
    @param tEnd
    Latest transaction end time
    @param primFlag
    Force RT filtering
    @param allFlag
    All instances flag
    */
    public void requestDataUpload(int dType, int dataSet, byte[] trid, byte[] appid, byte[] instid, int tStart, int tEnd, boolean primFlag, boolean allFlag)
    		throws ArmGenericException;

    /**
    Engine API for instantiating data services.

    @param providerName
    Name of the data service provider
    @param args
    Optional arguments to be passed to the ArmEngine.
    */
    public void startEngine(String providerName, String[] args)
    		throws ArmGenericException;

    /**
    Engine API for instantiating data services.

    @param providerName
    Name of the data service provider
    @param commSvcinfo
    Communication service information
    @param localPolicy
    Local policy
    @param serverparams
    Server parameters
    @param commargs
    Optional arguments to be passed to the ArmEngine.
    */
    public void startEngine(String providerName, String commSvcinfo, String localPolicy, String serverparams, String[] commargs)
    		throws ArmGenericException;

    /**
    Set the interval at which real-time data will be uploaded.

    @param interval
    Seconds between consecutive uploads.
    */
    public void setRealtimeSendInterval(int interval)
    		throws ArmGenericException;

};
