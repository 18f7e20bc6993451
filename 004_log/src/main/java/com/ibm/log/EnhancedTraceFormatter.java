package com.ibm.log;

/**
 * An EnhancedTraceFormatter formats a LogEvent as a list of lines, each with an
 * aligned title followed by two spaces and a value: time, logging class, method
 * and thread name. The text of the event comes last.
 */

public  class EnhancedTraceFormatter extends EnhancedFormatter {

  private static final String CR =
    "(C) Copyright Example Software Co. 1998, 2001.";

  static final long serialVersionUID = 8121405846919594580L;

  /**
  * Creates an EnhancedTraceFormatter with default values.
  */
  public EnhancedTraceFormatter() {
  }

  /**
  * Creates an EnhancedTraceFormatter with the given name.
  *@param format The name passed to Formatter
  */
  public EnhancedTraceFormatter(String format) {
    super(format);
  }

  /**
  * Formats a LogEvent into a string. Each item is written on its own
  * line with its title.
  *@param event The event to format into text
  */
  public  String format(LogEvent event) {
    StringBuffer sb = new StringBuffer(256);

    initTitles(); // Loads the titles on first use.

    long ts = event.getTimeStamp();
    // Only the time is shown, without the date line that EnhancedFormatter writes.
    sb.append(time).append(SPACE).append(getTime(ts)).append(lineSep);

    String s = event.getLoggingClass();
    if (s != null)
      sb.append(className).append(SPACE).append(s).append(lineSep);
      
    s = event.getLoggingMethod();
    if (s != null)
      sb.append(methodName).append(SPACE).append(s).append(lineSep);

    // The thread name line uses the title that the superclass loads but does not show itself.
    s = event.getThreadName();
    if (s != null)
      sb.append(threadName).append(SPACE).append(s).append(lineSep);

    // The text comes last with no title, indented by two spaces.
    sb.append(SPACE).append(getText(event));

    return sb.toString();
  }
}
