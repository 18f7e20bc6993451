package com.ibm.tivoli.monitoring.jat;

/**
 * One column of an attribute group. attrType is 0 for numbers, 1 for strings, 2 for time stamps
 * and -1 when unknown.
 */
public class AttributeMeta {

	public int attrType;
}
