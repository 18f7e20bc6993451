package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.AgentImpl;
import com.ibm.tivoli.monitoring.jat.JarDirClassLoader;
import com.ibm.tivoli.monitoring.jat.PathFinder;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.exception.LoginException;
import com.ibm.tivoli.monitoring.jat.exception.NotImplementedException;
import com.ibm.tivoli.monitoring.jat.jmx.common.ConnectorHelper;
import com.ibm.tivoli.monitoring.jat.jmx.common.ServerTypes;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 ******************************************************************************
 *
 * This class utilizes a Map configured in a specific way to provide a
 * static connect() method that returns a TivoliJMXConnector object
 * that provides a connection to a JMX MBeanServer.
 *
 ***************************************************************************
 */
public class TivoliJMXConnectorFactory {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Ltd \n\nCopyright Example Ltd. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Ltd.";
    private static final String CLASS = TivoliJMXConnectorFactory.class.getSimpleName();
    
    /**
     * Obtain a TivoliJMXConnector using a Map of configration parameters.
     * @param configParms               Map of configuration parms.
     * @param trace                     A CorporateLevelLogger object to utilize for tracing messages.
     * @return TivoliJMXConnector
     * @throws IOException
     */
    public static TivoliJMXConnector connect(Map configParms, CorporateLevelLogger trace) throws IOException {
        final String METHOD = "connect";
        trace.entry(Level.DEBUG_MID,CLASS,METHOD,configParms);
        if(trace.isLoggable(Level.DEBUG_MAX)) {
            try {
                trace.text(Level.DEBUG_MAX, CLASS, METHOD, "This class loaded by "+TivoliJMXConnector.class.getClassLoader());
            }
            catch (Throwable e) {
                trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Class loader could not be determined:");
                trace.exception(Level.DEBUG_MAX, CLASS, METHOD, e);
            }
        }
        
        // Attempt to load implementers of TivoliJMXConnectorProvider
        TivoliJMXConnector connector = null;
        // Providers are tried in the order this Set iterates, and the first one that succeeds
        // wins. When several providers accept the same parameters, the choice depends on that
        // order.
        Set providerClasses = AgentImpl.getServiceImplementers(TivoliJMXConnectorProvider.class.getName(),trace);
        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "we know of "+providerClasses.size()+" classes that implement TivoliJMXConnectorProvider");
        
        // An empty set skips the loop, so connector stays null and the IOException below is
        // thrown.
        for( Iterator it = providerClasses.iterator(); it.hasNext() ; ) {
            Class c = (Class) it.next();
            try {
                trace.text(Level.DEBUG_MIN, CLASS, METHOD, "checking if class "+c.getName()+" can provide this conneciton");
                connector = getConnector(configParms, c, trace);
                // If getConnector returns without throwing an exception,
                // then we have identified a valid TivoliJMXConnector.
                trace.text(Level.DEBUG_MIN, CLASS, METHOD, "success:  "+c.getName()+" will provide this connection");
                break;
            }
            catch (ConnectorHelper.ParmException e) {
                // The config parameters specified are not sufficient for
                // this connector.  Keep looking for provider that can handle
                // the parameters.
                trace.text(Level.DEBUG_MIN, CLASS, METHOD, "try again:  "+c.getName()+" can not provide this connection");
                // This is expected exception.  Don't generate an exception trace.
            }
            catch (NotImplementedException e) {
                // A provider reporting NotImplementedException is skipped like one that cannot use
                // the parameters. Only its message is traced.
                trace.text(Level.DEBUG_MIN, CLASS, METHOD, e.getLocalizedMessage());
            }
            catch (Throwable e) {
                trace.text(Level.ERROR, CLASS, METHOD, "error attempting to determine if "+c.getName()+" can provide this connection");
                trace.exception(Level.ERROR, CLASS, METHOD, e);
                // Failed to obtain a connection.
                // LoginExceptions are rethrown; all others are ignored and the next provider is tried.
                if(e instanceof LoginException) {
                    // This cast requires LoginException to extend IOException. A failed login ends
                    // the search without trying the remaining providers.
                    throw (IOException) e;
                }
            }
        }
        // Reached when no provider succeeded. Errors from the individual providers were only
        // traced, so this message does not carry them.
        if (connector == null) {
            throw new IOException("Failed to connect to MBean Server");
        }
        trace.exit(Level.DEBUG_MID,CLASS,METHOD,connector);
        return connector;
    }
    
    /**
     * Creates a provider with its (CorporateLevelLogger) constructor, or with its no-argument
     * constructor if that one is missing. It returns a connector only after connect() has
     * succeeded. Exceptions from newJMXConnector and connect pass through unchanged, so connect()
     * can tell ParmException and LoginException apart.
     */
    private static TivoliJMXConnector getConnector(Map configParms, Class c, CorporateLevelLogger trace) throws IOException {
        final String METHOD = "getConnector";
        if(trace.isLoggable(Level.DEBUG_MIN)) {
            trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Attempting to load connector class: "+c.getName());
        }
        try {
            TivoliJMXConnectorProvider provider = null;
            Constructor constructor;
            Object o;
            Object[] constructorArgs;
            Class[] constructorArgClasses;
            try {
                constructorArgClasses = new Class[] { CorporateLevelLogger.class };
                constructor = c.getConstructor(constructorArgClasses);
                constructorArgs = new Object[] { trace };
            }
            catch (NoSuchMethodException e) {
                constructorArgClasses = new Class[] { };
                // With neither constructor present, this throws NoSuchMethodException, which
                // leaves as an IOException.
                constructor = c.getConstructor(constructorArgClasses);
                constructorArgs = new Object[] { };
            }
            o = constructor.newInstance(constructorArgs);
            // A class that does not implement TivoliJMXConnectorProvider fails here with
            // ClassCastException. That is not caught below and is traced by connect() as an error.
            provider = (TivoliJMXConnectorProvider) o;
            TivoliJMXConnector connector = provider.newJMXConnector(configParms);
            // Uses the same configParms that chose the connector, so the provider decides and
            // connects on identical parameters.
            connector.connect(configParms);
            return connector;
        }
        catch (NoSuchMethodException e) {
            trace.exception(Level.ERROR,CLASS,METHOD,e);
            throw new IOException(e.getMessage());
        }
        catch (IllegalAccessException e) {
            trace.exception(Level.ERROR,CLASS,METHOD,e);
            throw new IOException(e.getMessage());
        }
        catch (InstantiationException e) {
            trace.exception(Level.ERROR,CLASS,METHOD,e);
            throw new IOException(e.getMessage());
        }
        catch (InvocationTargetException e) {
            // Anything thrown inside the provider constructor arrives wrapped in this exception
            // and leaves as a plain IOException, so connect() never treats it as a LoginException.
            trace.exception(Level.ERROR,CLASS,METHOD,e);
            throw new IOException(e.getMessage());
        }
    }
    //---------------------------------------------------------------------------------
    /**
     * Add implicit jar and base paths to the jarDir class loader.
     * @param configParms - connection configuration parameters
     * @param cl - class loader to add paths to
     * @param trace - trace logger for debugging
     * @param paths - locates the server jar directories
     * @throws AgentException
     */
    public static void updateClassPaths(Map configParms, JarDirClassLoader cl,
            CorporateLevelLogger trace, PathFinder paths) throws AgentException {
        // Paths are added in this order: _BASE_PATHS, _JAR_FILES, _JAR_PATHS, then the server jar
        // directory and the third-party jar directory for the connection type. Null or empty
        // values are skipped.
        final String METHOD = "updateClassPaths";
        trace.entry(Level.DEBUG_MID,CLASS,METHOD);
        ConnectorHelper helper = new ConnectorHelper(CLASS,trace);
        try {
            helper.setConfigParms(configParms);
        } catch (IOException e) {
            trace.text(Level.ERROR, CLASS, METHOD, "Error with configParms");
            // Invalid configParms are only traced. The method returns without adding any path and
            // without throwing AgentException.
            return;
            
        }
        int type = helper.getConnectionType();
        String pathString = helper.getOptionalParameter("_BASE_PATHS");
        if(null != pathString && pathString.length() > 0) {
            cl.addBasePaths(pathString);
        }
        pathString = helper.getOptionalParameter("_JAR_FILES");
        if(null != pathString && pathString.length() > 0) {
            cl.addExplicitPaths(pathString);
        }
        pathString = helper.getOptionalParameter("_JAR_PATHS");
        if(null != pathString && pathString.length() > 0) {
            cl.addImplicitPaths(pathString);
        }
        // The connection type is used as an array index, so a type outside AGENT_DIRECTORIES
        // throws ArrayIndexOutOfBoundsException.
        String connectorDir = ServerTypes.AGENT_DIRECTORIES[type];
        pathString = paths.getServerJarDir(connectorDir);
        if(null != pathString && pathString.length() > 0) {
            cl.addImplicitPaths(pathString);
        }
        pathString = paths.getServerThirdPartyJarDir(connectorDir);
        if(null != pathString && pathString.length() > 0) {
            cl.addImplicitPaths(pathString);
        }
        trace.exit(Level.DEBUG_MID,CLASS,METHOD);
    }
}
