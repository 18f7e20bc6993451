/*
 * Plain data holder for a group record: a no-argument constructor plus getter/setter pairs for an
 * identifier, name, member type, parent, criteria string, default column list and static flag.
 * Nothing is validated or derived, so each getter returns what its setter last stored, or null or
 * false if it was never set.
 */
package com.ibm.tivoli.monitoring.jat.common.director;

import java.util.List;

public class Group {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Co. \n\nCopyright Example Co. 2009 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Co.";
	
	private String groupID;
	private String name = null;
	private String memberType;
	private String parent;
	/**
	 * Raw List with no element type; the caller's list reference is stored and returned as is, so
	 * later changes to that list show through getDefaultColumns.
	 */
	private List defaultColumns;
	private String criteria;
	private boolean isStatic;
	
	
	public Group(){
	}
	
	public String getMemberType() {
		return memberType;
	}
	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public List getDefaultColumns() {
		return defaultColumns;
	}
	public void setDefaultColumns(List defaultColumns) {
		this.defaultColumns = defaultColumns;
	}
	public String getCriteria() {
		return criteria;
	}
	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}


	public String getGroupID() {
		return groupID;
	}


	public void setGroupID(String id) {
		this.groupID = id;
	}


	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}




	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}




	/**
	 * Uses the boolean is-prefix, so bean introspection sees this pair as a property named static.
	 */
	public boolean isStatic() {
		return isStatic;
	}
	

}
