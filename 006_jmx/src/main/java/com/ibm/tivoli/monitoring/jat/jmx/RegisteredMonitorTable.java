/*
 * Publishes one table row per registered monitor, and serves a take action that removes a monitor
 * by name. init registers this collector with the agent as an action handler. setTableID must
 * supply the table ID that takeSample uses both to build each Row and to send it. takeSample reads
 * the monitors through NotificationWatcher's static accessor, fills each column by its metric name
 * and sends each row as soon as it is built. takeAction parses its parameter string and asks the
 * same watcher to remove the named monitor.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.ActionHandler;
import com.ibm.tivoli.monitoring.jat.Agent;
import com.ibm.tivoli.monitoring.jat.AgentImpl;
import com.ibm.tivoli.monitoring.jat.AttributeGroupMeta;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;
import com.ibm.tivoli.monitoring.jat.AttributeMeta;
import com.ibm.tivoli.monitoring.jat.BasicCollector;
import com.ibm.tivoli.monitoring.jat.DefaultCollector;
import com.ibm.tivoli.monitoring.jat.JMXTableHandler;
import com.ibm.tivoli.monitoring.jat.QueryData;
import com.ibm.tivoli.monitoring.jat.RequestData;
import com.ibm.tivoli.monitoring.jat.Row;
import com.ibm.tivoli.monitoring.jat.TakeActionResult;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.jmx.exception.NotificationAttributeException;

import java.util.Iterator;
import java.util.List;

public class RegisteredMonitorTable extends DefaultCollector implements ActionHandler, JMXTableHandler{

	/***
	 * Copyright message
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM " +
	"\n\nCopyright IBM Corp. 2006 All Rights Reserved" +
	"\nUS Government Users Restricted Rights - Use, duplication or " +
	"\ndisclosure restricted by GSA ADP Schedule Contract with " +
	"\nIBM Corp.";

	static final long serialVersionUID = -469699135676506050L;

	//-------------------------------------------------------------------------
	// Constant Definitions
	//-------------------------------------------------------------------------

	private final static String CLASS = "RegisteredMonitorTable";

	/**
	 * Name returned by getActionName for this handler.
	 */
	private final static String DELETE_WATCHER_HANDLER = "DELETE_WATCHER";

	protected String tableID;


	public RegisteredMonitorTable(CorporateLevelLogger trace)
	{
		super(trace);
	}


	/**
	 * queryData is not used; only the metadata goes to the superclass, then this object is added
	 * to the agent's action handlers.
	 */
	public void init(QueryData queryData, AttributeGroupMeta meta,Agent theAgent){
		super.init(meta);
		theAgent.AddActionHandler(this);
	}

	public String getActionName() {
		return DELETE_WATCHER_HANDLER;
	}

	public void setTableID(String id) {
		tableID = id;
	}

	/**
	 * Takes samples
	 * @param agent an instance of Agent
	 * @param requestInfo
	 * @param context
	 */
	public int takeSample(Agent agent, RequestData requestInfo,
			String context)
	{
		final String METHOD = "takeSample";
		
		this.trace.entry(Level.DEBUG_MID, CLASS, METHOD);

		int rc = 0;

		// Without metadata no column layout is known, so 1 is returned before any row is sent.
		if (meta == null) {
			rc = 1;

			trace.text(Level.ERROR, CLASS, METHOD, "No metadata");

			trace.exit(Level.DEBUG_MID, CLASS, METHOD, rc);

			return rc;
		}

		int columns = meta.noOfColumns();

		// Get iterator over the registered monitors
		NotificationWatcher notificationWatcher = NotificationWatcher.getNotificationWatcher();
		Iterator iter = notificationWatcher.getMonitors();
		
		// With no registered monitors the loop body never runs, no rows are sent and 0 is
		// returned.
		while (iter.hasNext()) {
			RegisteredMonitor monitor = (RegisteredMonitor) iter.next();

			// create a row for each registered monitor
			Row r = new Row(meta, agent, tableID);

			trace.text(Level.DEBUG_MID, CLASS, METHOD,
					"building registered monitor row");

			// Fill out the information for each row, depending on the metric
			// name
			for (int j = 0; j < columns; j++)
			{
				AttributeMeta attrInfo = meta.attrInfo(j);
				String metric = metricAt(j).name;

				String loggedValue;
				
				// attribute type 1 is a string column; everything else is written as an int
				if (attrInfo.attrType == 1) {
					final String s;
					// In a string column MonitorID is written as decimal text, so ID 7 becomes
					// "7"; an unknown metric name is logged and written as the error value.
					if (metric.equals("MonitorName")) {
						s = monitor.getMonitorName();
					} else if (metric.equals("MonitorID")) {
						s = Integer.toString(monitor.getID());
					} else if (metric.equals("MonitorParameters")) {
						s = monitor.getUnparsedParameters();
					} else {
						trace.text(Level.ERROR, CLASS, METHOD, "Invalid metric " + metric);
						s = AttributeHelper.ERROR_VALUE.toString();
					}
					r.putString(attrInfo, s);
					loggedValue = s;
				} else {
					final int value;
					if (metric.equals("MonitorID")) {
						value = monitor.getID();
					} else {
						value = AttributeHelper.NULL_VALUE.intValue();
					}
					r.putInt(attrInfo, value);
					loggedValue = Integer.toString(value);
				}
				trace.text(Level.DEBUG_MID, CLASS, METHOD, "   " + metric + "=" + loggedValue);
			}

			// A failed send is logged and its resolved code stored in rc, but the loop goes on
			// with the next monitor. rc is only overwritten on failure, so it ends as the code of
			// the last failed send, or 0 if every send worked.
			try {
				agent.SendRow(tableID, false);
			} catch (AgentException e) {
				rc = AgentImpl.resolveException(e, this.trace);

				trace.exception(Level.ERROR, CLASS, METHOD, e);
			}
		}
		trace.exit(Level.DEBUG_MID, CLASS, METHOD, rc);

		return rc;
	}

	/**
	 * Handle a take action request to delete a watcher.
	 */
	public TakeActionResult takeAction(String name) {
		// Delegates with a null subnode, which the two-argument form does not use.
		return takeAction(name, null);
	}

	/**
	 * Removes the monitor named by the first parameter.
	 */
	public TakeActionResult takeAction(String parms, String subnode) {
		final String METHOD = "TakeAction";
		trace.entry(Level.DEBUG_MID, CLASS, METHOD, parms);

		// RegisteredMonitorTable does not have parameters related to subnode.

		List parmList = BasicCollector.parseParms(parms, trace);
		
		NotificationWatcher watcher = NotificationWatcher.getNotificationWatcher();
		// The first parsed parameter is taken as the monitor name; any further parameters are
		// ignored.
		String monitorName = (String) parmList.get(0);
		try {
			watcher.removeMonitor(monitorName);
			trace.exit(Level.DEBUG_MID, CLASS, METHOD, "success");
			String message =
				JMXBundle.get("MonitorRemoved", monitorName);
			return new TakeActionResult(TakeActionResult.SUCCESS, message);			
		} catch (NotificationAttributeException e) {
			trace.exit(Level.DEBUG_MID, CLASS, METHOD, "failure");
			return new TakeActionResult(TakeActionResult.EXEC_ERROR, e.getLocalizedMessage());
		}
	}
}
