package com.ibm.log;

/**
 *
 * <p>The LevelLogger is a Logger which incorporates {@link Level} so that
 * logging methods have a severity.</p>
 *
 * <p>For more information, see {@link LoggerInternalsSummary}.</p>
 *
 */
public class LevelLogger extends LevelLoggerSupport {
   /**
    * This string constant is never read by any code in this class.
    */
   private static final String CR = "(C) Copyright Example Corp. 2001.";
   static final long serialVersionUID = 3448594761976746934L;

   /**
    * The default constructor.
    */
   public LevelLogger()
   {
   }

   /**
    * Create a LevelLogger with the given name.
    */
   public LevelLogger(String name)
   {
      super(name);
   }

   /**
    * <p>Create a log message from the given message key, <b>msgKey</b>, and any
    * necessary substitution parameters, <b>obj*</b>, using the logger-specific
    * message file.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#message}
    * for more information.</p>
    *
    * @param level      The {@link Level} of the message.
    * @param msgKey     The key which identifies the message.
    */
   public void message(Level level, String msgKey)
   {
      // The level test comes first so that nothing is built for a suppressed message. The
      // message-file lookup is also skipped in that case.
      if (isLoggable(level)) {
         // A null parameter array means the message has no substitution parameters.
         logMessage(level, msgKey, getMessageFile(), null);
      }
   }

   /**
    * <p>Create a log message from the given message key, <b>msgKey</b>, and any
    * necessary substitution parameters, <b>obj*</b>, using the logger-specific
    * message file.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#message}
    * for more information.</p>
    *
    * @param level      The {@link Level} of the message.
    * @param msgKey     The key which identifies the message.
    * @param obj1       The first substitution parameter.
    */
   public void message(Level level, String msgKey, Object obj1)
   {
      if (isLoggable(level)) {
         // The single parameter is wrapped in an array because logMessage takes its inserts as an
         // array. The object itself is passed through unchanged.
         Object parms[] = { obj1 };

         logMessage(level, msgKey, getMessageFile(), parms);
      }
   }

   /**
    * <p>Create a log message from the given message key, <b>msgKey</b>, and any
    * necessary substitution parameters, <b>obj*</b>, using the logger-specific
    * message file.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#message}
    * for more information.</p>
    *
    * @param level      The {@link Level} of the message.
    * @param msgKey     The key which identifies the message.
    * @param obj1       The first substitution parameter.
    * @param obj2       The second substitution parameter.
    */
   public void message(Level level, String msgKey, Object obj1, Object obj2)
   {
      if (isLoggable(level)) {
         // The parameters go into the array in call order, so obj1 fills {0} and obj2 fills {1}.
         Object parms[] = { obj1, obj2 };

         logMessage(level, msgKey, getMessageFile(), parms);
      }
   }

   /**
    * <p>Create a log message from the given message key, <b>msgKey</b>, and any
    * necessary substitution parameters, <b>parms</b>, using the logger-specific
    * message file.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#message}
    * for more information.</p>
    *
    * @param level      The {@link Level} of the message.
    * @param msgKey     The key which identifies the message.
    * @param parms      The substitution parameters.
    */
   public void message(Level level, String msgKey, Object parms[])
   {
      // The caller's array is passed through as given, without a copy. If it changes later, the
      // queued event changes with it.
      if (isLoggable(level)) {
         logMessage(level, msgKey, getMessageFile(), parms);
      }
   }

   /**
    * <p>Create a log message from the given message key, <b>msgKey</b>,
    * using the given message file, <b>msgFile</b>,
    * and any necessary substitution parameters, <b>obj*</b>.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#message}
    * for more information.</p>
    *
    * @param level      The {@link Level} of the message.
    * @param msgKey     The key which identifies the message.
    * @param msgFile    The file containing the message.
    */
   public void msg(Level level, String msgKey, String msgFile)
   {
      // The message file is taken from the caller instead of from getMessageFile(). That is the
      // only difference from the message overloads.
      if (isLoggable(level)) {
         logMessage(level, msgKey, msgFile, null);
      }
   }

   /**
    * <p>Create a log message from the given message key, <b>msgKey</b>,
    * using the given message file, <b>msgFile</b>,
    * and any necessary substitution parameters, <b>obj*</b>.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#message}
    * for more information.</p>
    *
    * @param level      The {@link Level} of the message.
    * @param msgKey     The key which identifies the message.
    * @param msgFile    The file containing the message.
    * @param obj1       The first substitution parameter.
    */
   public void msg(Level level, String msgKey, String msgFile, Object obj1)
   {
      if (isLoggable(level)) {
         // The array is built only after the level test passes, so a suppressed call allocates
         // nothing.
         Object parms[] = { obj1 };

         logMessage(level, msgKey, msgFile, parms);
      }
   }

   /**
    * <p>Create a log message from the given message key, <b>msgKey</b>,
    * using the given message file, <b>msgFile</b>,
    * and any necessary substitution parameters, <b>obj*</b>.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#message}
    * for more information.</p>
    *
    * @param level      The {@link Level} of the message.
    * @param msgKey     The key which identifies the message.
    * @param msgFile    The file containing the message.
    * @param obj1       The first substitution parameter.
    * @param obj2       The second substitution parameter.
    */
   public void msg(Level level, String msgKey, String msgFile, Object obj1,
             Object obj2)
   {
      if (isLoggable(level)) {
         // The parameters go into the array in call order, so obj1 fills {0} and obj2 fills {1}.
         Object parms[] = { obj1, obj2 };

         logMessage(level, msgKey, msgFile, parms);
      }
   }

   /**
    * <p>Create a log message from the given message key, <b>msgKey</b>,
    * using the given message file, <b>msgFile</b>,
    * and any necessary substitution parameters, <b>parms</b>.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#message}
    * for more information.</p>
    *
    * @param level      The {@link Level} of the message.
    * @param msgKey     The key which identifies the message.
    * @param msgFile    The file containing the message.
    * @param parms      The substitution parameters.
    */
   public void msg(Level level, String msgKey, String msgFile, Object parms[])
   {
      // The caller's array is used directly as the event's inserts.
      if (isLoggable(level)) {
         logMessage(level, msgKey, msgFile, parms);
      }
   }

   /**
    * <p>Create a log message from the given message text, <b>msg</b> and any
    * necessary substitution parameters, <b>obj*</b>.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#text}
    * for more information.</p>
    *
    * @param level     The {@link Level} of the message.
    * @param msg       The message text.
    */
   public void text(Level level, String msg)
   {
      // The text is used as a format pattern, and a null parameter array means no substitution is
      // done.
      if (isLoggable(level)) {
         logText(level, msg, null);
      }
   }

   /**
    * <p>Create a log message from the given message text, <b>msg</b> and any
    * necessary substitution parameters, <b>obj*</b>.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#text}
    * for more information.</p>
    *
    * @param level     The {@link Level} of the message.
    * @param msg       The message text.
    * @param obj1      The first substitution parameter.
    */
   public void text(Level level, String msg, Object obj1)
   {
      if (isLoggable(level)) {
         // The parameter is put into the array as it is. Unlike entry and exit, it is not
         // converted with objToStr first.
         Object parms[] = { obj1 };

         logText(level, msg, parms);
      }
   }

   /**
    * <p>Create a log message from the given message text, <b>msg</b> and any
    * necessary substitution parameters, <b>obj*</b>.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#text}
    * for more information.</p>
    *
    * @param level     The {@link Level} of the message.
    * @param msg       The message text.
    * @param obj1      The first substitution parameter.
    * @param obj2      The second substitution parameter.
    */
   public void text(Level level, String msg, Object obj1, Object obj2)
   {
      if (isLoggable(level)) {
         // The parameters go into the array in call order, so obj1 fills {0} and obj2 fills {1}.
         Object parms[] = { obj1, obj2 };

         logText(level, msg, parms);
      }
   }

   /**
    * <p>Create a log message from the given message text, <b>msg</b> and any
    * necessary substitution parameters, <b>parms</b>.</p>
    *
    * <p>This is a convenience method.  See {@link Logger#text}
    * for more information.</p>
    *
    * @param level     The {@link Level} of the message.
    * @param msg       The message text.
    * @param parms     The substitution parameters.
    */
   public void text(Level level, String msg, Object parms[])
   {
      // The caller's array is passed through without a copy.
      if (isLoggable(level)) {
         logText(level, msg, parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method has been entered.</p>
    *
    * <p>The method will create a log entry of the form:</p>
    *
    *<p><code>Entry</code></p>
    *
    * <p>with the given level.</p>
    *
    * @param level     The {@link Level} of the message.
    */
   public void entry(Level level)
   {
      // Logs the fixed text "Entry" with no parameters.
      if (isLoggable(level)) {
         logText(level, "Entry", null);
      }
   }

   /**
    * <p>Use this method to indicate that the method has been entered.</p>
    *
    * <p>The method will create a log entry of the form:</p>
    *
    *<p><code>Entry, parm 1 = {0}</code></p>
    *
    * <p>with the given level.</p>
    *
    * @param level     The {@link Level} of the message.
    * @param obj1      The first parameter.
    */
   public void entry(Level level, Object obj1)
   {
      if (isLoggable(level)) {
         // Converted with objToStr before the event is built, so the insert records the value as
         // it was at entry.
         Object parms[] = { objToStr(obj1) };

         logText(level, "Entry, parm 1 = {0}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method has been entered.</p>
    *
    * <p>The method will create a log entry of the form:</p>
    *
    *<p><code>Entry, parm 1 = {0}, parm 2 = {1}</code></p>
    *
    * <p>with the given level.</p>
    *
    * @param level     The {@link Level} of the message.
    * @param obj1      The first parameter.
    * @param obj2      The second parameter.
    */
   public void entry(Level level, Object obj1, Object obj2)
   {
      if (isLoggable(level)) {
         // Both values are converted at call time, and their order matches {0} and {1} in the
         // pattern.
         Object parms[] = { objToStr(obj1), objToStr(obj2) };

         logText(level, "Entry, parm 1 = {0}, parm 2 = {1}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method has been entered.</p>
    *
    * <p>The method will create a log entry of the form:</p>
    *
    *<p><code>Entry, parm 1 = {0}</code> ... <code>, parm N = {N-1}</code></p>
    *
    * <p>with the given level.</p>
    *
    * @param level     The {@link Level} of the message.
    * @param obj       The method parameters.
    */
   public void entry(Level level, Object obj[])
   {
      if (isLoggable(level)) {
         // The pattern is built to match the array length. For example, three objects produce
         // "Entry, parm 1 = {0}, parm 2 = {1}, parm 3 = {2}".
         StringBuffer sb = new StringBuffer("Entry");
         String parms[] = null;

         // A null array logs plain "Entry" with null parameters. An empty array also gives
         // "Entry", but with a zero-length array.
         if (obj != null) {
            parms = new String[obj.length];

            for (int i = 0; i < obj.length; i++) {
               // The displayed parameter number counts from one, while the placeholder index
               // counts from zero.
               sb.append(", parm " + (i + 1) + " = {" + i + "}");

               // Each element is converted with objToStr so that the insert at slot i matches
               // placeholder {i}.
               parms[i] = objToStr(obj[i]);
            }
         }

         // Only logged once the level test has passed, so the pattern is never built for a
         // suppressed call.
         logText(level, sb.toString(), parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit</code></p>
    *
    * <p>with the given level.</p>
   *
    * @param level     The {@link Level} of the message.
    */
   public void exit(Level level)
   {
      // Logs the fixed text "Exit" with no parameters.
      if (isLoggable(level)) {
         logText(level, "Exit", null);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit, return value = {0}</code></p>
    *
    * <p>with the given level, and will use the given parameter for the value.</p>
   *
    * @param level     The {@link Level} of the message.
    * @param rc        The return code from the method.
    */
   public void exit(Level level, byte rc)
   {
      if (isLoggable(level)) {
         // The primitive is boxed so that it can serve as a substitution parameter. The other
         // primitive overloads do the same with their own wrapper types.
         Object parms[] = { new Byte(rc) };

         logText(level, "Exit, return value = {0}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit, return value = {0}</code></p>
    *
    * <p>with the given level, and will use the given parameter for the value.</p>
   *
    * @param level     The {@link Level} of the message.
    * @param rc        The return code from the method.
    */
   public void exit(Level level, short rc)
   {
      if (isLoggable(level)) {
         // Boxed into a Short for use as the {0} parameter.
         Object parms[] = { new Short(rc) };

         logText(level, "Exit, return value = {0}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit, return value = {0}</code></p>
    *
    * <p>with the given level, and will use the given parameter for the value.</p>
   *
    * @param level     The {@link Level} of the message.
    * @param rc        The return code from the method.
    */
   public void exit(Level level, int rc)
   {
      if (isLoggable(level)) {
         // Boxed into an Integer for use as the {0} parameter.
         Object parms[] = { new Integer(rc) };

         logText(level, "Exit, return value = {0}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit, return value = {0}</code></p>
    *
    * <p>with the given level, and will use the given parameter for the value.</p>
   *
    * @param level     The {@link Level} of the message.
    * @param rc        The return code from the method.
    */
   public void exit(Level level, long rc)
   {
      if (isLoggable(level)) {
         // Boxed into a Long for use as the {0} parameter.
         Object parms[] = { new Long(rc) };

         logText(level, "Exit, return value = {0}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit, return value = {0}</code></p>
    *
    * <p>with the given level, and will use the given parameter for the value.</p>
   *
    * @param level     The {@link Level} of the message.
    * @param rc        The return code from the method.
    */
   public void exit(Level level, float rc)
   {
      if (isLoggable(level)) {
         // Boxed into a Float for use as the {0} parameter.
         Object parms[] = { new Float(rc) };

         logText(level, "Exit, return value = {0}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit, return value = {0}</code></p>
    *
    * <p>with the given level, and will use the given parameter for the value.</p>
   *
    * @param level     The {@link Level} of the message.
    * @param rc        The return code from the method.
    */
   public void exit(Level level, double rc)
   {
      if (isLoggable(level)) {
         // Boxed into a Double for use as the {0} parameter.
         Object parms[] = { new Double(rc) };

         logText(level, "Exit, return value = {0}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit, return value = {0}</code></p>
    *
    * <p>with the given level, and will use the given parameter for the value.</p>
   *
    * @param level     The {@link Level} of the message.
    * @param rc        The return code from the method.
    */
   public void exit(Level level, char rc)
   {
      if (isLoggable(level)) {
         // Boxed into a Character for use as the {0} parameter.
         Object parms[] = { new Character(rc) };

         logText(level, "Exit, return value = {0}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit, return value = {0}</code></p>
    *
    * <p>with the given level, and will use the given parameter for the value.</p>
   *
    * @param level     The {@link Level} of the message.
    * @param rc        The return code from the method.
    */
   public void exit(Level level, boolean rc)
   {
      if (isLoggable(level)) {
         // Boxed into a Boolean for use as the {0} parameter.
         Object parms[] = { new Boolean(rc) };

         logText(level, "Exit, return value = {0}", parms);
      }
   }

   /**
    * <p>Use this method to indicate that the method is about to exit.</p>
    *
    * <p>The method will create a log entry of the form:</p>
   *
    *<p><code>Exit, return value = {0}</code></p>
    *
    * <p>with the given level, and will use the given parameter for the value.</p>
   *
    * @param level     The {@link Level} of the message.
    * @param rc        The return code from the method.
    */
   public void exit(Level level, Object rc)
   {
      if (isLoggable(level)) {
         // An object return value is converted with objToStr, the same way entry converts its
         // parameters.
         Object parms[] = { objToStr(rc) };

         logText(level, "Exit, return value = {0}", parms);
      }
   }

   /**
    * <p>Use this method to log an exception at a level.</p>
    *
    * <p>This method creates a log message for the given
    * {@link Throwable}.</p>
    *
    * <p>The logger will also call <b>warn</b>.</p>
    *
    * @param level     The {@link Level} of the message.
    * @param t         The {@link Throwable} being logged.
    */
   public void exception(Level level, Throwable t)
   {
      if (isLoggable(level)) {
         // The Throwable is stored on the event as it is. Handlers that convert exceptions replace
         // it with stack-trace text.
         logAndWarn(new LogEvent(level, t));
      }
   }

   /**
    * <p>Use this method to log an exception at a level.</p>
    *
    * <p>This method creates a log message with an message taken from
    * the message text string, and specified {@link Throwable}.</p>
    *
    * <p>The logger will also call <b>warn</b>.</p>
    *
    * @param level     The {@link Level} of the message.
    * @param t         The {@link Throwable} being logged.
    * @param msg       The exception message text.
    */
   public void exception(Level level, Throwable t, String msg)
   {
      if (isLoggable(level)) {
         // The text sits alongside the Throwable and does not replace its message.
         logAndWarn(new LogEvent(level, t, msg));
      }
   }

   /**
    * <p>Log a message with the given level, message key, and message file
    * (which is used with the {@link MessageResourceBundle} to access the
    * log text.</p>
    */
   protected void logMessage(Level level, String msgKey, String msgFile,
         Object parms[])
   {
      // No level test is made here. The public callers test isLoggable before they call this
      // method.
      logAndWarn(new LogEvent(level, msgKey, msgFile, parms));
   }

   /**
    * <p>Log the given text message with given level.</p>
    *
    * <p>For example:</p>
    *
    * <p><pre>
    * logText(Level.DEBUG, "Text for my log with parms: {0} {1}", parms);
    * </pre></p>
    *
    * @param level      The {@link Level} of the message.
    * @param msg        The text of the log message.
    * @param parms      The array of parms, if any, to be used when formatting the message.
    */
   protected void logText(Level level, String msg, Object parms[])
   {
      // No level test is made here. Callers are expected to have tested isLoggable already.
      logAndWarn(new LogEvent(level, msg, parms));
   }

   public String toString()
   {
      String loggerToString = super.toString();

      // Separated by ", " because the superclass text does not end with a delimiter.
      return loggerToString + ", " + getLevel().toString();
   }
}
