package com.ibm.tivoli.monitoring.jat.jmx.jsr160;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector;
import com.ibm.tivoli.monitoring.jat.jmx.common.ServerTypes;

import java.io.IOException;
import java.util.Map;

/**
 *  The class that implements the TivoliConnectorProvider interface for JSR-160-compliant application servers
 *  that use the WebLogic JMX Connector provider.
 *  <p>
 *  The protocol provider packages are always set to "weblogic.management.remote".
 *  <p>  
 *  
 */
public class WebLogicTivoliConnectorProvider extends Jsr160TivoliConnectorProvider
{
  private static final String CLASS = "WebLogicTivoliConnectorProvider"; //$NON-NLS-1$  
  static final String COPYRIGHT = "(C) Copyright Acme Ltd 2007.";

  /**
   * The JSR-160 provider specified for use by WebLogic Server
   */
  private final static String jsr160ProviderPackages = "weblogic.management.remote"; //$NON-NLS-1$
 
  /**
   * Constructs an object that implements TivoliConnectorProvider for WebLogic Server using JSR160.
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
  public WebLogicTivoliConnectorProvider(CorporateLevelLogger trace)
  {
	super(trace);

	final String METHOD = "WebLogicTivoliConnectorProvider"; //$NON-NLS-1$
    trace.entry(Level.DEBUG_MID, CLASS, METHOD, "(implements TivoliJMXConnectorProvider)"); //$NON-NLS-1$

    // This runs after the superclass constructor, so it overrides the JNDI factory the superclass
    // set.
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
   * @param map							configuration parameters
   * @return                            TivoliJMXConnector to a JSR160-compliant JMX server
   * @throws IOException                if JMX server is missing or connection not possible
   */
  @Override
  public TivoliJMXConnector newJMXConnector(Map map)
  throws IOException
  {
	  final String METHOD = "newJMXConnector"; //$NON-NLS-1$
	    
	  trace.entry(Level.DEBUG_MID, CLASS, METHOD);
		
	  // The stored parameters must be set before putParameter, so the forced package list lands in
	  // the map newJSR160JMXConnector reads.
	  setConfigParms(map);
	  
	  // The value given to checkConnectionType differs from the superclass and selects the
	  // WebLogic connection type.
	  checkConnectionType(ServerTypes.WEBLOGIC9);

	  // Always use the WebLogic provider packages
	  putParameter("_PROTOCOL_PROVIDER_PACKAGES", jsr160ProviderPackages); //$NON-NLS-1$

      // This reuses the generic path. Only the package list and the JNDI factory differ.
      TivoliJMXConnector result = newJSR160JMXConnector();

	  trace.exit(Level.DEBUG_MID,  CLASS, METHOD);
	  return result;
  }
}
