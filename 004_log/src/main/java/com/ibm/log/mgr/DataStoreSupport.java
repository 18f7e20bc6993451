package com.ibm.log.mgr;

import com.ibm.log.util.LogUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class provides support for 'DataStore' interface.
 */
public 
abstract class DataStoreSupport
implements DataStore
{
  private static final String CR = "(C) Copyright Example Corp. 2001.";

  private static final String ROOT_NAME = "/";
  protected boolean initialized = false;
  private final DataStoreConfig root;
  private Hashtable fullConfig;
  private Object configLock ;
  private Object listenerLock;
  private Vector listeners;

  /**
   * DataStoreSupport
   */
  public
  DataStoreSupport()
  {
    super();
    // The root is stored under "/" so lookups by that name find it and it cannot be added again.
    fullConfig = new Hashtable();
    configLock  = new Object();
    listenerLock = new Object();
    listeners = new Vector();

    root = new DataStoreConfig();
    root.setProperty("name", ROOT_NAME);
    root.setLoadedFromDataStore(false);

    fullConfig.put(ROOT_NAME, root);
  } // end DataStoreSupport()

  /**
   * Add the new config to the hash of all DataStoreConfig's.  If a config
   * already exists with the same name, then it will ignore the add request.
   *
   * @param config com.ibm.log.mgr.DataStoreConfig
   */
  public void
  addConfig(final DataStoreConfig config)
  {
    DataStoreConfig parent = null;
    Iterator iter = null;
    DataStoreConfig childConfig = null;
    String configName = null;

    if (null != config)
    {
      configName = config.getProperty("name");
      if ((null != configName) && (!configName.trim().equals("")))
      {
        synchronized (configLock)
        {
          // A name already present leaves both the table and the tree unchanged.
          if (!fullConfig.containsKey(configName))
          {
            fullConfig.put(configName, config);

            // A new config may sit between its parent and some of that parent's existing children;
            // those children are moved under it. Example: with "a" and "a.b.c" under root, adding
            // "a.b" moves "a.b.c" from "a" to "a.b".
            parent = getParentConfig(config);
            config.setParent(parent);
            iter = parent.getChildren();
            while (iter.hasNext())
            {
              childConfig = (DataStoreConfig) iter.next();
              if (getParentConfig(childConfig) != parent)
              {
                // Removes through the iterator so the children vector can be changed during the
                // loop.
                iter.remove();
                config.addChild(childConfig);
                childConfig.setParent(config);
              } // end if()
            } // end while()
            // Added only after the loop, so it is not tested or moved by that loop.
            parent.addChild(config);
            notifyConfigChangeListeners(config);
          } // end if()
        } // end synchronized()
      } // end if()
      else
      {
        LogUtil.errorMsg(LogUtil.getLogMsg
                         ("ERR_BAD_PARM", configName, getClass().getName() + ".addConfig"));
      } // end else()
    } // end if()
    else
    {
      LogUtil.errorMsg(LogUtil.getLogMsg
                       ("ERR_NULL_PARM", getClass().getName() + ".addConfig"));
    } // end else()
  } // end addConfig()

  /**
   * Remove the DataStoreConfig from the hash of all DataStoreConfig's if it
   * exits.
   *
   * @param config com.ibm.log.mgr.DataStoreConfig
   */
  public void
  removeConfig(final DataStoreConfig config)
  {
    String configName = null;
    DataStoreConfig parent = null;
    Iterator iter = null;
    DataStoreConfig childConfig = null;

    if (null != config)
    {
      configName = config.getProperty("name");
      if ((null != configName) && (!configName.trim().equals("")))
      {
        synchronized (configLock)
        {
          if (fullConfig.containsKey(configName))
          {
            // The entry is removed by name, but the tree is unlinked through the passed object,
            // which should be the stored instance.
            fullConfig.remove(configName);

            parent = config.getParent();
            // Children of the removed config move up to its parent, keeping the tree connected.
            parent.removeChild(config);

            iter = config.getChildren();
            while (iter.hasNext())
            {
              childConfig = (DataStoreConfig) iter.next();
              iter.remove();
              parent.addChild(childConfig);
              childConfig.setParent(parent);
            } // end while()
            // Clearing the parent also clears the defaults, so the removed config stops inheriting
            // values.
            config.setParent(null);
          } // end if()
        } // end synchronized()
      } // end if()
      else
      {
        LogUtil.errorMsg(LogUtil.getLogMsg
                         ("ERR_BAD_PARM", configName, getClass().getName() + ".removeConfig"));
      } // end else()
    } // end if()
    else
    {
      LogUtil.errorMsg(LogUtil.getLogMsg
                       ("ERR_NULL_PARM", getClass().getName() + ".removeConfig"));
    } // end else()
  } // end removeConfig()

  /**
   * Find a config with the same property 'name' and replace it with this one.
   *
   * @param config com.ibm.log.mgr.DataStoreConfig
   */
  public void
  updateConfig(final DataStoreConfig config)
  {
    String configName = null;

    if (null != config)
    {
      configName = config.getProperty("name");
      if ((null != configName) && (!configName.trim().equals("")))
      {
        synchronized (configLock)
        {
          // Only an existing name is replaced; a new name is ignored. The lock is reentrant, so
          // the nested calls also hold configLock.
          if (fullConfig.containsKey(configName))
          {
            removeConfig((DataStoreConfig) fullConfig.get(configName));
            addConfig(config);
          } // end if()
        } // end synchronized()
      } // end if()
      else
      {
        LogUtil.errorMsg(LogUtil.getLogMsg
                         ("ERR_BAD_PARM", configName, getClass().getName() + ".updateConfig"));
      } // end else()
    } // end if()
    else
    {
      LogUtil.errorMsg(LogUtil.getLogMsg
                       ("ERR_NULL_PARM", getClass().getName() + ".updateConfig"));
    } // end else()
  } // end updateConfig()

  /**
   * Return ALL of the DataStoreConfig object in the hash.
   *
   * @return java.util.Enumeration
   */
  public Enumeration
  getConfig()
  {
    synchronized (configLock)
    {
      // The enumeration reads the live table after the lock is released.
      return fullConfig.elements();
    } // end sync
  } // end getConfig()

  /**
   * If a config exists in the hash with the same property 'name' as inputed,
   * it will be returned.  Otherwise a new config will be created with this name
   * and returned.
   *
   * @param name java.lang.String
   * @return com.ibm.log.mgr.DataStoreConfig
   */
  public DataStoreConfig
  getConfig(final String name)
  {
    DataStoreConfig config = null;

    if (null != name)
    {
      if (!name.trim().equals(""))
      {
        synchronized (configLock)
        {
          // An unknown non-blank name creates, registers and returns a new empty config. A null or
          // blank name returns null.
          config = (DataStoreConfig) fullConfig.get(name);
          if (null == config)
          {
            config = new DataStoreConfig();
            config.setProperty("name", name);
            addConfig(config);
          } // end if()
        } // end synchronized()
      } // end if()
      else
      {
        LogUtil.errorMsg(LogUtil.getLogMsg
                         ("ERR_BAD_PARM", name, getClass().getName() + ".getConfig(String)"));
      } // end else()
    } // end if()
    else
    {
      LogUtil.errorMsg(LogUtil.getLogMsg
                       ("ERR_NULL_PARM", getClass().getName() + ".getConfig(String)"));
    } // end else()

    return config;
  } // end getConfig()

  /**
   * Does a datastore with the same "name" property exist in the DataStoreConfig
   * hash ?
   *
   * @param name java.lang.String
   * @return boolean
   */
  public boolean
  containsConfig(final String name)
  {
    boolean result = false;

    if ((null != name) && (!name.trim().equals("")))
    {
      // Read without configLock; Hashtable synchronizes this call on its own.
      result = fullConfig.containsKey(name);
    } // end if()

    return result;
  } // end containsConfig()

  /**
   * Save the current DataStoreConfig objects to a permanent datastore.
   *
   * @param replace boolean
   * @exception java.lang.Exception
   */
  public abstract void
  saveConfig(final boolean replace)
  throws Exception;

  /**
   * Return whether the DataStore is writeable.
   *
   * @return boolean
   */
  public boolean
  isWriteable()
  {
    // Not writeable by default; subclasses that can save override this.
    return false;
  } // end isWriteable()

  /**
   * getRoot
   *
   * @return com.ibm.log.mgr.DataStoreConfig
   */
  public DataStoreConfig
  getRoot()
  {
    return root;
  } // end getRoot()

  /**
   * getParentConfig
   *
   * @param config com.ibm.log.mgr.DataStoreConfig
   * @return com.ibm.log.mgr.DataStoreConfig
   */
  protected DataStoreConfig
  getParentConfig(final DataStoreConfig config)
  {
    boolean done = false;
    int index = -1;
    DataStoreConfig parentConfig = null;
    String configName = null;
    String searchName = null;

    // Callers must pass a config with a non-null name, or this throws NullPointerException.
    configName = config.getProperty("name");
    searchName = configName;

    synchronized (configLock)
    {
      while (!done)
      {
        index = searchName.lastIndexOf('.');
        if (-1 == index)
        {
          parentConfig = getRoot();
          done = true;
        } // end if()
        else
        {
          searchName = searchName.substring(0, index);
          parentConfig = (DataStoreConfig) fullConfig.get(searchName);
          if (null != parentConfig)
          {
            done = true;
          } // end if()
        } // end else()
      } // end while()

      return parentConfig;
    } // end sync.
  } // end getParentConfig()

  /**
   * addConfigChangeListener
   *
   * @param listener com.ibm.log.mgr.ConfigChangeListener
   */
  public void
  addConfigChangeListener(final ConfigChangeListener listener)
  {
    if (null != listener)
    {
      synchronized (listenerLock)
      {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener))
        {
          listeners.add(listener);
        } // end if()
      } // end synchronized()
    } // end if()
    else
    {
      LogUtil.errorMsg(LogUtil.getLogMsg
                       ("ERR_NULL_PARM", getClass().getName() + ".addConfigChangeListener"));
    } // end else()
  } // end addConfigChangeListener()

  /**
   * removeConfigChangeListener
   *
   * @param listener com.ibm.log.mgr.ConfigChangeListener
   */
  public void
  removeConfigChangeListener(final ConfigChangeListener listener)
  {
    if (null != listener)
    {
      synchronized (listenerLock)
      {
        if (listeners.contains(listener))
        {
          listeners.remove(listener);
        } // end if()
      } // end synchronized()
    } // end if()
    else
    {
      LogUtil.errorMsg(LogUtil.getLogMsg
                       ("ERR_NULL_PARM", getClass().getName() + ".removeConfigChangeListener"));
    } // end else()
  } // end removeConfigChangeListener()

  /**
   * getConfigChangeListeners
   *
   * @return java.util.Iterator
   */
  public Iterator
  getConfigChangeListeners()
  {
    synchronized (listenerLock)
    {
      // The iterator is over the live vector; adding or removing a listener while it is in use can
      // make it throw ConcurrentModificationException.
      return listeners.iterator();
    } // end sync.
  } // end getConfigChangeListeners()

  /**
   * notifyConfigChangeListeners
   *
   * @param config com.ibm.log.mgr.DataStoreConfig
   */
  protected void
  notifyConfigChangeListeners(final DataStoreConfig config)
  {
    Iterator iter = null;
    ConfigChangeListener ccl = null;

    // Nothing is sent until a subclass sets initialized, so configs added while loading raise no
    // events.
    if (initialized)
    {
      // A copy is iterated, so listeners may be added or removed during the callbacks.
      iter = new Vector(listeners).iterator();
      while (iter.hasNext())
      {
        ccl = (ConfigChangeListener) iter.next();
        notifyAll(ccl, config);
      } // end while()
    } // end if()
  } // end notifyConfigChangeListeners()

  /**
   * notifyAll
   *
   * @param ccl com.ibm.log.mgr.ConfigChangeListener
   * @param config com.ibm.log.mgr.DataStoreConfig
   */
  private void
  notifyAll(final ConfigChangeListener ccl, final DataStoreConfig config)
  {
    // Sends one event for the config and then, recursively, one for each descendant.
    Iterator iter = null;

    ccl.configChange(new ConfigChangeEvent(this, config));
    iter = config.getChildren();
    while (iter.hasNext())
    {
      notifyAll(ccl, (DataStoreConfig) iter.next());
    } // end while()
  } // end notifyAll()
}
