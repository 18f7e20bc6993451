package com.ibm.tivoli.monitoring.jat;

/**
 * Names the attribute whose value a data source is asked for: its definition and its index in
 * the attribute group.
 */
public class AttributeInfo {

	private final String definition;
	private final int index;

	public AttributeInfo(String definition, int index) {
		this.definition = definition;
		this.index = index;
	}

	public String getAttributeDefinition() {
		return definition;
	}

	public int getAttributeIndex() {
		return index;
	}
}
