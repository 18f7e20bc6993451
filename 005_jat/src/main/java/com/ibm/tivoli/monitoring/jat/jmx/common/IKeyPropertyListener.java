package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.util.EventObject;

/**
 * Represents a listener for changes to a keyProperty.
 */
public interface IKeyPropertyListener {
  static final String COPYRIGHT = "(C) Copyright Example Co. "
      + "2007.";

  /**
   * Receives a plain EventObject, so implementations must cast getSource() themselves.
   */
  abstract public void patternChanged(EventObject patternChangedEvent);
}
