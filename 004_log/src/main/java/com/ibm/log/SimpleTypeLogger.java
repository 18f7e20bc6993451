package com.ibm.log;

/**
Default implementation of the <code>TypeLogger</code> class. <p>

Event type masks used: 1 info, 2 warn, 4 error, 8 fatal, 64 entry,
128 exit, 256 misc, 16384 svc, 32768 perf.
**/
public class SimpleTypeLogger extends TypeLogger {
	private static final String CR = "(C) Copyright IBM Corp. 2001."; 
	static final long serialVersionUID = 4735605126703831855L;



	/**
	 * Type-mask logger: each method tags its event with one fixed bit from the class comment, and
	 * isLoggable tests that bit, so any mix of types can be on at once.
	 */
	public SimpleTypeLogger() {
    super ();
	}


	public SimpleTypeLogger (String instanceName) {
    super (instanceName);
	}


	/**
	 * Fatal uses mask 8. The masks are powers of two; reusing or overlapping a value would make
	 * two event types indistinguishable.
	 */
	public void fatal (String msg) {
		if (isLoggable (8L)) {
			logText (8L, msg, (Object[])null);
		}
	}


	public void fatal (String msg, Object arg1) {
		if (isLoggable (8L)) {
			Object args[] = { arg1 };
			logText (8L, msg, args);
		}
	}


	public void fatal (String msg, Object arg1, Object arg2) {
		if (isLoggable (8L)) {
			Object args[] = { arg1, arg2 };
			logText (8L, msg, args);
		}
	}


	public void fatal (String msg, Object[] args) {
		if (isLoggable (8L)) {
			logText (8L, msg, args);
		}
	}


	public void error (String msg) {
		if (isLoggable (4L)) {
			logText (4L, msg, (Object[])null);
		}
	}


	public void error (String msg, Object arg1) {
		if (isLoggable (4L)) {
			Object args[] = { arg1 };
			logText (4L, msg, args);
		}
	}


	public void error (String msg, Object arg1, Object arg2) {
		if (isLoggable (4L)) {
			Object args[] = { arg1, arg2 };
			logText (4L, msg, args);
		}
	}


	public void error (String msg, Object[] args) {
		if (isLoggable (4L)) {
			logText (4L, msg, args);
		}
	}


	public void warn (String msg) {
		if (isLoggable (2L)) {
			logText (2L, msg, (Object[])null);
		}
	}


	public void warn (String msg, Object arg1) {
		if (isLoggable (2L)) {
			Object args[] = { arg1 };
			logText (2L, msg, args);
		}
	}


	public void warn (String msg, Object arg1, Object arg2) {
		if (isLoggable (2L)) {
			Object args[] = { arg1, arg2 };
			logText (2L, msg, args);
		}
	}


	public void warn (String msg, Object[] args) {
		if (isLoggable (2L)) {
			logText (2L, msg, args);
		}
	}


	public void info (String msg) {
		if (isLoggable (1L)) {
			logText (1L, msg, (Object[])null);
		}
	}


	public void info (String msg, Object arg1) {
		if (isLoggable (1L)) {
			Object args[] = { arg1 };
			logText (1L, msg, args);
		}
	}


	public void info (String msg, Object arg1, Object arg2) {
		if (isLoggable (1L)) {
			Object args[] = { arg1, arg2 };
			logText (1L, msg, args);
		}
	}


	public void info (String msg, Object[] args) {
		if (isLoggable (1L)) {
			logText (1L, msg, args);
		}
	}


	/**
	 * Entry (64) and exit (128) have separate bits, unlike the level logger, so either can be
	 * turned on alone.
	 */
	public void entry () {
		if (isLoggable (64L)) {
			logText (64L, "Entry", (Object[])null);
		}
	}


	public void entry (Object parm1) {
		if (isLoggable (64L)) {
			Object[] args = { Logger.objToStr (parm1) };
			String txt = "Entry, parm 1 = {0}";
			logText (64L, txt, args);
		}
	}


	public void entry (Object parm1, Object parm2) {
		if (isLoggable (64L)) {
			Object[] args = { Logger.objToStr (parm1), Logger.objToStr (parm2) };
			String txt = "Entry, parm 1 = {0}, parm 2 = {1}";
			logText (64L, txt, args);
		}
	}


	/**
	 * With parms {a, b} the text is "Entry, parm 1 = {0}, parm 2 = {1}". A null array logs plain
	 * "Entry" with null arguments.
	 */
	public void entry (Object[] parms) {
		if (isLoggable (64L)) {
			StringBuffer txt = new StringBuffer ("Entry");
			String[] parms2 = null;
			if (parms != null) {
				parms2 = new String[parms.length];
				for (int i = 0; i < parms.length; i ++) {
					txt.append (", parm " + (i + 1) + " = {" + i + '}');
					parms2[i] = Logger.objToStr (parms[i]);
				}
			}
			logText (64L, txt.toString (), parms2);
		}
	}


	public void exit () {
		if (isLoggable (128L)) {
			logText (128L, "Exit", (Object[])null);
		}
	}


	/**
	 * Primitives are boxed and passed as typed values; only the Object overload goes through
	 * objToStr.
	 */
	public void exit (byte retVal) {
		if (isLoggable (128L)) {
			Object[] args = { new Byte (retVal) };
			String txt = "Exit, return value = {0}";
			logText (128L, txt, args);
		}
	}


	public void exit (short retVal) {
		if (isLoggable (128L)) {
			Object[] args = { new Short (retVal) };
			String txt = "Exit, return value = {0}";
			logText (128L, txt, args);
		}
	}


	public void exit (int retVal) {
		if (isLoggable (128L)) {
			Object[] args = { new Integer (retVal) };
			String txt = "Exit, return value = {0}";
			logText (128L, txt, args);
		}
	}


	public void exit (long retVal) {
		if (isLoggable (128L)) {
			Object[] args = { new Long (retVal) };
			String txt = "Exit, return value = {0}";
			logText (128L, txt, args);
		}
	}


	public void exit (float retVal) {
		if (isLoggable (128L)) {
			Object[] args = { new Float (retVal) };
			String txt = "Exit, return value = {0}";
			logText (128L, txt, args);
		}
	}


	public void exit (double retVal) {
		if (isLoggable (128L)) {
			Object[] args = { new Double (retVal) };
			String txt = "Exit, return value = {0}";
			logText (128L, txt, args);
		}
	}


	public void exit (char retVal) {
		if (isLoggable (128L)) {
			Object[] args = { new Character (retVal) };
			String txt = "Exit, return value = {0}";
			logText (128L, txt, args);
		}
	}


	public void exit (boolean retVal) {
		if (isLoggable (128L)) {
			Object[] args = { new Boolean (retVal) };
			String txt = "Exit, return value = {0}";
			logText (128L, txt, args);
		}
	}


	public void exit (Object retVal) {
		if (isLoggable (128L)) {
			Object[] args = { Logger.objToStr (retVal) };
			String txt = "Exit, return value = {0}";
			logText (128L, txt, args);
		}
	}


	/**
	 * Exceptions use the error mask 4, so turning off error events also suppresses exception
	 * logging.
	 */
	public void exception (Throwable thrown) {
		if (isLoggable (4L)) {
			LogEvent event = new LogEvent (4L, thrown);
			logAndWarn (event);
		}
	}


	public void exception (Throwable thrown, String msg) {
		if (isLoggable (4L)) {
			LogEvent event = new LogEvent (4L, thrown, msg);
			logAndWarn (event);
		}
	}


	/**
	 * Misc (256), perf (32768) and svc (16384) exist only here, with no level-logger counterpart.
	 * Their single-object forms wrap the argument in a one-element array.
	 */
	public void misc (String msg) {
		if (isLoggable (256L)) {
			logText (256L, msg, (Object[])null);
		}
	}


	public void misc (String msg, Object args) {
		if (isLoggable (256L)) {
			Object[] parms = { args };
			logText (256L, msg, parms);
		}
	}


	public void misc (String msg, Object arg1, Object arg2) {
		if (isLoggable (256L)) {
			Object[] args = { arg1, arg2 };
			logText (256L, msg, args);
		}
	}


	public void misc (String msg, Object[] args) {
		if (isLoggable (256L)) {
			logText (256L, msg, args);
		}
	}


	public void perf (String msg) {
		if (isLoggable (32768L)) {
			logText (32768L, msg, (Object[])null);
		}
	}


	public void perf (String msg, Object args) {
		if (isLoggable (32768L)) {
			Object[] parms = { args };
			logText (32768L, msg, parms);
		}
	}


	public void perf (String msg, Object arg1, Object arg2) {
		if (isLoggable (32768L)) {
			Object[] args = { arg1, arg2 };
			logText (32768L, msg, args);
		}
	}


	public void perf (String msg, Object[] args) {
		if (isLoggable (32768L)) {
			logText (32768L, msg, args);
		}
	}


	public void svc (String msg) {
		if (isLoggable (16384L)) {
			logText (16384L, msg, (Object[])null);
		}
	}


	public void svc (String msg, Object args) {
		if (isLoggable (16384L)) {
			Object[] parms = { args };
			logText (16384L, msg, parms);
		}
	}


	public void svc (String msg, Object arg1, Object arg2) {
		if (isLoggable (16384L)) {
			Object args[] = { arg1, arg2 };
			logText (16384L, msg, args);
		}
	}


	public void svc (String msg, Object[] args) {
		if (isLoggable (16384L)) {
			logText (16384L, msg, args);
		}
	}
}
