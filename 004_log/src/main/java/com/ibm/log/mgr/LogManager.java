package com.ibm.log.mgr;

import com.ibm.log.Handler;
import com.ibm.log.LogComponent;
import com.ibm.log.LogEventFormatter;
import com.ibm.log.LogEventListener;
import com.ibm.log.LogEventProducer;
import com.ibm.log.cmd.CommandServer;
import com.ibm.log.cmd.LogCmdServer;
import com.ibm.log.util.ErrorProtocol;
import com.ibm.log.util.LogUtil;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Manages the use and reuse of instances of classes implementing the
 * LogComponent interface.
 *
 */

public class LogManager implements ConfigChangeListener
{
  private static final String CR = "(C) Copyright IBM Corp. 1998, 2001.";

  /** Lock for protecting the singleton LogManager object pointer. */
  protected final static Object mgrLock = new Object();

  /**
   * Lock for setting and getting objects from the LogManager.
   * Do not synchronize on this lock.
   */
  protected final static Object objLock = new Object();

  /** Reference to the LogCmdServer. */
  protected CommandServer commandServer = null;

  /** Data store. */
  private DataStore dataStore = null;

  /** Table of managed configuration data. */
  protected Hashtable fullConfig = new Hashtable();

  /** The LogManager singleton instance. */
  protected static LogManager mgr = null;

  /** Whether log command processing is enabled or disabled  */
  private boolean sysPropNoLogCmdServer = false;

  /** Whether the LogCmdServer was disabled in a factory method. */
  private boolean factoryNoLogCmdServer = false;

  /** Port that the LogCmdServer listens on */
  private String port;

  /** Flag indicating presence of security permission for config operations. */
  private boolean cfgPermission = false;

  /**
   * Determines that the caller has been granted the appropriate security
   * permission to perform LogManager configuration operations.
   *
   * @throws AccessControlException If the security manager is active but
   *                                the caller has not been granted the
   *                                appropriate security permission.
   */

  protected final static void verifyLogConfigPermission()
    throws AccessControlException
  {
    // If we have a security manager, make sure client is authorized to 
    // config the JLOG runtime logging environment.
    SecurityManager sm = System.getSecurityManager();
    // Without a security manager every caller passes. With one, the "config" LogPermission must be
    // granted, or AccessControlException propagates to the caller.
    if (sm != null) {
      sm.checkPermission(new LogPermission("config", null));
    }
  }

  /**
   * Determines whether we have been granted the appropriate security
   * permission to perform LogManager configuration operations.
   * The result of the check made at construction time is returned.
   *
   * @return <code>true</code> if we have been granted the permission and
   *         <code>false</code> otherwise.
   */

  protected final boolean hasLogConfigPermission()
  {
    // This is the constructor's result, not a check on the current caller. Both constructors throw
    // before setting the flag, so any fully built instance returns true.
    return cfgPermission;
  } //-- hasLogConfigPermission

  /**
   * Access current LogManager instance for local use or for managed object creation.
   * Leaves reference count of objects unchanged. The LogCmdServer is enabled.
   *
   * @return the current LogManager object
   * @throws AccessControlException If the security manager is active but
   *                                the caller has not been granted the
   *                                appropriate security permission.
   */
  public static LogManager getManager()
    throws AccessControlException
  {
    return getManager((DataStore) null, true);
  } //-- getManager()

  /**
   * Access current LogManager instance for local use or for managed object creation.
   * Leaves reference count of objects unchanged.
   *
   * @param useLogCmdServer true if and only if the LogCmdServer is to be enabled
   * @return the current LogManager object
   * @throws AccessControlException If the security manager is active but
   *                                the caller has not been granted the
   *                                appropriate security permission.
   */
  public static LogManager getManager(boolean useLogCmdServer)
    throws AccessControlException
  {
    return getManager((DataStore) null, useLogCmdServer);
  } //-- getManager()

  /** Access LogManager instance or create one, using customized data store if one
   * was not already created. Leaves reference count of objects unchanged.
   * The LogCmdServer is enabled.
   *
   * @param dataStore the custom data store used
   * if one did not already exist
   * @throws AccessControlException If the security manager is active but
   *                                the caller has not been granted the
   *                                appropriate security permission.
   */
  public static LogManager getManager(DataStore dataStore)
    throws AccessControlException
  {
    return getManager(dataStore, true);
  } //-- getManager()

  /**
   * Access LogManager instance or create one, using customized data store if one
   * was not already created. Leaves reference count of objects unchanged.
   *
   * @param dataStore the custom data store used
   * if one did not already exist
   * @param useLogCmdServer true if and only if the LogCmdServer is to be enabled
   * @throws AccessControlException If the security manager is active but
   *                                the caller has not been granted the
   *                                appropriate security permission.
   */
  public static LogManager getManager(DataStore dataStore, boolean useLogCmdServer)
    throws AccessControlException
  {
    // Creation happens under mgrLock so that concurrent first calls build only one instance. The
    // dataStore and useLogCmdServer arguments take effect only on that first creation and are
    // ignored afterwards.
    synchronized(mgrLock)
    {
      if (mgr == null) {
        mgr = new LogManager(dataStore, useLogCmdServer);
      } else {
        // The constructor's check covered only whoever created the instance, so every later caller
        // is checked here.
        verifyLogConfigPermission();
      }
    }
    return mgr;
  } //-- getManager()

  /** Access LogManager instance or create one, merging new data store in
   * with existing one if one was already created. Leaves reference count of
   * objects unchanged.
   *
   * @param dataStore the custom data store used
   * to merge with existing data store if one already exists
   * @param useLogCmdServer true if and only if the LogCmdServer is to be enabled
   * @throws AccessControlException If the security manager is active but
   *                                the caller has not been granted the
   *                                appropriate security permission.
   */
  public static LogManager getManagerWithMergedDataStore(
                DataStore dataStore, boolean useLogCmdServer)
    throws AccessControlException
  {
    synchronized(mgrLock)
    {
      if (mgr == null) {
        mgr = new LogManager(dataStore, useLogCmdServer);
      } else {
        verifyLogConfigPermission();
        DataStore ds = mgr.getDataStore();
        // If the manager has no store yet, the given one is installed as it is. A null store is
        // only logged by setDataStore.
        if (ds == null) {
          mgr.setDataStore(dataStore);
        } else if (dataStore != null) {
          Enumeration dataStoreConfigs = dataStore.getConfig();
          DataStoreConfig dataStoreConfig = null;
          String configName = null;
          while (dataStoreConfigs.hasMoreElements()) {
            dataStoreConfig = (DataStoreConfig)dataStoreConfigs.nextElement();
            configName = dataStoreConfig.getProperty("name");
            // Existing configs win: a name already present keeps its current data, and only names
            // missing from the current store are added. A clash on the root name "/" is skipped
            // without a warning.
            if (ds.containsConfig(configName)) {
              if (!configName.equals("/")) {
                String infoMsg = LogUtil.getLogMsg("WARN_CFG_NOT_MERGED", configName);
                LogUtil.errorMsg(infoMsg);
              }
            } else {
              ds.addConfig(dataStoreConfig);
            }
          }
        }
      }
    }
    return mgr;
  } //-- getManagerWithMergedDataStore()

  /** Delete a LogManager instance if one exists. */
  public static void deleteManager()
    throws AccessControlException
  {
    // Checked before taking the lock, so a caller without permission never stops the command
    // server.
    verifyLogConfigPermission();
    synchronized(mgrLock)
    {
      if(mgr != null) {
        mgr.stopCommandServer();
        // Only the singleton reference is dropped. Objects already handed out stay usable, and the
        // next getManager builds a fresh instance with an empty table.
        mgr = null;  
      }
    }
    
  } //-- deleteManager()

  /**
   * Prevent cloning of me.  I am a singleton.
   *
   * @throws AccessControlException If the security manager is active but
   *                                the caller has not been granted the
   *                                appropriate security permission.
   */
  protected LogManager()
    throws AccessControlException
  {
    // If we have a security manager, make sure client is authorized to 
    // config the JLOG runtime logging environment.
    verifyLogConfigPermission();
    // Reached only if the check above did not throw.
    cfgPermission = true;
  }

  /**
   * Prevent cloning of me.  I am a singleton.
   * Enable/disable the support for processing of log command based
   * on the <B>useLogCmdServer</B> property.
   *
   * @param useLogCmdServer true if and only if the LogCmdServer is to be enabled
   * @param dataStore the data store for the configuration/property information
   * @throws AccessControlException If the security manager is active but
   *                                the caller has not been granted the
   *                                appropriate security permission.
   */
  protected LogManager(DataStore dataStore, boolean useLogCmdServer)
    throws AccessControlException
  {
    // If we have a security manager, make sure client is authorized to 
    // config the JLOG runtime logging environment.
    verifyLogConfigPermission();
    cfgPermission = true;
    // Disable the Command Server if the useLogCmdServer flag is set to false
    factoryNoLogCmdServer = !useLogCmdServer;
    // With a null store none is set, and getObject throws IllegalStateException until one is.
    if (dataStore != null) {
      setDataStore(dataStore);
    }
    // Must follow setDataStore, because startCommandServer reads the "jlog" config from the data
    // store.
    startCommandServer();
  } //-- constructor()

  /**
   * Prevent cloning of me.  I am a singleton.
   *
   * @param dataStore the data store for the configuration/property information
   */
  protected LogManager(DataStore dataStore)
    throws AccessControlException
  {
    this(dataStore, true);
  } //-- constructor()

  public DataStore getDataStore()
  {
    if (!cfgPermission) throw new SecurityException();

    return dataStore;
  } //-- getDataStore():DataStore


  public void setDataStore( DataStore dataStore )
  {
    if (!cfgPermission) throw new SecurityException();

    if (dataStore != null) {
      // Unregisters from the previous store so its change events no longer reach this manager. A
      // null argument keeps the current store and only logs.
      if (this.dataStore != null) this.dataStore.removeConfigChangeListener(this);
      this.dataStore = dataStore;
      this.dataStore.addConfigChangeListener( this );
    }
    else {
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",getClass().getName()+".setDataStore"));
    }
  } //-- setDataStore()

  /**
   * Accessor method for field commandServer.
   *
   * @return value of commandServer
   */
  public CommandServer getCommandServer(){
    return this.commandServer;
  }

  /**
   * Setter method for cmdSvr.
   * A mutator method used to specify a custom CommandServer.
   *
   * @param cmdSvr - a CommandServer instance
   */
  public void setCommandServer (CommandServer cmdSvr) {
    if (cmdSvr != null) {
      // The replaced server is stopped here. stopCommandServer later stops whatever this field
      // holds.
      if (commandServer != null && commandServer != cmdSvr) {
        commandServer.stop();
      }
      commandServer = cmdSvr;
    } else {
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",getClass().getName()+".setCommandServer"));
    }
  }

  /*
   * Reads the log command settings from the jlog DataStoreConfig and
   * then from the System properties.
   */
  private void getSystemProperties() throws AccessControlException
  {
    // The "jlog" config is read first, then the System properties jlog.noLogCmd and
    // jlog.logCmdPort override it when set. Boolean.valueOf is true only for "true" in any case,
    // so any other value leaves the server enabled.
    if (dataStore != null && dataStore.containsConfig("jlog")) {
      Properties sysConfig = dataStore.getConfig("jlog");
      String noLogCmd = sysConfig.getProperty("noLogCmd");
      String logCmdPort = sysConfig.getProperty("logCmdPort");
      if(noLogCmd != null)
        sysPropNoLogCmdServer = Boolean.valueOf(noLogCmd).booleanValue();
      if(logCmdPort != null)
        port = logCmdPort;
    }
    // Read directly if no security manager is active, otherwise
    // read the System properties in a privileged block.
    if (System.getSecurityManager() == null) {
      String noLogCmd = System.getProperty("jlog.noLogCmd");
      String logCmdPort = System.getProperty("jlog.logCmdPort");
      if(noLogCmd != null)
          sysPropNoLogCmdServer = Boolean.valueOf(noLogCmd).booleanValue();
      if(logCmdPort != null)
          port = logCmdPort;
    } else {
      // Privileged, so the property read needs only this library's permissions rather than those
      // of every caller on the stack.
      AccessController.doPrivileged(
        new PrivilegedAction() 
        {
          public java.lang.Object run()
          {
            String noLogCmd = System.getProperty("jlog.noLogCmd");
            String logCmdPort = System.getProperty("jlog.logCmdPort");
            if(noLogCmd != null)
              sysPropNoLogCmdServer = Boolean.valueOf(noLogCmd).booleanValue();
            if(logCmdPort != null)
              port = logCmdPort;
            return null;
          }
        }
      );
    }
  }

  /**
   * Starts up the command server unless the jlog.noLogCmd property is true
   * or it was disabled in a factory method.
   * It uses port 9992 unless the jlog.logCmdPort property is set. 
   *
   */
  protected void startCommandServer() throws AccessControlException {
    getSystemProperties();
    if((sysPropNoLogCmdServer == false) &&
       (factoryNoLogCmdServer == false)) {

      // A port that cannot be parsed is logged and falls back to the default. For example, "9100"
      // gives 9100 and "abc" gives 9992.
      int tempPort = LogCmdServer.DEFAULT_PORT; // default port is 9992
      if(port != null) {
        try {
          tempPort = Integer.parseInt(port);
        } catch (NumberFormatException e) {
           LogUtil.errorMsg(LogUtil.getLogMsg("ERR_CMD_SERVER_PORT", port));
        }
      }
      if (System.getSecurityManager() == null) {
        commandServer = new LogCmdServer(tempPort);
      } else {
        final int tempPort1 = tempPort; // mark final for use within anon class

        // Under a security manager, the server is built with this library's permissions.
        commandServer = (LogCmdServer) AccessController.doPrivileged(
          new PrivilegedAction() 
          {
            public java.lang.Object run()
            {
              return new LogCmdServer(tempPort1);
            }
          }
        );
      }
      commandServer.start();
    }
  }

  protected void stopCommandServer() {
    if(commandServer != null) {
      commandServer.stop();
    }
  }

  /**
   * Get a logger for the specified name.  Increments a usage count.
   *
   * @param name The name of the logger
   * @throws IllegalArgumentException If name is null
   * @throws IllegalStateException If a DataStore has not been set
   */
  public LogEventProducer getLogger( String name )
    throws IllegalArgumentException, IllegalStateException
  {
    if (!cfgPermission) throw new SecurityException();

    LogEventProducer lep = null;
    // A component that is not a LogEventProducer yields null.
    LogComponent obj = getObject(name);
    if (obj instanceof LogEventProducer) {
      lep = (LogEventProducer)obj;
    }
    return lep;
  } //-- getLogger()


  /**
   * Return the specified logger.  Decrements a usage count.
   *
   * @param lep The logger
   */
  public void returnLogger( LogEventProducer lep )
  {
    returnObject(lep);
  } //-- returnLogger()


  /**
   * Get an object for the specified name.  Increments a usage count.
   *
   * @param name The name of the object
   * @throws IllegalArgumentException If name is null
   * @throws IllegalStateException If a DataStore has not been set
   */
  public LogComponent getObject( String name )
    throws IllegalArgumentException, IllegalStateException
  {
    if (!cfgPermission) throw new SecurityException();

    final DataStore ds = getDataStore();
    if (name == null || name.equals("")) {
      throw new IllegalArgumentException(LogUtil.getLogMsg("ERR_OBJECT_NAME"));
    }
    if (ds == null) {
      throw new IllegalStateException(LogUtil.getLogMsg("ERR_NO_DATA_STORE"));
    }
    LogComponent lc = null;
    // The whole lookup, create and register sequence is held under mgrLock so callers asking for
    // the same name share one instance. The nested getObject calls made by addListeners,
    // addFormatter and addErrorProtocol re-enter this lock, which Java monitors allow.
    synchronized (mgrLock)
    {
       LogManagerConfig lmc = (LogManagerConfig)fullConfig.get(name);
       if (lmc == null) {
          // This new wrapper reaches the table only once an object was created, so a failed
          // creation leaves no entry and is retried on the next call.
          lmc = new LogManagerConfig();
       }

       // If found an object, just return it
       lc = lmc.getObject();

       // No configuration data associated with this name yet
       if (lc == null) {
          // Get configuration data someone must have set
          final Properties config = ds.getConfig(name);
          if (config != null) {
             // If class name present, try to find class
             final String className = config.getProperty("className");
             if (className != null) {
                // Create directly if no security manager is active
                if (System.getSecurityManager() == null) {
                  lc = (LogComponent)LogUtil.createObject(className);
                  if (lc != null) {
                     lc.setConfig(config);
                  }
                } else {
                  try {
                    // Class creation and setConfig run privileged. An AccessControlException is
                    // logged and treated as a failed creation.
                    lc = (LogComponent) AccessController.doPrivileged(
                      new PrivilegedAction() 
                      {
                        public java.lang.Object run()
                        {
                          LogComponent logc = (LogComponent)
                            LogUtil.createObject(className);
                          if (logc != null) {
                            logc.setConfig(config);
                          }
                          return logc;
                        }
                      }
                    );
                  } catch (AccessControlException ace) {
                     String msg = LogUtil.getLogMsg("ERR_INVALID_PERMISSION",
                                                      name,ace.getMessage());
                     LogUtil.errorMsg(msg);
                     lc = null;
                  }
                }
                // Listeners, formatter and error protocol are obtained through getObject, each
                // raising its own usage count. returnObject releases them when this object's count
                // reaches zero.
                if (lc != null) {

                   // Add appropriate listeners
                   if (lc instanceof LogEventProducer) {
                     addListeners((LogEventProducer)lc, config);
                   }

                   // Add appropriate formatter & ErrorProtocol
                   if (lc instanceof Handler) {
                     addFormatter((Handler)lc, config);
                     addErrorProtocol((Handler)lc, config);
                   }

                   // Now OK to add this to the table
                   lmc.setObject(lc);
                   fullConfig.put(name, lmc);
                }
             }
             else {
                LogUtil.errorMsg(LogUtil.getLogMsg("ERR_MISSING_CLASS_NAME", name));
             }
          }
       }
       // Found/created an object keep track of how many are in use
       if (lc != null) {
          // Raised for both new and reused objects, so every getObject must be paired with one
          // returnObject.
          lmc.incrementInUseCount();
       }
    }
    return lc;
  } //-- getObject()


  /**
   * Return an object for the specified name.  Decrements a usage count.
   *
   * @param obj The object
   */
  public void returnObject( LogComponent obj )
  {
    if (obj != null) {
       synchronized(mgrLock){
       // The lookup uses getName(), so the component's name must match the key it was requested
       // under.
       String name = obj.getName();
       LogManagerConfig lmc = (LogManagerConfig) fullConfig.get(name);
       if (lmc != null) {
          // The count never drops below zero. Once it reaches zero the entry is removed, and a
          // later return of the same object finds no entry and does nothing.
          if (lmc.decrementInUseCount() == 0) {
             
             // If not reused, remove event listeners
             if (obj instanceof LogEventProducer) {
                removeListeners((LogEventProducer)obj);
             }

             // If not reused, remove formatter, errorprotocol & close handler
             if (obj instanceof Handler) {
                ((Handler)obj).close();
                // The handler is closed before its formatter and error protocol are released.
                removeFormatter((Handler)obj);
                removeErrorProtocol((Handler)obj);
             }
   
             // Can be garbage collected now
             obj = null;
             lmc.setObject(obj);
             fullConfig.remove(name);
          }
       }
       }
    }
  } //-- returnObject()


  /** Adding specified event listeners */
  protected void addListeners(LogEventProducer lep, Properties config)
  {
    // Adding specified listeners
    if ( lep != null ) {
       String listenerNames = config.getProperty("listenerNames");
       Vector deletedListeners = new Vector();
       // All current listeners start as candidates for removal. Each one still named in the new
       // list is taken off that list below.
       LogEventListener[] oldListeners = lep.getLogEventListeners();
       if (oldListeners != null) {
          for (int i=0; i< oldListeners.length; i++) {
             deletedListeners.addElement(oldListeners[i]);
          }
       }
       if (listenerNames != null) {
          // Use a StringTokenizer to get substrings
          StringTokenizer st = new StringTokenizer(listenerNames);
          while (st.hasMoreTokens()) {
             String listenerName = st.nextToken();
             LogEventListener listener = (LogEventListener)getObject(listenerName);

             //  Avoid duplicates, remove only if in both lists
             if (listener != null) {
                // Already attached: the count that getObject just added is handed back, keeping
                // one use per attachment.
                if (deletedListeners.contains(listener)) {
                   returnObject(listener);
                   deletedListeners.removeElement(listener);
                }
                else {
                   lep.addLogEventListener(listener);
                }
             }
          } //-- Listeners
       }

       // Remove listeners that aren't on new list
       Enumeration deletedListenerEnum = deletedListeners.elements();
       // Whatever remains was attached but is not named in the new config, so it is detached and
       // its count dropped.
       while(deletedListenerEnum.hasMoreElements()) {  
          LogEventListener listener = (LogEventListener) deletedListenerEnum.nextElement();
          lep.removeLogEventListener(listener);
          returnObject(listener);
       }
    }
    else {
       LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",getClass().getName()+".addLogEventListeners"));
    }
  } //-- addListeners()

  /** Removing all previously specified event listeners */
  protected void removeListeners(LogEventProducer lep)
  {
    // Remove listeners
    LogEventListener[] listeners = lep.getLogEventListeners();
    // Only the usage counts are returned here; the listeners are not detached from lep.
    for (int i=0; i< listeners.length; i++) {
       returnObject(listeners[i]);
    }
  } //-- removeListeners()


  /** Adding specified formatter */
  protected void addFormatter(Handler handler, Properties config)
  {
    // Adding specified formatter
    if (handler != null ) {
       String formatterName = config.getProperty("formatterName");
       if (formatterName != null) {
          LogEventFormatter lef = (LogEventFormatter)getObject(formatterName);
          if (lef != null) {
             handler.setFormatter(lef);
          }
       }
    }
    else {
       LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",getClass().getName()+".addFormatter"));
    }
  } //-- addFormatter()

  /** Removing previously specified formatter */
  protected void removeFormatter(Handler handler)
  {
    // A handler without a formatter passes null, which returnObject ignores.
    returnObject(handler.getFormatter());
  } //-- removeFormatter()


  /** Adding specified protocol */
  protected void addErrorProtocol(Handler handler, Properties config)
  {
    // Adding specified error protocol
    if (handler != null ) {
       String errorProtocolName = config.getProperty("errorProtocolName");
       if (errorProtocolName != null) {
          ErrorProtocol errorProtocol =
                 (ErrorProtocol)getObject(errorProtocolName);
          if (errorProtocol != null) {
             handler.setErrorProtocol(errorProtocol);
          }
       }
    }
    else {
       LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",getClass().getName()+".addErrorProtocol"));
    }
  } //-- addErrorProtocol()

  /** Returns the previous object if it was replaced or obtained again */
  private void returnReplaced(LogComponent old, LogComponent cur, String newName)
  {
    if (old != null && (cur != old || old.getName().equals(newName))) {
       returnObject(old);
    }
  } //-- returnReplaced()

  /** Removing previously specified protocol */
  protected void removeErrorProtocol(Handler handler)
  {
    returnObject(handler.getErrorProtocol());

  } //-- removeErrorProtocol()

  /**
   *  Configuration change event occurred.
   */
  public void configChange( ConfigChangeEvent e )
  {
    if (!cfgPermission) throw new SecurityException();

    final Properties config = e.getConfig();
    final String name = config.getProperty("name");
    if (name != null) {
       synchronized(mgrLock){
       // Only objects currently in the table receive the change. Any other name picks up its
       // config from the data store on the next getObject.
       LogManagerConfig lmc = (LogManagerConfig) fullConfig.get(name);
       if (lmc != null) {
          final LogComponent lc = lmc.getObject();
          if (lc != null) {
             // Set directly if no security manager is active
             if (System.getSecurityManager() == null) {
               lc.setConfig(config);
             } else {
               try {
                 AccessController.doPrivileged(
                   new PrivilegedAction() 
                   {
                     public java.lang.Object run()
                     {
                       lc.setConfig(config);
                       return null;
                     }
                   }
                 );      
               } catch (AccessControlException ace) {
                 String msg = LogUtil.getLogMsg("ERR_INVALID_PERMISSION",
                                                name,ace.getMessage());
                 LogUtil.errorMsg(msg);
                 // Rethrown here, unlike in getObject, so the listeners, formatter and error
                 // protocol are not re-added.
                 throw ace;
               }
             }

             // Re-add appropriate listeners
             if (lc instanceof LogEventProducer) {
                // addListeners compares against the current listeners, so unchanged ones keep a
                // single count.
                addListeners((LogEventProducer)lc, config);
             }

             // Re-add appropriate formatter & ErrorProtocol
             if (lc instanceof Handler) {
                Handler h = (Handler)lc;
                LogComponent oldLef = h.getFormatter();
                LogComponent oldEp = h.getErrorProtocol();
                addFormatter(h, config);
                addErrorProtocol(h, config);
                returnReplaced(oldLef, h.getFormatter(), config.getProperty("formatterName"));
                returnReplaced(oldEp, h.getErrorProtocol(), config.getProperty("errorProtocolName"));
             }
          }
       }
       }
    }
    else {
       LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",getClass().getName()+".configChange"));
    }
  } //-- configChange()


  /**
   * Return all used objects back to the pool.
   */
  protected void finalize() throws Throwable
  {
    // Clean up used objects
    Vector v = new Vector();
    // Objects are collected first because returnObject removes entries from fullConfig, which must
    // not happen during this walk.
    Enumeration configEnum = fullConfig.elements();
    while (configEnum.hasMoreElements()) {
      v.add(((LogManagerConfig) configEnum.nextElement()).getObject());
    }
    Enumeration objectEnum = v.elements();
    while (objectEnum.hasMoreElements()) {
      LogComponent obj = (LogComponent)objectEnum.nextElement();
      if (obj != null) {
        // Each object is returned once, which releases it only if its count was one.
        returnObject(obj);
      }
    }
    super.finalize();
  } //-- finalize()

} //-- LogManager
