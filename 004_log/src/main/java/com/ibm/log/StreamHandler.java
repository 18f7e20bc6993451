package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
The <code>StreamHandler</code> class is a <code>Handler</code> object that writes
formatted log data to an OutputStream. Only one output stream can be associated with
a <code>StreamHandler</code> object. Multiple <code>StreamHandler</code> objects are
needed to write to multiple output streams.
**/
public class StreamHandler extends Handler {
	private static final String CR = "(C) Copyright IBM Corp. 2001."; 
	static final long serialVersionUID = -6390988184944454386L;

	/**
	 * Static: setAddLineSeparator or a setConfig on any instance changes the setting for every
	 * StreamHandler and subclass.
	 */
	protected static boolean addLineSep = true;
	protected static String lineSeparator = System.getProperty ("line.separator");
	protected static int lineSeparatorLength = lineSeparator.length ();


	protected transient BufferedWriter bWriter = null;

	private transient OutputStream outputStream = null;


	/**
	This constructor creates the object.
	**/
	public StreamHandler () {}


	/**
	This constructor creates the object and sets the instance name to the <code>instanceName</code> parameter.
	@param instanceName	The name of this handler
	**/
	public StreamHandler (String instanceName) {
    super (instanceName);
	}


	/**
	This constructor creates the object with the specified output stream.
	@param instanceName	The name of this handler
	@param outputStream Set instance's stream.
	**/
	public StreamHandler (String instanceName, OutputStream outputStream) {
		super (instanceName);
		setOutputStream (outputStream);
	}


	/**
	This method returns the configuration for the object.
	@return the object configuration
	**/
	public Properties getConfig () {
		Properties props = super.getConfig ();
		props.put ("addLineSeparator", new Boolean (addLineSep).toString ());
		return (props);
	}


	/**
	This method sets the configuration for the object.
	@param config The object configuration
	**/
	public void setConfig (Properties config) {
		super.setConfig (config);

		String tmp;
		if ((tmp = config.getProperty ("addLineSeparator")) != null) {
			setAddLineSeparator (new Boolean (tmp).booleanValue ());
		}
	}


	/**
	This method returns if line separators will be written at the end of each formatted string.
	@return <code>true</code>	if the line separator will be written.
			<code>false</code>	if the line separator will not be written.
	**/
	public boolean getAddLineSeparator () {
		return (addLineSep);
	}


	/**
	This method sets if line separators will be written at the end of each formatted string.
	@param newSetting New setting
	**/
	public void setAddLineSeparator (boolean newSetting) {
		addLineSep = newSetting;
	}


	/**
	This method returns the output stream.
	@return The outputStream
	**/
	public OutputStream getOutputStream () {
		return (outputStream);
	}


	/**
	This method identifies the output stream to write the information to.
	@param outputStream The outputStream.
	**/
	public void setOutputStream (OutputStream outputStream) {
		// A null stream only logs a message and keeps the stream already set.
		if (outputStream != null) {
			this.outputStream  = outputStream;
		} else {
			LogUtil.errorMsg (LogUtil.getLogMsg ("ERR_NULL_PARM",
			  getClass ().getName () + ".setOutputStream"));
		}
	}


	/**
	This method opens the stream writer.
	@exception Exception   Thrown when the output stream is null.
	**/
	public void open ()
	  throws Exception {
		synchronized (deviceLock) {
			if (! open) {
				// Uses the platform default charset. A null stream makes the constructor throw,
				// which open passes on to its caller.
				OutputStreamWriter oWriter = new OutputStreamWriter (getOutputStream ());
				bWriter = new BufferedWriter (oWriter);
				// Open is set before writeHeader, so close will still run on a handler whose
				// header write failed.
				open = true;
				writeHeader ();
			}
		}
	}


	/**
	This method closes the stream writer.
	**/
	public void close () {
		synchronized (deviceLock) {
			if (open) {
				try {
					// Trailer errors are swallowed so the writer is still flushed and closed.
					writeTrailer ();
				} catch (Exception e) {}
				try {
					bWriter.flush ();
					bWriter.close ();
				} catch (IOException e) {}
			}
			// Reset even when the handler was not open, so close can be called more than once.
			bWriter = null;
			open = false;
		}
	}


	/**
	This method formats and writes the <code>LogEvent</code> record to the assigned output stream for this handler.
	@param event The LogEvent object to be formatted and written to the output stream.
	@exception Exception	Thrown when output stream has not been set.
	**/
	public void write (LogEvent event)
	  throws Exception {

		synchronized (deviceLock) {
			// Opens on first write, so the header goes out before the first record.
			if (! open) {
				open ();
			}

			String data = getFormatter().format (event);
			bWriter.write (data, 0, data.length ());
			if (addLineSep) {
				bWriter.write (lineSeparator, 0, lineSeparatorLength);
			}
			// Flushed per event so records reach the stream at once, not held in the buffer.
			bWriter.flush ();
		}
	}


	/**
	This method writes the header info to the output stream.
	**/
	protected void writeHeader ()
	  throws Exception {
		String data = getFormatter ().getHeader ();
		// A null header writes nothing, so a formatter may leave headers and trailers out.
		if (data != null) {
			bWriter.write (data, 0, data.length ());
			bWriter.flush ();
		}
	}


	/**
	This method writes the trailer info to the output stream.
	**/
	protected void writeTrailer ()
	  throws Exception {
		String data = getFormatter ().getTrailer ();
		if (data != null) {
			bWriter.write (data, 0, data.length ());
			bWriter.flush ();
		}
	}
}
