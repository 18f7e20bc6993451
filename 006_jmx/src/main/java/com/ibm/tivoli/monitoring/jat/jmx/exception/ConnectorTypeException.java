package com.ibm.tivoli.monitoring.jat.jmx.exception;

import com.ibm.tivoli.monitoring.jat.exception.NotImplementedException;

/**
 * Exception indicating that a connector does not match the
 * configured connector type.
 */
public class ConnectorTypeException extends NotImplementedException 
{ 
	private static final long serialVersionUID = 2877285249278338337L;

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n" +  //$NON-NLS-1$
     "\n" +  //$NON-NLS-1$
     "Copyright IBM Corp. 2009 All Rights Reserved\n" + //$NON-NLS-1$
     "US Government Users Restricted Rights - Use, duplication or \n" + //$NON-NLS-1$
     "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
     "IBM Corp."; //$NON-NLS-1$
/**
   * Constructor: Exception indicating which connector type is not configured
   * @param operation
   */
  public ConnectorTypeException(String operation)
  {
     // Example: operation RMI gives "RMI is not the configured connector type". As a
     // NotImplementedException subclass, this makes Watcher.takeAction return status 47.
     super(operation + " is not the configured connector type");
  } 
  /**
   * Specifies the protocol that the connector is for
   * and the configured protocol.  
   * @param configuredProtocol from configuration
   * @param implementorProtocol protocol of the connector
   */
  public ConnectorTypeException(String configuredProtocol, String implementorProtocol)
  {
     // The message names the implementor first, although it is the second argument: ("RMI",
     // "HTTP") gives "This connector is for protocol HTTP, not RMI".
     super("This connector is for protocol " 
           + implementorProtocol + ", not " + configuredProtocol);
  } 
}  // ConnectorTypeException
