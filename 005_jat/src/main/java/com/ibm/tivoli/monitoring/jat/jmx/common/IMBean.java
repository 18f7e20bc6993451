package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.util.Set;

/**
 * Represents an MBean.
 */
public interface IMBean {
  static final String COPYRIGHT = "(C) Copyright Example Co. "
      + "2007.";

  /**
   * JMX ObjectName pattern matching every domain and every key property list.
   */
  static final String allInclusivePattern = "*:*";
  
  /**
   * Get the domain of the MBean.
   * @return The domain of the MBean.
   */
  abstract public String getDomain();
  
  /**
   * Get the value associated with the specified key property.
   * @param keyProperty The key property.
   * @return The value associated with the specified key property for this
   * MBean. 
   */
  abstract public String getKeyProperty(String keyProperty);
  
  /**
   * Returns the pattern in keySet which matches the most of the key-value
   * pairs belonging to this MBean, or null if no pattern matches.
   * @param keySet The set of patterns.
   * @return The pattern in keySet which matches the most of the key-value 
   * pairs belonging to this MBean, or null if no pattern matches.
   */
  abstract public String getMost(Set keySet);
}
