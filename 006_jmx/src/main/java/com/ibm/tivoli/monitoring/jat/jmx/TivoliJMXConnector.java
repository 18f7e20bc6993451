/*
 * Declares what a connector offers: connecting with a configuration map, handing out a
 * TivoliMBeanServerConnection, and closing. TivoliJMXConnectorFactory calls connect on each
 * connector it creates before returning it, so its callers receive a connector that is already
 * connected.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import java.io.IOException;
import java.util.Map;

public interface TivoliJMXConnector {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Ltd \n\nCopyright Example Ltd. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Ltd.";
    
    // Methods for JMXConnector and/or JMXConnectorProvider
    void connect(Map configParms) throws IOException;
    TivoliMBeanServerConnection getMBeanServerConnection() throws IOException;
    void close() throws IOException;
}
