/*
 * Declares the provider type that TivoliJMXConnectorFactory instantiates by reflection, using a
 * constructor that takes the trace logger or else a no-argument one, then asks newJMXConnector for
 * a connector and connects it.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import java.io.IOException;
import java.util.Map;

public interface TivoliJMXConnectorProvider {
    static final String COPYRIGHT = "Licensed Materials - Property of Example Ltd \n\nCopyright Example Ltd. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Ltd.";
    
    // Methods for JMXConnector and/or JMXConnectorProvider
    TivoliJMXConnector newJMXConnector(Map configParms) throws IOException;
}
