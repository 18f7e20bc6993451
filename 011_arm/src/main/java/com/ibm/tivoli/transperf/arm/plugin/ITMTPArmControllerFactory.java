package com.ibm.tivoli.transperf.arm.plugin;

/**
 * This interface represents an ARM controller factory.  Instances of
 * classes implementing this interface are responsible for creating both
 * IArmDataController and IArmEngineController instances.
 * <p>
 * The implementation class can be named with the
 * <it>ITMTPArmControllerFactory.ARM_CONTROLLER_FACTORY_PROPERTY_NAME</it>
 * system property, e.g.:
 * <p>
 * <blockquote><pre>
 * -Dtmtp.arm.controller=my.package.TMTPArmControllerFactory
 * </pre></blockquote>
 * 
 */
public interface ITMTPArmControllerFactory {

    public static final String COPYRIGHT = "OCO Source Materials\n\n" +
                                               "Licensed Materials - Property of Examplesoft\n\n" +
                                               "5724-C02\n\n" +
                                               "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n" +
                                               "US Government Users Restricted Rights - Use, duplication or\n" +
                                               "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    /**
     *  Name of property to specify where to find the concrete
     *  implementation of the ITMTPArmControllerFactory.
     */
    public static final String ARM_CONTROLLER_FACTORY_PROPERTY_NAME = "tmtp.arm.controller";

    /**
     * Creates and returns an instance of a <it>IArmDataController</it>.
     *
     * @return an instance of a <it>IArmDataController</it>
     */
    public IArmDataController newArmDataController();

    /**
     * Creates and returns an instance of a <it>IArmEngineController</it>.
     * <p>
     * @return an instance of a <it>IArmEngineController</it>
     */
    public IArmEngineController newArmEngineController();
 
    /**
     * Notifies the factory that the JVM is shutting down.
     */
    public void shuttingDownJVM();

};
