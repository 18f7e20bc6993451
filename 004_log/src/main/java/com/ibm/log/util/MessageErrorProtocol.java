package com.ibm.log.util;

import com.ibm.log.Handler;
import com.ibm.log.LogEvent;
import com.ibm.log.LogNode;

import java.util.Properties;

/**
 * Class MessageErrorProtocol is an ErrorProtocol that writes toolkit error 
 * messages to the toolkit error writer (see LogUtil.errorMsg()).
 *
 * Configuration:
 * 
 *  showStackTrace - show stack trace of the exception passed to error().
 * 
 *  minRepeatTime - min time in seconds between duplicate error messages.
 */
public class MessageErrorProtocol extends LogNode implements ErrorProtocol
{
    private static final String CR = "(C) Copyright Example Vendor 2001.";

    /** Show stack trace of the exception passed to error(). */
    private boolean showStackTrace = false;

    /** Min time between duplicate error messages for a handler. */
    private long minRepeatTimeSec = 0;

    /** Suppress duplicate error messages for a handler through to this time. */
    private long timeoutMillis = 0;

    static final long serialVersionUID = -8638012215696764324L;


    /**
     * Constructor
     */
    public MessageErrorProtocol()
    {
        // Defer to super class.
    }


    /**
     * Constructor
     * 
     * @param	name
     *          String name of this logging strategy
     */
    public MessageErrorProtocol(String name)
    {
        super(name);
    }


    /**
     * Gets the current configuration settings for the MessageErrorProtocol 
     * object as a Properties object.
     *
     * @return  Properties The configuration settings for MessageErrorProtocol
     */
    public Properties getConfig()
    {
        Properties props;

        props = super.getConfig();

        props.put ("showStackTrace", new Boolean(this.showStackTrace));

        String minRepeatTimeStr = Long.toString(minRepeatTimeSec);
        props.put ("minRepeatTime", minRepeatTimeStr);

        return props;
    }
    

    /**
     * Configures the MessageErrorProtocol using the supplied Properties object
     *
     * @param config   Properties object containing the configuration options
     *                  for the MessageErrorProtocol
     */
    public void setConfig(Properties config)
    {
        String value;

        super.setConfig(config);

        // Any value other than "true", ignoring case, turns stack traces off.
        if ((value = config.getProperty("showStackTrace")) != null)
            this.showStackTrace = (new Boolean(value)).booleanValue();
        // The value is in seconds. A non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        if ((value = config.getProperty("minRepeatTime")) != null)
            this.minRepeatTimeSec = Long.parseLong(value);
    }


    /**
     * Prints the specified error message to the toolkit error writer.
     *
     * @param	errHandler
     *          Handler The Handler the generated the err message.
     * @param 	errMsg
     *          LogEvent The event that could not be handled.
     */
    public void error(Handler errHandler, LogEvent errMsg)
    {
        error(errHandler, errMsg, null);
    }


    /**
     * Prints the specified error message and exception stack trace to the
     * toolkit error writer.
     *
     * @param	errHandler
     *          Handler The Handler the generated the err message.
     * @param 	errMsg
     *          LogEvent The event that could not be handled.
     * @param	ex
     *          Throwable The exception to be printed.
     */
    public void error(Handler errHandler, LogEvent errMsg, Throwable ex)
    {
        // Don't report too many errors at a time.  Sigh.
        if (this.minRepeatTimeSec > 0)
        {
            // Timestamps are treated as milliseconds. There is one window per protocol object,
            // shared by every handler reporting to it, and suppressed errors do not extend it.
            // Example: minRepeatTime=5 and an error at 1000 set the window to 6000. An error at
            // 6000 is dropped, and one at 6001 prints and moves the window to 11001.
            long timestamp = errMsg.getTimeStamp();
            // timeoutMillis of 0 means nothing has printed yet, so the first error always prints.
            if (this.timeoutMillis != 0 && timestamp <= this.timeoutMillis)
                return;
            this.timeoutMillis = timestamp + this.minRepeatTimeSec*1000L;
        }

        // Print the error message to the toolkit error writer.
        String msg = com.ibm.log.util.LogUtil.getLogMsg("ERR_WRITE_MSG", errHandler.getName());
        // The exception's message, or its class name when it has none, goes on a new line after
        // the handler text.
        if (ex != null)
        {
            String exMsg = ex.getMessage();
            if (exMsg != null)
                 msg += System.getProperty("line.separator") + exMsg;
            else
                 msg += System.getProperty("line.separator") + ex.getClass().getName();
        }
        com.ibm.log.util.LogUtil.errorMsg(msg);
        if (ex != null && this.showStackTrace)
            com.ibm.log.util.LogUtil.errorStack(ex);
    }


    /**
     * Method cleanup should cleanup any resources used.
     *
     * @param	errHandler
     *          Handler The Handler to cleanup.
     */
    public void cleanup(Handler errHandler)
    {
        // We are always cleaned up.
    }


    /**
     * Method isCleanupRequired should return true if cleanup() is required.
     *
     * @return  true if cleanup() is required.
     */
    public boolean isCleanupRequired()
    {
        // No resources are held, so callers need not call cleanup().
        return false;
    }

}
