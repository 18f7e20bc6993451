package com.ibm.log.mgr;

import com.ibm.log.util.LogUtil;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Property set that also keeps a parent and children, so configs form a tree keyed by their "name"
 * property.
 */
public 
class DataStoreConfig
extends Properties
{
  private static final String CR = "(C) Copyright Example Corp. 1998, 2001.";

  static final long serialVersionUID = 5459450638190200411L;
  private boolean loadedFromDataStore = false;
  private DataStoreConfig parent = null;
  private Vector children = null;
  /**
   * DataStoreConfig
   *
   */
  public
  DataStoreConfig()
  {
    // Starts with no parent and no children; the config is not marked as loaded from a data store.
    super();
  }

  /**
   * DataStoreConfig
   *
   * @param props java.util.Properties
   */
  public
  DataStoreConfig(final Properties props)
  {
    super();
    // Copies every key, including keys that props inherits from its own defaults, into this table.
    Enumeration keys = props.propertyNames();
    while (keys.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      setProperty(key, props.getProperty(key));
    } // end while()
  } // end DataStoreConfig()

  /**
   * getParent
   *
   * @return com.ibm.log.mgr.DataStoreConfig
   */
  public
  DataStoreConfig
  getParent()
  {
    return parent;
  } // end getParent()

  /**
   * setParent
   *
   * @param parent com.ibm.log.mgr.DataStoreConfig
   */
  public void
  setParent(final DataStoreConfig parent)
  {
    this.parent = parent;
    // Parent becomes the defaults table, so getProperty falls back to the parent's values for keys
    // not set here.
    this.defaults = parent;
  } // end setParent()

  /**
   * addChild
   *
   * @param child com.ibm.log.mgr.DataStoreConfig
   */
  public void
  addChild(final DataStoreConfig child)
  {
    // A null child is logged and ignored.
    if (null != child)
    {
      if (null == children)
      {
        children = new Vector();
      } // end if()

      // Duplicates are skipped, and equals compares only the "name" property, so a second config
      // with the same name is not added.
      if (!children.contains(child))
      {
        children.add(child);
      } // end if()
    } // end if()
    else
    {
      LogUtil.errorMsg(LogUtil.getLogMsg
                       ("ERR_NULL_PARM", getClass().getName() + ".addChild"));
    } // end else()
  } // end addChild()

  /**
   * removeChild
   *
   * @param child com.ibm.log.mgr.DataStoreConfig
   */
  public void
  removeChild(final DataStoreConfig child)
  {
    // A null child is logged and ignored.
    if (null != child)
    {
      if ((null != children) && (children.contains(child)))
      {
        // Vector.remove uses equals, so any child with the same name is removed.
        children.remove(child);
      } // end if()
    } // end if()
    else
    {
      LogUtil.errorMsg(LogUtil.getLogMsg
                       ("ERR_NULL_PARM", getClass().getName() + ".removeChild"));
    } // end else()
  } // end removeChild()

  /**
   * getChildren
   *
   * @return java.util.Iterator
   */
  public Iterator
  getChildren()
  {
    Iterator iter = null;

    // Never returns null; with no children it returns an iterator over an empty vector.
    if (null == children)
    {
      iter = (new Vector()).iterator();
    } // end if()
    else
    {
      iter = children.iterator();
    } // end else()

    return iter;
  } // end getChildren()

  /**
   * isLoadedFromDataStore
   *
   * @return boolean
   */
  public boolean
  isLoadedFromDataStore()
  {
    return loadedFromDataStore;
  } // end isLoadedFromDataStore()

  /**
   * setLoadedFromDataStore
   *
   * @param loadedFromDataStore boolean
   */
  public void
  setLoadedFromDataStore(final boolean loadedFromDataStore)
  {
    this.loadedFromDataStore = loadedFromDataStore;
  } // end setLoadedFromDataStore()

  /**
   * toString
   *
   * @return java.lang.String
   */
  public String
  toString()
  {
    // Lists own and inherited properties, then the parent's name, each child's name and the loaded
    // flag.
    Enumeration keys = null;
    DataStoreConfig config = null;
    Iterator iter = null;
    DataStoreConfig childConfig = null;

    String cr = System.getProperty("line.separator");
    StringBuffer buf = new StringBuffer();
    // This header ends with a fixed CR/LF and then also the platform line separator.
    buf.append("    Configuration:\r\n");
    buf.append(cr);

    keys = propertyNames();
    while (keys.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      buf.append("      " + key + ":  " + getProperty(key));
      buf.append(cr);
    } // end while()

    config = getParent();
    if (null != config)
    {
      buf.append("      Parent:  " + config.getProperty("name"));
      buf.append(cr);
    } // end if()

    iter = getChildren();
    while (iter.hasNext())
    {
      childConfig = (DataStoreConfig) iter.next();
      buf.append("      Child:  " + childConfig.getProperty("name"));
      buf.append(cr);
    } // end while()

    buf.append("      Loaded from DataStore::  " + isLoadedFromDataStore());
    buf.append(cr);

    return buf.toString();
  } // end toString()

  /**
   * A config is the same if the "name" properties are the same.
   *
   * @param object com.ibm.log.mgr.DataStoreConfig
   * @return boolean
   */
  public boolean
  equals(final Object object)
  {
    Properties compareTo = null;
    String thisName = null;
    String compareToName = null;
    boolean result = false;

    // Non-DataStoreConfig objects, and configs with no "name", are never equal to this one.
    if (object instanceof DataStoreConfig)
    {
      compareTo = (DataStoreConfig) object;

      thisName = this.getProperty("name");
      if (null != thisName)
      {
        compareToName = compareTo.getProperty("name");
        result = thisName.equals(compareToName);
      } // end if()
    } // end if()

    return result;
  } // end equals()
}
