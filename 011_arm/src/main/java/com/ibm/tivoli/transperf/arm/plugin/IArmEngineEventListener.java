package com.ibm.tivoli.transperf.arm.plugin;

/**
External interface used by data analysis clients to receive relevant control events from the native ARM engine.
*/

public interface IArmEngineEventListener {

    public static final String COPYRIGHT = "OCO Source Materials\n\n" +
                                           "Licensed Materials - Property of Examplesoft\n\n" +
                                           "5724-C02\n\n" +
                                           "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n" +
                                           "US Government Users Restricted Rights - Use, duplication or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";


    /**
    Return code indicating the shutdown of the engine was successful.
    */
    public static final int ENGINE_SHUTDOWN_SUCCESSFUL = 0;

    /**
    Return code indicating the shutdown of the engine was due to a loss of connectivity.
    */
    public static final int ENGINE_CONNECTION_LOST = 1;

    /**
    Called when the ARM engine is ready to start processing data.
    */
    public void engineStartedEvent();

    /**
    Called when the ARM engine is stopped.

    @param code
    Status code (success=0)
    */
    public void engineStoppedEvent(int code);

    /**
    Called when the ARM engine has completed an upload of instance data.

    @param tmID
    The associated ID
    @param filePath
    The path and/or filename of the trace data file.
    */
    public void dataUploaded(String tmID, String filePath);

    /**
    Called whenever a new edge instrumented instance is completed.
    */
    public void newEdgeEvent(IArmCompletedTransactionInstance instance);

};
