package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.Properties;
import java.util.Vector;

/**
 * <code>LogEventProducerImpl</code> implements the interface LogEventProducer
 * as an abstract class.
 */
public abstract class LogEventProducerImpl extends LogNode implements LogEventProducer
{
    /** Copyright */
    private static final String CR = "(C) Copyright IBM Corp. 2001."; 
    
    /** Whether the "no listeners" warning has already been written */
    transient private boolean	listenerWarningSent = false;
    
    /** Determine if messages will be logged */
    private boolean	logging = true;

    /** Number of listeners */
    protected int listenerCount = 0;

    /** Number of logged log events */
    protected transient long loggedEventCount = 0;

    /** Lock on listener synchronization */
    private Object listenerSync = new Object();
    
    /** Listener names read from the configuration */
    private String listenerNames = "";

    /** Vector of listeners */
    private Vector listeners = new Vector();

    /** Array snapshot of the listeners, rebuilt whenever the listeners change */
    private LogEventListener cachedListeners[] = new LogEventListener[0];

    /**
     * Create a log node with the default name, "".
     */
    public LogEventProducerImpl()
    {
        super();
    }
    
    /**
     * Create a log node with a user-defined name.
     *
     * @param name String name of node.
     */
    public LogEventProducerImpl(String name)
    {
        super(name);
    }
    
    /** @see java.lang.Object#clone() */
    public synchronized Object clone()
    {
        LogEventProducerImpl	clonedObject;

        // super.clone() copies fields shallowly, so without the next steps the clone would share
        // the original's listener vector and snapshot array. The listenerSync object itself is
        // still shared, so both objects lock on the same monitor.
        clonedObject = (LogEventProducerImpl) super.clone();
        synchronized (listenerSync)
        {
            // Gives the clone its own vector, so adding or removing listeners on one object does
            // not affect the other. The listener objects themselves are still shared.
            clonedObject.listeners = (Vector)this.listeners.clone();
            // Rebuilt under the lock from the same contents just copied, so the clone's snapshot
            // matches its vector. listenerCount was already copied by super.clone().
            clonedObject.cachedListeners = (LogEventListener[]) this.listeners.toArray(new LogEventListener[0]);
        }
        return clonedObject;
    }
    
    /**
     * Store the configuration of this node into a new Properties object.
     * <p>
     * The property "logging" stores whether logging is enabled ("true" or "false").
     * If specified, the property "listenerNames" stores the names of the listeners.
     * <p>   
     * @return Properties configuration.
     * @see #setConfig
     */
    public Properties getConfig()
    {
        Properties	p = super.getConfig();
        // Always written, even at the default true, unlike the optional properties.
        p.put("logging",new Boolean(this.logging).toString());
        // "" means no names were configured; leaving the property out makes setConfig keep the
        // current value.
        if (!listenerNames.equals(""))
            p.put("listenerNames", listenerNames);
        return p;
    }

    /**
     * Initialize the state of the node from information supplied in the Properties.
     * Only the values mentioned in the configuration get modified; the registered
     * listeners remain unchanged.
     * <p>
     * @param p Properties containing the desired configuration.
     * If a property is absent, the value currently stored in the object is unchanged.	
     * @see #getConfig()
     */
    public void setConfig(Properties p)
    {
        String	str;
        
        // Read the superclass.
        super.setConfig(p);

        // Read this class
        if ((str = p.getProperty("logging")) != null) 
            this.setLogging(new Boolean(str).booleanValue());
        // Only the names are stored here; no listener is attached or removed.
        if ((str = p.getProperty("listenerNames")) != null)
	       listenerNames = str;
    }

    // =============================================================
    // Logging Methods
    // =============================================================
	
    // Begin Attribute Access methods
	
    /**
     * Return whether logging is enabled for this log or not.<br/>
     * Default is <code>true</code> (logging is enabled).
     *
     * @return boolean that indicates whether logging is enabled for this log or not.
     */
    public final boolean isLogging()
    {
        return logging;
    }

    /**
     * Set whether logging is enabled for this log or not.<br/>
     * Default is <code>true</code> (logging is enabled).
     *
     * @param logging boolean that indicates whether logging is enabled for this log or not.
     */
    public void setLogging(boolean logging)
    {
        this.logging = logging;
    }

    // End Attribute Access methods

    // =============================================================
    // Listener Methods
    // =============================================================
    
    /**
     * Adds the LogEvent listener. Logger will call listener's
     * process method for each LogEvent.  
     * 
     * @param listener the listener to add.
     * 
     * @see com.ibm.log.LogEventListener
     */
    public void addLogEventListener(LogEventListener listener)
    {
        if (listener != null) 
        {
            synchronized(listenerSync)
            {
                // Duplicates are ignored, so a listener receives each event once and listenerCount
                // stays equal to the vector size.
                if (!(listeners.contains(listener)))
                {
                    listeners.add(listener);
                    listenerCount++;
                    // A new array replaces the old one instead of being edited. A log() call
                    // already iterating an older snapshot finishes on it without taking the lock.
                    cachedListeners = (LogEventListener[]) listeners.toArray(new LogEventListener[0]);
                }
            }
        }
        else
        {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".addLogEventListener"));
        }
    }
	
    /**
     * removes the LogEvent listener
     * 
     * @param listener the listener to remove.
     * 
     * @see com.ibm.log.LogEventListener
     */
    public synchronized void removeLogEventListener(LogEventListener listener)
    {
        if (listener != null) 
        {
            synchronized(listenerSync)
            {
                // Removing a listener that is not registered changes neither the vector nor
                // listenerCount.
                if (listeners.contains(listener))
                {
                    listeners.remove(listener);
                    listenerCount--; 
                    cachedListeners = (LogEventListener[]) listeners.toArray(new LogEventListener[0]);
                }
            }
        }
        else
        {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",
                getClass().getName() + ".removeLogEventListener"));
        }
    }
	
    /**
     * returns the array of LogEventListener registered with this
     * log.
     * 
     * @return LogEventListener[] array of LogEventListener objects
     * registered with this log.
     */
    public LogEventListener[] getLogEventListeners()
    {
        // Returns the shared snapshot itself, not a copy. Writing into the returned array changes
        // which listeners log() delivers to until the next add or remove.
        return ((LogEventListener[]) cachedListeners);
    }
	
    /**
     * Log the event for all LogEventListeners registered with this
     * <code>Log</code>.
     * 
     * @param le the <code>LogEvent</code> to log.
     * 
     * @see com.ibm.log.LogEvent
     */
    public void log(LogEvent le)
    {
        // Null events, and events arriving while no listener is registered, are dropped without
        // being counted. A delivered event counts once, however many listeners receive it.
        if ((le != null) && (listenerCount > 0))
        {
            // update count of events handled by this log
            loggedEventCount++;
			
            // process event per registered listeners
            LogEventListener[] l = (LogEventListener[]) getLogEventListeners();
			
            if (l != null)
            {
                for (int i = 0; 
                    i < l.length; 
                    i++)
                {
                    // An exception from one listener propagates to the caller, and later listeners
                    // in the array do not receive the event.
                    l[i].process(le);
                }
            }
        }
    }

    /**
     * Same as log, but writes a warning once when no listeners are registered.
     * 
     * @param le the <code>LogEvent</code> to log.
     * 
     * @see com.ibm.log.LogEvent
     */
    protected void logAndWarn(LogEvent le)
    {
        if (le != null)
        {
            if (listenerCount > 0)
            {
                // update count of events handled by this log
                loggedEventCount++;
                // Re-armed on every delivered event, so the warning is written again each time the
                // listener count falls back to zero.
                listenerWarningSent = false;
			
                // process event per registered listeners
                LogEventListener[] l = (LogEventListener[]) getLogEventListeners();
			
                if (l != null)
                {
                    for (int i = 0; i < l.length; i++)
                    {
                        l[i].process(le);
                    }
                }
            }
            else
            {
                // Warns once per stretch with no listeners, not once per dropped event.
                if (!listenerWarningSent)
                {
                    listenerWarningSent = true;
                    LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NO_LISTENERS", this.getName()));
                }
            }
        }
    }	

    /**
     * Creates a String representation of this class.
     *
     * @return String string representation of this class.
     */
    public String toString()
    {
        StringBuffer strbuf = new StringBuffer(super.toString());
        strbuf.append(", isLogging=");
        strbuf.append(isLogging());
        strbuf.append(", loggedEvents=");
        strbuf.append(loggedEventCount);
        return(strbuf.toString());
    }    
}
