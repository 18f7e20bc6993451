package com.ibm.log.cmd;

import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * This class is used to run commands against a running instance of the
 * LogCmdServer.
 */
public class LogCmd
{

  private static final String CR = "(C) Copyright Acme Widgets 2001.";


  /**
   * Constant representing the port used to the command server.
   */
  public static final String OPTION_PORT = "-o";


  protected InputStream cmdIn;

  protected OutputStream cmdOut;

  protected OutputStream cmdErr;

  /**
   * Used to communicate with the command server.
   */
  protected Channel channel = null;

  /**
   * Arguments specified with the command.
   */
  protected String[] args;

  /**
   * Port used to the command server.
   */
  protected int port = LogCmdServer.DEFAULT_PORT;


  /**
   * Driver for this class.
   */
  public static void main(String[] args)
  {
    int rc = 1;
    LogCmd cmd = new LogCmd(args, System.in, System.out, System.err);

    try
    {
      rc = cmd.execute();
    }
    catch (ConnectException e)
    {
      String err = LogUtil.getLogMsg("ERR_CMD_SERVER_CONNECT_FAIL",
        Integer.toString(cmd.port));
      LogUtil.errorMsg(err);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    System.exit(rc);
  }

  /**
   * Construct a new LogCmd with the specified arguments.
   *
   * @param args
   *     command arguments.
   * @param cmdIn
   *     used to read input from the user.
   * @param cmdOut
   *     used write STDOUT messages to the user.
   * @param cmdErr
   *     used write STDERR messages to the user.
   */
  public LogCmd(String[] args, InputStream cmdIn, OutputStream cmdOut,
    OutputStream cmdErr)
  {
    this.args = args;
    this.cmdIn = cmdIn;
    this.cmdOut = cmdOut;
    this.cmdErr = cmdErr;
  }

  /**
   * The execute method is used to send the commands to the command server and
   * receive the command status back.
   *
   * @return return code from the command executed. Can be found in
   *     LogCmdServer constants field.
   */
  public int execute() throws IOException, NumberFormatException
  {
    int rc = 1;

    try
    {
      // Process any options specified
      String cmd = processLocalOptions(args);

      Socket socket = null;

      try
      {
        InetAddress localhost = InetAddress.getByName(null);
        socket = new Socket(localhost, port);
      }
      catch (UnknownHostException uhe)
      {
        LogUtil.errorMsg(LogUtil.getLogMsg("ERR_LOCALHOST_CMD_SOCKET"));
        return rc;
      }

      // Setup input and output streams
      channel = new Channel(socket);
      channel.open();

      // Write command
      channel.write(LogCmdServer.CTRL_MSG_CMD);
      channel.write(cmd);

      // handle return code and repond to writes
      rc = completeCommand();
    }
    finally
    {
      if (channel != null)
      {
        channel.close();
      }
    }

    return rc;
  }

  /**
   * Process any local command options to create a single command string.
   *
   * @param args
   *     command arguments and values.
   * @return string containing main command and arguments.
   */
  protected String processLocalOptions(String[] args)
    throws NumberFormatException
  {
    int pos = 0;
    boolean done = false;
    boolean displayHelp = false;
    String cmd = "";

    while (pos < args.length && !done)
    {
      String arg = args[pos];

      // Check for port option
      if (arg.startsWith(OPTION_PORT))
      {
        String val;

        // Ensure that the option value is not appended to the option
        if (arg.length() > OPTION_PORT.length())
        {
          val = arg.substring(OPTION_PORT.length());
        }
        else if (pos + 1 < args.length)
        {
          pos += 1;
          val = args[pos];
        }
        else
        {
          displayHelp = true;
          cmd = LogCmdServer.LOG_CMD_HELP;
          pos += 1;
          continue;
        }

        port = Integer.parseInt(val);
        pos += 1;
      }
      else if (arg.equals(LogCmdServer.OPTION_HELP))
      {
        displayHelp = true;
        cmd = LogCmdServer.LOG_CMD_HELP;
        pos += 1;
      }
      else
      {
        done = true;
      }
    }

    while (pos < args.length && !displayHelp)
    {
      cmd += args[pos++] + " ";
    }

    if (cmd.trim().equals(""))
    {
      cmd = LogCmdServer.LOG_CMD_HELP;
    }

    return cmd;
  }

  /**
   * Execute the command and process any writes from the process.
   *
   * @return return code for the command server.
   */
  protected int completeCommand() throws IOException, NumberFormatException
  {
    int rc = LogCmdServer.RC_ERROR;
    boolean complete = false;

    while (!complete)
    {
      String resp = channel.read();

      if (resp.equals(LogCmdServer.CTRL_MSG_STDOUT))
      {
        byte msgData[] = channel.read().getBytes();
        cmdOut.write(msgData);
      }
      else if (resp.equals(LogCmdServer.CTRL_MSG_STDERR))
      {
        byte msgData[] = channel.read().getBytes();
        cmdErr.write(msgData);
      }
      else if (resp.equals(LogCmdServer.CTRL_MSG_RC))
      {
        complete = true;
        String rcStr = channel.read();
        rc = Integer.parseInt(rcStr);
      }
    }
    return rc;
  }

}
