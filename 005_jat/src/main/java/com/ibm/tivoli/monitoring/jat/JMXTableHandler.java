package com.ibm.tivoli.monitoring.jat;

/**
 * Data source for one table; each handler is bound to a query, an attribute group definition and
 * an agent through init.
 */
public interface JMXTableHandler extends DataSource {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor \n\nCopyright Example Vendor 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.";

	/**
	 * Binds this handler to the query it answers, the attribute group that defines the table and
	 * the agent it runs under.
	 */
	void init(QueryData query, AttributeGroupMeta tableDef, Agent javaAgent);

	/**
	 * Sets the table identifier.
	 * 
	 * @param tableID
	 */
	void setTableID(String tableID);

	/**
	 * This method should be called each time an attribute is found, to ensure
	 * that the data source can return full data when invoked.
	 * 
	 * @param objName
	 *            String form of MBean name
	 * @param attrindex
	 *            Runtime index of attribute in attribute array
	 * @param attrName
	 *            Name of the attribute
	 * @param instObj
	 *            Additional string describing the attribute
	 */
	void addMetric(String objName, int attrindex, String attrName,
			String instObj);
}
