package com.ibm.log.server;

import com.ibm.log.FileHandler;
import com.ibm.log.LogEventListener;
import com.ibm.log.Logger;
import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

public class SocketServer extends Logger implements Runnable {
  private static final String CR =
    "(C) Copyright IBM Corp. 1998, 2001.";

  static final long serialVersionUID = -1264105798077827156L;

  /** Default TCP/IP port on which this system should listen. */
  public static final int DEFAULT_PORT = 9991;

  /** Default log file to which log events should be appended. */
  public static final String DEFAULT_LOG_FILE = "server.log";

  private transient boolean finished = false;
  private transient volatile boolean stopRequested = false;
  private int port = DEFAULT_PORT;

  private LogEventListener eventListener;

   /**
    * Runs a stand-alone instrumentation server which outputs logs
    * to a file.
    *
    * @param args command arguments
    */
  public static void main(String[] args) {
    int port = DEFAULT_PORT;
    String fileName = DEFAULT_LOG_FILE;

    // Parse command line
    switch (args.length) {
      case 0:
        break;
      case 1:
        // port only; set log to default
        try {
          port = Integer.valueOf(args[0]).intValue();
        } catch (NumberFormatException e) {
          LogUtil.errorMsg(LogUtil.getLogMsg("SS_USAGE"));
          System.exit(1);
        }
        break;
      case 2:
        // port and log
        try {
          port = Integer.valueOf(args[0]).intValue();
        } catch (NumberFormatException e) {
          LogUtil.errorMsg(LogUtil.getLogMsg("SS_USAGE"));
          System.exit(1);
        }
        fileName = args[1];
        break;
      default:
        LogUtil.errorMsg(LogUtil.getLogMsg("SS_USAGE"));
        System.exit(1);
    }

    FileHandler handler = new FileHandler();
    handler.setFileName(fileName);
    SocketServer server = new SocketServer(port);
    server.addLogEventListener(handler);
    new Thread(server).start();

    System.out.println(LogUtil.getLogMsg("START_SERVER",
                                         new Integer(port).toString()));
    System.out.println(LogUtil.getLogMsg("OUTPUT_TO_FILE", fileName));
  }

  /** Creates a new instrumentation server. */
  public SocketServer() {
  }

  /**
   * Creates a new instrumentation server on the specified port.
   *
   * @param port TCP/IP port on which the server should listen
   */
  public SocketServer(int port) {
    super();
    this.port = port;
  }

  /**
   * Listen for new clients.
   */
  public void run() throws SecurityException, AccessControlException {
    try {
      final ServerSocket sSocket = new ServerSocket(port);
      Socket cSocket = null;

      while (!stopRequested) {
        try {
          if (System.getSecurityManager() == null) {
            cSocket = sSocket.accept();
          } else {
            try {
              // Accept the connection in a privileged context.
              cSocket = (Socket)AccessController.
                doPrivileged(new PrivilegedExceptionAction() {
                  public Object run()
                    throws IOException {
                    return sSocket.accept();
                  }
                });
            } catch (PrivilegedActionException e) {
              throw (IOException)e.getException();
            }
          }
          if (!stopRequested) {
            SocketLogger logger = new SocketLogger(cSocket);
            LogEventListener[] listeners = getLogEventListeners();
            for (int i = 0; i < listeners.length; i++) {
              logger.addLogEventListener(listeners[i]);
            }
            new Thread(logger).start();
          }
        }
        catch (Throwable e) {
          e.printStackTrace();
        }
      }
      sSocket.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops this instrumentation server.
   *
   * @exception SecurityException If caller is unauthorized to stop
   *                              this server.
   */
  public void stop() throws SecurityException {
    stopRequested = true;
    // Forces server loop to exit by letting
    // it pick up an ending socket
    try {
      new Socket("localhost", port).close();
    } catch (IOException _e) {}
  }
}
