package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.JarDirClassLoader;
import com.ibm.tivoli.monitoring.jat.JavaAgentFactory;
import com.ibm.tivoli.monitoring.jat.PathFinder;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;

import java.util.Map;

/**
 * Factory for the agent type "JMX".
 */
public class JmxAgentFactory extends JavaAgentFactory
{
	public String getAgentType()
	{
		return "JMX";
	}
	
   public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor \n\nCopyright Example Vendor 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor."; //$NON-NLS-1$
   
   /**
    * Constructor.
    *
    * @param trace the platform trace logger.
    */
    public JmxAgentFactory( CorporateLevelLogger trace )
    {
        super( trace );
    }
    
    /**
     * Prefix of the configuration property names of this agent type.
     * 
     * @return prefix
     */
    protected String getConfigPrefix()
    {
        // Every configuration property this agent type reads must start with this prefix.
        return "KQZ_JMX";
    }
    
    /**
     * Get the name of the agent implementation class.
     * 
     * @return name of the agent implementation class.
     */
    protected String getAgentClassName()
    {
        // Returned as a plain string, so the compiler does not check it. Renaming or moving that
        // class must be matched here.
        return "com.ibm.tivoli.monitoring.jat.jmx.impl.JmxAgent";
    }
    
    /**
     * Updates the class paths as the base factory does, then adds those
     * needed by the JMX connector factory.
     * 
     * @param configParmMap parameters for a node.
     * @param cl classloader
     * @param agentInstanceTrace the agent's private trace log.
     * @param paths the raw collection of paths
     * @throws AgentException
     */
    protected void updateClassPaths( final Map configParmMap, 
            final JarDirClassLoader cl,
            final CorporateLevelLogger agentInstanceTrace,
            final PathFinder paths ) throws AgentException
    {
        // The base factory's paths are added first, then the connector's own jars on the same
        // class loader.
        super.updateClassPaths( configParmMap, cl, agentInstanceTrace, paths );
        TivoliJMXConnectorFactory.updateClassPaths( configParmMap, cl, agentInstanceTrace, paths );
    }
}
