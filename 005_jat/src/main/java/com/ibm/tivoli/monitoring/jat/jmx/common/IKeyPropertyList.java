package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.util.NoSuchElementException;

/**
 * Represents a list of KeyProperty data items associated with an MBean.
 * Provides automatic updating when a key property association list for another
 * MBean is available or may be computed.
 */
public interface IKeyPropertyList {
  /**
   * Interface fields are implicitly public static final. NoSuchElementException is unchecked, so
   * callers unsure whether a key is listed should test with contains before calling get or the set
   * methods.
   */
  static final String COPYRIGHT = "(C) Copyright Example Co. "
      + "2006.";

  /**
   * Returns the KeyProperty object which contains data about
   * the specified key property. 
   * @param key The key property of interest.
   * @return The KeyProperty object which represents the key property data for
   * the key property specified and contains any associations that may exist.
   */
  abstract public IKeyProperty get(String key) throws NoSuchElementException;
  
  /**
   * Is an element with the specified key in the collection?
   * @param key The key to look for.
   * @return true if an element with the specified key is in the collection;
   * false otherwise.
   */
  abstract public boolean contains(String key);
  
  /**
   * Moves the specified key property earlier on the list.  So that, when
   * this method is called, the key property will appear on the list earlier
   * than it did before, having, upon completion, a list index numerically
   * lower than it was at the start of this call.
   * @param key The key property to move.
   */
  abstract public void moveEarlier(String key);
  
  /**
   * Moves the specified key property later on the list.  So that, when
   * this method is called, the key property will appear on the list later
   * than it did before, having, upon completion, a list index numerically
   * higher than it was at the start of this call.
   * @param key The key property to move.
   */
  abstract public void moveLater(String key);
  
  /** 
   * Get all key properties in an IKeyProperty[] in the same order in which 
   * they appear on the list.  No keys will be added to or removed from this
   * list.
   * @return All key properties in an IKeyProperty[] in the same order in 
   * which they appear on the list. 
   */
  abstract public IKeyProperty[] getAll();
  
  /**
   * Associate the key property in this list with the specified pattern.
   * @param keyProperty The key property object.
   * @param pattern The pattern
   * @throws NoSuchElementException If the key property specified is not on
   * the list.
   */
  abstract public void setKeyPropertyPattern(IKeyProperty keyProperty, 
      String pattern) throws NoSuchElementException;
  
  /**
   * Associate the key property in this list with the specified pattern.
   * @param key The key property.
   * @param pattern The pattern
   * @throws NoSuchElementException If the key property specified is not on
   * the list.
   */
  abstract public void setKeyPropertyPattern(String key, String pattern)
      throws NoSuchElementException;
  
  /**
   * Set the default pattern to be associated with the specified key property.
   * @param keyProperty The key property object.
   * @throws NoSuchElementException If the key property specified is not on
   * the list. 
   */
  abstract public void setDefaultKeyPropertyPattern(IKeyProperty keyProperty)
    throws NoSuchElementException;
  
  /**
   * Set the default pattern to be associated with the specified key property.
   * @param keyProperty The key property.
   * @throws NoSuchElementException If the key property specified is not on
   * the list.
   */
  abstract public void setDefaultKeyPropertyPattern(String keyProperty)
      throws NoSuchElementException;
  
  /**
   * Remove any pattern associated with the specified key property.
   * @param keyProperty The key property object.
   */
  abstract public void removeKeyPropertyPattern(IKeyProperty keyProperty);
  
  /**
   * Remove any pattern associated with the specified key property.
   * @param keyProperty The key property.
   */
  abstract public void removeKeyPropertyPattern(String keyProperty);
  
  /**
   * Add an IKeyPropertyListListener so that it receives events fired by this
   * IKeyPropertyList.
   * @param listener The IKeyPropertyListListener.
   */
  abstract public void addListener(IKeyPropertyListListener listener);
  
  /**
   * Remove an IKeyPropertyListListener so that it no longer receives events 
   * fired by this IKeyPropertyList.
   * @param listener The IKeyPropertyListListener.
   */
  abstract public void removeListener(IKeyPropertyListListener listener);
}
