package com.ibm.tivoli.monitoring.jat.common.director;

/**
 * A REST request that a take action sends: URI, request type and body.
 */
public class ActionTemplate {

	private String uri;
	private String requestType;
	private String body;

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
