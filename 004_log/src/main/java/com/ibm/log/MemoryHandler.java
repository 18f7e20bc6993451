package com.ibm.log;

import com.ibm.log.util.CircularEventQueue;
import com.ibm.log.util.LogUtil;

import java.util.Properties;

/**
 * <code>MemoryHandler</code> is a <code>Handler</code> that buffers events in a
 * <code>CircularEventQueue</code> and logs them to its own listeners when it is closed.
 */
public class MemoryHandler extends Handler
{
    /** Copyright */
    private static final String CR = "(C) Copyright IBM Corp. 2001."; 
    
    /** Serialization version identifier. */
    static final long serialVersionUID = 8568566190684608305L;
    
	/** The queue buffering the events of this memory handler */
	protected transient CircularEventQueue queue = new CircularEventQueue();

	/** Whether the exception of each event is converted before the event is queued */
	protected boolean convertExceptions = false;
	
	/**
	 * Create a default <code>MemoryHandler</code>.
	 */
	public MemoryHandler()
	{
	    // open is set right at construction. close() below only delivers buffered events and never
	    // changes this flag.
	    super();
	
        // A memory handler is open from the start
	    this.open = true;
	}
    
    /**
     * Create a Handler with a user-defined name.
     *
     * @param name String name of node.
     */
    public MemoryHandler(String name)
    {
        super(name);
        this.open = true;
    }
    	
    /**
     * Store the configuration of this handler into a new Properties object.
     * <p>
     * The property "queueCapacity" stores the capacity of the queue.
     * The property "convertExceptions" stores whether exceptions are converted. 
     * <p>
     * @return Properties configuration.
     * @see #setConfig
     */
    public Properties getConfig()
    {
        // queueCapacity and convertExceptions are always written. dumpEvents never is, since it is
        // an action rather than stored state.
        Properties p = super.getConfig();
	
        // Get configuration properties of queue
        p.put("queueCapacity", new Integer(queue.getCapacity()).toString());
	
   	    // Configure conversion of exceptions
        p.put("convertExceptions",new Boolean(convertExceptions).toString());
	    return p;
    }
	
	
    /**
     * Initialize the state of the node's attributes with values from Properties.  
     * This method does not affect listeners.
     * Only the values mentioned in the configuration get modified.
     * If "dumpEvents" is true, the buffered events are logged immediately.
     * <p>
     * @param p Properties containing the desired configuration.
     * If a property is absent, the value currently stored in the object is unchanged.
     * @see #getConfig()
     */	
    public void setConfig (Properties p)
    {
        // The capacity is read before dumpEvents. It goes straight to queue.setCapacity, so the
        // capacity >= 1 check and the flush in setQueueCapacity do not apply. A non-numeric value
        // throws NumberFormatException out of this method.
        String	str;

        // Read from the abstract class
	    super.setConfig(p);
	    
        // Set the queueCapacity
    	if ((str = p.getProperty("queueCapacity")) != null)
    	    queue.setCapacity(new Integer(str).intValue());
							   	   
    	// Not stored; true simply triggers close(), delivering whatever is buffered at this point.
    	if ((str = p.getProperty("dumpEvents")) != null)
    	    this.setDumpEvents(new Boolean(str).booleanValue());

	    // Affects only events processed from now on. Events already queued are not converted
	    // again.
	    if ((str = p.getProperty("convertExceptions")) != null)
	        convertExceptions = new Boolean(str).booleanValue();
    }

    // =============================================================
    // Get/Set Methods
    // =============================================================

    // Begin Attribute Access methods
	
    /**
     * Get the queue's current count.
     * 
     * @return int the number of events currently buffered
     */
    public int getQueueCount()
    {
        // Retrieve queue count
        return queue.getQueueCount();
    }
	
    /**
     * Get the queue's current capacity.
     * 
     * @return int The capacity of the queue.
     */
    public int getQueueCapacity()
    {
        // Retrieve queue capacity
        return queue.getCapacity();
    }

    /**
     * Set the queue's capacity; values below 1 are rejected.
     * 
     * @param capacity set the max capacity of the Handler queue.
     */
    public void setQueueCapacity(int capacity)
    {
        // Flush the buffered events before changing capacity.
        if (capacity >= 1)
        {
            // Holding deviceLock across the flush and the resize means the buffered events are
            // delivered before the capacity changes. close() takes the same lock again, which Java
            // monitors allow.
            synchronized (deviceLock)
            {
                this.close();
                queue.setCapacity(capacity);
            }
        }
        else
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM",
                new Integer(capacity), getClass().getName() + ".setQueueCapacity"));
    }

    /** 
     * Log the buffered events immediately if requested.
     *
     * @param dump Whether to immediately dump the events
     */ 
    public void setDumpEvents (boolean dump)
    {
        // If set, dump
        if (dump)
            close();
    }
	
	// =============================================================
	// Log Methods
	// =============================================================
	
	/**
	 * Close a <code>MemoryHandler</code>.  Log all of the
	 * events in the memory buffer to the listeners of this handler,
	 * emptying the buffer.
	 */
	public void close()
	{
        // Deliver the buffered data here
	    synchronized (deviceLock)
	    {
    	    // Dequeue the events and log them
	        while(queue.getQueueCount() > 0)
		    {
	            // log() hands the event to this handler's own listeners. If none is registered,
	            // each dequeued event is discarded. A listener exception ends the loop with the
	            // remaining events still queued.
	            this.log(queue.dequeue());
	        }
        }  
	}
    
	// =============================================================
	// Listener Methods
	// =============================================================

    
	/**
	 * Enqueue the event for later output.
	 */
	public synchronized void process (LogEvent event)
	{
	    // Null events are ignored and never queued.
	    if (event != null)
	    {
    	    // Convert the event's exception if enabled
    	    if (this.convertExceptions)
    	    {
    		    // Conversion happens once per event, at the moment it is received, before it waits
    		    // in the queue.
    		    event.convertException();
    		}

		    queue.enqueue(event);
	    }
	}

	// =============================================================
	// Write/Print Methods
	// =============================================================

    
	/** Implement Handler.write - no operation, events are buffered by process */
	public void write(LogEvent event) throws Exception
	{
	}

    
	// =============================================================
	// Debug Methods
	// =============================================================

 
    /**
     * Creates a String representation of this class.
     *
     * @return String string representation of this Handler.
     */
    public String toString()
    {
        String str = super.toString();
        StringBuffer strbuf = new StringBuffer(str);
    	strbuf.append(", capacity=");
	    strbuf.append(this.getQueueCapacity());
	    return (strbuf.toString());
    }
    
    
} /* MemoryHandler */
