package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class is responsible for configuring and creating agent instances using
 * configuration information from an instance directory.
 */
public class JavaAgentFactory implements AgentFactory {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor \n\nCopyright Example Vendor 2006,2009 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.";
	private static final String CLASS = "JavaAgentFactory";

	/**
	 * The trace we'll use to display trace messages.
	 */
	protected CorporateLevelLogger trace;

	/**
	 * agents indexed by defining string.
	 */
	private static Map agents = new HashMap();

	/**
	 * The architecture used to read configuration data.
	 */
	protected Architecture arch;

	/**
	 * Parser of ref files
	 */
	protected RefFileParser parser;

	public JavaAgentFactory(CorporateLevelLogger trace) {
		this.trace = trace;
	}

	public void setArchitecture(Architecture arch) {
		this.arch = arch;
	}

	public void setParser(RefFileParser refFileParser) {
		this.parser = refFileParser;
	}

	// the agent map, visible to tests
	public static Map utAgents = agents;

	/**
	 * This string identifies an agent instance uniquely. It depends on the
	 * subnode type and label so that it can be used to detect when a new
	 * instance is required to satisfy a request.
	 */
	private String getAgentIdentity(String instanceName, String applicationName,
			String agentLabel, String type) {
		// Example: application "KQZ", type "T", label "L", instance "inst" gives
		// "JAVA.KQZ_T_L.inst"; a null instance gives "JAVA.KQZ_T_L". Null or empty type and label
		// are left out, giving "JAVA.KQZ.inst".
		String appName = applicationName;
		if (type != null && type.length() > 0) {
			appName += "_" + type;
		}

		if (agentLabel != null && agentLabel.length() > 0) {
			appName += "_" + agentLabel;
		}

		if (instanceName == null)
			return getAgentType() + "." + appName;

		return getAgentType() + "." + appName + "." + instanceName;
	}

	protected String getConfigPrefix() {
		return "KQZ_JAVA";
	}

	/**
	 * Reads configuration data for an agent instance.
	 */
	private ConfigData readConfiguration(Architecture arch, String instanceName,
			CorporateLevelLogger trace, HashMap extraParams)
			throws AgentException {
		final String METHOD = "readConfiguration";

		trace.entry(Level.DEBUG_MID, CLASS, METHOD, instanceName);
		ConfigData configParms;
		try {
			configParms = arch.getConfigData(instanceName);
		} catch (IOException e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
			throw new AgentException(e);
		}

		// Get extra parameters from Map
		Iterator keyit = extraParams.keySet().iterator();
		// Extra parameters are applied after the stored configuration, so they override values
		// with the same key. extraParams must not be null.
		while (keyit.hasNext()) {
			String key = (String) keyit.next();
			trace.entry(Level.DEBUG_MID, CLASS, METHOD, "reading " + key);
			configParms.set(key, (String) extraParams.get(key));
		}

		trace.exit(Level.DEBUG_MID, CLASS, METHOD);
		return configParms;
	}

	public String getAgentType() {
		return "JAVA";
	}

	/**
	 * Return the name of the actual agent main class. For Java agents, this
	 * constant is here.
	 */
	protected String getAgentClassName() {
		return "com.ibm.tivoli.monitoring.jat.AgentImpl";
	}

	/**
	 * For Java agents we add the basic third-party JAR directory to the class
	 * paths.
	 * 
	 * @param cl
	 *            The class loader in use as a JarDirClassLoader.
	 * @param agentInstanceTrace
	 *            Logger for the agent instance.
	 * @param paths
	 *            The paths to library files for generic agents.
	 */
	protected void updateClassPaths(Map configParmMap, JarDirClassLoader cl,
			CorporateLevelLogger agentInstanceTrace, PathFinder paths)
			throws AgentException {
		String pathString;

		pathString = paths.getBasicThirdPartyJarDir();
		if (pathString != null && pathString.length() > 0) {
			cl.addImplicitPaths(pathString);
		}
	}

	/**
	 * Return the set of agent configurations for the specified subnode type
	 * and agent product code.
	 * <p>
	 * For the empty subnode type, the base agent is returned when any key
	 * starts with the configuration prefix. For any other subnode type, each
	 * key matching <code>(prodCode)_(subnodeType).*LABEL_[0-9]*</code>
	 * describes one subnode instance, whose index is the number after the last
	 * underscore and whose label is the value of the key.
	 * 
	 * @param configParms
	 *            Properties as read for an agent instance.
	 * @param subnodeType
	 *            The type of subnode to describe; the empty string if the
	 *            base agent is to be described.
	 * @param prodCode
	 *            Agent product code.
	 * @return An ordered set of AgentConfigInfo objects that define the
	 *         configurations found for the subnode and types that were
	 *         requested.
	 */
	protected Set getAgentConfigSet(ConfigData configParms, String subnodeType,
			String prodCode) {
		final String METHOD_NAME = "getAgentConfigSet";

		TreeSet agentSet = new TreeSet();
		AgentConfigInfo agentInfo = null;

		/* Find keys that define configuration for agents, including base agent */

		String subnodePattern = prodCode + "_" + subnodeType + ".*LABEL_[0-9]*"; /*
																				 * subnode
																				 * configuration
																				 */

		Iterator keys = configParms.getMap().keySet().iterator();
		// Keys are tested with String.matches, so the pattern must match the whole key. Example:
		// prodCode "KQZ", type "AB" builds "KQZ_AB.*LABEL_[0-9]*", which matches
		// "KQZ_AB_X_LABEL_3".
		while (keys.hasNext()) {
			String key = (String) keys.next();
			// For the empty type, the first key with the configuration prefix yields the single
			// base entry, and the scan stops.
			if (subnodeType != null && subnodeType.length() == 0) { /*
																	 * return
																	 * base agent
																	 * info
																	 */
				if (key.startsWith(getConfigPrefix())) {
					agentInfo = new AgentConfigInfo();
					agentInfo.baseAgent = true;
					agentSet.add(agentInfo);
					break; /* can only be one */
				}
				continue; /* look at the next key */
			}
			if (key.matches(subnodePattern)) { /* return found subnode info */
				trace.text(Level.DEBUG_MID, CLASS, METHOD_NAME,
						"Key matched the pattern: " + key);
				agentInfo = new AgentConfigInfo();
				agentInfo.baseAgent = false; /* a real subnode */
				// The index is the text after the last underscore, so "KQZ_AB_X_LABEL_3" gives
				// subnode index 3.
				int index = key.lastIndexOf('_');
				if (index < 0) {
					index = key.length() - 1;
				} else {
					index++;
				}
				int subnodeIndex = Integer.parseInt(key.substring(index));
				agentInfo.subnodeIndex = subnodeIndex;
				agentInfo.subnodeLabel = configParms.get(key);
				agentInfo.subnodeType = subnodeType;
				// The TreeSet keeps one entry per distinct index, type and label, ordered by
				// compareTo.
				agentSet.add(agentInfo);
			}
		}

		if (trace.isLoggable(Level.DEBUG_MID))
			trace.text(Level.DEBUG_MID, CLASS, METHOD_NAME,
					"Found the following instances for subnode " + subnodeType
							+ ": " + agentSet.toString());

		return agentSet;
	}

	/**
	 * Creates and configures an Agent from the instance configuration data. In
	 * the case of agents affected by subnodes, more than one agent may be
	 * created from the same instance configuration. Agent instances are cached
	 * for later reuse by getAgents.
	 * <p>
	 * Configuration from the ref file is loaded through the ref file parser,
	 * since the base Agent class does not have this knowledge.
	 * 
	 * @param prodCode
	 *            Agent product code.
	 * @param instanceName
	 *            Name of the instance to start.
	 * @param configParms
	 *            Properties as read for an agent instance.
	 * @param agentInstanceTrace
	 *            Logger for the agent to use
	 * @param paths
	 *            Path finder for the instance.
	 * @param agentID
	 *            String that identifies this agent instance, for later lookup.
	 * @param subnodeType
	 *            The type of subnode to describe.
	 * @param subnodeName
	 *            The name of the subnode instance.
	 * @return A new Agent that matches the agent configuration requested.
	 */
	protected Agent getConfiguredAgent(String prodCode, String instanceName,
			ConfigData configParms, CorporateLevelLogger agentInstanceTrace,
			PathFinder paths, String agentID, String subnodeType,
			String subnodeName) throws AgentException {
		final String METHOD_NAME = "getConfiguredAgent";

		boolean standalone;
		// Any value of agent.standalone, even an empty one, counts as standalone, and then Init is
		// not called.
		if (System.getProperty("agent.standalone") != null) {
			standalone = true;
		} else
			standalone = false;

		// The caller's context loader is saved here and restored in the finally block, whether
		// creation succeeds or fails.
		ClassLoader savecl = Thread.currentThread().getContextClassLoader();
		String classLoaderName = "Agent " + prodCode;
		if (instanceName != null)
			classLoaderName += " " + instanceName;
		if (subnodeType != null && subnodeType.length() > 0)
			classLoaderName += " " + subnodeType;

		// Each agent gets its own loader, named after the product, instance and subnode type for
		// tracing.
		JarDirClassLoader cl = new JarDirClassLoader(classLoaderName,
				agentInstanceTrace);
		cl.addImplicitPaths(paths.getCommonJarDir());

		String pathString;
		pathString = configParms.get("JAVA_BASE_PATHS");
		if (pathString != null && pathString.length() > 0) {
			cl.addBasePaths(pathString);
		}

		pathString = configParms.get("JAVA_JAR_FILES");
		if (pathString != null && pathString.length() > 0) {
			cl.addExplicitPaths(pathString);
		}

		pathString = configParms.get("JAVA_JAR_PATHS");
		if (pathString != null && pathString.length() > 0) {
			cl.addImplicitPaths(pathString);
		}

		Map configParmMap = configParms.getMap(); // from ConfigData
		updateClassPaths(configParmMap, cl, agentInstanceTrace, paths);

		trace.text(Level.DEBUG_MID, CLASS, METHOD_NAME,
				"setContextClassLoader to " + cl.getClass().getName() + ": "
						+ cl.toString());
		// The context loader is set before the agent class is loaded, so the constructor, the ref
		// file parser and Init all run with the agent's loader as context.
		Thread.currentThread().setContextClassLoader(cl);

		Agent a = null;
		try {
			boolean commonPaths = System.getProperty("MAKE_INSTANCE_PATHS_COMMON") != null;
			if (commonPaths) {
				// With MAKE_INSTANCE_PATHS_COMMON set, the system class loader must be a
				// DelegatingClassLoader. Otherwise the ClassCastException is caught below and
				// wrapped in an AgentException.
				DelegatingClassLoader syscl = (DelegatingClassLoader) ClassLoader
						.getSystemClassLoader();
				syscl.addClassLoader(cl);
			}

			Class c = cl.loadClass(getAgentClassName());

			// Constructor arguments: paths, configuration, architecture,
			// trace, subnode type and subnode name
			Class[] constructorArgClasses = { paths.getClass(),
					configParms.getClass(), Architecture.class,
					CorporateLevelLogger.class, String.class, String.class };
			// getConstructor needs a public constructor whose parameter types exactly match the
			// runtime classes of paths and configParms, then Architecture, the logger class and
			// two Strings.
			Constructor constructor = c.getConstructor(constructorArgClasses);
			Object[] constructorArgs = { paths, configParms, arch,
					agentInstanceTrace, subnodeType, subnodeName };
			Object o = constructor.newInstance(constructorArgs);

			a = (Agent) o;

			trace.text(Level.ALL, CLASS, METHOD_NAME, "ref file name is: "
					+ paths.getRefFileName());
			// The agent thread context is set only while the ref file is parsed; the inner finally
			// always restores it.
			a.setAgentThreadContext(Locale.getDefault());

			try {
				parser.configProviderFromRefFile(getAgentType(), a,
						configParms);
			} catch (ClassNotFoundException e) {
				agentInstanceTrace.exception(Level.ERROR, CLASS,
						METHOD_NAME, e);
				throw new AgentException(e);
			} catch (InstantiationException e) {
				agentInstanceTrace.exception(Level.ERROR, CLASS,
						METHOD_NAME, e);
				throw new AgentException(e);
			} catch (IllegalAccessException e) {
				agentInstanceTrace.exception(Level.ERROR, CLASS,
						METHOD_NAME, e);
				throw new AgentException(e);
			} finally {
				a.restoreAgentThreadContext();
			}

			if (!standalone) {
				a.Init();
			}
		} catch (AgentException e) {
			trace.exception(Level.FATAL, CLASS, METHOD_NAME, e);
			throw e;
		} catch (Throwable e) {
			trace.exception(Level.FATAL, CLASS, METHOD_NAME, e);
			a = null;
			throw new AgentException(e);
		} finally {
			trace.text(Level.DEBUG_MID, CLASS, METHOD_NAME,
					"restore setContextClassLoader to "
							+ savecl.getClass().getName() + ": "
							+ savecl.toString());
			Thread.currentThread().setContextClassLoader(savecl);
		}

		// Reached only when creation succeeded. This replaces any earlier entry under the same ID,
		// and later lookups in getAgents reuse this agent.
		agents.put(agentID, a);
		String instanceSection = (instanceName == null) ? ""
				: (" instance " + instanceName);
		agentInstanceTrace
				.text(Level.INFO, CLASS, METHOD_NAME, //
						System.getProperty("line.separator") + //
								"-------------------- Agent for application " + prodCode + instanceSection //
								+ " created successfully. --------------------");

		trace.exit(Level.DEBUG_MIN, CLASS, METHOD_NAME, "new agent");
		return a;
	}

	/**
	 * Returns a List of agent config info objects for an agent. The list is
	 * populated by examining the subnode types set in the configuration, and
	 * then for each subnode type, getting the list of instances for that type.
	 * 
	 * @param configParms
	 *            ConfigData object for the current instance being operated on
	 * @param prodCode
	 *            Agent product code
	 * @return list of AgentConfigInfo objects
	 */
	private List getAgentInfoList(ConfigData configParms, String prodCode) {
		final String METHOD_NAME = "getAgentInfoList";
		List agentInfoList = new ArrayList();
		List subnodeTypes = configParms.getAgentSubnodeTypes();
		trace.text(Level.DEBUG_MID, CLASS, METHOD_NAME, "Found "
				+ subnodeTypes.size() + " subnode types");
		// The base agent is handled after all subnode types; the returned list must be modifiable
		// for this add.
		subnodeTypes.add(""); /* also do the base agent, with no subnode! */

		for (Iterator snitor = subnodeTypes.iterator(); snitor.hasNext();) {
			String type = (String) snitor.next();
			agentInfoList.addAll(getAgentConfigSet(configParms, type, prodCode));
		}
		return agentInfoList;
	}

	/**
	 * Returns the Agent objects designated by the product code, instance name,
	 * and property list. For each agent configuration, we determine if a
	 * current active agent implements the same application and instance. If
	 * not, we create the agent.
	 * 
	 * @param prodCode
	 *            Product code to run as an agent.
	 * @param instanceName
	 *            Name of the instance.
	 * @param extraParams
	 *            HashMap with extra parameters as key/value pairs.
	 * @return The agents for the configurations of the instance.
	 * @exception AgentException
	 *                Reading the configuration or creating an agent failed.
	 */
	public List getAgents(String installDir, String instanceName,
			String prodCode, HashMap extraParams, RefFileParser parser)
			throws AgentException {
		final String METHOD = "getAgents";

		trace.entry(Level.DEBUG_MIN, CLASS, METHOD, instanceName, prodCode);
		ArrayList agentList = new ArrayList();

		// Find and read the configuration data for this instance.
		// This has to happen in order to find the subnodes to use.
		PathFinder paths = new PathFinder(installDir, prodCode, this.trace);
		ConfigData configParms = readConfiguration(arch, instanceName, this.trace,
				extraParams);

		List infoList = getAgentInfoList(configParms, prodCode);
		for (int i = 0; i < infoList.size(); i++) {
			AgentConfigInfo info = (AgentConfigInfo) infoList.get(i);

			/* Try to find an existing agent with just this description. */

			String agentInstanceName = instanceName;
			String agentID;
			// When the subnode uses the base configuration, the ID ignores label and type, so all
			// such subnodes share one agent. getConfiguredAgent uses the parser field from
			// setParser, not this parameter.
			if (parser.subnodeUsesBaseConfig(info.subnodeType))
				agentID = getAgentIdentity(instanceName, prodCode, null, null);
			else
				agentID = getAgentIdentity(instanceName, prodCode,
						info.subnodeLabel, info.subnodeType);
			trace.text(Level.DEBUG_MID, CLASS, METHOD,
					"Looking for agent with id " + agentID);
			// The map also holds agents created earlier in this loop, so a later entry with the
			// same ID reuses that agent.
			Agent a = (Agent) agents.get(agentID);

			/* We either got an existing entry, or nothing... */

			if (a != null) {
				trace.exit(Level.DEBUG_MIN, CLASS, METHOD, "existing agent");
				agentList.add(a);

			} else { /* create the object */
				trace.text(Level.DEBUG_MID, CLASS, METHOD, "Getting a new agent");

				if (!info.baseAgent && info.subnodeType != null
						&& info.subnodeType.length() > 0) {
					// Subnode agents are named after their label rather than the instance, while
					// the ID above still uses the instance name.
					agentInstanceName = info.subnodeLabel;
				}

				// Get configuration for an agent based on subnode
				ConfigData agentData = configParms.getSubnodeConfigData(
						info.subnodeType, info.subnodeIndex);
				agentList.add(getConfiguredAgent(prodCode, agentInstanceName,
						agentData, this.trace, paths, agentID, info.subnodeType,
						info.subnodeLabel));
			}
		}

		trace.exit(Level.DEBUG_MID, CLASS, METHOD, "Returning "
				+ agentList.size() + " agents");
		return agentList;
	}

	/**
	 * This class is used internally to assist in identifying agent
	 * configurations. It also defines the order in which the agents should be
	 * created.
	 */
	static class AgentConfigInfo implements Comparable {
		/**
		 * When true, this is a base agent described by keys with the
		 * configuration prefix; when false it is a subnode.
		 */
		boolean baseAgent;

		/**
		 * The subnode type if there is a subnode type.
		 */
		String subnodeType;

		/**
		 * The name of the subnode instance, if any.
		 */
		String subnodeLabel;

		/**
		 * If there is an instance within the type, the ordinal number of the
		 * instance in the type.
		 */
		int subnodeIndex;

		public AgentConfigInfo() {
			baseAgent = false;
			subnodeType = null;
			subnodeLabel = null;
			subnodeIndex = 0;
		}

		public int compareTo(Object that) {
			return compareTo((AgentConfigInfo) that);
		}

		/**
		 * Ordering is as follows:
		 * <ul>
		 * <li>Base agents compare equal
		 * <li>Order by lower ordinal number
		 * <li>Order by subnode type
		 * <li>Order by subnode instance name
		 * </ul>
		 */
		public int compareTo(AgentConfigInfo that) {
			// Any two base entries are equal, so the set holds at most one base agent.
			if (baseAgent && that.baseAgent)
				return 0; /* same, ordering doesn't matter */

			int x;
			// Indices are parsed from digits and are never negative, so this subtraction cannot
			// overflow.
			x = subnodeIndex - that.subnodeIndex;
			if (x != 0)
				return x;

			x = subnodeType.compareTo(that.subnodeType);
			if (x != 0)
				return x;

			return subnodeLabel.compareTo(that.subnodeLabel);
		}

		public boolean equals(Object other) {
			if (!(other instanceof AgentConfigInfo))
				return false;
			// Equality follows compareTo, which keeps TreeSet and list behaviour in step.
			return (compareTo((AgentConfigInfo) other) == 0);
		}

		public int hashCode() {
			HashCodeGen result = new HashCodeGen();
			// Base agents are hashed on the flag alone, matching the rule that all base entries
			// are equal.
			result.add(baseAgent);
			if (!baseAgent) {
				result.add(subnodeIndex);
				result.add(subnodeType);
				result.add(subnodeLabel);
			}
			return result.get();
		}

		public String toString() {
			if (baseAgent)
				return "default";
			return subnodeType + ":" + subnodeLabel + ":" + subnodeIndex;
		}
	}
}
