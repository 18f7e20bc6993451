package com.ibm.log.util;

/*
 * Exception subclass used by Loggers to capture a stack trace.
 */
public class LogStackTrace
  extends Exception
{

  /**
   * Default constructor used to get stack trace data.
   */
  public LogStackTrace( )
  {
    // Capturing the stack trace is the whole point, so this carries no message; the throwable
    // records the call stack when it is constructed.
    super();
  }

  /**
   * Constructor used to create an application exception with a message such as
   * when an exception is merged with a log event.
   * 
   * @param msg The text to display with the stack.
   */
  public LogStackTrace( String msg )
  {
    super( msg );
  }

}
