package com.ibm.tivoli.monitoring.jat;

/**
 * The query of an attribute group: the data source's definition of where its rows come from.
 */
public class QueryData {

	private String query;

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String toString() {
		return query;
	}
}
