package com.ibm.log.util;

import com.ibm.log.LogEvent;

/**
 * Class which implements a circular <A HREF="../LogEvent.html">log
 * event</A> queue.
 */
public class CircularEventQueue {
  private static final String CR =
    "(C) Copyright IBM Corp. 1999.";

  /** Default number of log events which may be stored in a buffer. */
  public static final int DEFAULT_QUEUE_CAPACITY = 10000;

  protected int queueCount = 0;
  protected int capacity;

  // head indexes the oldest stored event, tail the slot
  // where the next event will be stored.
  private int head = 0;
  private int tail = 0;

  private LogEvent queue[] = null;

  /**
   * Creates a circular queue capable of storing up to
   * {@link #DEFAULT_QUEUE_CAPACITY} log events.
   */
  public CircularEventQueue() {
    this(DEFAULT_QUEUE_CAPACITY);
  }

  /**
   * Creates a circular queue capable of storing up to
   * <B>capacity</B> log events.
   *
   * @param capacity maximum number of events which can be stored in the queue
   *
   * @exception IllegalArgumentException Thrown if the queue's capacity
   * is less than 1.
   */
  public CircularEventQueue(int capacity)
    throws IllegalArgumentException {
    if (capacity < 1) {
      throw new IllegalArgumentException
        (LogUtil.getLogMsg("ERR_QUEUE_SIZE", new Integer(capacity)));
    }
    setCapacity(capacity);
    queue = new LogEvent[capacity];
  }

  /**
   * Returns the number of events currently stored in
   * the circular buffer.
   *
   * @return the number of events stored in the circular buffer
   */
  public synchronized int getQueueCount() {
    return queueCount;
  }

  /**
   * Returns the queue's capacity.
   *
   * @return the queue's capacity
   */
  public int getCapacity() {
    return capacity;
  }

  /**
   * Sets the queue's capacity.
   *
   * @param capacity the new capacity
   */
  public synchronized void setCapacity(int capacity) {
    if (capacity >= 1) {
      LogEvent newQueue[] = new LogEvent[capacity];
      int keep = Math.min(queueCount, capacity);
      int skip = queueCount - keep;
      for (int i = 0; i < keep; i++) {
        newQueue[i] = queue[(head + skip + i) % this.capacity];
      }
      queue = newQueue;
      head = 0;
      queueCount = keep;
      tail = keep % capacity;
      this.capacity = capacity;
    } else {
      LogUtil.errorMsg(LogUtil.
                       getLogMsg("ERR_NULL_PARM",
                                 getClass().getName() +
                                 ".setCapacity"));
    }
  }

  /**
   * Enqueues a log event at the end of the circular buffer.
   * If the buffer is full, then the oldest event in first
   * in first out (FIFO) order is dropped.  Calling this method
   * with a null argument causes no change to the queue.
   *
   * @param event the Log Event that needs to be enqueued
   */
  public synchronized void enqueue(LogEvent event) {
    if (event != null) {
      queue[tail] = event;
      if (queueCount < capacity) {
        queueCount++;
      }
      if (tail == head && queueCount == capacity) {
        head = (head + 1) % capacity;
      }
      tail = (tail + 1) % capacity;
    }
  }

  /**
   * Dequeues a log event from the beginning of the circular
   * buffer.
   *
   * @return the object from the circular buffer
   *
   * @see #first
   */
  public synchronized LogEvent dequeue() {
    LogEvent element = this.first();
    if (element != null) {
      queue[head] = null;
      head = (head + 1) % capacity;
      queueCount--;
    }
    return element;
  }

  /**
   * Retrieves the log event at the beginning of the circular
   * buffer, without removing the event.
   *
   * @return the log event at the beginning of the circular buffer
   *
   * @see #dequeue
   */
  public synchronized LogEvent first() {
    LogEvent element = null;
    if (queueCount != 0) {
      element = queue[head];
    }
    return element;
  }
}
