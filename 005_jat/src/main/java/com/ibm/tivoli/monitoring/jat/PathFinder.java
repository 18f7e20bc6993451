package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.LogFactory;

import java.io.File;

/**
 * This class returns various pre-defined paths that are used to locate logs and
 * jar files.
 *
 */
public class PathFinder {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\nCopyright IBM Corp. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

	private static final String CLASS = "PathFinder"; //$NON-NLS-1$

	// java file separator - "/" for Unix, "\\" for Windows
	public static final String fileSeparator = System.getProperty("file.separator"); // Example: "/" //$NON-NLS-1$

	private String installDir;   // CANDLEHOME

	// product code for the agent, stored in lower case
	private String prodCode;   // example "cq" or "nt".

	// directory of the agent application
	private String applicationDir;

	// CorporateLogger is used for all error handling
	private CorporateLevelLogger trace;

	private boolean isWindows;

	/**
	 * Create a PathFinder object.
	 * @param _installDir
	 * @param prodCode
	 */
	public PathFinder(String _installDir, String prodCode, CorporateLevelLogger trace) {
		LogFactory.startupTrace("In PathFinder ctor prodCode=" + prodCode);
		setTrace(trace);
		LogFactory.startupTrace("In PathFinder ctor 2");
		// fixDir guarantees a trailing separator, so the later plain concatenations such as
		// installDir + "TMAITM6_x64" produce a proper path.
		installDir = PathFinder.fixDir(_installDir);
		// A null product code throws NullPointerException here. It is lower-cased once so that
		// every path built below uses the same case.
		this.prodCode = prodCode.toLowerCase();

		// Windows is detected by its file separator
		if (fileSeparator.equals("\\")) //$NON-NLS-1$
			isWindows = true;
		else
			isWindows = false;
		LogFactory.startupTrace("In PathFinder ctor 3, BINARCH=" + System.getProperty("BINARCH"));
		// Compute applicationDir
		LogFactory.startupTrace("prodcode=" + this.prodCode);
		if (isWindows) {
			applicationDir = getWindowsAgentDirectory(installDir, this.prodCode) +
			fileSeparator + this.prodCode + fileSeparator;
		}
		else {
			// On Unix the first character of the product code is dropped, for example installDir
			// "/opt/ITM/", BINARCH "abc" and prodCode "cq" give "/opt/ITM/abc/q/". An empty
			// product code throws StringIndexOutOfBoundsException, and an unset BINARCH puts the
			// text "null" into the path.
			applicationDir = installDir + System.getProperty("BINARCH") + fileSeparator +
			this.prodCode.substring(1) + fileSeparator;
		}
		// Both branches already end with fileSeparator, so fixDir returns the value unchanged
		// here.
		applicationDir = PathFinder.fixDir(applicationDir);
		LogFactory.startupTrace("applicationDir=" + applicationDir);
	}


	/**
	 * Some agents run in the 32-bit TMAITM6 directory on Windows 64, yet others
	 * run in the 64-bit TMAITM6_x64 directory.  This method figures out the
	 * 64-bit or the 32-bit directory.
	 */
	private static String getWindowsAgentDirectory(String candleHome, String prodCode) {
		// candleHome already ends with a separator. The 64-bit directory is chosen only when it
		// contains a subdirectory named after the product code, for example TMAITM6_x64/cq;
		// otherwise TMAITM6 is used.
		String basePath = candleHome + "TMAITM6_x64"; //$NON-NLS-1$
		File testDir = new File(basePath, prodCode);
		if (!testDir.exists()) {
			basePath = candleHome + "TMAITM6"; //$NON-NLS-1$
		}
		return basePath;
	}


	public void setTrace(CorporateLevelLogger trace) {
		this.trace = trace;
	}

	/**
	 * This directory is a common directory common to all Unix and Windows
	 * platforms where the log files are located.
	 */
	public String getLogFileDir() {
		final String METHOD = "getLogFileDir"; //$NON-NLS-1$
		String path;
		if (isWindows)
			path = installDir + fileSeparator + "tmaitm6" + fileSeparator + //$NON-NLS-1$
			"logs" + fileSeparator; //$NON-NLS-1$
		else
			path = installDir + fileSeparator + "logs" + fileSeparator; //$NON-NLS-1$
		// This is the only getter that tolerates a null logger. The other getters call trace
		// directly and need setTrace to have been given a non-null logger.
		if (trace != null)
			trace.text(Level.DEBUG_MIN, CLASS, METHOD,path);
		return path;
	}

	/*
	 * The runtime state directory is the config directory beneath the
	 * application directory.
	 */
	public String getRuntimeStateDir() {
		final String METHOD = "getRuntimeStateDir"; //$NON-NLS-1$
		String path = applicationDir + "config" + fileSeparator; //$NON-NLS-1$
		trace.text(Level.DEBUG_MIN, CLASS, METHOD, path);
		return path;
	}

	/*
	 * A base directory for common jars.
	 */
	public String getCommonJarDir() {
		final String METHOD = "getCommonJarDir"; //$NON-NLS-1$
		String path = applicationDir + "jars" + fileSeparator + "common" + fileSeparator; //$NON-NLS-1$ //$NON-NLS-2$
		trace.text(Level.DEBUG_MIN, CLASS, METHOD, "applicationDir= " + applicationDir); //$NON-NLS-1$
		trace.text(Level.DEBUG_MIN, CLASS, METHOD, path);
		return path;
	}

	public String getBasicThirdPartyJarDir() {
		final String METHOD = "getBasicThirdPartyJarDir"; //$NON-NLS-1$
		String path = applicationDir + "jars" + fileSeparator + "common" + fileSeparator + "3rdParty" + fileSeparator; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		trace.text(Level.DEBUG_MIN, CLASS, METHOD, path);
		return path;
	}

	/**
	 * A null or empty connectorDir is logged and returned as given, not expanded into a path.
	 */
	public String getServerJarDir(String connectorDir) {
		final String METHOD = "getServerJarDir"; //$NON-NLS-1$
		if ( (connectorDir != null) && (connectorDir.length() > 0) ) {
			connectorDir = applicationDir +
			"jars" + fileSeparator + //$NON-NLS-1$
			"common" + fileSeparator + //$NON-NLS-1$
			"connectors" + fileSeparator +   //$NON-NLS-1$
			connectorDir +
			fileSeparator;
		}
		trace.text(Level.DEBUG_MIN, CLASS, METHOD,connectorDir);
		return connectorDir;
	}
	public String getServerThirdPartyJarDir(String connectorDir) {
		final String METHOD = "getServerThirdPartyJarDir"; //$NON-NLS-1$
		if ( (connectorDir != null) && (connectorDir.length() > 0) ) {
			connectorDir = applicationDir +
			"jars" + fileSeparator + //$NON-NLS-1$
			"common" + fileSeparator + //$NON-NLS-1$
			"connectors" + fileSeparator +   //$NON-NLS-1$
			connectorDir +
			fileSeparator +
			"3rdParty" + fileSeparator; //$NON-NLS-1$
		}
		trace.text(Level.DEBUG_MIN, CLASS, METHOD,connectorDir);
		return connectorDir;
	}
	/**
	 * Get the name of the file needed to track this ITM agent in GUI,
	 * taken from the AGENT_REF_FILE system property.
	 */
	public String getRefFileName() {
		final String METHOD = "getRefFileName"; //$NON-NLS-1$
		String configFile = System.getProperty("AGENT_REF_FILE"); //$NON-NLS-1$
		trace.text(Level.INFO, CLASS, METHOD,"configFile = " + configFile); //$NON-NLS-1$
		// A missing or blank property is only logged. The null or blank value is still returned to
		// the caller.
		if ( (configFile == null) || (configFile.trim().length() <= 0) ) {
			trace.text(Level.ERROR, CLASS, METHOD,"Didn't find agent ref file."); //$NON-NLS-1$
		}
		return configFile;
	}

	/**
	 * This method ensures that any dir passed in ends with fileSeparator, a
	 * backslash or a slash typically.
	 */
	static String fixDir(String dir) {
		// A trailing "/" is accepted even where the separator is "\\", so no second separator is
		// appended. A null dir throws NullPointerException.
		if ( (dir.endsWith(fileSeparator)) || (dir.endsWith("/")) ) //$NON-NLS-1$
			return dir;
		else
			return dir + fileSeparator;
	}

}
