/*
 * RMI remote interface for an MBean server connection, so every method declares RemoteException.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteServerConnection extends Remote {
    static final String COPYRIGHT = "(C) Copyright Example Co. "
        + "2012.";
    
    void connect() throws JMXException, RemoteException;
    /**
     * Returns an IMBeanCollection, whereas IServerConnectionBackend.collectMBeans returns a plain
     * List.
     */
    IMBeanCollection collectMBeans(String pattern) throws JMXException, RemoteException;
    MBeanData getMBeanData(String objectName) throws JMXException, RemoteException;
    void closeConnection() throws RemoteException;
}
