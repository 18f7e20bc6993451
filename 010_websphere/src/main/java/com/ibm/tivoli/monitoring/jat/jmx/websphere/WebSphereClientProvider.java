package com.ibm.tivoli.monitoring.jat.jmx.websphere;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.exception.LoginException;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorProvider;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.common.ConnectorHelper;
import com.ibm.tivoli.monitoring.jat.jmx.exception.ConnectorTypeException;
import com.ibm.tivoli.monitoring.jat.jmx.common.ServerTypes;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminClientFactory;
import com.ibm.websphere.management.exception.ConnectorAuthenticationException;
import com.ibm.websphere.management.exception.ConnectorException;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

/**
 * This class provides access to a WebSphere MBean server via WebSphere's "Simple API."  
 */

public abstract class WebSphereClientProvider extends ConnectorHelper
		implements TivoliJMXConnector, TivoliJMXConnectorProvider {
	
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM \n\n" +
		"Copyright IBM Corp. 2006 All Rights Reserved\n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"IBM Corp.";
	
	private static final String CLASS = "WebSphereClientProvider";
	
	protected String connectorType = null;
	protected Map environment = null;
	
	protected TivoliMBeanServerConnection mbsConnection = null;
	protected AdminClient adminClient = null;
	

	/**
	 * Constructor
	 * 
	 * @param	trace
	 * 				Tracing instance
	 * 
	 */
	
	public WebSphereClientProvider(CorporateLevelLogger trace) {
		super(CLASS, trace);
		
		final String METHOD = "WebSphereClientProvider";
		trace.entry(Level.DEBUG_MID, CLASS, METHOD,
				"(implements TivoliJMXConnectorProvider, TivoliJMXConnector)");
		trace.exit(Level.DEBUG_MID, CLASS, METHOD);
	}
	
	
	/**
	 * Override the TivoliJMXConnectorProvider Interface
	 */
	
	public TivoliJMXConnector newJMXConnector(final Map environment) throws IOException {
		final String METHOD = "newJMXConnector";
		trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Creating connector for type: " + connectorType);
		
		/*
		 * Ensure that we were configured as requested
		 */
		
		setConfigParms(environment);
		checkConnectionType(ServerTypes.WAS);
	
		final String protocol = getParameter("_PROTOCOL");
		if (connectorType.equalsIgnoreCase(protocol)) {
			trace.text(Level.DEBUG_MAX, CLASS, METHOD, 
					"Active server and protocol match, returning " + connectorType);
			return this;
		}
			
		// Reached when the requested connector type differs from the configured "_PROTOCOL"; the
		// comparison ignores case, so "SOAP" and "soap" both match.
		throw new ConnectorTypeException(protocol, connectorType);
	}
	
	
	/**
	 * Builds the properties that AdminClientFactory needs (host, port, connector type and
	 * optional credentials) from the config parameters.
	 */
	private void initParameters(final Map inputParms, final Properties outputParms) {
		final String METHOD = "initParameters";
		
		/*
		 * Get the server name
		 * setProperty(SOAP client param name, the value to set)
		 */
		
		try {
			final String host = getParameter("_HOSTNAME");
			outputParms.setProperty("host", host);
		}
		catch (IOException e) {
			// A missing or unreadable "_HOSTNAME" is not an error here; the connection falls back
			// to the local host.
			outputParms.setProperty("host", "localhost");
		}
		
		/*
		 * Get the port
		 */
		
		String port = getOptionalParameter("_PORT_NUMBER");
		if (port == null) {
			/*
			 * Fall back to the default port
			 */
			
			port = "8880"; 
		}
		
		// Parsing through Float accepts values like "8880.0" and truncates any fraction, so
		// "8880.9" becomes "8880"; a non-numeric value throws NumberFormatException.
		final String value = String.valueOf(new Float(port).intValue());
		outputParms.setProperty("port", value);
		
		/*
		 * Set connection type
		 */

		outputParms.setProperty("type", connectorType);

		/*
		 * Handle security (optional, but must have both user and password)
		 */

		final String user = getOptionalParameter("_USER_ID");
		final String password = getOptionalParameter("_PASSWORD");
		// Security properties are set only when both user and password are present; a user without
		// a password connects unauthenticated.
		if ( (user != null) && (password != null) ) {
			trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Security enabled, authenticating with user: " + user);
			
			outputParms.setProperty("securityEnabled", "true");
			outputParms.setProperty("username", user);
			outputParms.setProperty("password", password);
		}
	}
	
	
	public void connect(final Map configParms) throws IOException {
		final String METHOD = "connect";
		trace.entry(Level.DEBUG_MID, CLASS, METHOD);
	
		setConfigParms(configParms);

		/*
		 * Build the Properties object that AdminClientFactory.createAdminClient() wants.
		 */
		
		Properties wasConfigParms = new Properties();
		initParameters(configParms, wasConfigParms);


		/*
		 * Only create a new connection if none exists yet
		 */

		if (mbsConnection == null) {

			try {
				// The clone is logged instead of the real properties so the password can be masked
				// without altering what is passed to AdminClientFactory.
				Properties logParms = (Properties) wasConfigParms.clone();
				if (logParms.containsKey("password")) {
					logParms.setProperty("password", "********");
				}
				trace.text(Level.DEBUG_MID, CLASS, METHOD, 
						"WAS Connect Properties: " + logParms.toString());
				
				adminClient = AdminClientFactory.createAdminClient(wasConfigParms);
				mbsConnection = new WebSphereMBeanServerConnection(adminClient, trace, wasConfigParms);
			}
			catch (ConnectorException ce) {
				trace.exception(Level.ERROR, CLASS, METHOD, ce);

				/*
				 * Create a LoginException rather than IOException if the WebSphere exception
				 * encountered was a "ConnectorAuthenticationException".
				 */

				Throwable t = ce;
				// Walks the whole cause chain, starting below ce itself, so an authentication
				// failure wrapped at any depth surfaces as a LoginException.
				while (t != null) {
					t = t.getCause();
					if (t instanceof ConnectorAuthenticationException) {
						throw new LoginException(ce);
					}
				}
				
				// Other connector failures become an IOException that keeps the original exception
				// as its cause.
				t = new IOException(ce.toString());
				t.initCause(ce);
				throw (IOException)t;
			}
		}
		
		trace.exit(Level.DEBUG_MID, CLASS, METHOD);
	}
	
	public TivoliMBeanServerConnection getMBeanServerConnection() {
		return mbsConnection;
	}

	
	/**
	 * Only drops the references so the next connect() builds a new connection; nothing is closed
	 * on the AdminClient itself.
	 */
	public void close() {
		mbsConnection = null;
		adminClient = null;
	}
	
}
