package com.ibm.tivoli.monitoring.jat.jmx.jsr160;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.exception.LoginException;
import com.ibm.tivoli.monitoring.jat.jmx.ThreadLocalMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.common.ConnectorHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Class that implements the TivoliJMXConnector interface for use with JSR160-compliant servers.
 * <p>
 * Instances of this class need to be created using a JSR160-compliant class loader in effect. The process of creating an 
 * instance of this class requires that a JSR160-specific JMXConnector class, for example: 
 * <code>javax.management.remote.rmi.RMIConnector</code>, be loaded. 
 * In a client application that does not already have a JSR160
 * implementation available, you need to add such an implementation to your application's classpath.
 */
public class WebSphereServerConnection extends ConnectorHelper implements TivoliJMXConnector
{
  private static final String CLASS = "WebSphereServerConnection"; //$NON-NLS-1$
  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd \n\nCopyright Acme Ltd 2010 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Ltd.";
  
  protected String jmxUrl;
  /**
   * The map is kept so getMBeanServerConnection can connect again lazily from any thread that has
   * no connection yet.
   */
  protected Map configMap;
  /**
   * Each thread holds its own connection wrapper. A connection made on one thread is invisible to
   * others, which connect separately on first use.
   */
  protected volatile ThreadLocal localConnection = new ThreadLocal();
  /**
   * Every wrapper that connect made, on any thread, so close can close them all.
   */
  protected final List connections = new ArrayList();
    
  /**
   * Construct an object that implements TivoliJMXConnector for use with JSR160-compliant servers.
   * <p>
   * Instances of this class need to be created using a JSR160-compliant class loader in effect. 
   * The class loader used to create those instances must be the same as the class loader used to load 
   * further JSR160-specific JMXConnector classes, for example: 
   * <code>javax.management.remote.rmi.RMIConnector</code>. 
   * In a client application that does not already have a JSR160 implementation available, you need to add such
   * an implementation to your application's classpath.
   * 
   * @param jmxUrl 		the URL of the JMX server to connect to
   * @param configMap        configuration parameters
   * @param log			an open log
   */
  public WebSphereServerConnection(String jmxUrl, Map configMap, CorporateLevelLogger log)
  {
	super(CLASS, log); 
	
	final String METHOD = "WebSphereServerConnection"; //$NON-NLS-1$
    trace.entry(Level.DEBUG_MID, CLASS, METHOD, 
    		new String[]{jmxUrl, "(implements TivoliJMXConnectorProvider, TivoliJMXConnector)"}); //$NON-NLS-1$
    
    this.jmxUrl = jmxUrl;
    this.configMap = configMap;
    
    if (trace.isLoggable(Level.DEBUG_MAX)) {
    	try
        {
        	trace.text(Level.DEBUG_MAX, CLASS, METHOD, 
        			"This class loaded by " + getClass().getClassLoader()); //$NON-NLS-1$
        }
        catch (Throwable e)
        {
        	trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Class loader could not be determined:");//$NON-NLS-1$
        	trace.exception(Level.DEBUG_MAX, CLASS, METHOD, e);
        }
    }
    	
    trace.exit(Level.DEBUG_MID,  CLASS, METHOD);
  }

  /**
   * Get an MBeanServerConnection for this connection, connecting first if the current thread has none.
   * 
   * @return		an MBeanServerConnection for this connector
   */
  public TivoliMBeanServerConnection getMBeanServerConnection()
  {
	  // The lookup is per thread, so the first call on a new thread triggers a full connect.
	  TivoliMBeanServerConnection mbsConnection = (TivoliMBeanServerConnection) localConnection.get();
	  if (mbsConnection == null) {
		  try
      	  {
			  // configMap is the same map object the provider passed to connect, so every thread
			  // reconnects with the same credentials.
			  connect(configMap);
			  mbsConnection = (TivoliMBeanServerConnection) localConnection.get();
      	  }
      	  catch (IOException e)
      	  {
      		  // A connect failure is only logged. The method then returns null, so callers must
      		  // handle null.
      		  trace.exception(Level.ERROR, CLASS, "getMBeanServerConnection", e); //$NON-NLS-1$
      	  }
	  }
	  
	  return mbsConnection;
  }
  
  
  /**
   * Connect to the target specified by the constructor.
   * 
   * <p>
   * Once connected, getMBeanServerConnection will return an MBeanServerConnection allowing access to the JMX server.
   * <p>
   * 
   * @param configParms			authentication and other configuration parameters
   * @throws IOException		if connection fails or a type of connection not supported by this connection provider
   */
  public void connect(Map configParms) throws IOException
  {
	  final String METHOD = "connect"; //$NON-NLS-1$
	    
	  trace.entry(Level.DEBUG_MID, CLASS, METHOD);
	    
	  setConfigParms(configParms);
		
	  try
      {
		  // This connector only tests that the server is reachable and accepts the credentials. It
		  // is not stored, and the per-thread wrapper below is built from the URL and parameters,
		  // not from this connection.
		  JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(jmxUrl), configParms);
		  if (connector == null) {
			  throw new IOException("JMXConnectorFactory.connect returned a null connector for " + jmxUrl); //$NON-NLS-1$
		  }
		  
		  try
		  {
			  MBeanServerConnection connection = connector.getMBeanServerConnection();
			  if (connection == null) {
				  throw new IOException("JMXConnector.getMBeanServerConnection returned a null connection for " + jmxUrl); //$NON-NLS-1$
			  }
		  }
		  finally
		  {
			  try
			  {
				  connector.close();
			  }
			  catch (IOException e)
			  {
				  trace.exception(Level.DEBUG_MID, CLASS, METHOD, e);
			  }
		  }
		  
		  // The connection is stored only for the calling thread.
		  ThreadLocalMBeanServerConnection mbsConnection = new ThreadLocalMBeanServerConnection(jmxUrl, trace, configParms);
		  synchronized (connections) {
			  connections.add(mbsConnection);
		  }
		  localConnection.set(mbsConnection);
      }
      catch (SecurityException se)
      {
    	  throw new LoginException(se);
      }

    trace.exit(Level.DEBUG_MID,  CLASS, METHOD);
  }

  
  /**
   * Close the connections of all threads.
   * 
   * @throws IOException	if close fails
   */
  public void close() throws IOException
  {
	  // Every thread's connection is closed, and every thread's slot is dropped with the old
	  // ThreadLocal, so a later call connects again.
	  localConnection = new ThreadLocal();
	  synchronized (connections) {
		  for (int i = 0; i < connections.size(); i++) {
			  ((TivoliMBeanServerConnection) connections.get(i)).close();
		  }
		  connections.clear();
	  }
  }

}
