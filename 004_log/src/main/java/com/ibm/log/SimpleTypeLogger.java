/*
 * Turns calls named after event categories into type-tagged log requests. Each logging method asks
 * the inherited isLoggable whether its Type is enabled. Only then does it hand the message and an
 * argument array to logText, or a LogEvent built around a throwable to logAndWarn. Entry and exit
 * test different types, ENTRY and EXIT, so each can be checked on its own, and misc, perf and svc
 * each have their own type. Every category offers forms taking no arguments, one, two, or a ready
 * array. Throwables are filed under the ERROR type.
 */
package com.ibm.log;

/**
Default implementation of the <code>TypeLogger</code> class. <p>

Event type masks used: 1 info, 2 warn, 4 error, 8 fatal, 64 entry,
128 exit, 256 misc, 16384 svc, 32768 perf.
**/
public class SimpleTypeLogger extends TypeLogger {
	private static final String CR = "(C) Copyright IBM Corp. 2001."; 
	/**
	 * Fixed serialization identifier; altering it breaks reading of previously serialized
	 * instances.
	 */
	static final long serialVersionUID = 4735605126703831855L;



	public SimpleTypeLogger() {
    super ();
	}


	public SimpleTypeLogger (String instanceName) {
    super (instanceName);
	}


	public void fatal (String msg) {
		// The type test comes first, so nothing is allocated when FATAL events are not wanted;
		// null stands for no arguments.
		if (isLoggable (Type.FATAL)) {
			logText (Type.FATAL, msg, null);
		}
	}


	public void fatal (String msg, Object arg1) {
		if (isLoggable (Type.FATAL)) {
			// The single value becomes element 0 of the array passed on.
			Object args[] = { arg1 };
			logText (Type.FATAL, msg, args);
		}
	}


	public void fatal (String msg, Object arg1, Object arg2) {
		if (isLoggable (Type.FATAL)) {
			Object args[] = { arg1, arg2 };
			logText (Type.FATAL, msg, args);
		}
	}


	/**
	 * The caller's array is passed through as is, null included.
	 */
	public void fatal (String msg, Object[] args) {
		if (isLoggable (Type.FATAL)) {
			logText (Type.FATAL, msg, args);
		}
	}


	public void error (String msg) {
		if (isLoggable (Type.ERROR)) {
			logText (Type.ERROR, msg, null);
		}
	}


	public void error (String msg, Object arg1) {
		if (isLoggable (Type.ERROR)) {
			Object args[] = { arg1 };
			logText (Type.ERROR, msg, args);
		}
	}


	public void error (String msg, Object arg1, Object arg2) {
		if (isLoggable (Type.ERROR)) {
			Object args[] = { arg1, arg2 };
			logText (Type.ERROR, msg, args);
		}
	}


	public void error (String msg, Object[] args) {
		if (isLoggable (Type.ERROR)) {
			logText (Type.ERROR, msg, args);
		}
	}


	public void warn (String msg) {
		if (isLoggable (Type.WARN)) {
			logText (Type.WARN, msg, null);
		}
	}


	public void warn (String msg, Object arg1) {
		if (isLoggable (Type.WARN)) {
			Object args[] = { arg1 };
			logText (Type.WARN, msg, args);
		}
	}


	public void warn (String msg, Object arg1, Object arg2) {
		if (isLoggable (Type.WARN)) {
			Object args[] = { arg1, arg2 };
			logText (Type.WARN, msg, args);
		}
	}


	public void warn (String msg, Object[] args) {
		if (isLoggable (Type.WARN)) {
			logText (Type.WARN, msg, args);
		}
	}


	public void info (String msg) {
		if (isLoggable (Type.INFO)) {
			logText (Type.INFO, msg, null);
		}
	}


	public void info (String msg, Object arg1) {
		if (isLoggable (Type.INFO)) {
			Object args[] = { arg1 };
			logText (Type.INFO, msg, args);
		}
	}


	public void info (String msg, Object arg1, Object arg2) {
		if (isLoggable (Type.INFO)) {
			Object args[] = { arg1, arg2 };
			logText (Type.INFO, msg, args);
		}
	}


	public void info (String msg, Object[] args) {
		if (isLoggable (Type.INFO)) {
			logText (Type.INFO, msg, args);
		}
	}


	public void entry () {
		// Entry events use Type.ENTRY, distinct from the Type.EXIT used by the exit overloads.
		if (isLoggable (Type.ENTRY)) {
			logText (Type.ENTRY, "Entry", null);
		}
	}


	public void entry (Object parm1) {
		if (isLoggable (Type.ENTRY)) {
			// Logger.objToStr yields a String, so the parameter's text is captured at the time of
			// the call.
			Object[] args = { Logger.objToStr (parm1) };
			String txt = "Entry, parm 1 = {0}";
			logText (Type.ENTRY, txt, args);
		}
	}


	public void entry (Object parm1, Object parm2) {
		if (isLoggable (Type.ENTRY)) {
			Object[] args = { Logger.objToStr (parm1), Logger.objToStr (parm2) };
			String txt = "Entry, parm 1 = {0}, parm 2 = {1}";
			logText (Type.ENTRY, txt, args);
		}
	}


	public void entry (Object[] parms) {
		if (isLoggable (Type.ENTRY)) {
			StringBuffer txt = new StringBuffer ("Entry");
			String[] parms2 = null;
			// A null array leaves parms2 null and logs just "Entry"; an empty array gives "Entry"
			// with a zero-length array.
			if (parms != null) {
				parms2 = new String[parms.length];
				for (int i = 0; i < parms.length; i ++) {
					// For two parameters the loop builds "Entry, parm 1 = {0}, parm 2 = {1}", with
					// placeholder indices from 0 and displayed numbers from 1.
					txt.append (", parm " + (i + 1) + " = {" + i + '}');
					parms2[i] = Logger.objToStr (parms[i]);
				}
			}
			logText (Type.ENTRY, txt.toString (), parms2);
		}
	}


	public void exit () {
		if (isLoggable (Type.EXIT)) {
			logText (Type.EXIT, "Exit", null);
		}
	}


	public void exit (byte retVal) {
		if (isLoggable (Type.EXIT)) {
			// The byte is boxed so it fits the Object array; the primitive overloads skip
			// objToStr, while the Object overload uses it.
			Object[] args = { new Byte (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Type.EXIT, txt, args);
		}
	}


	public void exit (short retVal) {
		if (isLoggable (Type.EXIT)) {
			Object[] args = { new Short (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Type.EXIT, txt, args);
		}
	}


	public void exit (int retVal) {
		if (isLoggable (Type.EXIT)) {
			Object[] args = { new Integer (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Type.EXIT, txt, args);
		}
	}


	public void exit (long retVal) {
		if (isLoggable (Type.EXIT)) {
			Object[] args = { new Long (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Type.EXIT, txt, args);
		}
	}


	public void exit (float retVal) {
		if (isLoggable (Type.EXIT)) {
			Object[] args = { new Float (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Type.EXIT, txt, args);
		}
	}


	public void exit (double retVal) {
		if (isLoggable (Type.EXIT)) {
			Object[] args = { new Double (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Type.EXIT, txt, args);
		}
	}


	public void exit (char retVal) {
		if (isLoggable (Type.EXIT)) {
			Object[] args = { new Character (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Type.EXIT, txt, args);
		}
	}


	public void exit (boolean retVal) {
		if (isLoggable (Type.EXIT)) {
			Object[] args = { new Boolean (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Type.EXIT, txt, args);
		}
	}


	public void exit (Object retVal) {
		if (isLoggable (Type.EXIT)) {
			// Objects, null included, go through Logger.objToStr like entry parameters.
			Object[] args = { Logger.objToStr (retVal) };
			String txt = "Exit, return value = {0}";
			logText (Type.EXIT, txt, args);
		}
	}


	/**
	 * Exceptions are tested against Type.ERROR, the same type as error messages, and are sent as a
	 * whole LogEvent to logAndWarn rather than through logText.
	 */
	public void exception (Throwable thrown) {
		if (isLoggable (Type.ERROR)) {
			LogEvent event = new LogEvent (Type.ERROR, thrown);
			logAndWarn (event);
		}
	}


	public void exception (Throwable thrown, String msg) {
		if (isLoggable (Type.ERROR)) {
			// As above, with msg stored in the event together with the throwable.
			LogEvent event = new LogEvent (Type.ERROR, thrown, msg);
			logAndWarn (event);
		}
	}


	public void misc (String msg) {
		if (isLoggable (Type.MISC)) {
			logText (Type.MISC, msg, null);
		}
	}


	public void misc (String msg, Object args) {
		if (isLoggable (Type.MISC)) {
			// Although the parameter is named args, it is a single object and becomes the only
			// element of the new array.
			Object[] parms = { args };
			logText (Type.MISC, msg, parms);
		}
	}


	public void misc (String msg, Object arg1, Object arg2) {
		if (isLoggable (Type.MISC)) {
			Object[] args = { arg1, arg2 };
			logText (Type.MISC, msg, args);
		}
	}


	public void misc (String msg, Object[] args) {
		if (isLoggable (Type.MISC)) {
			logText (Type.MISC, msg, args);
		}
	}


	public void perf (String msg) {
		if (isLoggable (Type.PERF)) {
			logText (Type.PERF, msg, null);
		}
	}


	public void perf (String msg, Object args) {
		if (isLoggable (Type.PERF)) {
			// As in misc, the lone object becomes the array's only element.
			Object[] parms = { args };
			logText (Type.PERF, msg, parms);
		}
	}


	public void perf (String msg, Object arg1, Object arg2) {
		if (isLoggable (Type.PERF)) {
			Object[] args = { arg1, arg2 };
			logText (Type.PERF, msg, args);
		}
	}


	public void perf (String msg, Object[] args) {
		if (isLoggable (Type.PERF)) {
			logText (Type.PERF, msg, args);
		}
	}


	public void svc (String msg) {
		// Service messages use Type.SVC and follow the same four-overload pattern as misc and
		// perf.
		if (isLoggable (Type.SVC)) {
			logText (Type.SVC, msg, null);
		}
	}


	public void svc (String msg, Object args) {
		if (isLoggable (Type.SVC)) {
			Object[] parms = { args };
			logText (Type.SVC, msg, parms);
		}
	}


	public void svc (String msg, Object arg1, Object arg2) {
		if (isLoggable (Type.SVC)) {
			Object args[] = { arg1, arg2 };
			logText (Type.SVC, msg, args);
		}
	}


	public void svc (String msg, Object[] args) {
		if (isLoggable (Type.SVC)) {
			// The caller's array reaches logText unchanged.
			logText (Type.SVC, msg, args);
		}
	}
}
