/*
 * Connects the registered agents to the host's client interface. KraMain passes this object to
 * host.serve as its request handler; sample and action then find the agent that owns the table or
 * action name and report its return code or result text back to the host. A row is built per
 * thread: FormatInt and FormatString append string values to a list kept under the table ID, and
 * SendRow takes that list, drops it from the map and sends it. Lists of agents are copied under
 * this object's lock before they are walked, so calls into agents run without that lock.
 */
package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.agentFactory.customProvider.ClientInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The custom provider (CPCI) architecture: hands the agents' tables, rows, event errors and
 * action results to the host's client interface, and the host's requests to the agents.
 */
public class CPCImpl implements Architecture, ClientInterface.Requests {

	private static final String CLASS = "CPCImpl";

	/**
	 * Null until setTrace is called, and most methods here write to it, so setTrace has to come
	 * first.
	 */
	private CorporateLevelLogger trace;
	private final ClientInterface host = new ClientInterface();
	/** the registered agents */
	private final List agents = new ArrayList();
	/**
	 * Every table ID handed out so far, across all agents, so AddMetaAttributeGroup never returns
	 * one twice.
	 */
	private final Set tableIDs = new HashSet();
	/** per thread, table ID -> the values of the row being built */
	private final ThreadLocal rows = new ThreadLocal();

	public void setTrace(CorporateLevelLogger trace) {
		this.trace = trace;
	}

	public String Type() {
		return "CPCI";
	}

	/**
	 * The key is not looked at; each call wraps the host's current configuration in a new
	 * ConfigData.
	 */
	public ConfigData getConfigData(String key) throws IOException {
		return new ConfigData(host.getConfigData(), trace);
	}

	/** Serves the host's requests until it stops. */
	public void KraMain() {
		try {
			// Blocks while requests are served; an IOException ends serving and is only logged.
			host.serve(this);
		} catch (IOException e) {
			trace.exception(Level.ERROR, CLASS, "KraMain", e);
		}
	}

	/**
	 * Traces the name and reports success (0); the other two define methods below do the same.
	 */
	public int DefineUAApplication(String applicationName, boolean replace) {
		trace.text(Level.DEBUG_MIN, CLASS, "DefineUAApplication", applicationName);
		return 0;
	}

	public int RedefineUAApplication(String applicationName, boolean replace) {
		trace.text(Level.DEBUG_MIN, CLASS, "RedefineUAApplication", applicationName);
		return 0;
	}

	public int DefineOrRedefineUAApplication(String applicationName, boolean replace) {
		trace.text(Level.DEBUG_MIN, CLASS, "DefineOrRedefineUAApplication", applicationName);
		return 0;
	}

	public synchronized void RegisterAgentLoader(String applicationName, String instanceName, String subnode, Agent agent) {
		trace.text(Level.INFO, CLASS, "RegisterAgentLoader", applicationName + " " + instanceName + " " + subnode);
		agents.add(agent);
	}

	/** The table ID is the attribute group name, numbered from _2 on when it is taken. */
	public synchronized String AddMetaAttributeGroup(String agentType, String agentName, String attrGroupName, AttributeGroupMeta meta) {
		// agentType and agentName do not enter the ID. Example: the first "Disk" stays "Disk", the
		// next one gets "Disk_2", and a third one gets "Disk_3".
		String tableID = attrGroupName;
		for (int n = 2; tableIDs.contains(tableID); n++)
			tableID = attrGroupName + "_" + n;
		tableIDs.add(tableID);
		return tableID;
	}

	/**
	 * Creates the per-thread map and the table's list when first needed, so samples running on
	 * different threads never mix their values.
	 */
	private List row(String tableID) {
		Map tables = (Map) rows.get();
		if (tables == null) {
			tables = new HashMap();
			rows.set(tables);
		}
		List row = (List) tables.get(tableID);
		if (row == null) {
			row = new ArrayList();
			tables.put(tableID, row);
		}
		return row;
	}

	public void FormatInt(String tableID, String field, int val) {
		// The field name is dropped; a row holds only the values, in the order of the calls.
		row(tableID).add(String.valueOf(val));
	}

	public void FormatString(String tableID, String field, String val, int len) {
		// Cut to at most len characters, e.g. "abcdef" with len 4 gives "abcd".
		row(tableID).add(val.length() > len ? val.substring(0, len) : val);
	}

	public void SendRow(String tableID, boolean moreData, String reason) {
		List values = row(tableID);
		// The list is held in values before it is removed, so the next Format call for this table
		// starts a fresh row while this one is sent.
		clearRow(tableID, tableID);
		if (reason != null)
			trace.text(Level.DEBUG_MIN, CLASS, "SendRow", tableID + ": " + reason);
		host.sendRow(tableID, values);
	}

	public void SendEventError(String tableID, int code) {
		host.sendEventError(tableID, code, null);
	}

	public void SendEventError(String tableID, int code, String message) {
		host.sendEventError(tableID, code, message);
	}

	public void CancelRequest(String tableID) {
		// Drops this thread's partly built row for the table.
		clearRow(tableID, tableID);
	}

	/**
	 * Only tableID picks the row, and only the current thread's rows are touched.
	 */
	public void clearRow(String tableName, String tableID) {
		Map tables = (Map) rows.get();
		if (tables != null)
			tables.remove(tableID);
	}

	public String BSS1_GetEnvironment(String key) {
		// Null when the key is not configured.
		return (String) host.getConfigData().getMap().get(key);
	}

	public void terminate() {
		// The host is stopped first, then each agent is shut down from a copy of the list.
		host.stop();
		for (Iterator it = agentList().iterator(); it.hasNext();)
			((Agent) it.next()).shutdown();
	}

	private synchronized List agentList() {
		return new ArrayList(agents);
	}

	/** A SAMPLE request: the agent owning the table collects it; unknown tables give -1. */
	public void sample(String tableID) {
		// Stays -1 when no AgentImpl owns the table; the first owning agent answers, and agents of
		// other types are skipped.
		int rc = -1;
		for (Iterator it = agentList().iterator(); it.hasNext();) {
			Object agent = it.next();
			if (agent instanceof AgentImpl && ((AgentImpl) agent).hasTable(tableID)) {
				rc = ((AgentImpl) agent).takeSample(tableID);
				break;
			}
		}
		host.sampleDone(tableID, rc);
	}

	/** An ACTION request: the agent that has a handler for the action name runs the command. */
	public void action(String command) {
		// The action name is the text before the first whitespace, e.g. "DELETE_WATCHER 3" gives
		// "DELETE_WATCHER".
		String actionName = command.split("\\s+")[0];
		String result = null;
		// Stops at the first non-null result; a handler that returns null lets later agents try.
		for (Iterator it = agentList().iterator(); it.hasNext() && result == null;) {
			Object agent = it.next();
			if (agent instanceof AgentImpl && ((AgentImpl) agent).hasActionHandler(actionName))
				result = ((AgentImpl) agent).takeAction(command);
		}
		// No agent answered, so the host gets an unrecognized-request message that names the
		// action.
		if (result == null)
			result = new TakeActionResult(TakeActionResult.UNRECOG_REQUEST,
					AgentBundle.get(AgentBundle.ActionUnknown, actionName)).getMessage();
		host.actionResult(result);
	}
}
