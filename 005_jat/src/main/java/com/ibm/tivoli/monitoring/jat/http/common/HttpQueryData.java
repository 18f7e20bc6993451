/*
 * Collects what an HTTP table query needs, mostly through setters and add methods called after
 * construction. The URL is kept as the base query text, so the inherited toString returns it.
 * Headers and namespaces are kept in insertion order, and sub-requests are kept in a list.
 */
package com.ibm.tivoli.monitoring.jat.http.common;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.ConfigData;
import com.ibm.tivoli.monitoring.jat.QueryData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query of a table filled by HTTP: the URL, the XPath of the rows, request type, headers, post
 * data, XML namespaces and sub-requests.
 */
public class HttpQueryData extends QueryData {

	private String xpath;
	private String requestType;
	private String postData;
	private String xpathReferenceSet;
	/**
	 * Insertion order is kept; adding the same key again replaces its value in its first position.
	 */
	private Map requestProperties = new LinkedHashMap();
	private Map namespaces = new LinkedHashMap();
	private List childRequests = new ArrayList();

	/**
	 * config and trace are not kept; only url, stored as the query, and xpath are.
	 */
	public HttpQueryData(String url, String xpath, ConfigData config, CorporateLevelLogger trace) {
		setQuery(url);
		this.xpath = xpath;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void addRequestProperty(String key, String value) {
		requestProperties.put(key, value);
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void addNamespace(String prefix, String uri) {
		namespaces.put(prefix, uri);
	}

	public void setXpathReferenceSet(String xpathReferenceSet) {
		this.xpathReferenceSet = xpathReferenceSet;
	}

	public void addChildRequest(RequestMeta request) {
		childRequests.add(request);
	}
}
