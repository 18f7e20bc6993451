package com.ibm.tivoli.monitoring.jat.jmx.sap.rmip4;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.StandardMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorProvider;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.common.ConnectorHelper;
import com.ibm.tivoli.monitoring.jat.jmx.common.ServerTypes;
import com.sap.jmx.remote.JmxConnectionFactory;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.naming.Context;

/** 
 * 
 * JMX connector delegate for an SAP J2EE engine reached over the P4 protocol.
 * 
 */
public class SAP_P4_Connector_Delegate extends ConnectorHelper implements TivoliJMXConnector, TivoliJMXConnectorProvider, ABHConstants {
    public final static String COPYRIGHT = 
        "Licensed Materials - Property of IBM \n\n" +
        "Copyright IBM Corp. 2006 All Rights Reserved\n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with \n" +
        "IBM Corp.";
    
    private static final String CLASS = "SAP_P4_Connector_Delegate";                                       // Name of this class
    

    public void printClassPath( ClassLoader classLoader, String nameCL) {
        final String NEWLINE_TAB_SPACE = "\n\t";
        
        // Only URLClassLoader exposes its URLs. For any other loader, nothing is printed.
        if (classLoader instanceof URLClassLoader) {
             URL[] currURLs = ((URLClassLoader)classLoader).getURLs();
             StringBuffer msgLogBuf = new StringBuffer();
             msgLogBuf.append(NEWLINE_TAB_SPACE).append(nameCL  + " CL classpath=       >>>>>>> ");
             for (int i = 0; i < currURLs.length; i++) {
                msgLogBuf.append(NEWLINE_TAB_SPACE).append(currURLs[i].toString());
             }//endfor (int i = 0; i < currURLs.length; i++)
             msgLogBuf.append("\n");
             System.out.println(msgLogBuf.toString());
         }//end if (classLoader instanceof URLClassLoader)
    }
    
    /**
     * Constructor, creates instance of SAP_P4_Connector_Delegate class.
     * 
     * @param trace Reference to logger to be used.
     * @exception Exception If error encountered.
     */
    public SAP_P4_Connector_Delegate(CorporateLevelLogger trace) throws Exception {
        super(CLASS, trace);    // Construct base class

        final String METHOD = "SAP_P4_Connector_Delegate";

        if (trace.isLoggable(Level.DEBUG_MID))
            trace.entry(Level.DEBUG_MID,CLASS, METHOD, "(implements TivoliJMXConnector)");
        
        
        if (trace.isLoggable(Level.DEBUG_MID))
            trace.exit(Level.DEBUG_MID,CLASS, METHOD, "");
    }
    
    /**
     * 
     * NOTE:
     *     1. Could be called multiple times for persistent connections
     * 
     * @see  ABHConstants Interface which lists high level context variables
     * @param context Environment variables, including connection parameters
     * @exception IOException If error encountered
     */
    public void connect(Map context) throws IOException 
    {
        final String METHOD = "connect";
        
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);

        // The context has to be stored before getParameter is called, because the parameters are
        // read from it.
        setConfigParms(context);

        // Extract connection parameters, find the server to connect to
        
        connectionProperties = new Properties();        // Create empty collection

        String whatToGet = "";
        try 
        {
            String hostname = getParameter("_HOSTNAME");              //Fetch the host name for this absobj server connection
            String port = getParameter("_PORT_NUMBER");                //Fetch the port number for this absobj server connection
            String user = getParameter("_USER_ID");                   // Fetch user
            String passwd = getParameter("_PASSWORD");                   // Fetch password
        
            whatToGet = "ABH_NodeID";
            // whatToGet is always empty by the time the catch block runs, so the error message is
            // always the exception's own message. A Throwable raised there is wrapped as an
            // IOException.
            whatToGet = "";
              
            trace.text(Level.DEBUG_MIN, CLASS, METHOD, Context.PROVIDER_URL      + '=' + hostname +  ":" + port);
            trace.text(Level.DEBUG_MIN, CLASS, METHOD, Context.SECURITY_PRINCIPAL+ '=' + user);
            // No connection is made here. The URL is built as "host:port", so a missing host or
            // port is sent on as the text "null".
            connectionProperties.put(Context.PROVIDER_URL      , hostname +  ":" + port);
            connectionProperties.put(Context.SECURITY_PRINCIPAL, user);
            connectionProperties.setProperty(Context.INITIAL_CONTEXT_FACTORY,"com.sap.engine.services.jndi.InitialContextFactoryImpl");
            connectionProperties.put(Context.SECURITY_CREDENTIALS, passwd);
        } catch (Throwable e) {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            String errorMsg;
            if ( whatToGet.length() > 0) {
                errorMsg = "Missing mandatory context varible: " + whatToGet;
            } else {
                errorMsg = e.getLocalizedMessage();
            }
                       
            throw new IOException(errorMsg);
        }
        
		
        // Terminate connector setup, we will make actual connect in getMBeanServerConnection method....
        
        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    /** get the engine connection 
    * @return TivoliMBeanServerConnection a reference to the SAP server engine
    */
    public TivoliMBeanServerConnection getMBeanServerConnection() throws IOException 
    {
        final String METHOD = "getMBeanServerConnection";
        
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);
        
        // Could be called once, or multiple times (for persistent connections)

        
       try
       {
            // The connection is created only once and reused on later calls until close() clears
            // mbsc. That is what lets connect be called again for persistent connections.
            if (mbsc==null)
             { MBeanServerConnection  mbsc_new=null;
               String protocolEngine = "service:jmx:com.sap.engine.services.jmx.connector.p4:";  // protocol
               // When connect was never called, or close() cleared the properties, the factory is
               // called without credentials or a JNDI context factory.
               if (connectionProperties == null) mbsc_new=JmxConnectionFactory.getMBeanServerConnection(protocolEngine);
                                            else mbsc_new=JmxConnectionFactory.getMBeanServerConnection(protocolEngine,connectionProperties);
               // The raw connection is wrapped together with this connector, so that calls made
               // through the returned object can reach back to it.
               mbsc=new StandardMBeanServerConnection(mbsc_new, trace, this);
             }
       }
       catch (IOException e)
       {
           trace.exception(Level.ERROR, CLASS, METHOD, e);
           throw e;
       }
 
        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
        
        return mbsc;
    }

    /** close the connection in the engine connection delegate
    */
    public void close() {

        final String METHOD = "close";
        
        if (trace.isLoggable(Level.DEBUG_MID))
            trace.entry(Level.DEBUG_MID, CLASS, METHOD, "");

        // free system resources etc
        mbsc              = null;
        connectionProperties  = null;

        
        if (trace.isLoggable(Level.DEBUG_MID))
            trace.exit(Level.DEBUG_MID, CLASS, METHOD, "");

    }


    // Not used JMX methods
    public void addConnectionNotificationListener(NotificationListener arg0, NotificationFilter arg1, Object arg2) { }
    public void removeConnectionNotificationListener(NotificationListener arg0) { }
    public void removeConnectionNotificationListener(NotificationListener arg0, NotificationFilter arg1, Object arg2) { }
    public String getConnectionId() { return null; } /* not needed */ 



    Properties connectionProperties = null; // properties collection for connectToServer method.
    StandardMBeanServerConnection mbsc = null;  // reference to the SAP_P4 server connection 
    
    
    /**
     * TEST withOUT TEPS only!
     */
    private void unitTest() throws IOException {
       Map context = new Hashtable();
       // The parameters put here land in the same map that connect reads, because setConfigParms
       // is called with it first.
       setConfigParms(context);
       
        putParameter("_HOSTNAME"   , "sapserver.example");                   // TCP/IP host name or IP address  
        putParameter("_PORT_NUMBER", "50004");                               // The port number
        putParameter("_USER_ID"    , "Administrator");                       // This attribute is mandatory for this type of domain. It the user's name account name as defined in remote Software repository
        putParameter("_PASSWORD"   , "<password>");                          // The password for the given login
        

        connect(context);
        getMBeanServerConnection();
        System.out.println("Connected fine..");
        return;
     }

   /**
    * TEST withOUT TEPS only!
    * 
    * @param args
     */
    public static void main(String[] args) {

        final String METHOD = "main";
        CorporateLevelLogger trace = new CorporateLevelLogger();

        try 
        {
            SAP_P4_Connector_Delegate dg= new SAP_P4_Connector_Delegate(trace);
            dg.unitTest();
            
        } catch (IOException e) {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            
        } catch (Exception e) {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
        }
        
        return;
    }

    /**
     * @see com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorProvider#newJMXConnector(java.util.Map)
     */
    public TivoliJMXConnector newJMXConnector(Map configParms) throws IOException {
        setConfigParms(configParms);
        checkConnectionType(ServerTypes.SAP);
        return this;
    }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector#newJMXConnector(java.lang.String, java.util.Map)
     */
    public TivoliJMXConnector newJMXConnector(String serviceURL, Map environment) {
        // This connector never creates a new connector, so callers always get null.
        return null;
    }
}
