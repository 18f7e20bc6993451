/*
 * Event that tells an IKeyPropertyList's listeners that key properties moved; it carries the list
 * as its source and the start and end positions, both fixed at construction.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.util.EventObject;

/**
 * The key properties between two list positions changed their order.
 */
public class KeyPropertyOrderChangeEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  private final int start;
  private final int end;

  public KeyPropertyOrderChangeEvent(IKeyPropertyList source, int start, int end) {
    super(source);
    this.start = start;
    this.end = end;
  }

  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }
}
