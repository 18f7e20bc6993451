/*
 * Opens a WebLogic JNDI context and hands out an MBean server connection for monitoring.
 * newJMXConnector stores the configuration, checks the server type and returns the same object,
 * and connect then does the work. connect builds a WebLogic JNDI environment from the stored
 * parameters and looks up the configured name. If the result is an MBeanHome, its remote MBean
 * server is kept; otherwise the work is handed to a ClientProviderJ2EE delegate.
 * getMBeanServerConnection serves whichever of the two connect set, so it only succeeds after a
 * successful connect.
 */
package com.ibm.tivoli.monitoring.jat.jmx.weblogic.t3;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.TracingClassLoader;
import com.ibm.tivoli.monitoring.jat.jmx.ClientProviderJ2EE;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorProvider;
import com.ibm.tivoli.monitoring.jat.jmx.TivoliMBeanServerConnection;
import com.ibm.tivoli.monitoring.jat.jmx.common.ConnectorHelper;
import com.ibm.tivoli.monitoring.jat.jmx.StandardMBeanServer;
import com.ibm.tivoli.monitoring.jat.jmx.common.ServerTypes;

import java.io.IOException;
import java.util.Map;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;

import weblogic.jndi.Environment;
import weblogic.management.MBeanHome;
import weblogic.management.RemoteMBeanServer;

public class ClientProvider extends ConnectorHelper implements TivoliJMXConnectorProvider, TivoliJMXConnector
{
    public static final String COPYRIGHT  =
        "Licensed Materials - Property of IBM " +
        "\n\nCopyright IBM Corp. 2006 All Rights Reserved" +
         "\nUS Government Users Restricted Rights - Use, duplication or " +
         "\ndisclosure restricted by GSA ADP Schedule Contract with " +
         "\nIBM Corp.";

    private static final String CLASS = "weblogic.ClientProvider"; // $NON-NLS-1$
    
    /**
     * True only between a successful getInitialContext and cleanup; cleanup closes the context
     * only while this is set, so a failure before any context exists never calls close on a null
     * reference.
     */
    private boolean ctxIssued;
    /**
     * Set by connect only when the lookup returns an MBeanHome; getMBeanServerConnection checks it
     * before the delegate.
     */
    protected RemoteMBeanServer remoteMbeanServer = null;
    /**
     * Delegate used when the looked-up object is not an MBeanHome; after connect, at most one of
     * this and remoteMbeanServer is non-null.
     */
    private TivoliJMXConnector other = null;  
 
    public ClientProvider(CorporateLevelLogger trace)
    {
    	super(CLASS,trace);
		String METHOD = "ClientProvider"; // $NON-NLS-1$
		
		trace.entry(Level.DEBUG_MID,CLASS,METHOD,"(implements TivoliJMXConnectorProvider, TivoliJMXConnector)"); // $NON-NLS-1$

		trace.exit(Level.DEBUG_MID,CLASS,METHOD); 
    }

	/**
     * @see com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnectorProvider#newJMXConnector(java.util.Map)
     */
    public TivoliJMXConnector newJMXConnector(Map configParms) throws IOException
    {
        // Stores the parameters before the type check and the lookup of _JNDI_NAME, because both
        // read the stored configuration.
        setConfigParms(configParms);
        checkConnectionType(ServerTypes.WEBLOGIC8);
        getParameter("_JNDI_NAME"); // value itself is not needed here
        return this;
    }
    
    /**
     * @see com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector#connect(java.util.Map)
     */
    public void connect(Map configParms) throws IOException
    {
		String METHOD = "connect"; // $NON-NLS-1$
		trace.entry(Level.DEBUG_MID,CLASS,METHOD);
        setConfigParms(configParms);
        
        Context ctx=null;
        // All connection state is reset first, so a failed reconnect cannot leave an earlier
        // server or delegate for getMBeanServerConnection to return.
        ctxIssued=false;
        remoteMbeanServer = null;
        other = null;
        String userName = getParameter("_USER_ID");
        String password = getParameter("_PASSWORD");
        String jndiName = getParameter("_JNDI_NAME"); 
        String url = getParameter("_SERVICE_URL"); 
        trace.text(Level.DEBUG_MID,CLASS,METHOD,"Service URL=" + url + " jndi name=" + jndiName			);
                
        try
        {
        	trace.text(Level.DEBUG_MID,CLASS,METHOD,"Setting up Environment to create InitialiContext"); // $NON-NLS-1$
        	
            Environment env = new Environment();
            env.setProviderUrl(url);
            env.setSecurityPrincipal(userName);
            env.setSecurityCredentials(password);
            // The context factory name selects WebLogic's own JNDI provider, so the URL, user and
            // password above are read by it.
            env.setInitialContextFactory("weblogic.jndi.WLInitialContextFactory");
            ctx=env.getInitialContext();
            // Set right after the context exists, so every failure path below closes it through
            // cleanup.
            ctxIssued=true;
            
            Object home=ctx.lookup(jndiName);
            if (home instanceof MBeanHome)
            {
		        trace.text(Level.DEBUG_MIN,CLASS,METHOD,"Looked up MBeanHome (" + home.getClass().getName() + ")");
		        remoteMbeanServer  = ((MBeanHome)home).getMBeanServer();
            }
            else
            {
		        trace.text(Level.DEBUG_MIN,CLASS,METHOD,"Looked up (" + home.getClass().getName() + ")");
                try
                {
                	// The delegate gets the looked-up object and the same configuration map, and
                	// then opens its own connection.
                	other = new ClientProviderJ2EE(home,trace);
	                other.connect(configParms);
                }
                catch (Throwable e)
                {
                	// Any Throwable from the delegate, including class-loading errors, is turned
                	// into an IOException naming the looked-up class. other is cleared first, so a
                	// later getMBeanServerConnection reports "No connection".
                	trace.exception(Level.WARN,CLASS,METHOD,e);
					String msg=jndiName + " returned unsupported object of class " + home.getClass().getName(); // $NON-NLS-1$
					trace.text(Level.ERROR,CLASS,METHOD,msg);
					//  dump what the jvm sees now
					TracingClassLoader.traceClassInfo(home.getClass(),trace,Level.DEBUG_MIN);
					//  clean up
					other = null;
					cleanup(ctx);
		            throw new IOException(msg);
                }
            }
        }
        catch (CommunicationException ce)
        {
        	// CommunicationException is a subclass of NamingException and is caught first. Both
        	// handlers log the error, close the context and rethrow it as an IOException.
        	trace.exception(Level.WARN,CLASS,METHOD,ce);
        	cleanup(ctx);
            throw new IOException(ce.toString());
        }
        catch (NamingException ne)
        {
			trace.exception(Level.WARN,CLASS,METHOD,ne);
			cleanup(ctx);
			throw new IOException(ne.toString());
        }	

		trace.exit(Level.DEBUG_MID,CLASS,METHOD);
}   
	
    protected void cleanup(Context ctx)
    {
    	try 
    	{	
    		// Closing resets the flag, so a second cleanup call does nothing. A failure to close
    		// is only logged and never replaces the exception the caller is already throwing.
    		if (ctxIssued)
    		{
    			ctx.close();
    			ctxIssued=false;
    		}
    	}
        catch (NamingException ne)
        {
			trace.exception(Level.WARN,CLASS,"cleanup",ne); // $NON-NLS-1$
        }
    }


    /**
     * @see com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector#getMBeanServerConnection()
     */
    public TivoliMBeanServerConnection getMBeanServerConnection() throws IOException
    {
		String METHOD = "getMBeanServerConnection"; // $NON-NLS-1$
		trace.entry(Level.DEBUG_MID,CLASS,METHOD); 
    	TivoliMBeanServerConnection o;
    	if (remoteMbeanServer!=null)
    	{
    		// Each call wraps the same remote server in a new StandardMBeanServer. It does not
    		// reuse an earlier wrapper.
    		o = new StandardMBeanServer(remoteMbeanServer,trace);
    	}
    	else
    	{
    		if (other==null)
    		{
    			String msg="No connection"; // $NON-NLS-1$
    			trace.text(Level.ERROR,CLASS,METHOD,msg);
    			throw new IOException(msg);
    		}
    		else
    		{
        		o = other.getMBeanServerConnection();
    		};
    	};
		trace.exit(Level.DEBUG_MID,CLASS,METHOD); 
    	return o;
    };

	/**
	 * @see com.ibm.tivoli.monitoring.jat.jmx.TivoliJMXConnector#close()
	 */
	public void close() 
	{
	}
}
