package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An AttributeGroupCollector that keeps its rows instead of sending them, for testing a data
 * source without a host.
 */
public class TestCollector extends AttributeGroupCollector {

	private List results = new ArrayList();

	public TestCollector(AttributeGroupDataSource dataSource, CorporateLevelLogger trace) {
		super(dataSource, trace);
	}

	protected void sendRow(Object[] values, boolean moreData) {
		results.add(Arrays.asList((Object[]) values.clone()));
	}

	/** The rows collected so far, each a List of the values of its columns. */
	public List getResults() {
		return results;
	}
}
