package com.ibm.tivoli.monitoring.jat.jmx.jsr160;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.exception.LoginException;
import com.ibm.tivoli.monitoring.jat.jmx.StandardMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.common.ConnectorHelper;

import java.io.IOException;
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
public class Jsr160ServerConnection extends ConnectorHelper implements TivoliJMXConnector
{
  private static final String CLASS = "Jsr160ServerConnection"; //$NON-NLS-1$
  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd \n\nCopyright Acme Ltd 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Ltd.";
  
  /**
   * Stays null until connect succeeds, so close before connect, or after a failed connect, does
   * nothing.
   */
  protected JMXConnector connector = null;
  /**
   * Stays null until connect completes, so getMBeanServerConnection returns null before that.
   */
  protected StandardMBeanServerConnection mbsConnection;
  protected String jmxUrl;
  
    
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
   * @param log			an open log
   */
  public Jsr160ServerConnection(String jmxUrl, CorporateLevelLogger log)
  {
	super(CLASS, log); 
	
	final String METHOD = "Jsr160ServerConnection"; //$NON-NLS-1$
    trace.entry(Level.DEBUG_MID, CLASS, METHOD, 
    		new String[]{jmxUrl, "(implements TivoliJMXConnectorProvider, TivoliJMXConnector)"}); //$NON-NLS-1$
    
    this.jmxUrl = jmxUrl;
    
    // The class loader is looked up only at DEBUG_MAX. Any Throwable from the lookup is traced and
    // dropped, so tracing never makes construction fail.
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
   * Get an MBeanServerConnection for this connection. 
   * 
   * @return		an MBeanServerConnection for this connector
   */
  public TivoliMBeanServerConnection getMBeanServerConnection()
  {
	  // This does not connect on demand. Callers must call connect first or they get null.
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
	    
	  // The parameters are stored on the helper before connecting, so they are in place even if
	  // the connect below throws.
	  setConfigParms(configParms);
		
	  try
      {
		  // The same map is passed to the JMX factory as its environment. Keys put in by the
		  // provider (credentials, JNDI settings, provider packages) take effect here. A malformed
		  // URL surfaces as an IOException from JMXServiceURL.
		  connector = JMXConnectorFactory.connect(new JMXServiceURL(jmxUrl), configParms);
		  // The null checks turn an unexpected null into an IOException naming the URL, instead of
		  // a later NullPointerException.
		  if (connector == null) {
			  throw new IOException("JMXConnectorFactory.connect returned a null connector for " + jmxUrl); //$NON-NLS-1$
		  }
		  
		  boolean connected = false;
		  try
		  {
			  MBeanServerConnection connection = connector.getMBeanServerConnection();
			  if (connection == null) {
				  throw new IOException("JMXConnector.getMBeanServerConnection returned a null connection for " + jmxUrl); //$NON-NLS-1$
			  }  
			  
			  // The wrapper gets a reference to this connector as well as the raw connection.
			  mbsConnection = new StandardMBeanServerConnection(connection, trace, this);
			  connected = true;
		  }
		  finally
		  {
			  if (!connected) {
				  try
				  {
					  connector.close();
				  }
				  catch (IOException ignored)
				  {
				  }
				  connector = null;
			  }
		  }
      }
      catch (SecurityException se)
      {
    	  throw new LoginException(se);
      }

    trace.exit(Level.DEBUG_MID,  CLASS, METHOD);
  }

  
  /**
   * Close the connection.
   * 
   * @throws IOException	if close fails
   */
  public void close() throws IOException
  {
	  // Closes only the underlying connector. mbsConnection is left set, so
	  // getMBeanServerConnection still returns the old wrapper after close.
	  if (connector != null) {
		  connector.close();
	  }
  }

}
