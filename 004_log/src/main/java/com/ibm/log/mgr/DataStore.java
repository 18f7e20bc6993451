/*
 * Declares a store of named DataStoreConfig entries that can be added, removed, replaced, looked
 * up, listed and saved, plus listeners that are told about configuration changes.
 */
package com.ibm.log.mgr;

import java.util.Enumeration;
import java.util.Iterator;

public interface DataStore
{
  public void addConfig(DataStoreConfig config);

  public void removeConfig(DataStoreConfig config);

  public void updateConfig(DataStoreConfig config);

  public Enumeration getConfig();

  /**
   * DataStoreSupport does not return null for a name that is missing; it creates a config with
   * that name, adds it, and returns it.
   */
  public DataStoreConfig getConfig(String name);

  public boolean containsConfig(String name);

  public void saveConfig(boolean cleanSave) throws Exception;

  public boolean isWriteable();

  public void addConfigChangeListener(ConfigChangeListener configListener);

  public void removeConfigChangeListener(ConfigChangeListener configListener);

  public Iterator getConfigChangeListeners();
}
