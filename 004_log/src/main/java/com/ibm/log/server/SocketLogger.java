package com.ibm.log.server;

import com.ibm.log.LogEvent;
import com.ibm.log.Logger;
import com.ibm.log.util.LogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.Date;

/**
 * <code>SocketLogger</code> serves one client of a <code>SocketServer</code>:
 * it reads the <code>LogEvent</code>s that a <code>SocketHandler</code> writes
 * and logs each one to its listeners until the client disconnects.
 */
class SocketLogger extends Logger implements Runnable {
  private static final String CR =
    "(C) Copyright IBM Corp. 1998, 2001.";

  static final long serialVersionUID = 5381215930166357071L;

  private transient Socket socket;

  /**
   * Creates a logger for a client connection.
   *
   * @param socket the client's socket
   */
  SocketLogger(Socket socket) {
    super();
    this.socket = socket;
  }

  /**
   * Reads and logs the client's events until it disconnects.
   */
  public void run() {
    String client = socket.getInetAddress().getHostName();
    System.out.println(LogUtil.getLogMsg("CONNECTION_OPENED", client, new Date().toString()));
    try {
      ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
      while (true) {
        log((LogEvent) in.readObject());
      }
    } catch (EOFException e) {
      // The client closed its stream.
    } catch (IOException e) {
      // The connection was lost.
    } catch (ClassNotFoundException e) {
      LogUtil.errorStack(e);
    } finally {
      try {
        socket.close();
      } catch (IOException e) {}
      System.out.println(LogUtil.getLogMsg("CONNECTION_CLOSED", client, new Date().toString()));
    }
  }
}
