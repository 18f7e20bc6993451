package com.ibm.tivoli.monitoring.jat.jdbc.common;

import com.ibm.tivoli.monitoring.jat.QueryData;

import java.util.HashMap;
import java.util.Map;

/**
 * Query of a table filled by SQL: the statement, its stored procedure result index, a filter
 * query, and the statements and filters for particular database types.
 */
public class JdbcQueryData extends QueryData {

	private int spIndex;
	private String filterQuery;
	private String filterSuffix;
	/** database type -> {query, sp index} */
	private Map serverQueries = new HashMap();
	/** database type -> {filter query, suffix} */
	private Map serverFilters = new HashMap();

	public void setSpIndex(int spIndex) {
		this.spIndex = spIndex;
	}

	public void setFilterQuery(String filterQuery) {
		this.filterQuery = filterQuery;
	}

	public void setFilterSuffix(String filterSuffix) {
		this.filterSuffix = filterSuffix;
	}

	public void addServerQuery(String serverType, String query, int spIndex) {
		serverQueries.put(serverType, new Object[] { query, Integer.valueOf(spIndex) });
	}

	public void addServerFilter(String serverType, String filterQuery, String suffix) {
		serverFilters.put(serverType, new String[] { filterQuery, suffix });
	}
}
