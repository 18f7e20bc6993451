package com.ibm.log.util;

import com.ibm.log.Handler;
import com.ibm.log.LogComponent;
import com.ibm.log.LogEvent;

/**
 * <code>ErrorProtocol</code> defines how a <code>Handler</code> reacts when it
 * fails to write a log event.
 */
public interface ErrorProtocol extends LogComponent
{
    /**
     * Tells whether cleanup() must run before the next write.
     *
     * @return boolean true if cleanup is required.
     */
    public boolean isCleanupRequired();

    /**
     * Restores the handler after an earlier failure.
     *
     * @param handler the handler that failed.
     */
    public void cleanup(Handler handler);

    /**
     * Handles a failure to write a log event.
     *
     * @param handler the handler that failed.
     * @param event the event that was not written.
     * @param e the failure.
     */
    public void error(Handler handler, LogEvent event, Throwable e);
}
