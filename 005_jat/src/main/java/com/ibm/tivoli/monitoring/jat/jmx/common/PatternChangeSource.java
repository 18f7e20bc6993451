/*
 * Keeps a list of Listener objects and calls each one with a new Event, whose source is this
 * object, whenever a subclass calls firePatternChanged. Adding and removing listeners both lock
 * this object.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

/**
 * Something whose pattern can change; its listeners are told after each change.
 */
public class PatternChangeSource implements Serializable {

  private static final long serialVersionUID = 1L;

  public interface Listener extends EventListener, Serializable {
    public void patternValidityChanged(Event event);
  }

  public static class Event extends EventObject {
    private static final long serialVersionUID = 1L;

    public Event(PatternChangeSource source) {
      super(source);
    }
  }

  private List listeners = new ArrayList();

  /**
   * Duplicates are kept, so a listener added twice is called twice; removeListener drops only one
   * occurrence.
   */
  public synchronized void addListener(Listener listener) {
    listeners.add(listener);
  }

  public synchronized void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  protected void firePatternChanged() {
    List copy;
    // Listeners run on a snapshot taken under the lock. A listener can therefore add or remove
    // listeners during the call without breaking the loop, and the lock is not held while
    // listeners run.
    synchronized (this) {
      copy = new ArrayList(listeners);
    }
    Event event = new Event(this);
    for (Iterator it = copy.iterator(); it.hasNext();) {
      ((Listener) it.next()).patternValidityChanged(event);
    }
  }
}
