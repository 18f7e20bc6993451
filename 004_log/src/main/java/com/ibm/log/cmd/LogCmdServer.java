package com.ibm.log.cmd;

import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * This is an example implementation for the log command
 * server. This implementation creates a new logCmdProcessor
 * for each command entered by the user.
 */
public class LogCmdServer
  implements CommandServer, Runnable
{

  private static final String CR = "(C) Copyright Acme Widgets 2001.";


  /**
   * Constant representing the default port used for
   * the command server.
   */
  public static final int DEFAULT_PORT = 9992;


  /**
   * Constant representing a successful return.
   */
  public static final int RC_OK = 0;


  /**
   * Constant representing an unsuccessful return.
   */
  public static final int RC_ERROR = 1;


  /**
   * String constant representing a control message.
   */
  public static final String CTRL_MSG_CMD = "Cmd:";


  /**
   * String constant representing a return code control message.
   */
  public static final String CTRL_MSG_RC = "RC:";


  /**
   * String constant representing a stderr control message.
   */
  public static final String CTRL_MSG_STDERR = "Stderr:";


  /**
   * String constant representing a stdout control message.
   */
  public static final String CTRL_MSG_STDOUT = "Stdout:";


  /**
   * Constant representing the logger configuration
   * string parameter.
   */
  public static final String LOG_CMD_CONFIG = "config";


  /**
   * Constant representing the dump
   * handler parameter.
   */
  public static final String LOG_CMD_DUMP = "dump";


  /**
   * Constant representing the log command help
   * string parameter.
   */
  public static final String LOG_CMD_HELP = "help";


  /**
   * Constant representing the list configuration
   * string parameter.
   */
  public static final String LOG_CMD_LIST = "list";


  /**
   * Constant representing the remove
   * string parameter.
   */
  public static final String LOG_CMD_REMOVE = "remove";


  /**
   * Constant representing the save
   * string parameter.
   */
  public static final String LOG_CMD_SAVE = "save";


  /**
   * Constant representing the save all
   * option parameter.
   */
  public static final String LOG_CMD_SAVE_OPT_ALL = "all";


  /**
   * Constant representing the set property
   * string parameter.
   */
  public static final String LOG_CMD_SET = "set";


  /**
   * Constant representing the log command help
   * option parameter.
   */
  public static final String OPTION_HELP = "-h";


  private volatile boolean started = false;

  private volatile boolean stopRequested = false;

  private int serverPort = DEFAULT_PORT;

  private ServerSocket serverSocket = null;


  /**
   * Default logCmdServer constructor creates
   * a command server on the default port.
   */
  public LogCmdServer()
  {
    this(DEFAULT_PORT);
  }

  /**
   * The logCmdServer constructor creates a command
   * server on the given port.
   *
   * @param serverPort
   *     command server port.
   */
  public LogCmdServer(int serverPort) throws SecurityException
  {
    final int forPort = serverPort;
    SecurityManager sm = System.getSecurityManager();

    if (sm != null)
    {
      // May be throw SecurityException to deny permission
      sm.checkListen(forPort);

      try
      {
        AccessController.doPrivileged(new PrivilegedExceptionAction()
        {
          public Object run() throws IOException
          {
            obtainServerSocket(forPort);
            return null;
          }
        });
      }
      catch (PrivilegedActionException pae)
      {
        pae.getException().printStackTrace(System.err);
      }
    }
    else
    {
      obtainServerSocket(forPort);
    }
  }

  private void obtainServerSocket(int serverPort)
  {
    InetAddress localhost;
    ServerSocket socket = null;
    int socketPort = 0;

    try
    {
      localhost = InetAddress.getByName(null);
    }
    catch (UnknownHostException uhe)
    {
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_LOCALHOST_CMD_SOCKET"));
      return;
    }

    // If the given serverPort is specified
    // then attempt to create the server socket.
    if (serverPort != 0)
    {
      try
      {
        serverSocket = new ServerSocket(serverPort, 64, localhost);
        this.serverPort = serverPort;
      }
      catch (IOException ioe)
      {
        Object[] values =
        {
          new Integer(serverPort)
        };
        LogUtil.errorMsg(LogUtil.getLogMsg("ERR_PORT_IN_USE", values));
      }

      return;
    }

    // Attempt to obtain a port in the
    // private port range; 49152 to 65535.
    boolean portRangeExhausted = false;
    int rangeStart = (int)(System.currentTimeMillis() % 16384);
    int portOffset = rangeStart;

    while (socket == null && !portRangeExhausted)
    {
      try
      {
        socketPort = 49152 + portOffset;
        socket = new ServerSocket(socketPort, 64, localhost);
      }
      catch (IOException ioe)
      {
        socket = null;
        portOffset = (portOffset + 1) % 16384;

        if (portOffset == rangeStart)
        {
          portRangeExhausted = true;
        }
      }
    }

    if (socket != null)
    {
      serverSocket = socket;
      this.serverPort = socketPort;
    }
    else
    {
      Object[] values =
      {
        "49152-65535"
      };
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_PORT_IN_USE", values));
    }
  }

  /**
   * Start the log logCmdProcessor to accept command
   * requests from the user.
   */
  public synchronized void start()
  {
    Thread thread = new Thread(this, this.getClass().getName());
    thread.setDaemon(true);
    // Mark as started before the thread runs so run() can reset it
    started = true;
    thread.start();
  }

  /**
   * Accept user commands until a stop is requested.
   */
  public void run()
  {
    if (serverSocket == null)
    {
      started = false;
      return;
    }

    // Set socket timeout to 1 second
    try
    {
      serverSocket.setSoTimeout(1000);
    }
    catch (SocketException e)
    {
      e.printStackTrace(System.err);
    }

    SecurityManager sm = System.getSecurityManager();

    while (!stopRequested)
    {
      try
      {
        final ServerSocket sSocket = serverSocket;
        Socket socket;

        if (sm == null)
        {
          socket = sSocket.accept();
        }
        else
        {
          try
          {
            socket = (Socket)AccessController.doPrivileged(
              new PrivilegedExceptionAction()
              {
                public Object run() throws IOException
                {
                  return sSocket.accept();
                }
              });
          }
          catch (PrivilegedActionException pae)
          {
            throw (IOException) pae.getException();
          }
        }

        Runnable process = new LogCmdProcessor(socket);
        Thread t = new Thread(process);
        t.start();
      }
      catch (InterruptedIOException iioe)
      {
        // do nothing, we time out after every second so we can see if we need to shutdown
      }
      catch (SocketException so)
      {
        // do nothing
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace(System.err);
      }
    }

    try
    {
      serverSocket.close();
    }
    catch (IOException e)
    {
      e.printStackTrace(System.err);
    }

    started = false;
  }

  /**
   * Stop the log command processor thread.
   */
  public synchronized void stop()
  {
    stopRequested = true;

    // Block until the thread has stopped.
    while (started)
    {
      try
      {
        Thread.sleep(100);
      }
      catch (InterruptedException e)
      {
        // do nothing
      }
    }
  }

  /**
   * Get the port used for the command server.
   *
   * @return command server port
   */
  public int getPort()
  {
    return serverPort;
  }

}
