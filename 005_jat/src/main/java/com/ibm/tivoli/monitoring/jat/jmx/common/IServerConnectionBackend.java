package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Defines an external methods the connection to the MBean server.
 */
public interface IServerConnectionBackend {
  static final String COPYRIGHT = "(C) Copyright Example Co. "
      + "2006.";

  /**
   * Held as a string, so the compiler does not check it. Renaming or moving that class means
   * updating this value.
   */
  public static final String implementationClass = 
      "com.ibm.tivoli.monitoring.jat.jmx.model.ServerConnectionBackend";
  
  /**
   * Must succeed before the query methods are used. The env map supplies the connection settings.
   */
  public abstract void connect(Map env) throws IOException, JMXException;
  
  public abstract List collectMBeans(String pattern) throws IOException, 
      JMXException;
  
  public abstract MBeanData getMBeanData(String objectName) throws IOException,
      JMXException;
  
  /**
   * Get an MBeanCollection object for the available set of MBeans.
   *  
   * @param mbeansList
   * @return an implementation of IMBeanCollection
   */
  public abstract IMBeanCollection getMBeanCollection(List mbeansList);
  
  public abstract IMBeanCollection getMBeanCollection(String filter)
      throws IOException, JMXException;
  
  public abstract void close() throws IOException;
}
