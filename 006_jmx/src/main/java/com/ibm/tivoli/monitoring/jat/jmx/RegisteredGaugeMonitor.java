/*
 * Specialises the registered monitor to push a high and a low threshold to the monitor MBean once
 * the observed attribute's class is known. Both thresholds are stored as unparsed GenericNumbers
 * through the setters. The base class's register calls customizeMonitor right after creating the
 * MBean, and there they are converted and passed to the MBean's setThresholds operation.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.Agent;
import com.ibm.tivoli.monitoring.jat.jmx.exception.NotificationAttributeException;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

public class RegisteredGaugeMonitor extends RegisteredMonitor {
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor \n\n" +
    "Copyright Example Vendor 2006 All Rights Reserved\n" +
    "US Government Users Restricted Rights - Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "Example Vendor.";

  /**
   * Both thresholds must be set before register reaches customizeMonitor, which calls convert on
   * them without a null check.
   */
  private GenericNumber highThreshold;
  private GenericNumber lowThreshold;

  public RegisteredGaugeMonitor(String monitorClass, Agent agent, ItmJmxConnection connection, int id, CorporateLevelLogger trace, String tableID) {
    super(monitorClass, agent, connection, id, trace, tableID);
  }

  protected void customizeMonitor(String attributeClass) throws NotificationAttributeException {
    // Conversion gives both thresholds the class of the observed values; for example, high "90"
    // with java.lang.Integer gives Integer 90. A conversion failure propagates as thrown, and only
    // the invoke call is wrapped as EXEC_ERROR.
    Number high = highThreshold.convert(attributeClass);
    Number low = lowThreshold.convert(attributeClass);
    try {
      connection.invoke(monitorObjectName, "setThresholds", new Object[] { high, low }, new String[] { "java.lang.Number", "java.lang.Number" });
    } catch (Exception e) {
      throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
    }
  }

  public void setHighThreshold(GenericNumber highThreshold) {
    this.highThreshold = highThreshold;
  }

  public void setLowThreshold(GenericNumber lowThreshold) {
    this.lowThreshold = lowThreshold;
  }

}
