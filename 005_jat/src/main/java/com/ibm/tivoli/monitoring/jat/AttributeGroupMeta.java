package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;

import java.util.List;
import java.util.Vector;

/**
 * An attribute group (a table) of an application: its columns and the data source that fills
 * it.
 */
public class AttributeGroupMeta {

	private final String applicationName;
	private final String name;
	protected CorporateLevelLogger trace;
	private Vector columns = new Vector();
	DataSource dataSource;

	public AttributeGroupMeta(String applicationName, String name, CorporateLevelLogger trace) {
		this.applicationName = applicationName;
		this.name = name;
		this.trace = trace;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getName() {
		return name;
	}

	/** The columns, as AttributeMeta, in table order. */
	public void updateColumns(List columns) {
		this.columns = new Vector(columns);
	}

	public int noOfColumns() {
		return columns.size();
	}

	public AttributeMeta attrInfo(int column) {
		return (AttributeMeta) columns.get(column);
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}
