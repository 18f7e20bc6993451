/*
 * Acts as both connector provider and connector for J2EE: newJMXConnector checks that the object
 * given at construction is a ManagementHome and returns this same instance as the connector.
 * connect creates a Management object from that home, and getMBeanServerConnection wraps it in a
 * J2EEMBeanServerConnection that logs through the inherited trace logger. managementObject stays
 * null until connect succeeds, so connect must run before getMBeanServerConnection for the
 * returned connection to reach a server.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.TracingClassLoader;
import com.ibm.tivoli.monitoring.jat.jmx.common.ConnectorHelper;

import java.util.Map;

import javax.management.j2ee.Management;
import javax.management.j2ee.ManagementHome;

/**
 * Client-side connector provider that obtains a J2EE Management object
 * from a ManagementHome.
 */
public class ClientProviderJ2EE extends ConnectorHelper implements TivoliJMXConnectorProvider, 
																  TivoliJMXConnector
{
	private static final long serialVersionUID = -5422317565650677049L;

	public static final String COPYRIGHT =
	     "Licensed Materials - Property of Example Corp \n\n" +
	     "Copyright Example Corp. 2006 All Rights Reserved\n" +
	     "US Government Users Restricted Rights - Use, duplication or \n" +
	     "disclosure restricted by GSA ADP Schedule Contract with \n" +
	     "Example Corp.";

    private static final String CLASS = "ClientProviderJ2EE";

	protected Management managementObject = null;
    private Object home;

	public ClientProviderJ2EE (Object home, CorporateLevelLogger logger) {
		super(CLASS, logger);
		
		final String METHOD = "ClientProvider";
		logger.entry(Level.DEBUG_MID, CLASS, METHOD, "(implements TivoliJMXConnectorProvider, TivoliJMXConnector)");
		this.home = home;

		logger.exit(Level.DEBUG_MID, CLASS, METHOD);
	}
  
	public TivoliJMXConnector newJMXConnector(Map configParms) throws java.io.IOException {
		setConfigParms(configParms);
		
		// null also fails instanceof, so a missing home is rejected here with "<null>" in the
		// message rather than causing a NullPointerException; the config parms have already been
		// stored by this point.
		if (!(home instanceof ManagementHome)) {
			throw new java.io.IOException("Not initialized with " +
			ManagementHome.class.getName() + " object " +
			"(have " + ((home == null) ? "<null>" : home.getClass().getName()) + " instead.");
		}
		 
		return this;
	}

	public void connect(Map configParms) throws java.io.IOException{
		final String METHOD = "connect";
		trace.entry(Level.DEBUG_MID, CLASS, METHOD);
		setConfigParms(configParms);
		
		try {
			// Checked again because connect can be called without newJMXConnector. For a non-null
			// home of the wrong type, details of its class are traced at DEBUG_MIN before the
			// failure is thrown.
			if (! (home instanceof ManagementHome)) {
				String className = ((home == null) ? "<null>" : home.getClass().getName());
				String msg = " unsupported object of class " + className;
				trace.text(Level.ERROR, CLASS, METHOD, msg);
				if (home != null) {
					TracingClassLoader.traceClassInfo(home.getClass(), trace, Level.DEBUG_MIN);
				}
				throw new java.io.IOException(msg);
			}
			trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Looked up ManagementHome (" + home.getClass().getName() + ")");
			managementObject = ((ManagementHome)home).create();

		} catch (javax.ejb.CreateException e) {
			// Only the exception's text survives into the IOException. A RemoteException from
			// create is already an IOException, so it passes through this method unwrapped.
			trace.exception(Level.WARN, CLASS, METHOD, e);
			throw new java.io.IOException(e.toString());
		}
		trace.exit(Level.DEBUG_MID, CLASS, METHOD);
	}

	public TivoliMBeanServerConnection getMBeanServerConnection() throws java.io.IOException {
		// Before a successful connect this wraps a null managementObject, and every forwarding
		// call on the result then fails.
		return new J2EEMBeanServerConnection(managementObject, trace);
	}

  /**
   * Does nothing, and managementObject is not cleared, so a connection obtained earlier keeps its
   * reference.
   */
  public void close() {
  }

}
