/*
 * Serves as the base for attribute-group data sources read over JMX. The constructor takes the
 * agent from AgentImpl.threadAgent and builds a JmxEngine. attributeGroupInit stores the group and
 * its configuration and splits each metric name into its dot-separated parts. getConnection hands
 * out the connection shared by every collector with equal configuration parameters.
 * parsedMetricDef and configParms stay null until attributeGroupInit has run, so subclasses must
 * not read them before then.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.Agent;
import com.ibm.tivoli.monitoring.jat.AgentImpl;
import com.ibm.tivoli.monitoring.jat.AttributeGroupDataSource;
import com.ibm.tivoli.monitoring.jat.AttributeGroupInfo;
import com.ibm.tivoli.monitoring.jat.BasicCollector;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the JMX table handlers: keeps the attribute group, its configuration and its parsed
 * metric definitions, and gives the JMX connection for that configuration.
 */
public abstract class JmxAbstractDataCollector implements AttributeGroupDataSource
{
    protected CorporateLevelLogger trace;
    protected AttributeGroupInfo info;
    protected Agent agent;
    protected Map configParms;
    /** Each metric definition split at the dots outside parentheses. */
    protected String[][] parsedMetricDef;
    protected JmxEngine dc;

    public JmxAbstractDataCollector( CorporateLevelLogger trace )
    {
        this.trace = trace;
        // The agent is read once, on the thread that constructs the collector.
        agent = (Agent) AgentImpl.threadAgent.get();
        dc = new JmxEngine( trace );
    }

    public void attributeGroupInit( AttributeGroupInfo info ) throws AgentException
    {
        this.info = info;
        configParms = info.getConfigParms();
        BasicCollector.Metric[] metrics = info.getAttributeDefinitions();
        // Row i holds the parts of metric i, so subclasses index both arrays the same way.
        parsedMetricDef = new String[metrics.length][];
        for( int i = 0; i < metrics.length; i++ )
        {
            parsedMetricDef[i] = parse( metrics[i].name );
        }
    }

    /**
     * Dots inside parentheses do not split, so "Attribute.Get(a.b).x" gives ["Attribute",
     * "Get(a.b)", "x"]. An empty string gives [""], and a trailing dot gives a trailing empty
     * part. A stray ')' makes depth negative, and then no later dot splits.
     */
    private static String[] parse( String definition )
    {
        List tokens = new ArrayList();
        int depth = 0;
        int start = 0;
        for( int i = 0; i < definition.length(); i++ )
        {
            char c = definition.charAt( i );
            if( c == '(' )
            {
                depth++;
            }
            else if( c == ')' )
            {
                depth--;
            }
            else if( c == '.' && depth == 0 )
            {
                tokens.add( definition.substring( start, i ) );
                start = i + 1;
            }
        }
        // The text after the last split dot is always added, so a name without dots comes back as
        // a single part.
        tokens.add( definition.substring( start ) );
        return (String[]) tokens.toArray( new String[tokens.size()] );
    }

    public void attributeGroupEnd()
    {
    }

    public ItmJmxConnection getConnection()
    {
        // The connection is not opened here; ItmJmxConnection opens it on first use.
        return ItmJmxConnection.getConnection( configParms, trace );
    }

    /**
     * Puts the subnode name in place of ${SUBNODE} in the query.
     */
    protected String substituteSubnodeVar( String query, String subnode )
    {
        // A null query or subnode returns the query unchanged.
        if( query == null || subnode == null )
        {
            return query;
        }
        // Every occurrence of the variable is replaced, not just the first.
        return query.replace( "${SUBNODE}", subnode ); //$NON-NLS-1$
    }
}
