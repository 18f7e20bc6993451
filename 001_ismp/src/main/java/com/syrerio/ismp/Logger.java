/*
 * Static front end over two jlog PDLoggers, "Logger.msg" for messages and "Logger.trc" for trace,
 * configured from a PropertyDataStore loaded from Logger.properties. Each static method builds a
 * Logger on first use, and the constructor fills the shared static fields. setLogLocation and
 * setConsoleOut each take effect only once and rewrite the trace listeners; whichever comes second
 * sees the other's flag, so calling both in either order routes trace to "console file.trace".
 * setLevel changes only the trace logger's level.
 */
package com.syrerio.ismp;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.DataStoreConfig;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyDataStore;

public class Logger {
	/**
	 * init is set before the constructor runs, and the once-only flags below record which one-time
	 * setters have already run.
	 */
	private static boolean init = false;
	private static boolean LogLocationInit = false;
	private static boolean ConsoleOutput = false;
    private static LogManager logMgr;
    private static final String LOGCFG_FILE="Logger.properties";
    private static PDLogger msglogger = null;
    private static PDLogger trclogger = null;
    private static PropertyDataStore dataStore = null;




    // ****************  Constructor ***********************************

    public Logger() {

		//Get file from install jar
    	 System.out.println("Logger->Logger() CONSTRUCTOR ENTER");

		try {
			// On any failure the constructor prints to stderr and ends the JVM with exit code -1,
			// so no caller ever sees the error.
			dataStore = new PropertyDataStore("/" + LOGCFG_FILE);
		} catch (Exception e) {
			System.err.println("Could not find file " + LOGCFG_FILE + " in install jar file.");
			if ( null == System.getProperty("jlog.propertyFileDir") )
			    System.err.println("Java property \"jlog.propertyFileDir\" not set.");
			System.exit(-1);
		}

		// The constructor writes static fields, so each new Logger replaces the shared manager,
		// store and loggers.
		logMgr = LogManager.getManager(dataStore);
		msglogger = (PDLogger)logMgr.getLogger("Logger.msg");
		trclogger = (PDLogger)logMgr.getLogger("Logger.trc");
	}


	// *******************  Set Log Location method  ************************

	public static void setLogLocation (String Basedir) {
		DataStoreConfig config;

		// If method has been invoked before, then resetting location now won't do
		// anything.
		if (LogLocationInit) return;

		// The flag is set before the work, so a second call returns at once even if this one
		// throws later on.
		LogLocationInit = true;

		if (!init) {
			init=true;
			new Logger();
		}
		// Written before the listeners change, so this line goes to the earlier destinations.
		writeTrace(Level.DEBUG_MIN, "Log Location is being set to: " + Basedir);
		config = dataStore.getConfig("file");
		config.setProperty("fileDir", Basedir);

		dataStore.updateConfig(config);

		// Messages go to the file listener only, and trace adds the console if setConsoleOut
		// already ran.
		config = dataStore.getConfig("Logger.msg");
		config.setProperty("listenerNames", "file.message");

		dataStore.updateConfig(config);

		config = dataStore.getConfig("Logger.trc");

		if (ConsoleOutput)
			config.setProperty("listenerNames", "console file.trace");
		else
			config.setProperty("listenerNames", "file.trace");

		dataStore.updateConfig(config);

	}


	// *******************  Set Console Output method  ************************

	public static void setConsoleOut () {

		DataStoreConfig config;
		System.out.println("Logger->SetConsoleOut() ENTER");

		// If method has been invoked before, then resetting console out now won't do
		// anything.
		if (ConsoleOutput) return;

		ConsoleOutput = true;

		if (!init) {
			init=true;
			new Logger();
		}
		writeTrace(Level.DEBUG_MIN, "SetConsoleOut value is true");

		config = dataStore.getConfig("Logger.trc");
		// Before a log location is set, trace goes to the console and "trcMemory"; after it, to
		// the console and the trace file.
		if (LogLocationInit)
			config.setProperty("listenerNames", "console file.trace");
		else
			config.setProperty("listenerNames", "console trcMemory");

		dataStore.updateConfig(config);
	}



	// *******************  Set Level method  ************************

	public static void setLevel (String slevel) {

		Level level = Level.getLevel(slevel);

		// An unknown name changes nothing; the writeTrace call itself creates the logger if
		// needed.
		if (level == null ) {
			writeTrace(Level.DEBUG_MIN, "attempt to set invalid level: " + slevel);
			return;
		}

		writeTrace(Level.DEBUG_MIN, "level is being set to: " + slevel);
		if (!init) {
			init=true;
			new Logger();
		}
		// Only the trace logger's level changes; message logging keeps its configured level.
		DataStoreConfig config = dataStore.getConfig("Logger.trc");
		config.setProperty("level",slevel);
		dataStore.updateConfig(config);
	}


	// *******************  WriteMsg method  ************************

	public static void writeMsg (Level level, String line) {
		if (!init) {
			init=true;
			new Logger();
		}
		// Every message is labelled with the fixed class "LogCmdtest" and method "main", whoever
		// the caller is.
		msglogger.text(level, "LogCmdtest", "main", line);
	}

// *******************  WriteTraceEntry method  ************************

public static void writeTraceEntry (Level level, Object object, String methodname) {
	if (!init) {
		init=true;
		new Logger();
	}
	// The object and method name are passed straight through, so entries name the real caller.
	trclogger.entry(level, object, methodname);
}

// *******************  WriteTraceExit method  ************************

public static void writeTraceExit (Level level, Object object, String methodname) {
	if (!init) {
		init=true;
		new Logger();
	}
	trclogger.exit(level, object, methodname);
}

// *******************  WriteTraceEntry method  ************************

public static void writeTraceEntry (Level level, Object object, String methodname, Object[] param) {
	if (!init) {
		init=true;
		new Logger();
	}
	trclogger.entry(level, object, methodname, param);
}

// *******************  WriteTraceExit method  ************************

public static void writeTraceExit (Level level, Object object, String methodname, Object[] param) {
	if (!init) {
		init=true;
		new Logger();
	}
	trclogger.exit(level, object, methodname, param);
}


// *******************  WriteTraceEntry method  ************************

public static void writeTraceEntry (Level level, Object object, String methodname, Object param1) {
	if (!init) {
		init=true;
		new Logger();
	}
	trclogger.entry(level, object, methodname, param1);
}

// *******************  WriteTraceExit method  ************************

public static void writeTraceExit (Level level, Object object, String methodname, Object param1) {
	if (!init) {
		init=true;
		new Logger();
	}
	trclogger.exit(level, object, methodname, param1);
}


	// *******************  WriteTraceEntry method  ************************

	public static void writeTraceEntry (Level level, Object object, String methodname, Object param1, Object param2) {
		if (!init) {
			init=true;
			new Logger();
		}
		trclogger.entry(level, object, methodname, param1, param2);
	}

// *******************  WriteTrace method  ************************

public static void writeTrace (Level level, Object object, String methodname, String line) {

	if (!init) {
		init=true;
		new Logger();
	}
	// Unlike the two-argument writeTrace, this one records the caller's own object and method
	// name.
	trclogger.text(level, object, methodname, line);
}


	// *******************  WriteTrace method  ************************

	public static void writeTrace (Level level, String line) {

		if (!init) {
			init=true;
			new Logger();
		}
		// Uses the same fixed "LogCmdtest"/"main" labels as writeMsg.
		trclogger.text(level, "LogCmdtest", "main", line);
	}

}
