package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.util.EventObject;

/**
 * Listener for the pattern changes of an IMBeanCollection; the event source is the collection.
 */
public interface IMBeanCollectionListener {

  public void patternChanged(EventObject event);
}
