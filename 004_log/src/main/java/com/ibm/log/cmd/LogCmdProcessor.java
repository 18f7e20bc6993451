package com.ibm.log.cmd;

import com.ibm.log.mgr.DataStore;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.DataStoreSupport;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.util.LogException;
import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.security.AccessControlException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class is a very simple example for a log logCmdProcessor.
 */
public class LogCmdProcessor
  implements Runnable
{

  private static final String CR = "(C) Copyright Acme Widgets 2001.";


  private Channel channel = null;

  private LogManager mgr;

  private String lineSep;

  /**
   * Construct a new LogCmdProcess and setup the command channel.
   *
   * @param socket
   *      socket used by the command server to open the channel.
   */
  public LogCmdProcessor(
    Socket socket)
  {
    mgr = LogManager.getManager();
    lineSep = System.getProperty("line.separator");
    channel = new Channel(socket);
  }

  /**
   * Route command string to processing method for execution.
   */
  public void run()
  {
    int rc = LogCmdServer.RC_ERROR;

    try
    {
      channel.open();

      String cmdStr = getCommand().trim();

      rc = processCommand(cmdStr);
    }
    catch (Exception e)
    {
      reportException(e);
    }
    finally
    {
      write(LogCmdServer.CTRL_MSG_RC);
      write(new Integer(rc).toString());
    }
  }

  /**
   * Get a command the user has entered.
   *
   * @return command string.
   */
  protected String getCommand() throws IOException, LogException
  {
    String cmd = null;

    String hdr = channel.read();

    if (hdr.equals(LogCmdServer.CTRL_MSG_CMD))
    {
      cmd = channel.read();
    }
    else
    {
      String reason = LogUtil
        .getLogMsg("ERR_LOG_CMD_PROTOCOL", LogCmdServer.CTRL_MSG_CMD, hdr);
      throw new LogException(reason);
    }

    return cmd;
  }

  /**
   * Process a logging command.
   *
   * @param cmdStr
   *     command string.
   */
  protected int processCommand(
    String cmdStr)
  {
    int rc = LogCmdServer.RC_ERROR;

    StringTokenizer token = new StringTokenizer(cmdStr);
    String cmd = token.nextToken();

    if (cmd.equals(LogCmdServer.LOG_CMD_CONFIG))
    {
      rc = cmdConfig(cmdStr, token);
    }
    else if (cmd.equals(LogCmdServer.LOG_CMD_HELP))
    {
      rc = cmdHelp(cmdStr, token);
    }
    else if (cmd.equals(LogCmdServer.LOG_CMD_LIST))
    {
      rc = cmdList(cmdStr, token);
    }
    else if (cmd.equals(LogCmdServer.LOG_CMD_REMOVE))
    {
      rc = cmdRemove(cmdStr, token);
    }
    else if (cmd.equals(LogCmdServer.LOG_CMD_SAVE))
    {
      rc = cmdSave(cmdStr, token);
    }
    else if (cmd.equals(LogCmdServer.LOG_CMD_SET))
    {
      rc = cmdSet(cmdStr, token);
    }
    else if (cmd.equals(LogCmdServer.LOG_CMD_DUMP))
    {
      rc = cmdDump(cmdStr, token);
    }
    else
    {
      writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", cmdStr));
    }

    return rc;
  }

  /**
   * Process the config command.
   *
   * @param cmdStr
   *     this is the entire command string to process.
   * @param token
   *     command tokenizer.
   */
  private int cmdConfig(
    String cmdStr,
    StringTokenizer token)
  {
    int rc = LogCmdServer.RC_OK;

    try
    {
      String path = token.nextToken();
      DataStore store = mgr.getDataStore();

      if (store.containsConfig(path))
      {
        Properties prop = store.getConfig(path);
        Enumeration keys = prop.propertyNames();

        while (keys.hasMoreElements())
        {
          String key = (String) keys.nextElement();
          String value = prop.getProperty(key);
          writeStdout(key + "=" + value + lineSep);
        }
      }
      else
      {
        writeStdout(LogUtil.getLogMsg("LOG_CMD_EMPTY", path));
      }
    }
    catch (NoSuchElementException nsee)
    {
      rc = LogCmdServer.RC_ERROR;
      writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", cmdStr));
    }
    catch (NullPointerException npe)
    {
      rc = LogCmdServer.RC_ERROR;
      writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", cmdStr));
    }

    return rc;
  }

  /**
   * Process the help command.
   *
   * @param cmdStr
   *     this is the entire command string to process.
   * @param token
   *     command tokenizer.
   */
  private int cmdHelp(
    String cmdStr,
    StringTokenizer token)
  {
    int rc = LogCmdServer.RC_OK;

    writeStdout(LogUtil.getLogMsg("LOG_CMD_HELP"));

    return rc;
  }

  /**
   * Process the list command.
   *
   * @param cmdStr
   *     this is the entire command string to process.
   * @param token
   *     command tokenizer.
   */
  private int cmdList(
    String cmdStr,
    StringTokenizer token)
  {
    int rc = LogCmdServer.RC_OK;
    String cfg = null;

    try
    {
      cfg = token.nextToken();
    }
    catch (NoSuchElementException nsee)
    {
      // Do nothing, cfg is null
    }

    DataStore store = mgr.getDataStore();

    // List children or all configurations
    if (cfg == null)
    {
      if (store instanceof DataStoreSupport)
      {
        DataStoreConfig root = ((DataStoreSupport) store).getRoot();
        listChildren(root);
      }
      else
      {
        Enumeration configs = store.getConfig();

        while (configs.hasMoreElements())
        {
          DataStoreConfig cfgObj = (DataStoreConfig) configs.nextElement();
          String name = cfgObj.getProperty("name");
          writeStdout(name + lineSep);
        }
      }
    }
    else
    {
      DataStoreConfig cfgObj = store.getConfig(cfg);

      Iterator kids = cfgObj.getChildren();

      if (kids.hasNext())
      {
        listChildren(cfgObj);
      }
      else
      {
        String msg = LogUtil.getLogMsg("LOG_CMD_NO_KIDS", cfg);
        writeStdout(msg);
      }
    }

    return rc;
  }

  /**
   * Walk through the configuration tree and write to the user the children
   * found under the root configuration.
   *
   * @param root
   *     this is the parent configuration.
   */
  private void listChildren(
    DataStoreConfig root)
  {
    Iterator kids = root.getChildren();

    while (kids.hasNext())
    {
      DataStoreConfig kid = (DataStoreConfig) kids.next();
      String name = kid.getProperty("name");
      writeStdout(name + lineSep);
      listChildren(kid);
    }
  }

  /**
   * Process the remove command.
   *
   * @param cmdStr
   *     this is the entire command string to process.
   * @param token
   *     command tokenizer.
   */
  private int cmdRemove(
    String cmdStr,
    StringTokenizer token)
  {
    int rc = LogCmdServer.RC_OK;
    String path = null;
    String key = null;

    try
    {
      path = token.nextToken();

      try
      {
        key = token.nextToken();
      }
      catch (NoSuchElementException nsee)
      {
        // Nothing to do
      }

      DataStore ds = mgr.getDataStore();

      if (ds.containsConfig(path))
      {
        DataStoreConfig cfg = ds.getConfig(path);

        if (key == null)
        {
          ds.removeConfig(cfg);
        }
        else
        {
          if (cfg.containsKey(key))
          {
            cfg.remove(key);
          }
          else
          {
            rc = LogCmdServer.RC_ERROR;
            writeStderr(LogUtil.getLogMsg("LOG_CMD_NO_KEY", path, key));
          }
        }
      }
      else
      {
        rc = LogCmdServer.RC_ERROR;
        writeStderr(LogUtil.getLogMsg("LOG_CMD_NO_CFG", path));
      }
    }
    catch (NoSuchElementException nsee)
    {
      rc = LogCmdServer.RC_ERROR;
      writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", cmdStr));
    }

    return rc;
  }

  /**
   * Process the save command.
   *
   * @param cmdStr
   *     this is the entire command string to process.
   * @param token
   *     command tokenizer.
   */
  private int cmdSave(
    String cmdStr,
    StringTokenizer token)
  {
    int rc = LogCmdServer.RC_OK;
    String opt = null;

    DataStore ds = mgr.getDataStore();

    if (!ds.isWriteable())
    {
       writeStderr(LogUtil.getLogMsg("WARN_CANNOT_SAVE_CFG"));
       return LogCmdServer.RC_ERROR;
    }

    try
    {
      opt = token.nextToken();
    }
    catch (NoSuchElementException nsee)
    {
      // Nothing to do
    }

    if (opt == null)
    {
      try
      {
        ds.saveConfig(false);
      }
      catch (Exception e)
      {
        rc = LogCmdServer.RC_ERROR;
        reportException(e);
      }
    }
    else if (opt.equals(LogCmdServer.LOG_CMD_SAVE_OPT_ALL))
    {
      try
      {
        ds.saveConfig(true);
      }
      catch (Exception e)
      {
        rc = LogCmdServer.RC_ERROR;
        reportException(e);
      }
    }
    else
    {
      rc = LogCmdServer.RC_ERROR;
      writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", cmdStr));
    }

    return rc;
  }

  /**
   * Process the set command.
   *
   * @param cmdStr
   *     this is the entire command string to process.
   * @param token
   *     command tokenizer.
   */
  private int cmdSet(
    String cmdStr,
    StringTokenizer token)
  {
    int rc = LogCmdServer.RC_OK;
    String path = null;
    String key = null;
    String value = null;

    try
    {
      path = token.nextToken();
      key = token.nextToken(" =");
      value = token.nextToken(" ");
      if (value.startsWith("="))
      {
        value = value.substring(1);
        if (value.length() == 0)
        {
          value = token.nextToken();
        }
      }

      while (token.hasMoreTokens())
      {
        String more = token.nextToken();
        value += " " + more;
      }

      DataStore ds = mgr.getDataStore();
      if (ds.containsConfig(path))
      {
        DataStoreConfig cfg = ds.getConfig(path);
        cfg.setProperty(key, value);
        ds.updateConfig(cfg);
      }
      else
      {
        DataStoreConfig cfg = new DataStoreConfig();
        cfg.setProperty("name", path);
        cfg.setProperty(key, value);
        ds.addConfig(cfg);
      }
    }
    catch (NoSuchElementException nsee)
    {
      rc = LogCmdServer.RC_ERROR;
      writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", cmdStr));
    }
    catch (AccessControlException ace)
    {
      rc = LogCmdServer.RC_ERROR;
      writeStderr(LogUtil.getLogMsg("ERR_INVALID_PERMISSION",
        path, ace.getMessage()));
    }

    return rc;
  }

  /**
   * Process the dump command.
   *
   * @param cmdStr
   *     this is the entire command string to process.
   * @param token
   *     command tokenizer.
   */
  private int cmdDump(
    String cmdStr,
    StringTokenizer token)
  {
    int rc = LogCmdServer.RC_OK;
    String path = null;

    try
    {
      path = token.nextToken();

      DataStore ds = mgr.getDataStore();

      if (ds.containsConfig(path))
      {
        DataStoreConfig cfg = ds.getConfig(path);

        // Set the dump property on the specified handler,
        // trigger an update, then remove the property again.
        cfg.setProperty("dumpEvents", "true");
        ds.updateConfig(cfg);
        cfg.remove("dumpEvents");
      }
      else
      {
        rc = LogCmdServer.RC_ERROR;
        writeStderr(LogUtil.getLogMsg("ERR_HANDLER_NOT_FOUND", path));
      }
    }
    catch (NoSuchElementException nsee)
    {
      rc = LogCmdServer.RC_ERROR;
      writeStderr(LogUtil.getLogMsg("LOG_CMD_INVALID", cmdStr));
    }

    return rc;
  }

  /**
   * Send an exception message stack is stderr.
   *
   * @param e
   *     the Throwable to write to stderr
   */
  protected void reportException(Throwable e)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    write(LogCmdServer.CTRL_MSG_STDERR);
    write(sw.toString());
  }

  /**
   * Write a control message to the client accross the channel.
   *
   * @param str
   *      message to write.
   */
  protected void write(String str)
  {
    try
    {
      channel.write(str);
    }
    catch (IOException e)
    {
      // Just print the stack and eat the exception
      e.printStackTrace();
    }
  }

  /**
   * Write a stdout message to the client accross the channel.
   *
   * @param str
   *      stdout message to write.
   */
  protected void writeStdout(String str)
  {
    write(LogCmdServer.CTRL_MSG_STDOUT);
    write(str);
  }

  /**
   * Write a stderr message to the client accross the channel.
   *
   * @param str
   *      stderr message to write.
   */
  protected void writeStderr(String str)
  {
    write(LogCmdServer.CTRL_MSG_STDERR);
    write(str);
  }

}
