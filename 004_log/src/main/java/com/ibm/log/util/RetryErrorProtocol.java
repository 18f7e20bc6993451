package com.ibm.log.util;

import com.ibm.log.Handler;
import com.ibm.log.LogEvent;

import java.util.Properties;

/**
* <p>This class provides a simple 'retry' error protocol that
* performs the following actions upon an error condition when logging:</p>
*
* <ol>
* <li>reports a log message before retrying,</li>
* <li>retries the same {@code Handler}, as follows,
*     <ol>
*     <li>up to maximum number of times as defined by the
*         {@link com.ibm.log.util.RetryErrorProtocol#setMaxRetries(int) setMaxRetries} method,
*         or</li>
*     <li>until the {@link com.ibm.log.LogEvent LogEvent}
*         is successfully written,</li>
*     </ol></li>
* <li>waits before each attempt
*     as defined by the
*     {@link com.ibm.log.util.RetryErrorProtocol#setRetryInterval(int) setRetryInterval} method,
*     and</li>
* <li>reports a log message
*     upon completion that indicates success or failure.</li>
* </ol>
*
* <p>This class defaults to a maximum of {@code 5} retries of the same error occurrence,
* and to a retry interval of {@code 1000} milliseconds.
*
* @see com.ibm.log.util.MessageErrorProtocol  MessageErrorProtocol
*/
public class RetryErrorProtocol extends MessageErrorProtocol {
    /** Copyright statement. */
    private static final String CR =
        "(C) Copyright IBM Corp. 2001.";
    /** Serialization identifier */
    static final long serialVersionUID = 2730056913313477501L;
    
    
    /** Default value for the maximum number of retries.
     * This is the number of times to retry a potentially failed event.
     * If an exception still persists, the log message is dropped.
     */
    public static final int DEFAULT_RETRY_COUNT = 5;
    /** Default value for the retry interval.
     * This is the number for 'millis' to wait before a retry.
     */
    public static final int DEFAULT_RETRY_INTERVAL = 1000;
    /** Maximum number of retries */
    private int maxRetries = DEFAULT_RETRY_COUNT;
    /** Interval between retries. */
    private int retryInterval = DEFAULT_RETRY_INTERVAL;
    /** used as timer for retry intervals. */
    private transient Object retryTimer = new Object();
    
    /**
     * Restores the serialized state and recreates the transient timer.
     *
     * @param in the stream to read from
     * @throws java.io.IOException if the stream cannot be read
     * @throws ClassNotFoundException if a serialized class cannot be found
     */
    private void readObject(final java.io.ObjectInputStream in)
            throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        retryTimer = new Object();
    }
    
    
    
    /**
     * The default constructor.
     */
    public RetryErrorProtocol() {
        super();
    }
    
    
    
    /**
     * Creates an instance, passing the given string to the superclass constructor.
     *
     * @param name the string passed to the superclass constructor
     */
    public RetryErrorProtocol(final String name) {
        super(name);
    } // end public RetryErrorProtocol(name)
    
    
    
    /**
     * Gets a Properties object containing the configuration information of this object.
     *
     * @return the configuration information of this ErrorProtocol
     */
    public Properties getConfig() {
        final Properties props = super.getConfig();
        // Both values are stored as decimal strings under the same keys that setConfig reads, so
        // the result can be passed back to setConfig.
        props.put("maxRetries", (new Integer(getMaxRetries())).toString());
        props.put("retryInterval", (new Integer(getRetryInterval())).toString());
        return props;
    }



    /**
     * Sets this ErrorProtocol's properties according to the specified Properties
     * object. Properties that are not present are left unchanged.
     *
     * @param props the parameters to set
     *
     * @see java.util.Properties
     */
    public void setConfig( final Properties props ) {
        super.setConfig( props );
        String propValue;
        if ( (propValue = props.getProperty("maxRetries")) != null ) {
            // Superclass settings are applied first. A non-numeric value throws
            // NumberFormatException from here, and a negative one is rejected by the setter, which
            // keeps the old value.
            setMaxRetries((new Integer(propValue)).intValue());
        }
        if ( (propValue = props.getProperty("retryInterval")) != null ) {
            setRetryInterval((new Integer(propValue)).intValue());
        }
    }
    
    
    
    /**
     * Retrieves the maximum number of retries.
     *
     * <p>This is the maximum number of times that a log module, or a
     * log protocol handler, will retry the handling/writing of
     * a log event for which an error had occurred.
     * The default value is {@code 5} attempts.
     *
     * @return The maximum number of retries.
     */
    public int getMaxRetries() {
        return maxRetries;
    }
    
    
    
    /**
     * Modifies the maximum number of retries.
     *
     * <p>This is the maximum number of times that a log module, or a
     * log protocol handler, will retry the handling/writing of
     * a log event for which an error had occurred.
     * The default value is {@code 5} attempts.
     *
     * <p><b>Note:</b> If the specified value is invalid, no update will result.
     * ({@code maxRetries} must be 0 or greater.)
     *
     * @param aMaxRetries The maximum number of retries.
     */
    public void setMaxRetries(final int aMaxRetries) {
        // Zero is accepted. It makes error make no write attempt at all, so the failure report
        // follows straight after the attempt message.
        if (aMaxRetries >= 0) {
            maxRetries = aMaxRetries;
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM",
                                               new Integer(aMaxRetries),
                                               getClass().getName() + ".setMaxRetries"));
        }
    }
    
    
    
    /**
     * Returns the interval, in milliseconds, to be used
     * between retries to handle a log event encountering an error.
     *
     * @return The interval, in milliseconds, between
     *            write retries.
     */
    public int getRetryInterval() {
        return retryInterval;
    }
    
    
    
    /**
     * Specifies the interval, in milliseconds, to be used
     * between retries to handle a log event encountering an error.
     *
     * <p><b>Note:</b> If the specified value is invalid, no update will result.
     * ({@code retryInterval} must be 0 or greater.)
     *
     * @param aRetryInterval The interval, in milliseconds, between
     *            retry writes.
     */
    public void setRetryInterval(final int aRetryInterval) {
        // Zero is accepted and means the attempts follow each other with no wait.
        if (aRetryInterval >= 0) {
            retryInterval = aRetryInterval;
        } else {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM",
                                               new Integer(aRetryInterval),
                                               getClass().getName() + ".setRetryInterval"));
        }
    }
    
    
    
    /**
     * Method called when an error has occurred.
     * Reports the error, retries writing the event with the handler,
     * and reports whether the retries succeeded or failed.
     * 
     * @param logHandler The log handler/protocol that should perform the outputs.
     * @param handledEvent The log event for which an error was flagged.
     * @param error The encountered error condition.
     */
    public void error(final com.ibm.log.Handler logHandler,
                      final com.ibm.log.LogEvent handledEvent,final Throwable error) {
        boolean isRetryNeeded = true;
        boolean success = false;
        int retries = 0;
        // The limit is read once, so a change made during the retries does not affect this call.
        final int maxTries = getMaxRetries();
        
        // The report names the handler and, on a new line, the error's message, or its class name
        // when it has no message. A null error adds nothing.
        String message = LogUtil.getLogMsg("RETRY_ATTEMPT",logHandler.getName());
        if (error != null) {
            final String throwmsg = error.getMessage();
            if (throwmsg != null) {
                message = message + System.getProperty("line.separator") + throwmsg;
            } else { // no message available - use exception name
                message = message + System.getProperty("line.separator") + error.getClass().getName();
            }
        } // end if ( ... != null)
        LogUtil.errorMsg(message);
        // Only failed writes are counted. With the defaults of 5 and 1000 ms this call can block
        // its caller for about 5 seconds before giving up.
        while (isRetryNeeded && (retries < maxTries)  ) {
            // The interval is read again for each attempt, so a new value takes effect from the
            // next wait.
            final int interval = this.getRetryInterval();
            try {
                // A zero interval must skip the wait, because Object.wait(0) blocks until notified
                // instead of returning at once.
                if (interval != 0) {
                    // wait needs the monitor of the object it is called on. retryTimer is private
                    // and never notified here, so this works as a timed pause. An interrupt only
                    // ends the pause early, and the write still follows.
                    synchronized(retryTimer) {
                        retryTimer.wait(interval);
                    }
                }
            }
            catch (InterruptedException ie) {
                // Ignore...
            }
            try {
                // Exceptions from write count as a failed attempt. Errors are not caught and end
                // the retries by leaving this method.
                logHandler.write(handledEvent);
                success = true;
                isRetryNeeded = false;
            } catch (Exception ex) {
                retries++;
            }
        }
        
        if (success) {
            message = LogUtil.getLogMsg("RETRY_SUCCEEDED");
        } else {
            message = LogUtil.getLogMsg("RETRY_FAILED");
        }
        LogUtil.errorMsg(message);
    }
    
    
    
    /**
     * Method called to perform needed cleanup
     * for a Handler.
     * Since there is no cleanup needed here,
     * this method just returns.
     * 
     * @param logHandler Handler to cleanup.
     */
    public void cleanup(final com.ibm.log.Handler logHandler) {
        return;
    }
    
    
    
    /**
     * Method which returns whether or not cleanup for a
     * Handler is required when cleanup is desired.
     * This method returns {@code false}.
     * 
     * @return {@code true} if cleanup needed, {@code false} otherwise.
     */
    public boolean isCleanupRequired() {
        return false;
    }

}
