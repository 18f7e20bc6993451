package com.ibm.tivoli.monitoring.jat.jmx.jsr160;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorProvider;
import com.ibm.tivoli.monitoring.jat.jmx.common.ConnectorHelper;
import com.ibm.tivoli.monitoring.jat.jmx.common.ServerTypes;

import java.io.IOException;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

/**
 *  The class that implements the TivoliConnectorProvider interface for JSR-160-compliant application servers.
 *  <p>
 *  The parameters for this class include:
 *  <ul>
 *  <li><code>_PROTOCOL_PROVIDER_PACKAGES</code>  -- An optional parameter specifying the list of packages 
 *  used by JMXConnectorFactory to create and/or find a JSR160-compliant connector. 
 *  You normally won't need to specify a value for this parameter. 
 *  When it is not specified, the value of the system property <code>jmx.remote.protocol.provider.pkgs</code> is used,
 *  or "com.sun.jmx.remote.protocol|mx4j.remote.provider" if that property is not set.
 *  </li>
 *  </ul>
 *  <p>  
 *  
 *  In a client application that does not already have a JSR-160 implementation available, you need to add such
 *  an implementation to your application's classpath.
 */
public class Jsr160TivoliConnectorProvider extends ConnectorHelper implements TivoliJMXConnectorProvider
{
  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2006.";
  private static final String CLASS = "Jsr160TivoliConnectorProvider"; //$NON-NLS-1$  
  
  /**
   * Default package lists used to find JMXConnectorProviders when no protocol providers specified. */
  private final static String defaultHardCodedPackages = "com.sun.jmx.remote.protocol|mx4j.remote.provider";

  /**
   * The default context name.
   */
  protected String context;
 
  /**
   * Constructs an object that implements TivoliConnectorProvider for JSR160.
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
   * In a client application that does not already have a JSR-160 implementation available, you need to add such
   * an implementation to your application's classpath.
   * 
   * @param trace		an open log
   */
  public Jsr160TivoliConnectorProvider(CorporateLevelLogger trace)
  {
	super(CLASS, trace);  

	final String METHOD = "Jsr160TivoliConnectorProvider"; //$NON-NLS-1$
    trace.entry(Level.DEBUG_MID, CLASS, METHOD, "(implements TivoliJMXConnectorProvider)"); //$NON-NLS-1$
    
    context =  "com.sun.jndi.rmi.registry.RegistryContextFactory";   

    trace.exit(Level.DEBUG_MID,  CLASS, METHOD);
  }

  /**
   * Creates a new connector.
   * <p>
   * Fails if a type of connection not supported by this connection provider is requested or if the JMX server URL
   * is missing when required by a connection type.
   * <p>
   * Based on the parameters passed in a component of the MBeanServerConnection chain is created and connected.
   * The following parameters can be set in the passed in Map:
   * <ul>
   * <li><code>_SERVICE_URL</code></li>
   * <li><code>_PASSWORD</code></li>
   * <li><code>_USER_ID</code></li>
   * <li><code>_PROTOCOL_PROVIDER_PACKAGES</code></li>
   * </ul>
   * @param parms		(optional) configuration parameters
   * @return			a new TivoliJMXConnector for the requested target server
   * @exception IOException   	if a communication problem occurs when connecting to the connector server
   */ 
  public TivoliJMXConnector newJMXConnector(Map parms)
  throws IOException
  {
	  final String METHOD = "newJMXConnector"; //$NON-NLS-1$
	    
	  trace.entry(Level.DEBUG_MID, CLASS, METHOD);
		
	  setConfigParms(parms);
	  
	  // The argument names the connection type this provider accepts. Subclasses pass their own
	  // value to the same check.
	  checkConnectionType(ServerTypes.JSR160);

	  TivoliJMXConnector result = newJSR160JMXConnector();

	  trace.exit(Level.DEBUG_MID,  CLASS, METHOD);
	  return result;
  }

  /**
   * Create a new JSR160-compliant connection.
   * <p>
   * This method loads a JSR160-compliant Server Connection class. 
   * That class must be loaded with the same class loader as other JSR-160 Connection classes to be used with the new connection.
   * 
   * @return      				 a new TivoliJMXConnector that will use the JSR160ServerConnection class
   * @throws IOException          if JMX server is missing or connection not possible
   */
  protected TivoliJMXConnector newJSR160JMXConnector()
  throws IOException
  {
	final String METHOD = "newJSR160JMXConnector"; //$NON-NLS-1$
    // This is the map set by setConfigParms, and it is changed in place below. The caller's map
    // therefore gains the JMX and JNDI keys after this call.
    Map map = getConfigParms();
    
    // Subclasses can force this parameter through putParameter before calling here. The configured
    // value wins over the system property and the built-in default.
    String protocolProviderPackages = getOptionalParameter("_PROTOCOL_PROVIDER_PACKAGES"); //$NON-NLS-1$
    if (protocolProviderPackages == null)
    {
      protocolProviderPackages = getProviderPackageList();
      trace.text(Level.DEBUG_MIN, CLASS, METHOD, 
    		  "Using default JSR-160 provider packages " + protocolProviderPackages); //$NON-NLS-1$
    } else
    {
      trace.text(Level.DEBUG_MIN, CLASS, METHOD, 
    		  "Using configured JSR-160 provider packages " + protocolProviderPackages); //$NON-NLS-1$
    }
    
    String user = getOptionalParameter("_USER_ID"); //$NON-NLS-1$
    String password = getOptionalParameter("_PASSWORD"); //$NON-NLS-1$

    // The service URL is required, unlike the other parameters read here.
    String serviceURL = getParameter("_SERVICE_URL"); //$NON-NLS-1$

    // Put protocol provider packages in map
    map.put("jmx.remote.protocol.provider.pkgs", protocolProviderPackages); //$NON-NLS-1$ 
    
    // Authentication info, for both the JMX connector and JNDI
    if (user != null && password != null) {
    	// JMXConnector.CREDENTIALS is given as a two-element array of user then password.
    	String [] credentials = new String[] {user, password};
    	map.put(JMXConnector.CREDENTIALS, credentials);
		map.put(Context.SECURITY_PRINCIPAL, user);
		map.put(Context.SECURITY_CREDENTIALS, password);
    }
    
    
    // Place the provider URL in map if the serviceURL contains a host and port
    JMXServiceURL url = new JMXServiceURL(serviceURL);
    trace.text(Level.DEBUG_MIN, CLASS, METHOD, "JMXServiceURL = " + url); //$NON-NLS-1$
    
    String purl = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort();			 //$NON-NLS-1$ //$NON-NLS-2$
    if (url.getPort() > 0 && url.getHost() != null && url.getHost().length() > 0) {
    	map.put(Context.PROVIDER_URL, purl);
    	trace.text(Level.DEBUG_MIN, CLASS, METHOD, Context.PROVIDER_URL + " = " + purl); //$NON-NLS-1$
    }
       
    // JNDI initial context factory
    map.put(Context.INITIAL_CONTEXT_FACTORY, context); 
    
    // The connection is created and connected before being returned. A connect failure propagates
    // and no connector is handed back.
    TivoliJMXConnector connector = new Jsr160ServerConnection(serviceURL, trace);
    connector.connect(map);
    
    return connector;
  }

  /**
   * Internal routine to return list of provider packages.
   * @return                    package list
   */
  private String getProviderPackageList()
  throws IOException
  {
    final String METHOD = "getProviderPackageList"; //$NON-NLS-1$
    trace.entry(Level.DEBUG_MID, CLASS, METHOD);
      
    // This starts empty, so the "|" join below never fires. The result is exactly the system
    // property, or the built-in list when the property is unset.
    String configuredPackages = ""; //$NON-NLS-1$
    
    //The standard java property jmx.remote.protocol.provider.pkgs may hold an "|" separated list
    //  of protocol providers; if it is not set, the hard-coded default list is used.
    String defaultJSR160Packages = System.getProperty("jmx.remote.protocol.provider.pkgs"); //$NON-NLS-1$
    // An empty but set property is kept as is, not replaced by the default. It leads to an empty
    // result and the warning below.
    if (defaultJSR160Packages == null) defaultJSR160Packages = defaultHardCodedPackages;
    if (defaultJSR160Packages != null && defaultJSR160Packages.length() > 0) {
    	if (configuredPackages.length() > 0) {
    		configuredPackages+= "|"; //$NON-NLS-1$
    	}
    	configuredPackages+= defaultJSR160Packages;
    }

    // finally, if nothing was found, log a warning
    if (configuredPackages.length() == 0) {
    	// The empty list is still returned. The connection attempt then goes ahead with no
    	// provider packages.
    	trace.text(Level.WARN, CLASS, METHOD, "No protocol provider packages specified."); //$NON-NLS-1$
    }

    trace.exit(Level.DEBUG_MID,  CLASS, METHOD, configuredPackages);
    return configuredPackages;
  }
}
