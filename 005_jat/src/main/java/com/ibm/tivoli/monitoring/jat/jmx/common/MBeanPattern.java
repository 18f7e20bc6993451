/*
 * Wraps an ObjectName pattern string and notifies the inherited PatternChangeSource listeners when
 * setPattern changes it.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

/**
 * An ObjectName pattern string; listeners hear of each change of it.
 */
public class MBeanPattern extends PatternChangeSource {

  private static final long serialVersionUID = 1L;

  private String pattern;

  public MBeanPattern(String pattern) {
    this.pattern = pattern;
  }

  public String getString() {
    return pattern;
  }

  public void setPattern(String pattern) {
    // Equal values, null included, return early, so setting the same string twice fires only once.
    if (pattern == null ? this.pattern == null : pattern.equals(this.pattern))
      return;
    this.pattern = pattern;
    firePatternChanged();
  }

  public String toString() {
    return pattern;
  }
}
