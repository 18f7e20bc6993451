package com.ibm.tivoli.monitoring.jat.http.common;

/**
 * A variable of an HTTP sub-request, taken by an XPath from the response of its parent request.
 */
public class HttpVariable {

	private String name;
	private String xpath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}
}
