package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.ConsoleHandler;
import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tivoli.monitoring.jat.AgentImpl;
import com.ibm.tivoli.monitoring.jat.AttributeGroupMeta;
import com.ibm.tivoli.monitoring.jat.AttributeMeta;
import com.ibm.tivoli.monitoring.jat.ConfigData;
import com.ibm.tivoli.monitoring.jat.JarDirClassLoader;
import com.ibm.tivoli.monitoring.jat.PathFinder;
import com.ibm.tivoli.monitoring.jat.QueryData;
import com.ibm.tivoli.monitoring.jat.TestCollector;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.jmx.impl.JmxAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * JmxTester is the entry class to unit testing for JMX applications.
 *
 */
public class JmxTester {
	private static final String CLASS = "JmxTester";
	
	private static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2011.";
	
	private CorporateLevelLogger trace;
	private JmxAgent agent;
	private ConfigData config;
	
	public JmxTester(CorporateLevelLogger trace, Map env) throws AgentException {
		this.trace = trace;
		
		com.ibm.tivoli.monitoring.agentFactory.customProvider.ConfigData cd = new com.ibm.tivoli.monitoring.agentFactory.customProvider.ConfigData(env, trace);
		config = new ConfigData(cd, trace);
		
		// Create a JmxAgent.
		agent = new JmxAgent(null, config, null, trace, null, null);
		// The agent is published on this thread. initDataCollector reads it back, so the
		// constructor and collectData must run on the same thread.
		AgentImpl.threadAgent.set(agent);
		
		// Set the BINARCH to be empty.
		System.setProperty("BINARCH", "");
		
		// By looking for JMX jars under the JMX_JARS_DIR and loading all of them.
		PathFinder paths = new PathFinder((String) env.get("JMX_JARS_DIR"), "k.", trace); 
		
		JarDirClassLoader cl = new JarDirClassLoader("JmxTesterClassLoader", trace);
		
		// Update the class paths of the ClassLoader from the environment.
		JmxAgentFactory factory = new JmxAgentFactory(trace);
		// The loader is filled with the jars found under JMX_JARS_DIR and the class paths from
		// env.
		factory.updateClassPaths(env, cl, trace, paths);
		
		// Set the ContextClassLoader to be the new ClassLoader.
		Thread.currentThread().setContextClassLoader(cl);
	}
	
	private QueryData createQueryData(String query) {
		QueryData jmxMeta = new QueryData();
		
		if (query.startsWith("ObjectNamePattern=")) {
			// Good to go.
		} else {
			// A bare pattern is prefixed, so "*:type=Threading,*" becomes
			// "ObjectNamePattern=*:type=Threading,*".
			query = "ObjectNamePattern=" + query;
		}
		
		jmxMeta.setQuery(query);
		
		return jmxMeta;
	}
	
	/**
	 * Collects the data based on the input query and metrics, and return the results of the tester.
	 * 
	 * @param query  ObjectName of the MBeans to query.
	 * @param metrics List of metrics (in the form of Attribute.X or Property.Y).
	 * 
	 * @return List of the data collected.
	 */
	public List collectData(String query, String[] metrics) throws Exception {
		JmxDataCollector collector = new JmxDataCollector(trace);
		
		TestCollector dataCollector = initDataCollector(query, metrics, collector);
		
		int rc = dataCollector.takeSample(agent, null, null);
		// A non-zero rc with no stored exception does not throw. Whatever results were gathered
		// are returned.
		if (rc != 0) {
			if (collector.getTakeSampleException() != null) {
				throw collector.getTakeSampleException();
			}
		}
		
		return dataCollector.getResults();
	}

	private TestCollector initDataCollector(String query, String[] metrics,
			JmxDataCollector collector) throws AgentException {
		TestCollector dataCollector = new TestCollector(collector, trace);
		
		QueryData meta = createQueryData(query);
		AttributeGroupMeta groupMeta = new AttributeGroupMeta("KQZ", "TestAttributeGroup", trace);
		
		Vector attrMeta = new Vector();
		for (int i=0; i<metrics.length; i++) {
			// Columns are named by position, e.g. two metrics give Name0 and Name1.
			dataCollector.addMetric(metrics[i], 1, "Name" + i, "Name" + i);
			
			AttributeMeta aMeta = new AttributeMeta();
			aMeta.attrType = 1;
			
			// There is one AttributeMeta of type 1 per metric, matched to the metrics by position.
			attrMeta.add(aMeta);
		}
		
		groupMeta.updateColumns(attrMeta);
		
		// The agent object associated with the thread is available via the thread-local storage.
		agent = (JmxAgent) AgentImpl.threadAgent.get();
		
		dataCollector.init(meta, groupMeta, agent);
		return dataCollector;
	}
	
	public static void main(String[] args) {
		final String METHOD = "main";

		String loggerName = CLASS;
		CorporateLevelLogger logger = new PDLogger(loggerName);
		// Create Handler
			ConsoleHandler console = new ConsoleHandler(loggerName);
			logger.addLogEventListener(console);
			logger.setLevel(Level.DEBUG_MID);
			
			logger.text(Level.ERROR,CLASS,METHOD,"JMX Test class: " + COPYRIGHT);
			try {
				HashMap env = new HashMap();
				
				env.put("KQZ_JMX_JSR160_JSR160_SERVICE_URL", "service:jmx:rmi:///jndi/rmi://jmx-host.example:1083/server");
				
				// Set this to your own JMX_JARS_DIR.
				env.put("JMX_JARS_DIR", "/home/jmxuser/agent_fac/export/factory/jmx");
				
				JmxTester tester = new JmxTester(logger, env);
				
				// Each metric takes the form Attribute.X for an MBean attribute or Property.Y for
				// an ObjectName key property.
				List results = tester.collectData("*:type=Threading,*", new String[] { "Attribute.ThreadCount", "Property.Name" });
				for (int i=0; i<results.size(); i++) {
					logger.text(Level.ERROR,CLASS,METHOD,"Row ["+i+"] = " + results.get(i));
				}
			} catch (Exception e) {
				logger.exception(Level.ERROR,CLASS,METHOD,e);
			}
	}

}
