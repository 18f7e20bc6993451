package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;

/**
 * Class that handles data collection for connection status monitoring.
 * 
 */
public class ServerStatusTable extends DefaultCollector  implements
		JMXTableHandler {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006."; //$NON-NLS-1$

	/** Name to use for trace and log messages */
	private static final String CLASS = "ServerStatusTable"; //$NON-NLS-1$

	private ConnectedAgent agent;
	protected String tableID;

	public ServerStatusTable(CorporateLevelLogger trace) {
		super(trace);
	}

	/**
	 * Initialize this JMXTableHandler class.
	 */
	public void init(QueryData objectName, AttributeGroupMeta meta, Agent agent) {
		final String METHOD = "init"; //$NON-NLS-1$
		trace.entry(Level.DEBUG_MID, CLASS, METHOD);
		super.init(meta);
		this.agent = (ConnectedAgent)agent;
		trace.exit(Level.DEBUG_MID, CLASS, METHOD);
	}
	
	public void setTableID(String tableID) {
		this.tableID = tableID;
	}

	/**
	 * Returns an int to identify the error.  0 means everything went fine.
	 */
	public int takeSample(Agent agent)
	{
		final String METHOD = "TakeSample"; //$NON-NLS-1$
		trace.entry(Level.DEBUG_MID, CLASS,METHOD);
		int rc;
		
		rc = 0;
		// The agent must be a ConnectedAgent; any other Agent throws ClassCastException.
		this.agent = (ConnectedAgent)agent;

		// Sanity check
		if (meta == null) {
			// rc 1 means the metadata is missing. No row is built or sent in that case.
			rc = 1;
			trace.text(Level.ERROR, CLASS,METHOD,"No metadata"); //$NON-NLS-1$
			trace.exit(Level.DEBUG_MID, CLASS,METHOD, rc);
			return rc;
		}

		int columns = meta.noOfColumns();
		trace.text(Level.DEBUG_MID, CLASS,METHOD,"meta.noOfColumns()= " + meta.noOfColumns()); //$NON-NLS-1$

		String status;
		String message;
		try {
			status = this.agent.getConnectionStatus();
			message = "";
		} catch(AgentException e) {
			// rc 13 marks a failed status query. The row is still built and sent, with the
			// NotConnected text as status and the exception message as message.
			rc = 13;
			status = AgentBundle.get("NotConnected");
			message = e.getMessage();
		}

		Row r = new Row(meta, agent, tableID);
		trace.text(Level.DEBUG_MID, CLASS,METHOD,"building registered monitor row"); //$NON-NLS-1$

		// For each column in the agent monitor, place that value into the table
		String stringValue, value;
		int j;
		for (j = 0; j < columns; ++j) {
			trace.text(Level.DEBUG_MID, CLASS,METHOD,"inside the loop"); //$NON-NLS-1$
			String metric;
			int intValue;

			// Get the AttributeMeta instance and metric attribute name
			AttributeMeta attr = meta.attrInfo(j);
			metric = metricAt(j).name;

			// Get the value for this metric; type 1 is a string attribute
			if (attr.attrType == 1) {
				// String value
				if (metric.equals("status")) {
					value = status;
				}
				else if (metric.equals("message")) {
					value = message;
				}
				else {
					value = AttributeHelper.NULL_VALUE.toString();
					trace.text(Level.ERROR, CLASS,METHOD,"No string value representing metric " + metric);
				}
				trace.text(Level.DEBUG_MID, CLASS,METHOD,"calling putString with " + value); //$NON-NLS-1$
				r.putString(attr, value);
				stringValue = value;
			}
			else {
				// There are no numeric metrics here, so the null value is
				// put in the table
				trace.text(Level.ERROR, CLASS,METHOD,"No numerical value representing metric " + metric); //$NON-NLS-1$
				// Every non-string column receives NULL_VALUE, so the row always has one value per
				// column.
				intValue = AttributeHelper.NULL_VALUE.intValue();
				r.putInt(attr, intValue);
				stringValue = Integer.toString(intValue);
			}
			trace.text(Level.DEBUG_MID, CLASS,METHOD,"   " + metric + "=" + stringValue); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} // end for-loop

		// Send the row
		try {
			// A send failure is only logged. rc keeps its earlier value, so the caller can still
			// see 0.
			agent.SendRow(tableID, false);
		}
		catch (AgentException e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
		}

		trace.exit(Level.DEBUG_MID, CLASS,METHOD, rc);
		return rc;
	}
}
