package com.ibm.log;

/**
 * Sends logged events to the z/OS console through a native
 * <code>WTO</code> interface.
 * <p>
 * A 
 * <code>ZosConsoleHandler</code>
 * object is only supported on OS/390 and z/OS, where it loads the
 * native <code>JLOG</code> or <code>JLOG_64</code> library.
 *
 * @see com.ibm.log.Handler 
 * @see com.ibm.log.Type
 */
@SuppressWarnings("serial")
public class ZosConsoleHandler extends Handler {
	private static final String CR = "(C) Copyright Example Co. 2001.";

	private static final String SYSPROP_OSNAME = "os.name";
	private static final String OS_NAME_ZOS = "z/OS";
	private static final String OS_NAME_OS390 = "OS/390";

	/**
	 * This constant reads "os.name", the same key as SYSPROP_OSNAME, and neither it nor the
	 * OS_ARCH values take part in library selection.
	 */
	private static final String SYSPROP_OSARCH = "os.name";
	private static final String OS_ARCH_390  = "390";
	private static final String OS_ARCH_390X = "390x";

	private static final String IBM_VM_BITMODE = "com.ibm.vm.bitmode";
	private static final String VM_BITMODE_32  = "32";
	private static final String VM_BITMODE_64  = "64";

	// Initialize the loader by loading the native JLOG libraries
	static boolean initialized = false;
	static {
     //zos390 only.
		String osName = System.getProperty(SYSPROP_OSNAME);
		String bitMode = System.getProperty(IBM_VM_BITMODE);

		// The native library is loaded only when os.name is exactly "OS/390" or "z/OS". On any
		// other platform initialized stays false and the constructors throw.
		if ((OS_NAME_OS390.equals(osName)) ||
				(OS_NAME_ZOS.equals(osName))) {          			
			// The 64-bit library is chosen only when com.ibm.vm.bitmode is "64". A missing or
			// different value loads the 32-bit library.
			if ((VM_BITMODE_64.equals(bitMode))) {
				// If loadLibrary fails, it throws an Error from class initialization, which makes
				// the class unusable, rather than leaving initialized false.
				System.loadLibrary("JLOG_64");  // WTO 64-bit library
				initialized = true;
			} else {
				System.loadLibrary("JLOG");	// WTO 32-bit library
				initialized = true;
			}
		}
	}

	/**
	 * Creates a new 
	 * <code>ZosConsoleHandler</code> 
	 * object with a default name and uses the default 
	 * formatter and error handler. 
	 * The default name is 
	 * <code>com.ibm.log.ZosConsoleHandler</code>.
	 *
	 * @see com.ibm.log.Handler#getConfig()
	 * @see com.ibm.log.Handler#setConfig(Properties)
	 * 
	 * @param none
	 * @throws Exception if environment is not running 
	 * on zos390 or zosos390_64; 
	 */
	public ZosConsoleHandler() throws Exception
	{
		super();
		// The check comes after super(), so the base handler has already been constructed by the
		// time the exception is thrown.
		if (!initialized)
			throw new Exception(this.getClass().getName() + " is only supported on "+OS_ARCH_390+" architecture.");
	}

	/**
	 * Creates a new 
	 * <code>ZosConsoleHandler</code> 
	 * object with the specified name and uses the
	 * default formatter.
	 *
	 * @see com.ibm.log.Handler#getConfig()
	 * @see com.ibm.log.Handler#setConfig(Properties)
	 * 
	 * @param name The name of this handler used for 
	 * error reporting and identification purposes.
	 * @throws Exception if environment is not running 
	 * on zos390 or zosos390_64; 
	 */
	public ZosConsoleHandler(String name) 
	throws Exception
	{
		super(name);
		if (!initialized)
			throw new Exception(this.getClass().getName() + " is only supported on "+OS_ARCH_390+" architecture.");
	}

	/**
	 * Opens this Handler and writes the formatter's header. That step
	 * is not necessary.
	 * 
	 * @param none
	 */
	public void open()
	throws Exception
	{
		synchronized (this.deviceLock) {
			if (! open) {
				// The handler is marked open before the header is sent. If the WTO call fails, it
				// still counts as open and the header is not sent again.
				open = true;
				this.writeHeader();
			}		// End of "if (! open)"
		}			// End of "synchronized()"
	}


	/**
	 * Closes this Handler, writing the formatter's trailer
	 * if it was open.
	 * 
	 * @param none
	 */
	public void close()
	{
		synchronized (this.deviceLock) {
			// A failure while writing the trailer is ignored so that the handler is always marked
			// closed.
			if (open)
				try {
					this.writeTrailer();
				} catch (Exception ex) {
			}

			open = false;
		}			// End of "synchronized(deviceLock)"
	}


	/**
	 * This method writes the specified log event to the underlying
	 * operating system facility defined for an object of this class. 
	 * The event is formatted with the <code>Formatter</code> of this handler.
	 * <p>
	 * If this handler is not open, it is opened first.
	 *
	 * @see com.ibm.log.LogEvent
	 * @see com.ibm.log.Formatter
	 * @see com.ibm.log.Handler
	 *
	 * @param event A <code>LogEvent</code> used as the source for the format operation.
	 * @throws Exception if the handler could not be opened, the formatter could not
	 * format the event, or the message could not be written.
	 */
	public void write(LogEvent event)
	throws Exception
	{
		synchronized (this.deviceLock) {
			if (!open)
				this.open();

			String eventRecord = this.getFormatter().format(event);
			// Each formatted event goes to the console in one native call while deviceLock is
			// held, so records from different threads are never interleaved.
			zosWTO(eventRecord);

		}		// End of "synchronized (deviceLock)"
	}


	/**
	 * This method writes the header to the underlying OS 
	 * writer. It uses the 
	 * <code>Formatter</code> of this handler
	 * to retrieve the header.
	 * <p>
	 * <b>Note.</b> This method should not be invoked directly. Instead,
	 * method <code>open()</code>, invokes it as it opens this handler.
	 *
	 * @see com.ibm.log.Formatter
	 * @see com.ibm.log.Handler
	 *
	 * @param none
	 * @throws Exception if the message could not be written.
	 * 
	 */
	protected void writeHeader()
	throws Exception
	{
		// Fetch the header
		String header = this.getFormatter().getHeader();

		if (header != null)
			zosWTO(header);
	}


    /**
     * This method writes the trailer to the underlying OS 
     * writer. It uses the 
     * <code>Formatter</code> of this handler
     * to retrieve the trailer.
     * <p>
     * <b>Note.</b> This method should not be invoked directly. Instead,
     * method <code>close()</code>, invokes it as it closes this handler.
     *
     * @see com.ibm.log.Formatter
     * @see com.ibm.log.Handler
     * 
     * @param none
     * @throws Exception if the message could not be written.
     */
	protected void writeTrailer()
	throws Exception
	{
		// Fetch the trailer
		String trailer = this.getFormatter().getTrailer();

		if (trailer != null)
			zosWTO(trailer);
	}


	// Uses the WTO OS interface to write a message.
	private static native void zosWTO(String message) throws Exception;


}
