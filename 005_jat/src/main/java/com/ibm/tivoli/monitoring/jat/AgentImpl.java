package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.exception.NotImplementedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A Java agent: holds the configuration and the tables of one agent instance, hands its rows to
 * the architecture and runs the host's requests for its tables and actions on the thread pool.
 */
public class AgentImpl implements Agent {

	private static final String CLASS = "AgentImpl";

	/** The agent whose work the current thread does. */
	public static ThreadLocal threadAgent = new ThreadLocal();

	private static Map globalOptions = new HashMap();

	protected String type = "JAVA";
	protected CorporateLevelLogger trace;
	private PathFinder paths;
	private ConfigData configParms;
	private Architecture arch;
	private String subnodeType;
	private String subnodeLabel;
	private String applicationName = null;
	/** table ID -> AttributeGroupMeta */
	private Map tables = new HashMap();
	/** action name -> ActionHandler */
	private Map actionHandlers = new HashMap();
	private ThreadLocal locale = new ThreadLocal();
	/** per thread, the agents and locales to restore, latest first */
	private static ThreadLocal savedContexts = new ThreadLocal();
	/** the table the current thread collects */
	private ThreadLocal currentTable = new ThreadLocal();

	public AgentImpl(PathFinder paths, ConfigData configParms, Architecture arch,
			CorporateLevelLogger trace, String subnodeType, String subnodeName) throws AgentException {
		this.paths = paths;
		this.configParms = configParms;
		this.arch = arch;
		this.trace = trace;
		this.subnodeType = subnodeType;
		this.subnodeLabel = subnodeName;
	}

	/**
	 * The code the host gets for a failure: 47 when the cause is a NotImplementedException, 13
	 * when it is another IOException (no connection), else 1.
	 */
	public static int resolveException(Throwable e, CorporateLevelLogger trace) {
		int rc = 1;
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof NotImplementedException) {
				rc = 47;
				break;
			}
			if (t instanceof IOException) {
				rc = 13;
				break;
			}
		}
		trace.text(Level.DEBUG_MID, CLASS, "resolveException", e + " gives " + rc);
		return rc;
	}

	/**
	 * The classes named in the META-INF/services/(iface) files the context class loader finds,
	 * in file order. Classes that can not be loaded are traced and left out.
	 */
	public static Set getServiceImplementers(String iface, CorporateLevelLogger trace) {
		final String METHOD = "getServiceImplementers";
		Set result = new LinkedHashSet();
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		try {
			Enumeration urls = cl.getResources("META-INF/services/" + iface);
			while (urls.hasMoreElements()) {
				URL url = (URL) urls.nextElement();
				BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
				try {
					String line;
					while ((line = in.readLine()) != null) {
						int comment = line.indexOf('#');
						if (comment >= 0)
							line = line.substring(0, comment);
						line = line.trim();
						if (line.length() == 0)
							continue;
						try {
							result.add(cl.loadClass(line));
						} catch (Throwable e) {
							trace.exception(Level.ERROR, CLASS, METHOD, e);
						}
					}
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
		}
		trace.text(Level.DEBUG_MIN, CLASS, METHOD, iface + ": " + result);
		return result;
	}

	public void SetApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String GetApplicationName() {
		return applicationName;
	}

	/** Starts the thread pool and registers this agent with the host. */
	public void Init() {
		ThreadPool.getThreadPool(trace, GetConfigParameters());
		if (arch != null)
			arch.RegisterAgentLoader(applicationName, getInstanceName(), subnodeLabel, this);
	}

	public String AddMetaAttributeGroup(AttributeGroupMeta newMeta) {
		if (applicationName == null)
			SetApplicationName(newMeta.getApplicationName());
		String tableID = newMeta.getName();
		if (arch != null)
			tableID = arch.AddMetaAttributeGroup(type, applicationName, newMeta.getName(), newMeta);
		tables.put(tableID, newMeta);
		trace.text(Level.DEBUG_MIN, CLASS, "AddMetaAttributeGroup", newMeta.getName() + " is table " + tableID);
		return tableID;
	}

	public void AddActionHandler(ActionHandler handler) {
		actionHandlers.put(handler.getActionName(), handler);
	}

	boolean hasTable(String tableID) {
		return tables.containsKey(tableID);
	}

	boolean hasActionHandler(String actionName) {
		return actionHandlers.containsKey(actionName);
	}

	/** Collects a table on the thread pool and returns the return code of its data source. */
	int takeSample(final String tableID) {
		final AttributeGroupMeta meta = (AttributeGroupMeta) tables.get(tableID);
		final int[] rc = { 1 };
		runRequest(new Runnable() {
			public void run() {
				currentTable.set(tableID);
				try {
					rc[0] = meta.dataSource.takeSample(AgentImpl.this, new RequestData(tableID), subnodeLabel);
				} catch (Throwable e) {
					trace.exception(Level.ERROR, CLASS, "takeSample", e);
					rc[0] = resolveException(e, trace);
				} finally {
					currentTable.set(null);
				}
			}
		});
		return rc[0];
	}

	/**
	 * Runs a take action command, whose first word is the action name, on the thread pool and
	 * returns its result text.
	 */
	String takeAction(final String command) {
		String actionName = command.trim().split("\\s+")[0];
		final ActionHandler handler = (ActionHandler) actionHandlers.get(actionName);
		final TakeActionResult[] result = { null };
		if (handler == null) {
			result[0] = new TakeActionResult(TakeActionResult.UNRECOG_REQUEST,
					AgentBundle.get(AgentBundle.ActionUnknown, actionName));
		} else {
			result[0] = new TakeActionResult(TakeActionResult.EXEC_ERROR, new InterruptedException());
			runRequest(new Runnable() {
				public void run() {
					try {
						result[0] = handler.takeAction(command);
					} catch (Throwable e) {
						trace.exception(Level.ERROR, CLASS, "takeAction", e);
						result[0] = new TakeActionResult(TakeActionResult.EXEC_ERROR, e);
					}
				}
			});
		}
		return result[0].getMessage();
	}

	/** Runs the request on a pool thread that works for this agent and waits for its end. */
	private void runRequest(final Runnable request) {
		final boolean[] done = { false };
		ThreadPool.getThreadPool(trace, GetConfigParameters()).submitJob(new Runnable() {
			public void run() {
				setAgentThreadContext(Locale.getDefault());
				try {
					request.run();
				} finally {
					restoreAgentThreadContext();
					synchronized (done) {
						done[0] = true;
						done.notifyAll();
					}
				}
			}
		});
		synchronized (done) {
			while (!done[0]) {
				try {
					done.wait();
				} catch (InterruptedException e) {
					trace.exception(Level.ERROR, CLASS, "runRequest", e);
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public String getInstanceName() {
		return AgentControl.getInstanceName();
	}

	public String getType() {
		return type;
	}

	public CorporateLevelLogger getTrace() {
		return trace;
	}

	/** Makes this agent and locale the current ones of the thread until restoreAgentThreadContext. */
	public void setAgentThreadContext(Locale locale) {
		LinkedList saved = (LinkedList) savedContexts.get();
		if (saved == null) {
			saved = new LinkedList();
			savedContexts.set(saved);
		}
		Agent previous = (Agent) threadAgent.get();
		saved.addFirst(new Object[] { previous, previous == null ? null : previous.getCurrentLocale() });
		threadAgent.set(this);
		this.locale.set(locale);
	}

	public void restoreAgentThreadContext() {
		LinkedList saved = (LinkedList) savedContexts.get();
		this.locale.set(null);
		if (saved == null || saved.isEmpty()) {
			threadAgent.set(null);
			return;
		}
		Object[] previous = (Object[]) saved.removeFirst();
		threadAgent.set(previous[0]);
		if (previous[0] instanceof AgentImpl)
			((AgentImpl) previous[0]).locale.set(previous[1]);
	}

	public Locale getCurrentLocale() {
		Locale l = (Locale) locale.get();
		return l == null ? Locale.getDefault() : l;
	}

	public PathFinder getPathFinder() {
		return paths;
	}

	public void FormatString(String value, int length) {
		FormatString((String) currentTable.get(), value, length);
	}

	public void FormatString(String tableID, String value, int length) {
		arch.FormatString(tableID, null, value, length);
	}

	public void FormatInt(int value) {
		FormatInt((String) currentTable.get(), value);
	}

	public void FormatInt(String tableID, int value) {
		arch.FormatInt(tableID, null, value);
	}

	public void SendRow(String tableID, boolean moreData) throws AgentException {
		arch.SendRow(tableID, moreData, null);
	}

	public void SendRow(String tableID, String reason) throws AgentException {
		arch.SendRow(tableID, false, reason);
	}

	public void SendEventError(String tableID, int code) throws AgentException {
		arch.SendEventError(tableID, code);
	}

	public void CancelRequest() {
		arch.CancelRequest((String) currentTable.get());
	}

	public String GetConfigParameter(String parmName) {
		return configParms.get(parmName);
	}

	public void SetConfigParameter(String parmName, String parmVal) {
		configParms.set(parmName, parmVal);
	}

	public Map GetConfigParameters() {
		return configParms.getMap();
	}

	/** The subnode type; "" for the base agent. */
	public String getSubnodeType() {
		return subnodeType == null ? "" : subnodeType;
	}

	public String getSubnodeLabel() {
		return subnodeLabel;
	}

	public void setGlobalOption(String key, Object value) {
		synchronized (globalOptions) {
			globalOptions.put(key, value);
		}
	}

	public Object getGlobalOption(String key) {
		synchronized (globalOptions) {
			return globalOptions.get(key);
		}
	}

	public void clearRow(String tableID) {
		arch.clearRow(tableID, tableID);
	}

	/** Tells the data sources of the tables that the agent stops. */
	public void shutdown() {
		for (Iterator it = tables.values().iterator(); it.hasNext();) {
			DataSource ds = ((AttributeGroupMeta) it.next()).dataSource;
			if (ds instanceof AttributeGroupCollector)
				((AttributeGroupCollector) ds).shutdown("agent shutdown");
		}
	}
}
