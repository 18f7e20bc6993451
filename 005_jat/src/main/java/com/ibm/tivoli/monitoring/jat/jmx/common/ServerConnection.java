/*
 * Runs as a separate process that hosts one JMX connection and serves it to remote callers over
 * RMI. The constructor reads the process environment into configMap, picks a display name and
 * waits for a local RMI registry; main then binds the object and blocks in waitForClose. Callers
 * must call connect first: it passes the environment to the ConnectorHelper and builds a
 * JarDirClassLoader from the lib directory. That loader then loads the backend class, and later
 * calls delegate to the backend. Each backend call swaps in that loader as the thread context
 * class loader and restores the old one in a finally block. closeConnection unbinds the object and
 * wakes the main thread so the process can exit.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import com.ibm.log.ConsoleHandler;
import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Formatter;
import com.ibm.log.Level;
import com.ibm.log.LogEvent;
import com.ibm.log.PDLogger;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.Proc;
import com.ibm.tivoli.monitoring.jat.FileLoader;
import com.ibm.tivoli.monitoring.jat.JarDirClassLoader;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Extending UnicastRemoteObject exports the instance for remote calls when it is constructed,
 * which is why the constructor can throw RemoteException.
 */
public class ServerConnection extends UnicastRemoteObject implements
		RemoteServerConnection{

	static final String COPYRIGHT = "(C) Copyright Example Corporation 2007, 2012.";

	private static final long serialVersionUID = -5161227469572013549L;

	private static final String CLASS = "ServerConnection";
	/** Connector helper object */
	private ConnectorHelper connectorHelper;
	
	/**
	 * Second command line argument; used as the display name when the environment gives none.
	 */
	private String connectionType;
	private String displayName;
	/**
	 * First command line argument; init builds every fixed jar path under libPath/common.
	 */
	private String libPath;
	
	/**
	 * Filled from KEY=VALUE environment lines; connect passes a copy to the connector helper.
	 */
	private Map configMap = new HashMap();
	/**
	 * Stays null until init runs inside connect.
	 */
	private IServerConnectionBackend backend;
	
	/**
	 * Indexed by connectorHelper.getConnectionType() alongside ServerTypes.AGENT_DIRECTORIES, and
	 * both hold seven entries. For example, type 1 gives
	 * libPath/common/connectors/was/connWas-1.0.jar.
	 */
	private static final String[] CONNECTOR_JARS = {
		"connJSR160-1.0.jar",
		"connWas-1.0.jar",
		"connJboss-1.0.jar",
		"connSap-1.0.jar",
		"connWeblogic-1.0.jar",
		"connJSR160-1.0.jar",
		"connJSR160-1.0.jar"
	};

	protected static final String SUBFIELD_SEPARATOR = " - ";
	
	protected CorporateLevelLogger trace;
	private JarDirClassLoader cl;
	private String uri;
	/**
	 * Static ThreadLocal, so each thread keeps its own saved loader. Set/restore pairs must not
	 * nest on one thread, because a nested set would overwrite the saved loader with cl.
	 */
	private static ThreadLocal savedLoader = new ThreadLocal();
	
	/**
	 * Stays -1 until the constructor finds the registry; bind puts it in the URI.
	 */
	private int myPort = -1;
	/**
	 * waitForClose tests this in a loop, so a notify that arrives before the wait is not lost.
	 */
	private boolean closeCalled = false;
	private Object closeSignal = new Object();

	private static int findRMIRegistryPort(CorporateLevelLogger trace) throws RemoteException {
		final String METHOD = "findRMIRegistryPort";
		int rmiPort = 10083;
		int port = -1;
		RemoteException lastException = null;
		int retries = 20;
		while (port == -1 && retries > 0) {
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException e1) {
				trace.exception(Level.ERROR, CLASS, METHOD, e1);
				// An interrupt still lets this round's probes run; the decrement below then ends
				// the loop.
				retries = 0;
			}
			for (int i = 0; i < 30; i++) {
				try {
					// list() forces a real remote call, so a success shows the registry is
					// actually answering.
					LocateRegistry.getRegistry("127.0.0.1", rmiPort).list();
					port = rmiPort;
					break;
				} 
				catch (RemoteException e) {
					lastException = e;
				}
			}
			retries--;
		}
		// Every round runs at least one probe, so when no port was found lastException holds the
		// last failure.
		if (port == -1)
			throw lastException;
		trace.text(Level.INFO, CLASS, METHOD, "Using port " + port + " for RMI name bindings");
		return port;
	}	
	/**
	 * Main method for run a JMX connection in an external process.
	 */
	public static void main(String[] args) {
		System.out.println("Starting external JMX client");
		try {
			if (args.length < 2) {
				System.err.println("Usage error.  No lib directory or connection name provided");
				System.exit(-1);
			}
			// The constructor finds the registry port, then bind uses it. System.exit then ends
			// the process even though this object is still exported.
			ServerConnection connection = new ServerConnection(args[0], args[1]);
			connection.bind();
			connection.waitForClose();
			System.exit(0);
		}
		catch (Exception e) {
			System.out.println("MBeanServerConnection: " + e.getMessage());
			e.printStackTrace();
			System.exit(-1);
		}

	}	
	
	/**
	 * This is called by the main method in order to block the main thread while
	 * handling the JMX connection.   It will block until closeConnection is called
	 * from the agent..and then a delay to allow the method to return to the caller and the
	 * RMI registry to cleanup.
	 */
	public void waitForClose() {
		final String METHOD = "waitForClose";
		synchronized (closeSignal) {
			try {
				// Only closeConnection sets closeCalled, so this returns only after it has run or
				// after an interrupt.
				while (!closeCalled) {
					closeSignal.wait();
				}
			} catch (InterruptedException e) {
				trace.exception(Level.ERROR, CLASS, METHOD, e);
			}
		}
		try {
			// This pause gives closeConnection time to return to its remote caller before main
			// exits the process.
			Thread.sleep(1000);
		}
		catch (InterruptedException e1) {
			trace.exception(Level.ERROR, CLASS, METHOD, e1);
		}
	}	
	
	/**
	 * Bind this instance to a RMI registry.
	 */
	public void bind() throws RemoteException, MalformedURLException {
		String uri = "//127.0.0.1:" + myPort + "/MBeanServerConnection" + 
				getDisplayName().hashCode();
		Naming.rebind(uri, this);
		// Kept so closeConnection can unbind the same name.
		setURI(uri);
	}
	
	/**
	 * Creates and initializes the trace logger.  All trace information
	 * for this class is sent to stdout.
	 * @return a logger
	 */
	private CorporateLevelLogger initTrace() {
		final String METHOD = "getLogger";
		trace = new PDLogger("JMXServerConnection");
		
		// Bind a console handler to that logger
		ConsoleHandler console = new ConsoleHandler ("JMXServerConnectionHandler");
		// Lines look like "[displayName] - INFO  - thread - class.method - text"; a null thread,
		// class or method becomes an empty field.
		console.setFormatter(new Formatter() {
			public String format(LogEvent event) {
				try {
					StringBuffer bfr = new StringBuffer(256);
					String attrib = null;
					
					bfr.append("[" + displayName + "]");		
					bfr.append(SUBFIELD_SEPARATOR);
					bfr.append(getLevelStr(event.getLevel().getValue()));	
					bfr.append(SUBFIELD_SEPARATOR);
					
					attrib = event.getThreadName();			
					bfr.append ((null==attrib)?"":attrib);	
					bfr.append(SUBFIELD_SEPARATOR);
					
					attrib = event.getLoggingClass();	
					bfr.append ((null==attrib)?"":attrib);	
					bfr.append(".");
					attrib = event.getLoggingMethod();			
					bfr.append ((null==attrib)?"":attrib);	
					bfr.append(SUBFIELD_SEPARATOR);
					
					bfr.append(getText(event));	
					return bfr.toString();
				} catch (Throwable t) {
					t.printStackTrace();
					return "";
				}
			}
			// Each label is five characters wide so fields line up, and FATAL is printed as ERROR.
			protected String getLevelStr(int val) {
				switch(val) {
					case Level.DEBUG_MAX_INDEX:
						return " MAX ";
					case Level.DEBUG_MID_INDEX:
						return " MID ";
					case Level.DEBUG_MIN_INDEX:
						return " MIN ";		
					case Level.INFO_INDEX:
						return "INFO ";		
					case Level.WARNING_INDEX:
						return "WARN ";		
					case Level.ERROR_INDEX:
						return "ERROR";		
					case Level.FATAL_INDEX:
						return "ERROR";						
					default:
						return "OTHER";
				}
			}		
		});	
		trace.addLogEventListener(console);
		trace.setLevel(Level.DEBUG_MID);
		trace.text(Level.INFO, CLASS, METHOD, "Trace logger initialized successfully");
		return trace;
	}	
	
	/**
	 * This is used only when running as an external process.  The lib path specified
	 * leads to the plugin module lib directory.  No other path information is allowed
	 * for looking for classes, as we don't know the install location of the JAT files.
	 * @param libPath the plugin module lib directory
	 * @param connectionType the connection name
	 */
	public ServerConnection(String libPath, String connectionType) throws RemoteException {
		final String METHOD = "ServerConnection";
		// Trace is set up first because every later step logs through it.
		trace = initTrace();
		trace.entry(Level.DEBUG_MID, CLASS, METHOD, libPath, connectionType);
		this.connectionType = connectionType;
		this.libPath = libPath;
		this.connectorHelper = new ConnectorHelper("JMXConnectorHelper", trace);
		
    if (trace.isLoggable(Level.DEBUG_MAX)){
    	try {
    		trace.text(Level.DEBUG_MAX, CLASS, METHOD, "This class loaded by " +
    			this.getClass().getClassLoader());
    	}
    	catch (Throwable e){
    		trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Class loader could not be determined:");
    		trace.exception(Level.DEBUG_MAX, CLASS, METHOD, e);
    	}
    }		
    // The environment must be read before the display name, which comes from it. The port search
    // runs last and may throw RemoteException after its retries.
    initConfigMap();
    initDisplayName();
		this.myPort = findRMIRegistryPort(trace);		
		trace.exit(Level.DEBUG_MID, CLASS, METHOD);
	}
	
	private void initDisplayName() {
		// An absent or empty KQZ_JMX_CONNECTION_NAME falls back to connectionType.
		String tmp = (String) configMap.get("KQZ_JMX_CONNECTION_NAME");
		if (tmp == null || tmp.length() == 0) {
			displayName = connectionType;
		}
		else {
			displayName = tmp;
		}
	}	
	public String getDisplayName() {
		return displayName;
	}	
	public void setURI(String uri) {
		final String METHOD = "setURI";
		trace.text(Level.DEBUG_MIN, CLASS, METHOD, "RMI URI: " + uri);
		this.uri = uri;
	}
	
	private void initConfigMap(){
		final String METHOD = "initConfigMap";
		Vector v = null;
		try{
			String os = System.getProperty("os.name");
			String cmds[] = new String[3];
			// An os.name containing "indows" selects cmd.exe /c set; anything else runs /bin/sh -c
			// env.
			if (os.indexOf("indows") >=0){
				cmds[0] = "cmd.exe";
				cmds[1] = "/c";
				cmds[2] = "set";
			}
			else{
				cmds[0] = "/bin/sh";
				cmds[1] = "-c";
				cmds[2] = "env";
			}
			v = Proc.runShellCommand(cmds, 10000, trace);
		}
		catch(Exception e){
			trace.exception(Level.ERROR, CLASS, METHOD, e);
		}
		int i,index;
		String line = null, key, value;
		if (v != null){
			for (i=0;i<v.size();i++){
				line=(String)v.elementAt(i);
				index = line.indexOf('=');
				// index > 0 skips lines with no '=' or with a leading '='. For example, "A=b=c"
				// gives key A and value b=c, "A=" gives an empty value, and a repeated key keeps
				// its last value.
				if (index > 0){
					key = line.substring(0,index);
					value = "";
					if (index != line.length() - 1)
						value = line.substring(index+1);
					configMap.put(key, value);
				}
			}
		}
		trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Environment: " + configMap);		
	}
	
	/**
	 * Builds cl with the current context loader as parent, adds the jar paths, then loads and
	 * constructs the backend through cl. Because it runs on every connect, connecting again
	 * replaces both cl and backend.
	 */
	private void init() throws JMXException {

		final String METHOD = "init";
		trace.entry(Level.DEBUG_MID, CLASS, METHOD);
		
		ClassLoader savecl=Thread.currentThread().getContextClassLoader();
		FileLoader fl = new FileLoader(displayName, trace);
		cl = new JarDirClassLoader(displayName, savecl, fl, trace);
		
		// Always load the common JMX jar and the connector jar for the connection type
		String jmxPath = libPath + "/common/jmx-1.0.jar";
		cl.addExplicitPaths(jmxPath);
		// This must be a valid index; a type outside 0 to 6 throws ArrayIndexOutOfBoundsException
		// here.
		int type = connectorHelper.getConnectionType();
		String connectorPath = libPath + "/common/connectors/" + 
			ServerTypes.AGENT_DIRECTORIES[type] + "/" + CONNECTOR_JARS[type];
		cl.addExplicitPaths(connectorPath);

		String basePaths=null,jarFiles=null,jarPaths=null;
		basePaths = connectorHelper.getOptionalParameter("_BASE_PATHS");
		jarFiles = connectorHelper.getOptionalParameter("_JAR_FILES");
		jarPaths = connectorHelper.getOptionalParameter("_JAR_PATHS");	

		// Each optional parameter is added only when it is present and non-empty.
		if (basePaths != null && basePaths.length()>0)
			cl.addBasePaths(basePaths);
		if (jarFiles != null && jarFiles.length()>0) 
			cl.addExplicitPaths(jarFiles);
		if (jarPaths != null && jarPaths.length()>0)
			cl.addImplicitPaths(jarPaths);
		
		// The context loader is swapped while the backend class is loaded and constructed, so its
		// setup code sees cl.
		setJmxThreadContext();
		try {
			Class backendClass = null;
			try {
				backendClass = cl.loadClass("com.ibm.tivoli.monitoring.jat.jmx.model.ServerConnectionBackend");
			}
			catch (ClassNotFoundException e) {
				trace.exception(Level.ERROR, CLASS, METHOD, e);
				throw new JMXException(e);
			}
			// Prepare to call the ServerConnectionBackend constructor.  It requires a
			// trace object.
			Class[] argTypes = { CorporateLevelLogger.class };
			Object[] args = { trace };
			Constructor backendConstructor = null;
			try {
				backendConstructor = backendClass.getConstructor(argTypes);
			} 
			catch (NoSuchMethodException e) {
				trace.exception(Level.ERROR, CLASS, METHOD, e);
				throw new JMXException(e);
			}
			// Construct the backend by instantiating the ServerConnectionBackend class
			// we loaded.
			try {
				backend = (IServerConnectionBackend) backendConstructor.newInstance(args);
			} catch (IllegalArgumentException e) {
				trace.exception(Level.ERROR, CLASS, METHOD, e);
				// IllegalArgumentException is unchecked, so it is rethrown as is rather than
				// wrapped.
				throw e;
			} catch (InstantiationException e) {
				trace.exception(Level.ERROR, CLASS, METHOD, e);
				throw new JMXException(e);
			} catch (IllegalAccessException e) {
				trace.exception(Level.ERROR, CLASS, METHOD, e);
				throw new JMXException(e);
			} catch (InvocationTargetException e) {
				trace.exception(Level.ERROR, CLASS, METHOD, e);
				throw new JMXException(e);
			}
		}
		finally {
			restoreThreadContext();
		}
		
		trace.exit(Level.DEBUG_MID, CLASS, METHOD);
	}
	
	/**
	 * Creates a connection to the application server.
	 * 
	 * @throws JMXException if the connection cannot be made
	 */
	public void connect() throws JMXException{
		final String METHOD = "connect";
		trace.entry(Level.DEBUG_MID, CLASS, METHOD);
		try {
			// This must come before init, which reads the connection type and optional parameters
			// from the helper. The copy keeps the helper's changes out of configMap.
			connectorHelper.setConfigParms(new HashMap(configMap));
		} catch (IOException e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
			throw new JMXException(e);
		}
		init();
		setJmxThreadContext();
		try {
			backend.connect(connectorHelper.getConfigParms());
		}
		catch (JMXException e) {
			throw e;
		}
		catch (Throwable e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
			throw new JMXException(e);
		}
		finally {
			restoreThreadContext();
		}
		trace.exit(Level.DEBUG_MID, CLASS, METHOD);
	}
	
	/**
	 * Unbind failures are only logged. The finally block always releases waitForClose, so the
	 * process exits even if unbinding failed.
	 */
	public void closeConnection() {
		final String METHOD = "closeConnection";
		try {
			Naming.unbind(uri);
		}
		catch (RemoteException e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
		}
		catch (NotBoundException e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
		}
		catch (MalformedURLException e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
		}
		finally {
			trace.text(Level.INFO, CLASS, METHOD, "Connection closed. Exiting...");
			closeCalled = true;
			synchronized (closeSignal) {
				// A single notify is enough because only the main thread waits on closeSignal.
				closeSignal.notify();
			}			
		}
	}
	
	/**
	 * 
	 * @return the collection of managedObjects
	 * @throws JMXException
	 */
	public IMBeanCollection collectMBeans(String criteria) throws JMXException{
		// Lists the MBeans matching criteria, then has the backend wrap that list. Called before
		// connect, backend is null and the NullPointerException comes back wrapped in a
		// JMXException.
		final String METHOD = "collectMBeans";
		trace.entry(Level.DEBUG_MIN, CLASS, METHOD, criteria);
		IMBeanCollection result = null;
		setJmxThreadContext();
		try {
			List mbeanList = backend.collectMBeans(criteria);
			result = backend.getMBeanCollection(mbeanList);
		}
		catch (JMXException e) {
			throw e;
		}
		catch (Throwable t) {
			trace.exception(Level.ERROR, CLASS, METHOD, t);
			throw new JMXException(t);
		}
		finally {
			restoreThreadContext();
		}
		// Exit is traced only on success.
		trace.exit(Level.DEBUG_MIN, CLASS, METHOD);
		return result;
	}
	
	public MBeanData getMBeanData(String objectName) throws JMXException {
		final String METHOD = "getMBeanData";
		trace.entry(Level.DEBUG_MID, CLASS, METHOD, objectName);
		setJmxThreadContext();
		try {
			return (backend.getMBeanData(objectName));
		}
		catch (JMXException e) {
			throw e;
		}
		catch (Throwable t) {
			trace.exception(Level.ERROR, CLASS, METHOD, t);
			throw new JMXException(t);
		}
		finally {
			restoreThreadContext();
			// Unlike collectMBeans, exit is traced here even when the call fails.
			trace.exit(Level.DEBUG_MID, CLASS, METHOD);
		}
	}
	
	/**
	 * Every call must be paired with restoreThreadContext in a finally block, or the thread keeps
	 * cl as its context loader.
	 */
	private void setJmxThreadContext() {
		// Save the context class loader currently used by the thread.
		savedLoader.set(Thread.currentThread().getContextClassLoader());
	
		// Set the thread class loader to be the class loader for the JMX
		// connection.
		Thread.currentThread().setContextClassLoader(cl);		
	}
	
	private void restoreThreadContext() {
		ClassLoader savecl = (ClassLoader) savedLoader.get();
		Thread.currentThread().setContextClassLoader(savecl);
		// Clearing the slot stops the thread-local from keeping the saved loader reachable.
		savedLoader.set(null);		
	}
}
