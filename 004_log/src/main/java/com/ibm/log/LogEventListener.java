package com.ibm.log;

/**
 * <code>LogEventListener</code> is implemented by the objects that receive
 * log events from a <code>LogEventProducer</code>.
 */
public interface LogEventListener extends LogComponent
{
    /**
     * Processes a <code>LogEvent</code>.
     *
     * @param event The <code>LogEvent</code> to process.
     */
    public void process(LogEvent event);
}
