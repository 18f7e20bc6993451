package examples;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorFactory;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliMBeanServerConnection;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

/**
 * Plays the JMX agent's part for the connector providers (007-010): takes the agent's KQZ_JMX_* settings
 * as KEY=VALUE arguments, connects through TivoliJMXConnectorFactory (which picks the provider of the
 * server type the keys name) and prints the names of the MBeans matching the one other argument.
 * e.g. KQZ_JMX_WAS_WAS_HOSTNAME=127.0.0.1 KQZ_JMX_WAS_WAS_PORT_NUMBER=9999 KQZ_JMX_WAS_WAS_PROTOCOL=SOAP java.lang:*
 */
public class JmxConnectorsExample {
    public static void main(String[] args) throws Exception {
        Map configParms = new HashMap();
        String pattern = "*:*";
        for (String a : args) {
            int i = a.indexOf('=');
            if (i > 0 && a.startsWith("KQZ_")) configParms.put(a.substring(0, i), a.substring(i + 1));
            else pattern = a;
        }
        TivoliMBeanServerConnection c = TivoliJMXConnectorFactory.connect(configParms, new CorporateLevelLogger())
                .getMBeanServerConnection();
        for (Object name : c.queryNames(new ObjectName(pattern), null)) {
            System.out.println(name);
        }
        c.close();
    }
}
