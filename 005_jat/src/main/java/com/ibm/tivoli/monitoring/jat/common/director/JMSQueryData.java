package com.ibm.tivoli.monitoring.jat.common.director;

import com.ibm.tivoli.monitoring.jat.QueryData;

/**
 * Query of a table filled from JMS messages: the message filter and the subnode type.
 */
public class JMSQueryData extends QueryData {

	private String filter;
	private String subnodeType;

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setSubnodeType(String subnodeType) {
		this.subnodeType = subnodeType;
	}
}
