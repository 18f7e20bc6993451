package com.ibm.tivoli.monitoring.jat.jmx.impl;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.AgentBundle;
import com.ibm.tivoli.monitoring.jat.AgentImpl;
import com.ibm.tivoli.monitoring.jat.Architecture;
import com.ibm.tivoli.monitoring.jat.ConfigData;
import com.ibm.tivoli.monitoring.jat.ConnectedAgent;
import com.ibm.tivoli.monitoring.jat.PathFinder;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.jmx.JmxEngine;

import javax.management.ObjectName;

/**
 * JMX implementation for {@link AgentImpl}
 * 
 */
public class JmxAgent extends AgentImpl implements ConnectedAgent {

    /** License. */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n" +  //$NON-NLS-1$
             "\n" +  //$NON-NLS-1$
             "Copyright IBM Corp. 2006 All Rights Reserved\n" + //$NON-NLS-1$
             "US Government Users Restricted Rights - Use, duplication or \n" + //$NON-NLS-1$
             "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
             "IBM Corp."; //$NON-NLS-1$
    
    private final static String CLASS = "JmxAgent"; //$NON-NLS-1$     
    
    /**
     * JMX engine
     */
    protected JmxEngine dc = null;

    /**
     * Constructor
     * @param paths file paths
     * @param configParms configuration parameters
     * @param arch architectural implementation
     * @param trace Trace
     * @param subnodeType type of subnode
     * @param subnodeName name of subnode
     * @throws AgentException if cannot initialize
     */
    public JmxAgent(PathFinder paths, ConfigData configParms,
                    Architecture arch, CorporateLevelLogger trace,
                    String subnodeType, String subnodeName) throws AgentException
    {
       super(paths, configParms, arch, trace, subnodeType, subnodeName);
       // Setting this after the superclass constructor makes "JMX" the value in effect.
       type = "JMX";
    }
   
    /**
     * Returns current connection status for the managed agent
     * @return connection status
     * @throws AgentException
     */
    public String getConnectionStatus() throws AgentException
    {
       final String METHOD = "getConnectionStatus"; //$NON-NLS-1$
       trace.entry(Level.DEBUG_MID, CLASS, METHOD);
       try
       {
          // Connectivity is tested by running a real enumeration. Its result is discarded; only
          // whether the call completes matters.
          ItmJmxConnection connection = ItmJmxConnection.getConnection(GetConfigParameters(), trace);
          // The name is well-formed, so the constructor does not throw
          // MalformedObjectNameException here.
          ObjectName whatever = new ObjectName("blah:blah=blah");
          connection.enumerateMBeans(whatever, null);
       }
       catch (AgentException e)
       {
          // An AgentException passes through unchanged, and any other throwable is traced and
          // wrapped, so callers only ever see AgentException.
          trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Not Connected");
          throw e;
       }
       catch (Throwable e)
       {
          trace.exception(Level.ERROR, CLASS, METHOD, e);
          throw new AgentException(e);
       }
       trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Connected");
       // Success is reported as localized text, not a flag, and a failed check is signalled only
       // by an exception.
       return AgentBundle.get("Connected");
    }
}  // JmxAgent
