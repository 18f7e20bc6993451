/*
 * Turns calls named after severity levels into level-tagged log requests, passing each through the
 * inherited isLoggable test before handing message and arguments to the inherited logText, or, for
 * throwables, a LogEvent to logAndWarn. Each severity from FATAL down to DEBUG_MAX gets four
 * overloads: no arguments, one, two, or a caller-built array. The one- and two-argument forms pack
 * their values into a fresh array, so every path reaches logText in the same form of call. Method
 * entry and exit tracing shares the DEBUG_MID level, and its message text carries numbered
 * placeholders such as {0} and {1} that match the array by position.
 */
package com.ibm.log;

public class SimpleLevelLogger extends LevelLogger {
	private static final String CR = "(C) Copyright IBM Corp. 2001."; 
	/**
	 * Fixed serialization identifier; changing it makes previously serialized instances of this
	 * class unreadable.
	 */
	static final long serialVersionUID = -4393486559168886479L;

	private Level  level = Level.INFO;


	public SimpleLevelLogger() {
    super ();
	}


	public SimpleLevelLogger (String instanceName) {
    super (instanceName);
	}


	/**
	 * Passes null as the argument array; the one-, two- and array-argument forms below differ only
	 * in the array they pass on.
	 */
	public void fatal (String msg) {
		// The level test runs first, so no array is built and no text is prepared when FATAL is
		// not loggable.
		if (isLoggable (Level.FATAL)) {
			logText (Level.FATAL, msg, null);
		}
	}


	public void fatal (String msg, Object arg1) {
		if (isLoggable (Level.FATAL)) {
			// The single value becomes element 0 of a new one-element array.
			Object[] args = { arg1 };
			logText (Level.FATAL, msg, args);
		}
	}


	public void fatal (String msg, Object arg1, Object arg2) {
		if (isLoggable (Level.FATAL)) {
			Object[] args = { arg1, arg2 };
			logText (Level.FATAL, msg, args);
		}
	}


	/**
	 * The caller's array is handed on as given, null included.
	 */
	public void fatal (String msg, Object[] args) {
		if (isLoggable (Level.FATAL)) {
			logText (Level.FATAL, msg, args);
		}
	}


	public void error (String msg) {
		if (isLoggable (Level.ERROR)) {
			logText (Level.ERROR, msg, null);
		}
	}


	public void error (String msg, Object arg1) {
		if (isLoggable (Level.ERROR)) {
			Object[] args = { arg1 };
			logText (Level.ERROR, msg, args);
		}
	}


	public void error (String msg, Object arg1, Object arg2) {
		if (isLoggable (Level.ERROR)) {
			Object[] args = { arg1, arg2 };
			logText (Level.ERROR, msg, args);
		}
	}


	public void error (String msg, Object[] args) {
		if (isLoggable (Level.ERROR)) {
			logText (Level.ERROR, msg, args);
		}
	}


	public void warn (String msg) {
		if (isLoggable (Level.WARN)) {
			logText (Level.WARN, msg, null);
		}
	}


	public void warn (String msg, Object arg1) {
		if (isLoggable (Level.WARN)) {
			Object[] args = { arg1 };
			logText (Level.WARN, msg, args);
		}
	}


	public void warn (String msg, Object arg1, Object arg2) {
		if (isLoggable (Level.WARN)) {
			Object[] args = { arg1, arg2 };
			logText (Level.WARN, msg, args);
		}
	}


	public void warn (String msg, Object[] args) {
		if (isLoggable (Level.WARN)) {
			logText (Level.WARN, msg, args);
		}
	}


	public void info (String msg) {
		if (isLoggable (Level.INFO)) {
			logText (Level.INFO, msg, null);
		}
	}


	public void info (String msg, Object arg1) {
		if (isLoggable (Level.INFO)) {
			Object[] args = { arg1 };
			logText (Level.INFO, msg, args);
		}
	}


	public void info (String msg, Object arg1, Object arg2) {
		if (isLoggable (Level.INFO)) {
			Object[] args = { arg1, arg2 };
			logText (Level.INFO, msg, args);
		}
	}


	public void info (String msg, Object[] args) {
		if (isLoggable (Level.INFO)) {
			logText (Level.INFO, msg, args);
		}
	}


	public void debugMin (String msg) {
		if (isLoggable (Level.DEBUG_MIN)) {
			logText (Level.DEBUG_MIN, msg, null);
		}
	}


	public void debugMin (String msg, Object arg1) {
		if (isLoggable (Level.DEBUG_MIN)) {
			Object[] args = { arg1 };
			logText (Level.DEBUG_MIN, msg, args);
		}
	}


	public void debugMin (String msg, Object arg1, Object arg2) {
		if (isLoggable (Level.DEBUG_MIN)) {
			Object[] args = { arg1, arg2 };
			logText (Level.DEBUG_MIN, msg, args);
		}
	}


	public void debugMin (String msg, Object[] args) {
		if (isLoggable (Level.DEBUG_MIN)) {
			logText (Level.DEBUG_MIN, msg, args);
		}
	}


	public void debugMid (String msg) {
		if (isLoggable (Level.DEBUG_MID)) {
			logText (Level.DEBUG_MID, msg, null);
		}
	}


	public void debugMid (String msg, Object arg1) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { arg1 };
			logText (Level.DEBUG_MID, msg, args);
		}
	}


	public void debugMid (String msg, Object arg1, Object arg2) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { arg1, arg2 };
			logText (Level.DEBUG_MID, msg, args);
		}
	}


	public void debugMid (String msg, Object[] args) {
		if (isLoggable (Level.DEBUG_MID)) {
			logText (Level.DEBUG_MID, msg, args);
		}
	}


	public void debugMax (String msg) {
		if (isLoggable (Level.DEBUG_MAX)) {
			logText (Level.DEBUG_MAX, msg, null);
		}
	}


	public void debugMax (String msg, Object arg1) {
		if (isLoggable (Level.DEBUG_MAX)) {
			Object[] args = { arg1 };
			logText (Level.DEBUG_MAX, msg, args);
		}
	}


	public void debugMax (String msg, Object arg1, Object arg2) {
		if (isLoggable (Level.DEBUG_MAX)) {
			Object[] args = { arg1, arg2 };
			logText (Level.DEBUG_MAX, msg, args);
		}
	}


	public void debugMax (String msg, Object[] args) {
		if (isLoggable (Level.DEBUG_MAX)) {
			logText (Level.DEBUG_MAX, msg, args);
		}
	}


	/**
	 * Entry and exit tracing is logged at DEBUG_MID, so it is shown or suppressed together with
	 * debugMid messages.
	 */
	public void entry () {
		if (isLoggable (Level.DEBUG_MID)) {
			logText (Level.DEBUG_MID, "Entry", null);
		}
	}


	public void entry (Object parm1) {
		if (isLoggable (Level.DEBUG_MID)) {
			// Logger.objToStr returns a String, so the parameter's text is fixed at the moment
			// entry is called rather than when the event is written.
			Object[] args = { Logger.objToStr (parm1) };
			String txt = "Entry, parm 1 = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	public void entry (Object parm1, Object parm2) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { Logger.objToStr (parm1), Logger.objToStr (parm2) };
			String txt = "Entry, parm 1 = {0}, parm 2 = {1}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	/**
	 * A null array logs plain "Entry" with a null argument array; an empty array also gives
	 * "Entry", but with a zero-length String array.
	 */
	public void entry (Object[] parms) {
		if (isLoggable (Level.DEBUG_MID)) {
			StringBuffer txt = new StringBuffer ("Entry");
			String[] parms2 = null;
			if (parms != null) {
				parms2 = new String[parms.length];
				for (int i = 0; i < parms.length; i ++) {
					// Placeholders are numbered from 0 while the displayed parm number starts at
					// 1; for three parameters the text becomes "Entry, parm 1 = {0}, parm 2 = {1},
					// parm 3 = {2}".
					txt.append (", parm " + (i + 1) + " = {" + i + '}');
					parms2[i] = Logger.objToStr (parms[i]);
				}
			}
			// The String array is passed where an Object array is expected, which Java array
			// covariance allows.
			logText (Level.DEBUG_MID, txt.toString (), parms2);
		}
	}


	public void exit () {
		if (isLoggable (Level.DEBUG_MID)) {
			logText (Level.DEBUG_MID, "Exit", null);
		}
	}


	public void exit (byte retVal) {
		if (isLoggable (Level.DEBUG_MID)) {
			// Primitive return values are boxed into their wrapper type so they fit the Object
			// array; unlike the Object overload, they do not go through objToStr.
			Object[] args = { new Byte (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	public void exit (short retVal) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { new Short (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	public void exit (int retVal) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { new Integer (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	public void exit (long retVal) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { new Long (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	public void exit (float retVal) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { new Float (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	public void exit (double retVal) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { new Double (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	public void exit (char retVal) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { new Character (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	public void exit (boolean retVal) {
		if (isLoggable (Level.DEBUG_MID)) {
			Object[] args = { new Boolean (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	public void exit (Object retVal) {
		if (isLoggable (Level.DEBUG_MID)) {
			// Object return values, null included, go through Logger.objToStr in the same way as
			// entry parameters.
			Object[] args = { Logger.objToStr (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Level.DEBUG_MID, txt, args);
		}
	}


	/**
	 * Exceptions are tested at ERROR, but instead of going through logText they are wrapped whole
	 * in a LogEvent and handed to logAndWarn.
	 */
	public void exception (Throwable thrown) {
		if (isLoggable (Level.ERROR)) {
			LogEvent event = new LogEvent (Level.ERROR, thrown);
			logAndWarn (event);
		}
	}


	public void exception (Throwable thrown, String msg) {
		if (isLoggable (Level.ERROR)) {
			// Same as the single-argument form, with msg stored in the event alongside the
			// throwable.
			LogEvent event = new LogEvent (Level.ERROR, thrown, msg);
			logAndWarn (event);
		}
	}
}
