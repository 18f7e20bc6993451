/*
 * Extends TransactionDefinition with a display name and an edge flag, so one object carries both
 * the base transaction details and these two threshold values. The accessors only read and write
 * fields, and toString prints these two values followed by the base class's text.
 */
package com.ibm.tivoli.transperf.core.util.pluggablecomponents.monitor;

public class ThresholdTransactionDefinition extends TransactionDefinition {

  /**
   * Compile-time copyright notice.
   */
  public static final String COPYRIGHT = "OCO Source Materials" + "\n" + "" + "\n" + "Licensed Materials - Property of IBM" + "\n" + ""
      + "\n" + "5724-C02" + "\n" + "" + "\n" + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved." + "\n" + ""
      + "\n" + "US Government Users Restricted Rights - Use, duplication or" + "\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n";

  /**
   * Package-private, so code in this package can set it without the setter; it stays null until
   * set, just as the edge flag starts false.
   */
  String _displayName = null;

  boolean _isEdge = false;

  public String getDisplayName() {
    return _displayName;
  }

  public void setDisplayName(String displayName) {
    _displayName = displayName;
  }

  public boolean getIsEdge() {
    return _isEdge;
  }

  public void setIsEdge(boolean isEdge) {
    _isEdge = isEdge;
  }
  
  /**
   * Get a string representation of this object.
   */
  public String toString() {
    StringBuffer sbuf = new StringBuffer();
    sbuf.append("ThresholdTransactionDefinition= [");
    sbuf.append("displayName: |" + _displayName + "|, ");
    sbuf.append("isEdge: |" + _isEdge + "|, ");
    // The base class's toString is nested between the bars, so the output holds both the two
    // values added here and every field of TransactionDefinition.
    sbuf.append("super: |" + super.toString() + "|, ");
    sbuf.append("]");
    return sbuf.toString();
  }
}
