package com.ibm.log.util;

import com.ibm.log.Handler;
import com.ibm.log.LogEvent;
import com.ibm.log.LogNode;

import java.util.Properties;

/**
 * Defines the behavior of a <A HREF="com.ibm.log.Handler.html">handler</A>
 * if it encounters a write error.  Specifically, it presumes the target
 * handler knows more about writing the event than it does and leaves it
 * up to the individual handlers to deal with their own errors.
 */
public class IgnoreErrorProtocol extends LogNode implements ErrorProtocol {
  private static final String CR =
    "(C) Copyright IBM Corp. 2001.";

  /**
   * Creates an IgnoreErrorProtocol object.  The setName method should
   * almost certainly be invoked to provide the object with
   * an appropriate name.
   */
  public IgnoreErrorProtocol() {
    super();
  }

  /**
   * Creates an IgnoreErrorProtocol object using the specified
   * name.
   *
   * @param name the object's name
   */
  public IgnoreErrorProtocol(String name) {
    super(name);
  }

  /**
   * Returns the configuration properties for this object.
   *
   * @return the configuration properties
   */
  public Properties getConfig() {
    return super.getConfig();
  }

  /**
   * Configures this object using the specified properties.
   *
   * @param properties the configuration properties
   */
  public void setConfig(Properties properties) {
    super.setConfig(properties);
  }

  /**
   * Empty method.
   *
   * @param handler the Handler object responsible for this error
   * @param event the event object which generated the error
   */
  public void error(Handler handler, LogEvent event) {
    return;
  }

  /**
   * Empty method.
   *
   * @param handler the Handler object responsible for this error
   * @param event the event object which generated the error
   * @param ex the exception encountered while attempting to write
   * the event or null if no exception
   */
  public void error(Handler handler, LogEvent event, Throwable ex) {
    return;
  }

  /**
   * Empty method.
   *
   * @param handler the Handler object to be cleaned up
   */
  public void cleanup(Handler handler) {
    return;
  }

  /**
   * No cleanup is required.
   *
   * @return false
   */
  public boolean isCleanupRequired() {
    return false;
  }
}
