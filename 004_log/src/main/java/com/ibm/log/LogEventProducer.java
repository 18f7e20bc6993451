package com.ibm.log;

/**
 * <code>LogEventProducer</code> is implemented by the objects that create
 * log events and pass them to their registered listeners.
 */
public interface LogEventProducer extends LogComponent
{
    /**
     * Registers a listener of this producer.
     *
     * @param listener the listener to add.
     */
    public void addLogEventListener(LogEventListener listener);

    /**
     * Removes a listener of this producer.
     *
     * @param listener the listener to remove.
     */
    public void removeLogEventListener(LogEventListener listener);

    /**
     * Gets the registered listeners.
     *
     * @return LogEventListener[] the listeners of this producer.
     */
    public LogEventListener[] getLogEventListeners();
}
