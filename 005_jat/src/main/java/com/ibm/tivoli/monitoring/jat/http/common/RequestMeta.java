/*
 * Holds one HTTP sub-request as settable fields: URI, XPath, name, variables, post data and nested
 * child requests, so requests can form a tree. Each setter stores its argument as given, with no
 * copy or check.
 */
package com.ibm.tivoli.monitoring.jat.http.common;

import java.util.List;

/**
 * An HTTP sub-request: URI, XPath, name, variables, post data and its own sub-requests.
 */
public class RequestMeta {

	private String uri;
	private String xpath;
	private String name;
	private List variables;
	private String postData;
	private List childRequests;

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVariables(List variables) {
		this.variables = variables;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void setChildRequests(List childRequests) {
		this.childRequests = childRequests;
	}
}
