package com.ibm.log;

import com.ibm.log.util.ErrorProtocol;
import com.ibm.log.util.LogUtil;
import com.ibm.log.util.MessageErrorProtocol;

import java.util.Properties;

/**
 * Class <code>Handler</code> destines <code>LogEvent</code>'s
 * to a target output device.
 *
 * This <code>LogEventListener</code> provides the base functionality
 * for formatting and destining <code>LogEvent</code>'s to some target
 * output device.
 * <p>
 *
 * <ul>
 * <li>Implements Configurable variables:</li>
 * <dl>
 * <dt>errorProtocolName</dt>  <dd>Loggable handler for errors.</dd>
 * <dt>formatterName</dt>      <dd>Loggable formatter. Class com.ibm.log.Formatter
 *                                 is the default formatter.</dd>
 * </dl>
 *
 * <li>Implements Threading:</li>
 * <ul>
 * <li>Full multi-threading can be implemented by subclasses.</li>
 * </ul>
 * </ul>
 *
 * @see com.ibm.log.Formatter
 * @see com.ibm.log.util.ErrorProtocol
 * @see Level
 * @see LogEvent
 */

public abstract class Handler
    extends LogEventProducerImpl
    implements LogEventListener
{
    private static final String CR = "(C) Copyright Example Vendor 2001."; //$NON-NLS-1$

    /** Indicates/controls whether this <code>Handler</code> is open. */
    protected boolean open = false;

    /**
     * Sets when this <code>Handler</code> displays errors.
     *
     * @see MessageErrorProtocol
     */
    private ErrorProtocol errorProtocol = new MessageErrorProtocol();

    /**
     * Sets the <code>LogEventFormatter</code> for this <code>Handler</code>.
     *
     * @see Formatter
     */
    private LogEventFormatter formatter = new Formatter();

    /** Used to synchronize actions which access this Handler's device. */
    protected transient Object deviceLock = new Object();

    /** Holds the internal name of the formatter class. */
    private String formatterName = null;

    /** Holds the internal name of the errorProtocol class. */
    private String errorProtocolName = null;

    /**
     * Default Constructor.
     *
     * Instantiates the <code>Handler</code> without a name.
     */
    public Handler()
    {
        super();
    }

    /**
     * Default Constructor.
     *
     * @param  name  The name assigned to this <code>Handler</code>.
     */
    public Handler( String name )
    {
        super( name );
    }

    //
    //  C o n f i g u r a b l e   I m p l e m e n t a t i o n
    //----------------------------------------------------------------------------

    /**
     * Gets this <code>Handler</code> configuration.
     *
     * The properties are:
     *
     * <dl>
     * <dt>formatterName</dt><dd>Formatter to use to format LogEvents.</dd>
     * <dt>errorProtocolName</dt><dd><code>ErrorProtocol</code> used to report internal errors.</dd>
     * </dl>
     *
     * @return The configuration.
     *
     * @see #setConfig
     */
    public Properties getConfig()
    {
        Properties config = super.getConfig();

        if ( errorProtocolName != null )
            config.put( "errorProtocolName", errorProtocolName ); //$NON-NLS-1$

        if ( formatterName != null )
            config.put( "formatterName", formatterName ); //$NON-NLS-1$

        return( config );
    }

    /**
     * Sets this <code>Handler</code> configuration.
     *
     * This method is to be used for the XML configuration
     * data available from <code>setConfig</code> and can
     * safely be ignored by the programmer.
     *
     * @param  config The configuration.
     *
     * @see #getConfig
     */
    public void setConfig( Properties config )
    {
        super.setConfig( config );

        String value;

        // Handle errorProtocolName
        if ( (value = config.getProperty( "errorProtocolName" ) ) != null ) //$NON-NLS-1$
            errorProtocolName = value;

        // Handle formatterName
        if ( (value = config.getProperty( "formatterName" ) ) != null ) //$NON-NLS-1$
            formatterName = value;
    }

    //
    //  G e t t e r s   /   S e t t e r s
    //----------------------------------------------------------------------------

    /**
     * Gets the <code>ErrorProtocol</code> for this <code>Handler</code>.
     *
     * @return  The Error Protocol.
     *
     * @see ErrorProtocol
     * @see #setErrorProtocol
     */
    public ErrorProtocol getErrorProtocol()
    {
        return errorProtocol;
    }

    /**
     * Sets the <code>ErrorProtocol</code> for this <code>Handler</code>.
     *
     * @param  errorProtocol  The new ErrorProtocol.
     *
     * @see ErrorProtocol
     * @see #getErrorProtocol
     */
    public void setErrorProtocol( ErrorProtocol errorProtocol )
    {
        if ( errorProtocol != null )
            this.errorProtocol = errorProtocol;
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", this.getClass().getName() + ".setErrorProtocol" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Gets the <code>LogEventFormatter</code> for this <code>Handler</code>.
     * This <code>LogEventFormatter</code> formats <code>LogEvent</code>'s for
     * the output device.
     *
     * @return  The Formatter.
     *
     * @see com.ibm.log.LogEventFormatter
     * @see #setFormatter
     */
    public LogEventFormatter getFormatter()
    {
        return formatter;
    }

    /**
     * Sets the <code>LogEventFormatter</code> for this <code>Handler</code>.
     * This <code>LogEventFormatter</code> formats <code>LogEvent</code>'s for
     * the output device.
     *
     * @param  formatter  The new <code>LogEventFormatter</code>.
     *
     * @see com.ibm.log.LogEventFormatter
     * @see #getFormatter
     */
    public void setFormatter( LogEventFormatter formatter )
    {
        if ( formatter != null )
            this.formatter = formatter;
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", getClass().getName() + ".setFormatter" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    //
    //  H a n d l e r   O p e r a t i o n s
    //----------------------------------------------------------------------------

    /**
     * Opens (starts) the <code>Handler</code>.
     *
     * This method allows the <code>Handler</code> to access the
     * target output device.
     *
     * @throws Exception Errors initializing the Handler.
     *
     * @see #close
     */
    public void open()
        throws Exception
    {
        synchronized ( deviceLock ) {
             // open is changed under deviceLock, so subclasses that write to the device under the
             // same lock see a consistent state.
             open = true;
        }
    }

    /**
     * Cleans up and closes the <code>Handler</code>.
     *
     * This method closes the access to the target output device.
     *
     * @see #open
     */
    public void close()
    {
        synchronized ( deviceLock ) {
            open = false;
        }
    }

    /**
     * Processes a <code>LogEvent</code> and destines
     * it to the output device.
     *
     * Processes a <code>LogEvent</code> and destines
     * it to the output device.
     *
     * @param event The <code>LogEvent</code> to process.
     *
     * @see #write
     */
    public synchronized void process( LogEvent event )
    {
        // Cleanup runs before every write, so the error protocol can restore the device after an
        // earlier failure.
        if ( errorProtocol.isCleanupRequired() )
            errorProtocol.cleanup( this );

        try {
            // The method is synchronized, so events are written one at a time for each handler.
            write( event );
        }
        catch ( Exception e ) {
            // A failed write is reported through the error protocol and does not propagate to the
            // caller.
            errorProtocol.error( this, event, e );
        }

        // The event is passed on even when the write failed, so downstream listeners still receive
        // it.
        log( event );
    }

   /**
     * Writes a <code>LogEvent</code> to the output device.
     *
     * Writes a <code>LogEvent</code> to the output device.
     *
     * @param event The <code>LogEvent</code> to write.
     *
     * @throws Exception Errors writing the event to the output device.
     */
    public abstract void write( LogEvent event )
        throws Exception;
}
