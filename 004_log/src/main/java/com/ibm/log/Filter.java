package com.ibm.log;

/**
 * Base class for any filters
 * that need to be applied to a log event producer to further restrict 
 * what is to be logged.
 * Specialised implementations are required by overriding the 
 * {@link #isLoggable} method.
 *
 * @see FileHandler
 *
 */
public abstract class Filter extends LogEventProducerImpl implements 
LogEventListener {
    private static final String CR = "(C) Copyright Example Vendor 2000, 2001.";
    
    /**
     * Constructs a Filter with an empty name. 
     */
    public Filter () {
        super();
    }
   
    /**
     * Constructs a Filter with the specified name. 
     */
    public Filter (String name) {
        super(name);
    }
    
    /**
     * Opens this filter. This implementation does nothing.
     *
     * @throws Exception if the filter cannot be opened.
    */
    public void open () throws Exception {
    }

    /**
     * Closes this filter. This implementation does nothing.
     */
    public void close () {
    }

    /**
     * Test whether the log event is to be selected.
     * This method determines how a filter 
     * is to be applied to a LogEvent.
     * If the event is to be selected, it is forwarded to the 
     * attached listener(s), if any.
     *
     * @param   evetObj
     *             event to be processed
     * @return  true if the event is to be logged
     */
    public abstract boolean isLoggable(LogEvent evetObj); 

    
    /**
     * Processes a log event by passing it on
     * to the listeners if it is loggable.
     *
     * @param   evetObj
     *             event to be processed
     */
    public synchronized void process(LogEvent evetObj){
        // isLoggable runs while this filter's monitor is held, so a slow implementation serializes
        // every producer feeding this filter. An event is forwarded through log only when
        // isLoggable returns true; otherwise it is dropped here.
        if (isLoggable(evetObj)) {
            log(evetObj);
        }
    }

}
