package com.ibm.tivoli.monitoring.jat.jmx.common;

/**
 * A key property of MBean names: its name, the values seen for it and the pattern value chosen
 * for it.
 */
public interface IKeyProperty {

  public String getName();

  public String[] getValues();

  public String getPatternValue();

  public boolean hasPatternValue();

  public boolean matchesPattern(String value);

  public void addListener(IKeyPropertyListener listener);

  public void removeListener(IKeyPropertyListener listener);
}
