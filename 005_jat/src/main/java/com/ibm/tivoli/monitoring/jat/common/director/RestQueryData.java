/*
 * Query parameters for the REST discovery path. It extends DiscoveryQueryData with a group, a
 * property name, a version, a dynamic metrics query string and an object type. Each field is a
 * plain field behind a setter and getter, with no checks, and stays null until its setter is
 * called.
 */
package com.ibm.tivoli.monitoring.jat.common.director;

import com.ibm.tivoli.monitoring.jat.DiscoveryQueryData;

public class RestQueryData extends DiscoveryQueryData {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Co. \n\nCopyright Example Co. 2009 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Co.";
	
	
	/**
	 * Holds the Group passed in, not a copy, so later changes to that Group are visible through
	 * this object.
	 */
	private Group group;
	private String property;
	private String version;
	private String dynamicMetricsQuery;
	private String objectType;
	
	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String ver) {
		this.version = ver;
	}
	
	public String getProperty() {
		return property;
	}

	public void setProperty(String prop) {
		this.property = prop;
	}
	
	public void setDynamicMetricsQuery(String dynamicMetricsQuery) {
		this.dynamicMetricsQuery = dynamicMetricsQuery;	
	}
	
	public String getDynamicMetricsQuery() {
		return dynamicMetricsQuery;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;		
	}
	
	public String getObjectType() {
		return objectType;
	}




}
