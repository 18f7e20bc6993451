package com.ibm.log;

import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Vector;

/**
 * The SerialFileHandler class is used to publish a LogEvent to a serialized
 * disk file.
 * <p>
 * To enable and configure this Handler, the following properties can be
 * specified in a logging configuration file. Only the class name is required;
 * other properties are optional.
 *
 * <ul>
 * <li><code>name</code> - Specifies the class name of the Handler to use.
 * For SerialFileHandler, this is "com.ibm.log.SerialFileHandler". </li>
 * <li><code>fileName</code> - Specifies the name of the file to
 * associate with a logging event.</li>
 * <li><code>fileDir</code> - Specifies the path of the directory in which to
 * store the log event file.</li>
 * <li><code>formatName</code> - Specifies the class name of the Formatter to
 * use.</li>
 * <li><code>maxFiles</code> - Specifies the maximum number of log files to
 * maintain.</li>
 * <li><code>maxFileSize</code> - Specifies the maximum number of kilobytes of
 * output to write to each log file.</li>
 * <li><code>triggerLevelType</code> - Specifies the type of logging event to
 * use for as the trigger point (e.g., Level, Trace or error Message).</li>
 * <li><code>triggerLevelId</code> - Specifies the specific logging event
 * identifier to use for as the trigger point (e.g., "INFO", "MSG999W").</li>
 * <li><code>filterName</code> - Specifies the class name of the Filter
 * instance.</li>
 * </ul>
 * <p>
 * To read the serialized objects, the application should first open the
 * handler, and then call the flush() method, followed by the
 * readSerializedEvents() method. This sequence ensures that all data logged is
 * written, and then the file(s) closed before attempting to read back the data
 * that has been logged.
 * <p>
 * <pre>
 * <code>
 * logging.SerialFileHandler.name=com.ibm.log.SerialFileHandler<br>
 * logging.SerialFileHandler.fileName=AppLogging<br>
 * logging.SerialFileHandler.fileDir=c:/logs<br>
 * logging.SerialFileHandler.maxFiles=456<br>
 * logging.SerialFileHandler.maxFileSize=4567<br>
 * </code>
 * </pre>
 *
 * @see com.ibm.log.Handler
 * @see com.ibm.log.ReconfigurableHandler
 * @see com.ibm.log.LogEvent
 */
public class SerialFileHandler extends FileHandler
{

    private static final String CR = "(C) Copyright Sample Vendor 1999, 2001.";

    // default serial version uid, for the serializable types
    static final long serialVersionUID = -5708565483533134148L;

    /**
     * Handles to File objects representing the most recently opened Stream.
     * These are maintained in order to perform File size and synchronization
     * logic 
     */
    private transient File outputFile = null;
    private transient FileDescriptor outputFileDesc = null;
    private transient ObjectOutputStream objectOutput = null;

    /**
     * Constructor method for SerialFileHandler. Parameters that are not listed
     * fall back to the default values. The maximum number of files is set
     * to 1.
     */
    public SerialFileHandler()
    {
        super();
        setMaxFiles( 1 );
    }

    /**
     * Constructor method for SerialFileHandler. Parameters that are not listed
     * fall back to the default values.
     * <p>
     * Parameters are:
     * <dl>
     *
     * <dt>param fileName</dt>
     * <dd>String containing the name of the file to use as output</dd>
     *
     * </dl>
     */
    public SerialFileHandler( String fileName )
    {
        super();
        setFileName( fileName );
        setMaxFiles( 1 );
    }

    /**
     * Constructor method for SerialFileHandler. Parameters that are not listed
     * fall back to the default values.
     * <p>
     * Parameters are:
     * <dl>
     *
     * <dt>param fileName</dt>
     * <dd>String containing the name of the file to use as output</dd>
     *
     * <dt>param fileDir</dt>
     * <dd>String containing the directory in which to place the file</dd>
     *
     * </dl>
     */
    public SerialFileHandler( String fileName,
                              String fileDir )
    {
        super();
        setFileNameAndDir( fileName, fileDir );
        setMaxFiles( 1 );
    }

    private void openFile() throws Exception
    {
        long fileSize = -1;
        // maxFileSize is configured in kilobytes. For example, a setting of 4567 gives a threshold
        // of 4676608 bytes.
        long maxFileSize = getMaxFileSize() * 1024;
        int maxFiles = getMaxFiles();

        synchronized( deviceLock )
        {
            // The size is only measured when rollover is possible and a file is already open.
            // Otherwise fileSize stays -1, which never reaches the threshold.
            if ( maxFiles > 1 && outputFile != null )
            {
                // Flush the file first, to ensure that all data will be
                // reflected in size
                outputFileDesc.sync();
                fileSize = this.outputFile.length();
            }

            // Need to shift the files down if we've rolled over
            boolean needToShift = maxFiles != 1 &&
                                  fileSize >= maxFileSize;
            // Also need to reopen if the output isn't opened
            // (i.e. first time out, or if the .close() method has been invoked)
            boolean mustShift = !open;

            // A first open, or a reopen after close(), creates the output without shifting files.
            // Shifting happens only when an open file has grown past the limit.
            if ( mustShift || needToShift )
            {
                // Clean up the previous connection, as it has been written to
                close();

                // Make sure the path exists (is a directory)
                makePath();

                if ( needToShift )
                {
                    // Surplus old files are deleted first, then the rest are renamed down, freeing
                    // the working name for the new file.
                    renameFiles( deleteExtraFiles( getDirList() ) );
                }

                // Now, create a new file
                String path2Use = getWorkingName();
                // In append mode, a reopen of a non-empty file continues the existing stream
                // instead of writing a second stream header.
                boolean continueStream = isAppending() && new File( path2Use ).length() > 0;
                FileOutputStream fos = new FileOutputStream( path2Use, isAppending() );
                objectOutput = continueStream ? new ObjectOutputStream( fos )
                    {
                        protected void writeStreamHeader() throws IOException
                        {
                            reset();
                        }
                    } : new ObjectOutputStream( fos );
                setOutputStream( objectOutput );
                outputFile = new File( path2Use );

                // Hold onto the file descriptor
                outputFileDesc = fos.getFD();

                // Keep track of the state
                open = true;
            }
        }
    }


    /**
     * Opens the SerialFileHandler. If the current file has reached its
     * maximum size, the files are rolled over.
     * <p>
     <pre>
     Some values are defaulted, if not set yet.
     Specifically, when opening, the properties below are assumed:<br>
     setFileNameAndDir( "log.txt", "" );
     </pre>
     *
     * @throws Exception
     * @throws AccessControlException if the security manager disallows access to the specified log file.
     */
    public void open()
    throws Exception, AccessControlException
    {
        // Some values are defaulted, if not set yet.  Otherwise, rollover attempts wouldn't work.
        if ( getWorkingName() == null )
        {
            // A default name is needed so that getWorkingName and rollover have a concrete path.
            setFileNameAndDir( "log.txt", "" );
        }

        // With a security manager, open the file in a privileged block
        if ( System.getSecurityManager() == null )
        {
            openFile();
        }
        else
        {
            try
            {
                // Under a security manager, file access runs with this code's privileges, so
                // callers need no file permission of their own.
                AccessController.doPrivileged( new PrivilegedExceptionAction()
                {
                    public Object run()
                    throws Exception
                    {
                        openFile();

                        return null;
                    }
                } );
            }
            catch (PrivilegedActionException pae)
            {
                // The wrapped checked exception is unwrapped so callers see the same exception as
                // in the unprivileged path.
                throw pae.getException();
            }
        }
    }

    /**
     * Resets the handler to its initial state. This is primarily used to
     * reclaim resources before a rollover cleanup. The open() command can be
     * used after this call to again enable logging.
     */
    public void close()
    {
        synchronized( deviceLock )
        {
            try
            {
                // Close errors are ignored. The state below is reset regardless, so the next
                // open() always creates a fresh stream.
                if ( this.objectOutput != null )
                {
                    objectOutput.close();
                }
            }
            catch (Exception e)
            {
                // Don't worry about any exceptions
            }
            this.outputFile = null;
            this.objectOutput = null;
            open = false;
        }
    }

    /**
     * Writes a log event to an output device.
     *
     * @param ev LogEvent to be written to the output device.
     *
     * @throws Exception if there was an exception when sending the data to the stream
     */
    public void write(LogEvent ev)
    throws Exception
    {
        synchronized( deviceLock )
        {
            // open() runs before every write. It is usually a no-op, but it also performs rollover
            // and reopens after close() or readSerializedEvents().
            open();
            this.objectOutput.writeObject( ev );

            // Ensure that each serialized object is fully flushed to the stream.
            this.objectOutput.flush();
        }
    }

    /**
     * Reads in serialized events from the collection of serialized files.
     * <br>
     * Once read in, the file is closed. The next attempt to write to the
     * Handler will open a new file with the correct <code>append</code> status.
     *
     * @return A vector of objects that were logged.
     */
    private Vector readEvents()
    throws ClassNotFoundException, FileNotFoundException, IOException,
    StreamCorruptedException
    {
        FileDescriptor fd = null;
        Vector events = new Vector();

        synchronized( deviceLock )
        {
            // Make sure that the file has been closed properly
            close();

            // Get a handle on all the files within the current directory
            Vector fileList = getDirList();

            // Read in the objects from the files
            for( int i=0; i<fileList.size(); i++ )
            {
                // The directory listing is read before the working file, so events come back with
                // the rolled files first.
                String path2Use = getWorkingDir() + fileList.elementAt(i);

                readEventsFrom( path2Use, events );
            }

            // Follow above logic for reading the "current" file
            readEventsFrom( getWorkingName(), events );
        }

        return events;
    }

    /**
     * Adds the events of one serialized file to <code>events</code>, reading until the file end.
     * Any other failure, such as a corrupt stream, propagates after the file is closed.
     */
    private void readEventsFrom( String path, Vector events )
    throws ClassNotFoundException, IOException
    {
        FileInputStream fis = new FileInputStream(path);
        try
        {
            ObjectInputStream objectInput = new ObjectInputStream( fis );

            boolean eof = false;

            // Keep reading from the stream until the file end arrives
            while( !eof )
            {
                try
                {
                    LogEvent object = (LogEvent) objectInput.readObject();
                    events.addElement( object );
                }
                catch ( EOFException e )
                {
                    eof = true;
                }
            }
        }
        finally
        {
            fis.close();
        }
    }

    /**
     * Reads in serialized events from the collection of serialized files.
     * <br>
     * Once read in, the file is closed. The next attempt to write to the
     * Handler will open a new file with the correct <code>append</code> status.
     *
     * @return A vector of objects that were logged.
     * @throws AccessControlException If disallowed by the security manager.
     */
    public Vector readSerializedEvents()
    throws Exception, AccessControlException
    {
        Vector recoveredEvents = null;

        if ( System.getSecurityManager() == null )
        {
            recoveredEvents = readEvents();
        }
        else
        {
            try
            {
                recoveredEvents = (Vector) AccessController.doPrivileged( new PrivilegedExceptionAction()
                {
                    public Object run() throws Exception
                    {
                        return readEvents();
                    }
                } );
            }
            catch (PrivilegedActionException pae)
            {
                throw pae.getException();
            }
        }
        return recoveredEvents;
    }
}
