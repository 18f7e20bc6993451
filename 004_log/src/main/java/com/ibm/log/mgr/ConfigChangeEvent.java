package com.ibm.log.mgr;

import java.util.EventObject;
import java.util.Properties;

/**
 * Notification of a configuration change.
 */
public class ConfigChangeEvent extends EventObject {
  static final long serialVersionUID = -944327166422062854L;
  
  private Properties config = null;

  /**
   * Constructor for ConfigChangeEvent.
   * @param source Source DataStore.
   * @param config Configuration data.
   */
  public ConfigChangeEvent(Object source, Properties config) {
    super(source);
    // Held by reference, so getConfig returns this same Properties object as given.
    this.config = config;
  }
  
  /**
   * Gets the configuration information.
   * @return Configuration information.
   */
  public Properties getConfig() {
    return config;
  }
}
