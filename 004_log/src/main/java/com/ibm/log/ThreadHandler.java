package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.LinkedList;
import java.util.Properties;

/**
 * Collects logged events sent by a method and forwards them to its
 * associated handler on an independent thread.
 * <p>
 * A <code>ThreadHandler</code> object collects occurrences to
 * log sent to it by a method into an internal queue, which
 * is processed on an independent thread.
 * <p>
 * A <code>ThreadHandler</code> object serves two distinct
 * purposes:
 * <ol>
 * <li>It allows a method to continue execution immediately after
 * an event occurs rather than waiting for a
 * <code>Handler</code> object to complete logging the event
 * </li>
 * <li>It allows the distribution of logged events to occur on
 * an explicit thread</li>
 * </ol>
 * Sequential processing of method execution and logging
 * can be forced by using <code>SyncHandler</code> as opposed
 * to a <code>ThreadHandler</code> object.
 * <p>
 * The <code>ThreadHandler</code> has an internal queue to which
 * all log events to be processed are sent. When the queue is
 * emptied, the internal thread waits until further
 * events are queued.
 *
 * @see com.ibm.log.Handler
 * @see com.ibm.log.LogEvent
 * @see com.ibm.log.SyncHandler
*/
public class ThreadHandler extends Handler implements Runnable
{
    private static final String CR =
"(C) Copyright Example Co. 2001.";

    static final long serialVersionUID = 8709102387974828892L;

    /**
     * This is the default number of events process() will queue before callers block, or before
     * events are discarded on the internal thread.
     */
    public static final int DEFAULT_QUEUE_CAPACITY = 10000;

    private transient boolean daemon = false;
    private transient boolean finished = false;
    private transient boolean stopRequested = false;
    /**
     * Zero is accepted and gives a queue that never takes an event. External callers then block
     * indefinitely, and events logged from the internal thread are discarded.
     */
    private int capacity = DEFAULT_QUEUE_CAPACITY;
    private transient int discardedEventCount = 0;
    /**
     * Guards the queue and stopRequested. The worker waits on it while the queue is empty, and
     * close() waits on it until the worker has exited.
     */
    protected transient Object queueEmptyLock = new Object();
    /**
     * Producers wait on this lock while the queue is full. The worker notifies it after each event
     * it removes.
     */
    protected transient Object queueFullLock = new Object();

    @SuppressWarnings("rawtypes")
	private transient LinkedList queue = new LinkedList();

    /*
     * Reference to the internal thread used
     * to write log events.
     */
    protected transient Thread myThread = null;


    /**
     * Creates a new <code>ThreadHandler</code> object
     * with a default name and configuration properties.
     * The default name is <code>com.ibm.log.ThreadHandler</code>.
     *
     * @see com.ibm.log.Handler#getConfig()
     * @see com.ibm.log.Handler#setConfig(Properties)
     *
     * @param none
     */
    public ThreadHandler()
    {
        super();
    }


    /**
     * Creates a new <code>ThreadHandler</code> object
     * with the specified name and configuration properties.
     *
     * @see com.ibm.log.Handler#getConfig()
     * @see com.ibm.log.Handler#setConfig(Properties)
     *
     * @param name The name of this handler used for
     * error reporting and identification purposes.
     */
    public ThreadHandler(String name)
    {
        super(name);
    }


    /**
     * Creates a new <code>ThreadHandler</code> object
     * with the specified name, whether it is to run as a daemon
     * and configuration properties.
     *
     * @see com.ibm.log.Handler#getConfig()
     * @see com.ibm.log.Handler#setConfig(Properties)
     *
     * @param name The name of this handler used for
     * error reporting and identification purposes.
     * @param daemon Specify <code>true</code> if the thread should
     * execute as a daemon or specify <code>false</code> otherwise.
     */
    public ThreadHandler(String name, boolean daemon)
    {
        super(name);
        this.daemon = daemon;
    }
    
    
    /**
    * Returns the configuration properties used to customize
    * this object. The property names are in the comma-separated
    * format used by the <code>System.properties</code> property
    * collection.
    * <p>
    * In addition to the generic properties defined by
    * <code>Handler</code>, this object also includes:<br>
    * <ul>
    * <li><code>queueCapacity</code> - The maximum number of
    * events that can be queued for processing.</li>
    * <li><code>daemon</code> - <code>true</code> if
    * the internal thread runs as a daemon or <code>false</code>
    * otherwise.</li>
    * </ul>
    * <p>
    * These properties represent the current internal
    * state of the object and may not reflect the
    * properties used to configure the object.
    *
    * @see com.ibm.log.Handler#getConfig()
    * @see com.ibm.log.Handler#setConfig(Properties)
    *
    * @param none
    * @return The configuration settings currently in use.
    */
	@SuppressWarnings("unchecked")
	public Properties getConfig()
    {
        Properties config = super.getConfig();

        config.put("queueCapacity", (new Integer(this.getQueueCapacity())).toString());
        config.put("daemon", (new Boolean(this.daemon)).toString());

        return(config);
    }


    /**
    * Configures this object with the specified properties.
    * The property names are in the comma-separated
    * format used by the <code>System.properties</code>
    * property collection.
    * <p>
    * In addition to the generic properties defined by
    * <code>Handler</code>, this object also includes:<br>
    * <ul>
    * <li><code>queueCapacity</code> - The maximum number of
    * events that can be queued for processing.</li>
    * <li><code>daemon</code> - <code>true</code> if
    * the internal thread runs as a daemon or <code>false</code>
    * otherwise.</li>
    * </ul>
    * <p>
    * This method can be invoked more than once to dynamically
    * reconfigure the object.
    * <b>Note.</b> Changes to the <code>daemon</code> property
    * do NOT become effective until the internal thread is restarted.
    *
    * @see com.ibm.log.Handler#getConfig()
    * @see com.ibm.log.Handler#setConfig(Properties)
    *
    * @param properties The configuration settings to use.
    */
    public void setConfig(Properties properties)
    {
        String property;

        super.setConfig(properties);

        if ((property = properties.getProperty("queueCapacity")) != null)
            this.setQueueCapacity(new Integer(property));

        if ((property = properties.getProperty("daemon")) != null)
            this.setDaemon((new Boolean(property)).booleanValue());
    }


    /**
     * Returns the internal thread instance used
     * by this object.
     *
     * @param none
     * @return The internal thread instance or <code>null</code>
     * if the thread is not started or has terminated.
     */
    public Thread getThread()
    {
        return(this.myThread);
    }


    public int getQueueCount()
    {
        // The size is read without holding queueEmptyLock, so the count is only a snapshot.
        return(this.queue.size());
    }


    /**
     * Returns the capacity of the internal
     * queue used for processing log events.
     * The default capacity is
     * <code>DEFAULT_QUEUE_CAPACITY</code>.
     *
     * @see #DEFAULT_QUEUE_CAPACITY
     * @param none
     * @return The capacity of the internal queue
     */
    public int getQueueCapacity()
    {
        return(this.capacity);
    }


    /**
     * Sets the maximum number of events that the
     * internal queue can hold. Overflow occurs when
     * the number of events exceeeds the specified
     * capacity. If overflow occurs, processing of
     * events by methods will be blocked until there
     * is sufficient room in the internal queue for
     * them. The default capacity is
     * <code>DEFAULT_QUEUE_CAPACITY</code>.
     * <p>
     * The capacity can never be negative and values
     * smaller than zero are ignored.
     *
     * @see #DEFAULT_QUEUE_CAPACITY
     * @param capacity The capacity of the internal
     * queue.
     */
    public void setQueueCapacity(int capacity)
    {
        if (capacity >= 0)
            this.capacity = capacity;
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM", new Integer(capacity), this.getClass().getName() + ".setQueueCapacity"));
    }


    /**
     * Returns <code>true</code> if the internal thread
     * will execute as a daemon or <code>false</code> otherwise.
     * Note: This property does not become effective until the
     * thread is restarted.
     *
     * @see java.lang.Thread#setDaemon(boolean)
     * @param none
     * @return <code>true</code> if the internal thread
     * will execute as a daemon or <code>false</code> otherwise.
     */
    public boolean isDaemon()
    {
        return(this.daemon);
    }


    /**
     * Causes the internal thread used for processing events
     * to execute as a daemon or not. The default setting is
     * <code>false</code>. Note: This property does not become
     * effective until the thread is restarted.
     *
     * @see java.lang.Thread#setDaemon(boolean)
     * @param daemon Specify <code>true<</code> if the internal thread
     * should execute as a daemon or <code>false</code> otherwise.
     */
    public void setDaemon(boolean daemon)
    {
        this.daemon = daemon;
    }


    /**
     * Opens (or reopens) this
     * <code>Handler</code>
     * object for processing. This method is called
     * automatically if the
     * <code>Handler</code>
     * object is currently closed when it needs to be
     * used. Invoking this
     * method is not required. <b>Note.</b> This
     * method starts the internal thread for processing
     * the queued events.
     *
     * @see com.ibm.log.Handler#open()
     *
     * @param none
     * @throws Exception if the thread could not be started.
     */
    public void open()
    throws Exception
    {
        synchronized (deviceLock) {
            if (!open) {
                // The thread name takes the form "<class name>:<handler name>", for example
                // "com.ibm.log.ThreadHandler:myHandler".
                String threadName = this.getClass().getName() + ":" + this.getName();
                this.myThread = new Thread(this, threadName);

                // The daemon flag is read only here, which is why a changed daemon setting takes
                // effect only when the thread is next started.
                if (this.isDaemon())
                    this.myThread.setDaemon(true);
                else
                    this.myThread.setDaemon(false);

                this.finished = false;
                this.myThread.start();

                // open is set only after start() returns. If start() throws, the handler stays
                // closed and the next open() tries again.
                open = true;
            }        // End of "if (!open) "
        }            // End of "synchronized (deviceLock)"
    }


	public void run()
    {
        LogEvent event = null;

        // The loop drains every queued event before it stops. finished becomes true only when the
        // queue is empty and a stop has been requested.
        while (!finished) {
            event = null;

            synchronized (this.queueEmptyLock) {
                if (this.queue.size() == 0) {
                    event = null;

                    if (this.stopRequested)
                        finished = true;
                    else {
                        try {
                            // An interrupt or a spurious wakeup just loops back to re-check the
                            // queue and stopRequested.
                            this.queueEmptyLock.wait();
                        } catch (InterruptedException ex) {}
                    }
                } else 
                    event = (LogEvent) this.queue.removeFirst();
            }          // End of "synchronized (queueEmptyLock)"

            if (event != null) {
                // Wakes producers blocked on a full queue as soon as one slot is free, before the
                // event is actually logged.
                synchronized (this.queueFullLock) {
                    this.queueFullLock.notifyAll();
                }    // End of "synchronized(queueFullLock)"

                this.log(event);

                // Discards are counted only on this thread in process(). After the next event is
                // logged successfully, one summary message reports how many events were dropped,
                // and the count is then reset.
                if (this.discardedEventCount != 0) {
                    if (this.discardedEventCount == 1)
                        LogUtil.errorMsg(LogUtil.getLogMsg("HANDLER_OK_1", this.getName()));
                    else
                        LogUtil.errorMsg(LogUtil.getLogMsg("HANDLER_OK_2", this.getName(), new Integer(this.discardedEventCount)));
                         
                    this.discardedEventCount = 0;
                }
            }        // End of "if (event != null) "
        }            // End of "while (!finished) "

        // Wakes a close() that may be waiting on queueEmptyLock so that it re-checks open without
        // waiting out its 500 ms timeout.
        synchronized (this.queueEmptyLock) {
            this.queueEmptyLock.notify();
        }

        // Clearing myThread and open under deviceLock lets a later process() or open() start a
        // fresh thread.
        synchronized (this.deviceLock) {
            this.myThread = null;
            this.open = false;
        }        // End of "synchronized(deviceLock) "
    }


    public void close()
    {
        synchronized (this.queueEmptyLock) {
            // While this flag is set, process() silently drops every event. It is cleared once the
            // worker has exited, so the handler can be reopened.
            this.stopRequested = true;
            this.queueEmptyLock.notify();
        }

        synchronized (this.queueEmptyLock) {
            // Polls every 500 ms until the worker clears open, so close() returns only after the
            // queue has been drained.
            while (open) try {
                this.queueEmptyLock.wait(500);
            } catch (InterruptedException ex) {
        	}
            this.stopRequested = false;
        }        // End of "synchronized (queueEmptyLock)"
    }


    /**
     * Producers are serialized on the handler's monitor, so only one caller at a time checks
     * capacity and enqueues. A producer blocked on a full queue therefore holds up the others.
     */
    public synchronized void process(LogEvent event)
    {
        if ((event == null) || (this.stopRequested))
            return;

        if (!open) try {
            this.open();
        } catch (Exception ex) {}

        boolean loggedEvent = false;

        while (!loggedEvent) {
            // The size check happens outside queueEmptyLock. This is safe for capacity because
            // only one producer at a time can be here, and the worker only removes events.
            if (this.queue.size() < this.getQueueCapacity()) {
                synchronized (this.queueEmptyLock) {
                    this.queue.addLast(event);
                    this.queueEmptyLock.notify();
                    loggedEvent = true;
                }
            } else {
                // The internal thread cannot wait for itself to free a slot, so this is the only
                // case in which an event is dropped instead of waiting.
                if (!Thread.currentThread().equals(this.myThread)) {
                    synchronized (this.queueFullLock) {
                        try {
                            boolean full;
                            synchronized (this.queueEmptyLock) {
                                full = this.queue.size() >= this.getQueueCapacity();
                            }
                            if (full)
                                this.queueFullLock.wait();
                        } catch (InterruptedException ex) {}
                    }    // End of "synchronized(queueFullLock)"
                } else {
                    // The queue is full and waiting on the internal thread would deadlock, so the event is discarded.
                    if (this.discardedEventCount == 0)
                        LogUtil.errorMsg(LogUtil.getLogMsg("ERR_QUEUE_FULL", this.getName()));

                    this.discardedEventCount += 1;
                    loggedEvent = true;
                }
            }        // End of "if (queue.size() < getQueueCapacity()) "
        }        // End of "while (!loggedEvent) "
    }


	/**
	 * Never called for queued events. The worker passes them to log(), which dispatches them to
	 * the associated handler.
	 */
	public void write(LogEvent event)
    throws Exception
    {
        // Not used.
    }

}
