package com.ibm.tivoli.monitoring.jat.common.director;

/**
 * A set of REST objects to keep, read from a URI and keyed by one of their fields.
 */
public class RestObjectCache {

	private String name;
	private String uri;
	private String key;

	public void setName(String name) {
		this.name = name;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
