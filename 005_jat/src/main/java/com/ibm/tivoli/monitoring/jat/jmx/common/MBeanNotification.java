/*
 * Serializable value object for one emitted notification: its name, description and array of
 * notification type strings. setNotifTypes keeps the given array itself and getNotifTypes returns
 * that same array, so changes show through both.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.io.Serializable;

/**
 * Description of one notification an MBean emits, handed across RMI inside MBeanData.
 */
public class MBeanNotification implements Serializable {

  private static final long serialVersionUID = 1L;

  private String name;
  private String description;
  private String[] notifTypes;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String[] getNotifTypes() {
    return notifTypes;
  }

  public void setNotifTypes(String[] notifTypes) {
    this.notifTypes = notifTypes;
  }
}
