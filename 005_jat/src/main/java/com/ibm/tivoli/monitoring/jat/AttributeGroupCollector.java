/*
 * Collects one table through an AttributeGroupDataSource: init stores the query and agent and lets
 * the data source set up, and takeSample hands collection to the data source, always calling
 * attributeGroupEnd afterwards. During a sample, the data source calls nextResource once per
 * resource; nextResource asks for each metric's value in metric order, and sendRow puts the values
 * into the table's columns by index and sends the row through the agent. A value that is an
 * explode element makes one resource give several rows.
 */
package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Table handler for an AttributeGroupDataSource. The data source calls nextResource for each
 * resource it finds; this builds the row from the values the data source gives for each metric
 * and sends it. A value that is an Explode container gives one row per element.
 */
public class AttributeGroupCollector extends BasicCollector implements JMXTableHandler, AttributeGroupInfo {

	private static final String CLASS = "AttributeGroupCollector";

	protected AttributeGroupDataSource dataSource;
	protected QueryData query;
	protected Agent agent;
	protected String tableID;

	public AttributeGroupCollector(AttributeGroupDataSource dataSource, CorporateLevelLogger trace) {
		super(trace);
		this.dataSource = dataSource;
	}

	public void init(QueryData query, AttributeGroupMeta meta, Agent agent) {
		final String METHOD = "init";
		super.init(meta);
		this.query = query;
		this.agent = agent;
		try {
			// A setup failure is only traced; init returns normally.
			dataSource.attributeGroupInit(this);
		} catch (AgentException e) {
			trace.exception(Level.ERROR, CLASS, METHOD, e);
		}
	}

	public void setTableID(String tableID) {
		this.tableID = tableID;
	}

	public String getTableID() {
		return tableID;
	}

	public int takeSample(Agent agent, RequestData requestData, String subnode) throws AgentException {
		// The agent of each request replaces the stored one, so sendRow sends through the agent
		// that asked.
		this.agent = agent;
		try {
			return dataSource.takeSample(requestData, subnode);
		} finally {
			// attributeGroupEnd runs even when the sample throws.
			dataSource.attributeGroupEnd();
		}
	}

	public void shutdown(String reason) {
		dataSource.shutdown(reason);
	}

	public int getAttributeCount() {
		return metrics.size();
	}

	public BasicCollector.Metric[] getAttributeDefinitions() {
		return (BasicCollector.Metric[]) metrics.toArray(new BasicCollector.Metric[metrics.size()]);
	}

	public QueryData getAttributeGroupDefinition() {
		return query;
	}

	public Map getConfigParms() {
		return agent.GetConfigParameters();
	}

	public void addActionHandler(ActionHandler actionHandler) {
		agent.AddActionHandler(actionHandler);
	}

	public CorporateLevelLogger getTrace() {
		return trace;
	}

	/**
	 * Builds and sends the row(s) of the current resource. moreData tells whether another
	 * resource follows.
	 */
	public int nextResource(boolean moreData) throws AgentException {
		int count = metrics.size();
		Object[] values = new Object[count];
		List rows = null;
		AttributeHelper.ExplodeSet explodeSet = null;
		for (int i = 0; i < count; i++) {
			// The metric's index goes with its name, so the data source can answer by either.
			Object value = dataSource.getAttributeValue(new AttributeInfo(metricAt(i).name, i));
			if (value instanceof AttributeHelper.ExplodeElement) {
				AttributeHelper.ExplodeElement element = (AttributeHelper.ExplodeElement) value;
				// The first explode element creates the explode set, with the values array as its
				// template row; later elements join the same set.
				if (explodeSet == null) {
					rows = new ArrayList();
					explodeSet = element.newExplodeSet(rows, trace);
					explodeSet.setTemplateRow(values);
				}
				explodeSet.addExplodeElement(element, i);
				// The exploded metric's own slot holds NULL_VALUE; the explode set fills in the
				// per-row values.
				value = AttributeHelper.NULL_VALUE;
			}
			values[i] = value;
		}
		if (explodeSet == null) {
			sendRow(values, moreData);
		} else {
			explodeSet.explodeRow();
			for (int r = 0; r < rows.size(); r++) {
				// Every row but the last says more data follows; e.g. three rows with moreData
				// false send true, true, false.
				sendRow((Object[]) rows.get(r), moreData || r < rows.size() - 1);
			}
		}
		// Always 0; failures come out as an AgentException.
		return 0;
	}

	/** Formats the values into a row of the table and sends it. */
	protected void sendRow(Object[] values, boolean moreData) throws AgentException {
		Row row = new Row(meta, agent, tableID);
		for (int j = 0; j < meta.noOfColumns(); j++) {
			AttributeMeta attr = meta.attrInfo(j);
			// Columns beyond the values given get MISSING_VALUE.
			Object value = j < values.length ? values[j] : AttributeHelper.MISSING_VALUE;
			// Type 0 columns take ints through toInt; any other type takes the value's text, with
			// null as NULL_VALUE's text.
			if (attr.attrType == 0)
				row.putInt(attr, toInt(value));
			else
				row.putString(attr, value == null ? AttributeHelper.NULL_VALUE.toString() : value.toString());
		}
		agent.SendRow(tableID, moreData);
	}

	/**
	 * Checks in order: null gives NULL_VALUE, a NoValue its own code, a Number is narrowed by
	 * intValue, a Boolean gives 1 or 0, and anything else is parsed from its trimmed text; e.g. "
	 * 42 " gives 42, while "4.2" gives ERROR_VALUE.
	 */
	private static int toInt(Object value) {
		if (value == null)
			return AttributeHelper.NULL_VALUE.intValue();
		if (value instanceof AttributeHelper.NoValue)
			return ((AttributeHelper.NoValue) value).intValue();
		if (value instanceof Number)
			return ((Number) value).intValue();
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? 1 : 0;
		try {
			return Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return AttributeHelper.ERROR_VALUE.intValue();
		}
	}
}
