package com.ibm.tivoli.monitoring.jat.jmx.common;

import com.ibm.log.CorporateLevelLogger;

import java.io.Serializable;
import java.util.List;

/**
 * A set of MBean names with their key properties and an ObjectName pattern that selects some of
 * them. It is handed across RMI, so it is Serializable.
 */
public interface IMBeanCollection extends Serializable {

  public MBeanPattern getPattern();

  public void setPattern(MBeanPattern pattern);

  public void validatePattern(MBeanPattern pattern) throws Exception;

  public boolean matchesPattern(String testPattern) throws JMXException;

  public IKeyPropertyList getKeyProperties();

  public String[] getKeyPropertyValues(String keyPropertyName);

  /** The MBeans that match the pattern, in key property order. */
  public List getOrderedMBeans();

  public int getMatchingCount();

  public int getTotalCount();

  public void addListener(IMBeanCollectionListener listener);

  public void removeListener(IMBeanCollectionListener listener);

  /** The logger is not serialized: a collection received over RMI needs this first. */
  public void setTrace(CorporateLevelLogger trace);
}
