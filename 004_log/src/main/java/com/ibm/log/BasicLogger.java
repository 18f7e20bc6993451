package com.ibm.log;

/**
 *       The BasicLogger class creates log messages and trace entries.
 *       Messages are looked up by key in a message file and may carry
 *       substitution values; text entries are logged as given, with
 *       their substitution values.
 */
public class BasicLogger extends Logger {

  /**
   *       Default constructor.
   */
  public BasicLogger() {
  }

  /**
   *       Constructor that sets name.
   *
   * @param   name     the logger name
   */
  public BasicLogger(String name) {
    super(name);
  }

  /**
   *       Produces a basic message, using the default message file, with
   *       no substitution values.
   *
   * @param   logKey   the logKey
   */
  public void message(String logKey) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      // No substitution values are given, so the event carries a null values array rather than an
      // empty one.
      logMessage(logKey, getMessageFile(), null);
    }
  }

  /**
   *       Produces a basic message, using the default message file, with
   *       a single substitution value.
   *
   * @param   logKey   the logKey
   * @param   val1     the substitution value
   */
  public void message(String logKey, Object val1) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      // The isLogging check comes first, so the array is only built when the entry will be logged.
      // A null val1 still gives a one-element array holding null; message(String) passes no array
      // at all.
      Object values[] = new Object[1];
      values[0] = val1;
      logMessage(logKey, getMessageFile(), values);
    }
  }

  /**
   *       Produces a basic message, using the default message file, with
   *       two substitution values.
   *
   * @param   logKey   the logKey
   * @param   val1     the first substitution value
   * @param   val2     the second substitution value
   */
  public void message(String logKey, Object val1, Object val2) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      Object values[] = new Object[2];
      values[0] = val1;
      values[1] = val2;
      logMessage(logKey, getMessageFile(), values);
    }
  }

  /**
   *       Produces a basic message, using the default message file, with
   *       substitution values contained in an Object[] array.
   *
   * @param   logKey   the logKey
   * @param   values   the substitution values
   */
  public void message(String logKey, Object values[]) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      // The array is passed on as given and may be null. Passing an Object[] to message(key, x)
      // selects this overload over message(String, Object), because Java picks the more specific
      // parameter type. To log an array as a single value, cast it to Object.
      logMessage(logKey, getMessageFile(), values);
    }
  }

  /**
   *       Produces a basic message, using the provided message file, with
   *       no substitution values.
   *
   * @param   logKey   the logKey
   * @param   msgFile  the message file
   */
  public void msg(String logKey, String msgFile) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      // This is the same as message(String), but it uses the caller's message file instead of
      // getMessageFile().
      logMessage(logKey, msgFile, null);
    }
  }

  /**
   *       Produces a basic message, using the provided message file, with
   *       a single substitution value.
   *
   * @param   logKey   the logKey
   * @param   msgFile  the message file
   * @param   val1     the substitution value
   */
  public void msg(String logKey, String msgFile, Object val1) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      Object values[] = new Object[1];
      values[0] = val1;
      logMessage(logKey, msgFile, values);
    }
  }

  /**
   *       Produces a basic message, using the provided message file, with
   *       two substitution values.
   *
   * @param   logKey   the logKey
   * @param   msgFile  the message file
   * @param   val1     the first substitution value
   * @param   val2     the second substitution value
   */
  public void msg(String logKey, String msgFile, Object val1, Object val2) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      Object values[] = new Object[2];
      values[0] = val1;
      values[1] = val2;
      logMessage(logKey, msgFile, values);
    }
  }

  /**
   *       Produces a basic message, using the provided message file, with
   *       substitution values contained in an Object[] array.
   *
   * @param   logKey   the logKey
   * @param   msgFile  the message file
   * @param   values   the substitution values
   */
  public void msg(String logKey, String msgFile, Object values[]) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logMessage(logKey, msgFile, values);
    }
  }

  /**
   *       Produces a basic text-based message entry with no substitution
   *       values.
   *
   * @param   text     the text
   */
  public void text(String text) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      // The text is logged as given with a null values array. It is not looked up in any message
      // file.
      logText(text, null);
    }
  }

  /**
   *       Produces a basic text-based message entry with a single
   *       substitution value.
   *
   * @param   text     the text
   * @param   value    the substitution value
   */
  public void text(String text, Object value) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      Object values[] = new Object[1];
      values[0] = value;
      logText(text, values);
    }
  }

  /**
   *       Produces a basic text-based message entry with two substitution
   *       values.
   *
   * @param   text     the text
   * @param   value1   the first substitution value
   * @param   value2   the second substitution value
   */
  public void text(String text, Object value1, Object value2) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      Object values[] = new Object[2];
      values[0] = value1;
      values[1] = value2;
      logText(text, values);
    }
  }

  /**
   *       Produces a basic text-based message entry with substitution
   *       values contained in an Object[] array.
   *
   * @param   text     the text
   * @param   values   the substitution values
   */
  public void text(String text, Object values[]) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      // An Object[] argument selects this overload over text(String, Object), so its elements
      // become separate substitution values.
      logText(text, values);
    }
  }

  /**
   *       Produces an "entry" message, with no substitution values.
   */
  public void entry() {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Entry", null);
    }
  }

  /**
   *       Produces an "entry" message, with a single substitution value.
   *
   * @param   parm1     the parameter whose value is substituted into the message
   */
  public void entry(Object parm1) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      // The parameter goes through objToStr before it is logged, so the event holds that result
      // rather than the object itself.
      logText("Entry, parm 1 = {0}", new Object[] { objToStr(parm1) });
    }
  }

  /**
   *       Produces an "entry" message, with two substitution values.
   *
   * @param   parm1     the first parameter whose value is substituted into the message
   * @param   parm2     the second parameter whose value is substituted into the message
   */
  public void entry(Object parm1, Object parm2) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Entry, parm 1 = {0}, parm 2 = {1}",
              new Object[] { objToStr(parm1), objToStr(parm2) });
    }
  }

  /**
   *       Produces an "entry" message, with substitution values contained in
   *       an array.
   *
   * @param   parms     the array that contains the parameters whose values are
   *                    substituted into the message
   */
  public void entry(Object parms[]) {

    // The pattern is built to match the array length. For two parms it becomes "Entry, parm 1 =
    // {0}, parm 2 = {1}", and vals holds objToStr of each parm. A null array logs plain "Entry"
    // with null values, while an empty array logs "Entry" with an empty values array. An Object[]
    // argument selects this overload over entry(Object).
    if (isLogging()) {
      StringBuffer msg = new StringBuffer("Entry");
      String vals[] = null;
      if (parms != null) {
        vals = new String[parms.length];
        for (int i = 0; i < parms.length; i++) {
          msg.append(", parm " + (i + 1) + " = {" + i + "}");
          vals[i] = objToStr(parms[i]);
        }
      }
      // Array covariance lets a String[] pass as the Object[] values parameter.
      logText(msg.toString(), vals);
    }
  }

  /**
   *       Produces an "exit" message, with no substitution values.
   */
  public void exit() {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Exit", null);
    }
  }

  /**
   *       Produces an "exit" message, with the returned value of the
   *       method substituted into the message.
   *
   * @param   retVal     the value to be substituted into the message
   */
  public void exit(byte retVal) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      // Primitive return values are boxed because the values array holds objects. Unlike
      // exit(Object), they are not passed through objToStr.
      logText("Exit, return value = {0}", new Object[] { new Byte(retVal) });
    }
  }

  /**
   *       Produces an "exit" message, with the returned value of the
   *       method substituted into the message.
   *
   * @param   retVal     the value to be substituted into the message
   */
  public void exit(short retVal) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Exit, return value = {0}", new Object[] { new Short(retVal) });
    }
  }

  /**
   *       Produces an "exit" message, with the returned value of the
   *       method substituted into the message.
   *
   * @param   retVal     the value to be substituted into the message
   */
  public void exit(int retVal) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Exit, return value = {0}", new Object[] { new Integer(retVal) });
    }
  }

  /**
   *       Produces an "exit" message, with the returned value of the
   *       method substituted into the message.
   *
   * @param   retVal     the value to be substituted into the message
   */
  public void exit(long retVal) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Exit, return value = {0}", new Object[] { new Long(retVal) });
    }
  }

  /**
   *       Produces an "exit" message, with the returned value of the
   *       method substituted into the message.
   *
   * @param   retVal     the value to be substituted into the message
   */
  public void exit(float retVal) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Exit, return value = {0}", new Object[] { new Float(retVal) });
    }
  }

  /**
   *       Produces an "exit" message, with the returned value of the
   *       method substituted into the message.
   *
   * @param   retVal     the value to be substituted into the message
   */
  public void exit(double retVal) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Exit, return value = {0}", new Object[] { new Double(retVal) });
    }
  }

  /**
   *       Produces an "exit" message, with the returned value of the
   *       method substituted into the message.
   *
   * @param   retVal     the value to be substituted into the message
   */
  public void exit(char retVal) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Exit, return value = {0}", new Object[] { new Character(retVal) });
    }
  }

  /**
   *       Produces an "exit" message, with the returned value of the
   *       method substituted into the message.
   *
   * @param   retVal     the value to be substituted into the message
   */
  public void exit(boolean retVal) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Exit, return value = {0}", new Object[] { new Boolean(retVal) });
    }
  }

  /**
   *       Produces an "exit" message, with the returned value of the
   *       method substituted into the message.
   *
   * @param   retVal     the value to be substituted into the message
   */
  public void exit(Object retVal) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logText("Exit, return value = {0}", new Object[] { objToStr(retVal) });
    }
  }

  /**
   *       Logs an exception.
   *
   * @param   t     the throwable exception object
   * @see           #exception(Throwable, String)
   */
  public void exception(Throwable t) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      // When logging is off, the throwable is dropped and no LogEvent is created.
      logAndWarn(new LogEvent(t));
    }
  }

  /**
   *       Logs an exception with a description.
   *
   * @param   t    the throwable exception object
   * @param   desc an exception description
   * @see          #exception(Throwable)
   */
  public void exception(Throwable t, String desc) {
    // Make sure that we only log if permitted to log.
    if (isLogging()) {
      logAndWarn(new LogEvent(t, desc));
    }
  }

  /**
   *       Logs a message using the specified message file.
   *
   * @param   logKey  the logKey
   * @param   file    the message file
   * @param   values  the substitution values; may be null
   */
  private void logMessage(String logKey, String file, Object values[]) {
    // Every message and msg overload ends here. The file is getMessageFile() for message() and the
    // caller's argument for msg().
    logAndWarn(new LogEvent(logKey, file, values));
  }

  /**
   *       Logs a text message.
   *
   * @param   text    the message
   * @param   values  the substitution values; may be null
   */
  private void logText(String text, Object values[]) {
    logAndWarn(new LogEvent(text, values));
  }

  private static final String CR = "(C) Copyright IBM Corp. 2001.";

  /**
   * Keep this value unchanged, or previously serialized BasicLogger instances can no longer be
   * deserialized.
   */
  static final long serialVersionUID = 4164798310777932546L;
}
