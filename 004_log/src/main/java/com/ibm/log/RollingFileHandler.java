package com.ibm.log;

import com.ibm.log.util.LogUtil;
import com.ibm.log.util.RollingFileWriter;

import java.io.IOException;
import java.security.AccessControlException;
import java.util.Properties;

/**
 * The RollingFileHandler class is used to publish a LogEvent to a rolling
 * disk file by using a RollingFileWriter.
 * <p>
 * To enable and configure this Handler, the following properties can be
 * specified in a logging configuration file. Only the class name is required;
 * other properties are optional.
 *
 * <ul>
 * <li><code>name</code> - Specifies the class name of the Handler to use.
 * For RollingFileHandler, this is "com.ibm.log.RollingFileHandler".</li>
 * <li><code>fileName</code> - Specifies the name of the file to write log
 * events to.</li>
 * <li><code>fileDir</code> - Specifies the path of the directory in which to
 * store the log event file.</li>
 * <li><code>encoding</code> - Specifies the character encoding for the byte
 * stream.</li>
 * <li><code>formatName</code> - Specifies the class name of the Formatter to
 * use.</li>
 * <li><code>maxFiles</code> - Specifies the maximum number of log files to
 * maintain.</li>
 * <li><code>maxFileBytes</code> - Specifies the maximum number of bytes of
 * output to write to each log file.</li>
 * <li><code>triggerLevelType</code> - Specifies the type of logging event to
 * use for as the trigger point (e.g., Level, Trace, or error Message).</li>
 * <li><code>triggerLevelId</code> - Specifies the specific logging event
 * identifier to use for as the trigger point (e.g., "INFO", "MSG999W").</li>
 * <li><code>filterName</code> - Specifies the class name of the Filter
 * instance.</li>
 * </ul>
 * <p>
 * The system file.encoding property may be used by specifying the encoding
 * property as SYSTEM.FILE.ENCODING.
 *
 * <pre>
 * <code>
 * logging.RollingHandler.name=com.ibm.log.RollingHandler<br>
 * logging.RollingHandler.encoding=UTF8<br>
 * logging.RollingHandler.maxFiles=456<br>
 * logging.RollingHandler.maxFileBytes=4567<br>
 * </code>
 * </pre>
 *
 * @see com.ibm.log.Handler
 * @see com.ibm.log.ReconfigurableHandler
 * @see com.ibm.log.LogEvent
 */
public class RollingFileHandler extends FileHandler 
{
    /**
     * Default log file name
     */
    public static final String DEFAULT_FILE_NAME = "log.txt";

    /**
     * Encoding value that selects the system file encoding.
     */
    public static final String SYSTEM_FILE_ENCODING = "SYSTEM.FILE.ENCODING";

    /**
     * The default number of log files to maintain.
     */
    protected static final int DEFAULT_FILES = 3;

    /**
     * The default number of bytes to write to each log file.
     */
    protected static final int DEFAULT_FILE_BYTES = 1048576;

    /**
     * The default character encoding for the byte stream.
     */
    protected static final String DEFAULT_ENCODING = "UTF8";

    // default serial version uid, for the serializable types
    static final long serialVersionUID = 8245488785648540818L;

    /**
     * Whether to add line separator (or not).
     */
    protected boolean addLineSep = true;

    /**
     * Line Separator characters for formatting
     */
    protected static String LINE_SEPARATOR = System.getProperty( "line.separator" );

    /**
     * Writer that performs all rolling file writing and resource
     * management.
     */
    private RollingFileWriter rollingWriter = null;

    /**
     * Constructor method for Handler.
     *
     * @throws IOException
     */
    public RollingFileHandler()
    throws IOException
    {
        super();
        try
        {
            // Writers are obtained per path through getSingletonWriter, so handlers built with the
            // same file name may share one writer and its settings.
            rollingWriter = RollingFileWriter.getSingletonWriter(DEFAULT_FILE_NAME);
        }
        catch (IOException exc)
        {
            // The exception is only rethrown, so a failed writer lookup propagates out of the
            // constructor unchanged.
            throw exc;
        }
    }

    /**
     * Constructor method for Handler. Parameters that are not listed fall
     * back to the default values of com.ibm.log.Handler.
     * <p>
     * Parameters are: <dl>
     * 
     * <dt>param name</dt> <dd>String containing the name of the handler.
     * The complete configuration name will be prepended to this name.</dd>
     * </dl>
     *
     * @param name 
     * @throws IOException
     */
    public RollingFileHandler( String name )
    throws IOException
    {
        super( name );
        try
        {
            rollingWriter = RollingFileWriter.getSingletonWriter(DEFAULT_FILE_NAME);
        }
        catch (IOException exc)
        {
            throw exc;
        }
    }

    /**
     * Constructor method for Handler. Parameters that are not listed fall
     * back to the default values of com.ibm.log.Handler.
     * <p>
     * Parameters are: <dl>
     * 
     * <dt>param name</dt> <dd>String containing the name of the Handler. The
     * complete configuration name will be prepended to this name.</dd>
     *
     * <dt>param fileName</dt> <dd>String containing the name and path of the log file</dd>
     * </dl>
     *
     * @throws AccessControlException if the security manager disallows access to the specified file.
     * @throws IOException
     */
    public RollingFileHandler( String name,
                        String fileName )
    throws AccessControlException, IOException
    {
        super( name );
        try
        {
            rollingWriter = RollingFileWriter.getSingletonWriter(fileName);
        }
        catch (IOException exc)
        {
            throw exc;
        }
    }

    /**
     * Constructor method for RollingFileHandler. Parameters that are not listed fall
     * back to the default values of com.ibm.log.Handler.
     * <p>
     * Parameters are: <dl>
     * 
     * <dt>param name</dt> <dd>String containing the name of the Handler. The
     * complete configuration name will be prepended to this name.</dd>
     *
     * <dt>param fileName</dt> <dd>String containing the name and path of the log file.</dd>
     *
     * <dt>param encoding</dt> <dd>the character encoding to use</dd>
     * </dl>
     *
     * @throws AccessControlException if the security manager disallows access to the specified log file.
     * @throws IOException
     */
    public RollingFileHandler( String name,
                        String fileName,
                        String encoding )
    throws AccessControlException, IOException
    {
        this( name, fileName );
        // The encoding is applied after the writer exists, because setEncoding forwards to it.
        // Reordering these two lines would use a null writer.
        setEncoding( encoding );
    }

    /**
     * Returns a sequence of name-value pairs representing the current state of
     * this object.
     *
     * @return a Properties object which lists all of the valid configuration
     *         names, and their current values.
     */
    public Properties getConfig()
    {
        Properties properties = super.getConfig();
        properties.put( "fileName",   getFileName() );
        properties.put( "fileDir",    getFileDir() );
        properties.put( "encoding", getEncoding() );
        properties.put( "maxFiles", Integer.toString( getMaxFiles() ) );
        properties.put( "maxFileBytes", Long.toString( getMaxFileBytes() ) );
        properties.put( "addLineSeparator", new Boolean( addLineSep ).toString() );

        return properties;
    }

    /**
     * Configures the object with the specified properties.
     *
     * @param config the Properties object which lists all of the configuration
     *            names to set. Each name represents a property of this object,
     *            and the corresponding value represents the value of the
     *            property. The names and values must be valid for this object.
     *            This must not be null.
     *
     * @throws AccessControlException if the security manager disallows the
     *                                operation.
     */
    public void setConfig( Properties config )
    throws AccessControlException
    {
        super.setConfig( config );

        String s;
        if ((s = config.getProperty( "fileName" ))!=null)
        {
            // The file name is set before fileDir, and each setter reads the other's current value
            // from the writer. With both present, the final path combines the new name with the
            // new directory.
            setFileName( s );
        }
        if ((s = config.getProperty( "fileDir" ))!=null)
        {
            setFileDir( s );
        }
        if ((s = config.getProperty( "encoding" ))!=null)
        {
            setEncoding( s );
        }
        if ((s = config.getProperty( "maxFiles" ))!=null)
        {
            // A non-numeric value throws NumberFormatException from here, before any later
            // properties are applied. Range checks happen in the setters.
            setMaxFiles( new Integer( s ).intValue() );
        }
        if ((s = config.getProperty( "maxFileBytes" ))!=null)
        {
            setMaxFileBytes( new Long( s ).longValue() );
        }
    }

    /**
     * Gets the log file name being used by this handler
     *
     * @return String value representing the current file name.
     */
     public String getFileName()
     {
         return rollingWriter.getFileName();
     }

    /**
     * Sets the log file name for this handler
     *
     * @param fileName String value representing the current file name.
     *
     * @throws AccessControlException If disallowed by the security manager.
     */
    public void setFileName( String fileName )
    throws AccessControlException
    {
        String path = RollingFileWriter.composePath(getFileDir(), fileName);
        try
        {
           // The current writer is closed before the new path is looked up. If the lookup fails,
           // the error is only logged and this handler keeps the closed writer.
           rollingWriter.close();
           rollingWriter = RollingFileWriter.getSingletonWriter(path);
        }
        catch (IOException e)
        {
            LogUtil.errorMsg( e.getLocalizedMessage() );
        }
    }

    /**
     * Gets the log file directory being used by this handler
     *
     * @return String value representing the current file directory.
     */
     public String getFileDir()
     {
         return rollingWriter.getDirectory();
     }

    /**
     * Sets the log file directory for this handler
     * 
     * @param dir String value representing the current file directory.
     *
     * @throws AccessControlException If disallowed by the security manager.
     */
    public void setFileDir( String dir )
    throws AccessControlException
    {
        String path = RollingFileWriter.composePath(dir, getFileName());
        try
        {
           // The ordering and failure behaviour match setFileName: close first, then look up. On
           // failure, the closed writer is kept.
           rollingWriter.close();
           rollingWriter = RollingFileWriter.getSingletonWriter(path);
        }
        catch (IOException e)
        {
            LogUtil.errorMsg( e.getLocalizedMessage() );
        }
    }

    /**
     * Gets the character encoding being used by this handler
     *
     * @return String value representing the current character encoding.
     */
    public String getEncoding()
    {
        return rollingWriter.getEncoding();
    }

    /**
     * Sets the character encoding for this handler
     * 
     * @param encoding String value representing the current encoding.
     *
     */
    public void setEncoding( String encoding )
    {
        // The SYSTEM.FILE.ENCODING marker is replaced by the JVM's file.encoding property, or by
        // UTF8 if that property is absent.
        if( SYSTEM_FILE_ENCODING.equals( encoding ) )
        {
            encoding = System.getProperty( "file.encoding" );

            if ( null == encoding ) 
            {
                encoding = DEFAULT_ENCODING;
            }
        }

        try
        {
            rollingWriter.setEncoding(encoding);
        }
        catch (IOException e)
        {
            LogUtil.errorMsg( e.getLocalizedMessage() );
        }
    }

    /**
     * Gets the maximum number of log files maintained by this handler
     *
     * @return int value representing the number of log files.
     */
    public int getMaxFiles()
    {
        return rollingWriter.getNumFiles();
    }

    /**
     * Sets the maximum number of log files for this handler
     * 
     * @param iMaxFiles int value representing the current maximum number of
     * log files.
     *
     */
    public void setMaxFiles(int iMaxFiles)
    {
        // Zero is accepted here and passed on to the writer. Negative counts are reported and
        // ignored, leaving the previous setting in place.
        if (iMaxFiles >= 0)
        {
            try
            {
                rollingWriter.setNumFiles(iMaxFiles);
            }
            catch (IOException e)
            {
                LogUtil.errorMsg( e.getLocalizedMessage() );
            }
        }
        else
        {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM",
                        new Integer(iMaxFiles), getClass().getName() +
                        ".setMaxFiles"));
        }
    }

    /**
     * Gets the maximum number of bytes allowed for a log file
     *
     * @return long - the number of bytes allowed in a log file.
     */
    public long getMaxFileBytes()
    {
        return rollingWriter.getMaxBytes();
    }

    /**
     * Sets the maximum number of bytes allowed for a log file
     * 
     * @param iNumBytes long value representing the number of bytes allowable per log file.
     *
     */
    public void setMaxFileBytes(long iNumBytes)
    {
        // The byte limit must be strictly positive. Zero or negative values are reported and
        // ignored, leaving the previous setting.
        if (iNumBytes > 0)
        {
            try
            {
                rollingWriter.setMaxBytes(iNumBytes);
            }
            catch (IOException e)
            {
                LogUtil.errorMsg( e.getLocalizedMessage() );
            }
        }
        else
        {
            LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM",
                        new Long(iNumBytes), getClass().getName() +
                        ".setMaxFileBytes"));
        }
    }

    /**
     * Opens the handler. No action is required, as the RollingFileWriter
     * manages its own files.
     *
     * @throws Exception
     */
    public void open()
    throws Exception, AccessControlException
    {
        // No action is required.
    }

    /**
     * Writes a log event to an output device, and flushes the data to the
     * stream.
     *
     * @param ev LogEvent to be written to the output device.
     *
     * @throws Exception if there was an exception when sending the data to the stream
     */
    public void write(LogEvent ev)
    throws Exception
    {
        // The formatter's output is the unit passed to the writer. The writer is expected to
        // decide when to roll over.
        String data2Log = getFormatter().format(ev);

        // If needed, add the line separator
        if ( addLineSep )
        {
            // The separator is the platform line separator, read once when the class loads.
            data2Log = data2Log + LINE_SEPARATOR;
        }

        // Always flush the data
        rollingWriter.write(data2Log);
        // Flushing after every event keeps the file current on disk, at the cost of one flush per
        // record.
        rollingWriter.flush();
    }

    /**
     * Delete all logs managed by the writer.
     */
    public void deleteLog() throws AccessControlException
    {
        try
        {
            rollingWriter.deleteLogs();
        } catch (IOException e)
        {
            LogUtil.errorMsg( e.getLocalizedMessage() );
        }
    }

    /**
     * Provide a string defining data about this object
     *
     * @return String textual representations of this object.
     */
    public String toString()
    {
        String superString = super.toString();
        StringBuffer sb = new StringBuffer(64);

        sb.append( superString );
        sb.append( ", file=" );
        sb.append( rollingWriter.getPath() );
        sb.append( ", files=" );
        sb.append( getMaxFiles() );
        sb.append( ", fileBytes=" );
        sb.append( getMaxFileBytes() );
        return sb.toString();
    }
}
