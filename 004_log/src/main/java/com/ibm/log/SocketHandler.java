package com.ibm.log;

import com.ibm.log.server.SocketServer;
import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketPermission;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Properties;

/**
The <code>SocketHandler</code> object is a <code>Handler</code> object
that writes serialized <code>LogEvent</code> objects to a socket. <p>
**/
public class SocketHandler extends StreamHandler {
	private static final String CR = "(C) Copyright IBM Corp. 1998, 2001.";
	static final long serialVersionUID = -2130683178667213483L;

	private static final String DEFAULT_SERVER = "localhost";
	private transient ObjectOutputStream  objectOutput = null;
	/**
	 * Default port; setConfig falls back to this same value when socketPort is absent.
	 */
	private int port = SocketServer.DEFAULT_PORT;
	private String server = DEFAULT_SERVER;
	private transient Socket socket = null;



	/**
	This constructor creates the object.
	**/
	public SocketHandler() {}


	/**
	This constructor creates the object and sets the instance name to the <code>instanceName</code> parameter.
	@param instanceName	The instance name of this handler.
	**/
	public SocketHandler (String instanceName) {
    super (instanceName);
	}


	/**
	This constructor creates the object.
	@param instanceName	The instance name of this handler.
	@param server The server to open the socket on.
	@param port The port to open the socket on.
	**/
	public SocketHandler (String instanceName, String server, int port) {
		super (instanceName);
		setServerAndPort (server, port);
	}


	/**
	This method returns the configuration data for the object.
	@return  The configuration information.
	**/
	public Properties getConfig () {
		Properties props = super.getConfig ();
		props.put ("socketPort", new Integer (getPort ()).toString ());
		props.put ("socketServer", getServer ());
		return (props);
	}


	/**
	This method sets the configuration of the object.
	@param config The configuration information to load.
	**/
	public void setConfig (Properties config) {
		super.setConfig (config);

		String tmp;
		int port = SocketServer.DEFAULT_PORT;
		if ((tmp = config.getProperty ("socketPort")) != null) {
			// Throws NumberFormatException on a non-numeric value, after super.setConfig has
			// already been applied.
			port = new Integer (tmp.trim ());
		}

		String server = DEFAULT_SERVER;
		if ((tmp = config.getProperty ("socketServer")) != null) {
			server = tmp;
		}
		// Goes through setServerAndPort, so configured values pass the same permission check and
		// skip the null and port checks in setServer and setPort.
		setServerAndPort (server, port);
	}


	/**
	This method returns the port number for the socket that the data is written to.
	@return The port number.
	**/
	public int getPort () {
		return (port);
	}


	/**
	This method sets the port number for the socket.
	@param newPort The new port number.
	**/
	public void setPort (int newPort)
          throws java.lang.SecurityException {
		// Ports of 0 or below are ignored without any message.
		if (newPort > 0) {
			setServerAndPort (getServer (), newPort);
		}
	}


	/**
	This method returns the server address for the socket that the data is written to.
	@return The server address.
	**/
	public String getServer () {
		return (server);
	}


	/**
	This method sets the server address for the socket.
	@param newServer The server address.
	**/
	public void setServer (String newServer)
	  throws java.lang.SecurityException {

		// Null is reported and leaves the server unchanged.
		if (newServer != null) {
			setServerAndPort (newServer, getPort ());
		} else {
			LogUtil.errorMsg (LogUtil.getLogMsg ("ERR_NULL_PARM",
			  getClass ().getName () + ".setServer"));
		}
	}


	/**
	This method opens the socket.
	@exception Exception  Thrown when an error occurs opening the socket connect.
	@exception AccessControlException  Thrown if running under a security manager and permission is not given to connect to the specified server address.
	**/
	public void open ()
	  throws Exception, AccessControlException {

		synchronized (deviceLock) {
			if (! open) {
				// Without a security manager the socket is opened directly. With one, doPrivileged
				// lets the connect use this class's permissions instead of every caller's on the
				// stack.
				if (System.getSecurityManager () == null) {
					socket = new Socket (getServer (), getPort ());

				} else {
					try {
						socket = (Socket) AccessController.doPrivileged (new PrivilegedExceptionAction () {
							public Object run ()
								throws Exception {
									return (new Socket (getServer (), getPort ()));
								}
							});
					} catch (PrivilegedActionException e) {
						// Unwraps the privileged-action failure so callers see the original
						// exception, such as an IOException.
						throw (e.getException ());
					}
				}

				// Creating an ObjectOutputStream writes the serialization stream header at once,
				// so the receiver must read with a matching ObjectInputStream.
				objectOutput = new ObjectOutputStream (socket.getOutputStream ());
				// Passes the object stream to the base class, but write here is overridden, so the
				// base class text writer is never used.
				setOutputStream (objectOutput);
				open = true;
			}
		}
	}


	/**
	This method closes the socket.
	**/
	public void close () {
		synchronized (deviceLock) {
			try {
				if (objectOutput != null) {
					// A failure closing the stream skips socket.close; the fields are reset to
					// null regardless.
					objectOutput.close ();
				}
				if (socket != null) {
					socket.close ();
				}
			} catch (IOException e) {}

			objectOutput = null;
			socket = null;
			open = false;
		}
	}


	/**
	This method writes the <code>LogEvent</code> object to the socket.
	@param event  The <code>LogEvent</code> object to write.
	@exception Exception  Thrown when an error occurs opening the socket connect.
	**/
	public void write (LogEvent event)
	  throws Exception {

		synchronized (deviceLock) {
			if (! open) {
				open ();
			}
			// Flushing after each event gets every record onto the socket at once rather than left
			// waiting in a buffer.
			objectOutput.writeObject (event);
			objectOutput.flush ();
		}
	}


	/**
	This method returns a string value representing this object.
	@return A string value representing this object.
	**/
	public String toString () {
		String str = super.toString ();
		str = str + ", server=" + getServer () + ", port=" + getPort ();
		return (str);
	}


	/**
	This method verifies permission to use the requested destination address and
	assigns the server and port values.

	@param	server	The new server address to use.
	@param	port	The new port to use.
	**/
	public void setServerAndPort (String server, int port) throws SecurityException {
		SecurityManager  sm = System.getSecurityManager ();
		if (sm != null) {
			// Checked before assignment, so a SecurityException leaves both the server and the
			// port unchanged.
			sm.checkPermission (new SocketPermission (server + ":" + port, "connect"));
		}

		this.server =  server;
		this.port = port;
	}

}
