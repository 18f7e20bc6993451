package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.util.EventObject;

/**
 * Listener for the changes of an IKeyPropertyList.
 */
public interface IKeyPropertyListListener {

  /** The pattern of a key property changed; the event source is the IKeyProperty. */
  public void keyPropertyCheckedStateChanged(EventObject event);

  /** Key properties of the list moved. */
  public void orderChanged(KeyPropertyOrderChangeEvent event);
}
