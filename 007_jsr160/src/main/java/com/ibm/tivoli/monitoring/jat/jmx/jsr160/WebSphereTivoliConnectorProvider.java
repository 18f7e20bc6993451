package com.ibm.tivoli.monitoring.jat.jmx.jsr160;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector;
import com.ibm.tivoli.monitoring.jat.jmx.common.ServerTypes;

import java.io.IOException;
import java.util.Map;

import javax.management.remote.JMXConnector;

/**
 *  The class that implements the TivoliConnectorProvider interface for JSR-160-compliant application servers
 *  that use the WebSphere JMX Connector provider.
 *  <p>
 *  <code>_USER_ID</code> and <code>_PASSWORD</code> are optional; when both are set they are passed as credentials.
 *  <p>  
 *  
 */
public class WebSphereTivoliConnectorProvider extends Jsr160TivoliConnectorProvider
{
  private static final String CLASS = "WebSphereTivoliConnectorProvider"; //$NON-NLS-1$  
  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2010.";

  /**
   * Constructs an object that implements TivoliConnectorProvider for WebSphere Server using JSR160.
   * <p>
   * Instances of this class need to be created using a JSR160-compliant class loader in effect. 
   * These instances can only be used to connect to a server using the same JSR160-compliant class loader. 
   * You can do this by:
   * <ol>
   * <li> Creating this class in one JSR160-compliant class loader and doing the connections from another class loaded from 
   * the same JSR160-compliant class loader </li>
   * or 
   * <li> Creating this class in a JSR160-compliant class loader and passing the TivoliConnectorProvider objects to 
   * another class loader, providing that class loader also supports JSR160.
   * </ol>
   * In a client application that does not already have a JSR160 implementation available, you need to add such
   * an implementation to your application's classpath.
   * 
   * @param trace		an open log
   */
  public WebSphereTivoliConnectorProvider(CorporateLevelLogger trace)
  {
	super(trace);

	final String METHOD = "WebSphereTivoliConnectorProvider"; //$NON-NLS-1$
    trace.entry(Level.DEBUG_MID, CLASS, METHOD, "(implements TivoliJMXConnectorProvider)"); //$NON-NLS-1$

    // This sets the same JNDI factory class as the WebLogic provider. It is read only by
    // newJSR160JMXConnector, which this class's newJMXConnector does not call.
    context = "weblogic.jndi.WLInitialContextFactory"; //$NON-NLS-1$

    trace.exit(Level.DEBUG_MID,  CLASS, METHOD);
  }
  
  /**
   * Creates a new connector.
   * <p>
   * Based on the parameters passed in a component of the MBeanServerConnection chain is created and connected.
   * 
   * The following parameters can be set in the passed in Map:
   * <ul>
   * <li><code>_SERVICE_URL</code></li>
   * <li><code>_PASSWORD</code></li>
   * <li><code>_USER_ID</code></li>
   * </ul>
   * @param configParms					configuration parameters
   * @return                            TivoliJMXConnector to a JSR160-compliant JMX server
   * @throws IOException                if JMX server is missing or connection not possible
   */
  @Override
  public TivoliJMXConnector newJMXConnector(Map configParms)
  throws IOException
  {
	  setConfigParms(configParms);
	  
	  // The value given to checkConnectionType selects the WebSphere connection type.
	  checkConnectionType(ServerTypes.JSR160WAS);

	  String user = getOptionalParameter("_USER_ID"); //$NON-NLS-1$
	    String password = getOptionalParameter("_PASSWORD"); //$NON-NLS-1$

	    // The service URL is required and is read before the map is cleared below.
	    String serviceURL = getParameter("_SERVICE_URL"); //$NON-NLS-1$

	    // Start with an empty map; only the credentials are passed on
	    configParms.clear();
	    
	    // Authentication info
	    if (user != null && password != null) {
	    	// Credentials are sent only when both user and password are set.
	    	String [] credentials = new String[] {user, password};
	    	configParms.put(JMXConnector.CREDENTIALS, credentials);
	    }
	    
	  // The same map object is kept by the connection for later per-thread reconnects. Changing it
	  // afterwards changes what those reconnects use.
	  TivoliJMXConnector connector = new WebSphereServerConnection(serviceURL, configParms, trace);
	  connector.connect(configParms);
	  
	  return connector;
  }

}
