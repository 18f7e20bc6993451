package com.ibm.log.cmd;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * This class is a simple channel class that will be used to communicate between the command
 * client and the command server.
 */
public class Channel
{

  private static final String CR = "(C) Copyright Acme Widgets 2001.";


  /**
   * String constant representing the UTF-8 encoding value.
   */
  public static final String ENCODING_UTF8 = "UTF-8";


  private InputStream socketIn = null;

  private OutputStream socketOut = null;

  private Socket socket;

  /**
   * Construct a command channel with the specified socket.
   *
   * @param socket
   *      socket used for this channel.
   */
  public Channel(
    Socket socket)
  {
    this.socket = socket;
  }

  /**
   * Open the channel.
   */
  public void open() throws IOException
  {
    socketIn = socket.getInputStream();
    socketOut = socket.getOutputStream();
  }

  /**
   * Close the channel.
   */
  public void close()
  {
    try
    {
      socketIn.close();
      socketOut.close();
      socket.close();
    }
    catch (IOException e)
    {
      // Just eat exception since we are closing the socket
    }
  }

  /**
   * Extract a string from the socket sent by the client.
   *
   * @return string sent across socket.
   */
  public String read() throws IOException
  {
    int objLen = 50;
    byte buf[] = new byte[objLen];

    int idx = 0;
    for (int val = 0; (val = socketIn.read()) != 0;)
    {
      if (val < 0)
      {
        throw new EOFException("End of stream reached before message terminator");
      }
      // reallocate array if size is exceeded
      if (idx == buf.length)
      {
        byte tmpBuf[] = new byte[buf.length * 2];
        System.arraycopy(buf, 0, tmpBuf, 0, idx);
        buf = tmpBuf;
      }

      buf[idx++] = (byte)val;
    }

    return new String(buf, 0, idx, ENCODING_UTF8);
  }

  /**
   * Send a string across the socket.
   *
   * @param str
   *      string to be written to the socket.
   */
  public void write(
    String str) throws IOException
  {
    String strBuf = str + "\0";
    socketOut.write(strBuf.getBytes(ENCODING_UTF8));
  }

}
