package com.ibm.tivoli.monitoring.jat;

/**
 * A data request of the host for one table.
 */
public class RequestData {

	private final String tableID;

	public RequestData(String tableID) {
		this.tableID = tableID;
	}

	public String toString() {
		return "request for " + tableID;
	}
}
