package com.ibm.log.util;

import com.ibm.log.Handler;
import com.ibm.log.LogEvent;
import com.ibm.log.SerialFileHandler;

import java.io.File;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

/**
 * Defines the behavior of a <A HREF="com.ibm.log.Handler.html">handler</A>
 * if it encounters a write error.  Specifically, it sends all events that
 * fail to be written because of a write error to a
 * {@link com.ibm.log.SerialFileHandler}.  When the Handler object recovers
 * from the write error, the contents of the SerialFileHandler
 * should be logged to the target Handler.
 */
public class BackupErrorProtocol extends MessageErrorProtocol {
  private static final String CR =
    "(C) Copyright IBM Corp. 2001.";

  static final long serialVersionUID = 1608895686546511054L;

  /** Default maximum number of events to store in the backup error protocol. */
  public static final int DEFAULT_CAPACITY = 100000;

  private static final String NAME_START = "backup_";
  private static final String NAME_END = ".log";

  private transient boolean cleanupRequired = false;
  public transient boolean open = false;
  private int capacity = DEFAULT_CAPACITY;

  /**
   * Number of events which have been discarded since an event failed
   * to be written to the backup Handler.
   */
  private transient int discardedEventCount = 0;

  /** Number of events which have been backed-up so far. */
  private transient int backedEventCount = 0;

  private transient SerialFileHandler backupFile = null;

  private String backupDir = null;

  private transient String backupName = null;

  /**
   * Creates a BackupErrorProtocol object with a capacity
   * of {@link #DEFAULT_CAPACITY}. The setName method should almost
   * certainly be invoked to provide the object with an appropriate name.
   */
  public BackupErrorProtocol() {
    super();
  }

  /**
   * Creates a BackupErrorProtocol object using the specified name and
   * a capacity of {@link #DEFAULT_CAPACITY}.
   *
   * @param name the object's name
   */
  public BackupErrorProtocol(String name) {
    super(name);
  }

  /**
   * Returns the configuration properties for this object.
   *
   * @return the configuration properties
   */
  public Properties getConfig() {
    Properties config = super.getConfig();
    config.put("backupCapacity", new Integer(getCapacity()).toString());
    if (getBackupDir() != null) {
      config.put("backupDir", getBackupDir());
    }
    return config;
  }

  /**
   * Configures this object using the specified properties.
   *
   * @param properties the configuration properties
   */
  public void setConfig(Properties properties) {
    String sProp;
    super.setConfig(properties);
    if ((sProp = properties.getProperty("backupCapacity")) != null) {
      setCapacity(new Integer(sProp).intValue());
    }
    if ((sProp = properties.getProperty("backupDir")) != null) {
      setBackupDir(sProp);
    }
  }

  /**
   * Gets this object's capacity.  The value reported by this method
   * has no affect if the object's {@link #isFull} method always
   * returns false.
   *
   * @return the object's capacity
   */
  public int getCapacity() {
    return capacity;
  }

  /**
   * Sets this object's capacity. A capacity of 0 means unlimited capacity.
   * Its {@link #isFull} method should always return false if the
   * capacity is 0.
   *
   * @param cap the maximum number of events supported by the object
   */
  public synchronized void setCapacity(int cap) {
    if (cap >= 0) {
      this.capacity = cap;
    } else {
      LogUtil.errorMsg(
        LogUtil.getLogMsg(
          "ERR_BAD_PARM",
          new Integer(cap),
          getClass().getName() + ".setCapacity"));
    }
  }

  /**
   * Gets this object's backup file directory.
   *
   * @return the object's backup file directory
   */
  public String getBackupDir() {
    return backupDir;
  }

  /**
   * Sets this object's backup file directory. If the supplied
   * directory name does not terminate with a file separator,
   * then one will be added.
   *
   * @param dir backup file directory name
   */
  public void setBackupDir(String dir) {
    backupDir = dir;
    if (backupDir != null) {
      // Convert slashes to platform type.
      backupDir = backupDir.replace('\\', File.separatorChar);
      backupDir = backupDir.replace('/', File.separatorChar);
      // Add separator if necessary
      if (backupDir.length() > 0
          && backupDir.charAt(backupDir.length() - 1) != File.separatorChar) {
        backupDir += (File.separator);
      }
    }
  }

  public void error(Handler handler, LogEvent event, Throwable ex) {
    if (backedEventCount == 0 && discardedEventCount == 0) {
      LogUtil.errorMsg(LogUtil.getLogMsg("BACKUP_ATTEMPT", handler.getName()));
    }
    if (isFull() == false) {
      try {
        if (!open) {
          open();
        }
        backupFile.write(event);
        backedEventCount++;
        cleanupRequired = true;
      } catch (Exception backupEx) {
        if (discardedEventCount == 0) {
          LogUtil.errorMsg(LogUtil.getLogMsg("ERR_WRITE_BACKUP", backupName, handler.getName()));
        }
        discardedEventCount++;
      }
    } else {
      // Backup file has reached capacity. The event cannot be stored.
      if (discardedEventCount == 0) {
        LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BACKUP_FULL", backupName, handler.getName()));
      }
      discardedEventCount++;
    }
  }

  /**
   * Copies the entries in the backup log to the supplied handler. If all of the
   * events are copied successfully, then this method will close the
   * SerialFileBackup object to which the events are being written and
   * then delete its contents.
   *
   * @param handler the handler which will receive the backed-up log entries.
   */
  public void cleanup(Handler handler) {
    Vector events = null;
    int i = 0;
    try {
      events = backupFile.readSerializedEvents();
    } catch (Exception readEx) {
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_READ_BACKUP", backupName, handler.getName()));
      close();
    }
    if (events != null) {
      try {
        for (i = 0; i < events.size(); i++) {
          handler.write((LogEvent) events.elementAt(i));
          backedEventCount--;
        }
        if (discardedEventCount == 0) {
          LogUtil.errorMsg(LogUtil.getLogMsg("HANDLER_OK_0", handler.getName()));
        } else if (discardedEventCount == 1) {
          LogUtil.errorMsg(LogUtil.getLogMsg("HANDLER_OK_1", handler.getName()));
        } else {
          LogUtil.errorMsg(LogUtil.getLogMsg("HANDLER_OK_2", handler.getName(), new Integer(discardedEventCount)));
        }
        discardedEventCount = 0;
        close();
        backupFile.deleteLog();
      } catch (Exception handlerEx) {
        // Handler hasn't recovered yet. Reopen the backup.
        // If the reopen is successful, the cleanupRequired flag will
        // be unchanged.
        int discarded = discardedEventCount;
        close();
        discardedEventCount = discarded;
        backupFile.deleteLog();
        try {
          open();
          // Add unwritten events to file.
          for (int j = i; j < events.size(); j++) {
            LogEvent event = (LogEvent) events.elementAt(j);
            backupFile.write(event);
            backedEventCount++;
          }
          cleanupRequired = true;
        } catch (Exception reopenEx) {
          LogUtil.errorMsg(LogUtil.getLogMsg("ERR_WRITE_BACKUP", backupName, handler.getName()));
          close();
        }
      }
    }
  }

  /**
   * Returns true if the object still has events which need to be
   * logged before the object is considered clean.
   *
   * @return true if the object still has events which need to be logged
   */
  public boolean isCleanupRequired() {
    return cleanupRequired;
  }

  /**
   * Returns true if the backup has reached its capacity.
   * A capacity of 0 means the backup is never full.
   *
   * @return true if no more events can be backed up
   */
  protected synchronized boolean isFull() {
    return backedEventCount >= capacity && capacity != 0;
  }

  /** Opens the SerialFileHandler which will contain the backed error events. */
  protected void open() throws Exception {
    // Generate a random backup file name.
    Random generator = new Random();
    while (!open) {
      String backupDir = getBackupDir();
      if (backupDir != null) {
        backupName = backupDir;
      } else {
        backupName = "";
      }
      int newInt = generator.nextInt();
      if (newInt < 0) {
        newInt = -newInt;
      }
      backupName += (NAME_START + (new Integer(newInt)).toString() + NAME_END);
      // Name selection is prone to a race condition.
      // This occurs when a file name is generated, but not
      // immediately opened. However, if two duplicate names can
      // be generated this quickly, it should be acceptible to
      // use the same backup file.
      if (!new File(backupName).exists()) {
        if (backupFile == null) {
          backupFile = new SerialFileHandler();
          backupFile.setMaxFiles(1);
        }
        backupFile.setFileName(backupName);
        backupFile.open();
        open = true;
      }
    }
  }

  /** Closes the SerialFileHandler which will contain the backed error events. */
  protected void close() {
    if (backupFile != null) {
      backupFile.close();
    }
    open = false;
    cleanupRequired = false;
    backedEventCount = 0;
    discardedEventCount = 0;
  }
}
