/*
 * Serializable description of one MBean operation: name, description, return type, an impact code
 * and an array of MBeanSignature entries, one per parameter. The nested MBeanSignature holds one
 * parameter's name, type and description in the same setter-based way. Each field starts null or
 * zero until set.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.io.Serializable;

/**
 * Description of one MBean operation, handed across RMI inside MBeanData.
 */
public class MBeanOperation implements Serializable {

  private static final long serialVersionUID = 1L;

  /** One parameter of an operation. */
  public static class MBeanSignature implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;
    private String description;

    public void setName(String name) {
      this.name = name;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public void setDescription(String description) {
      this.description = description;
    }
  }

  private String name;
  private String description;
  private String returnType;
  private int impact;
  /**
   * The setter keeps the caller's array itself, and the getter hands back that same array, so
   * changing its elements changes this operation.
   */
  private MBeanSignature[] signature;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setReturnType(String returnType) {
    this.returnType = returnType;
  }

  public void setImpact(int impact) {
    this.impact = impact;
  }

  public MBeanSignature[] getSignature() {
    return signature;
  }

  public void setSignature(MBeanSignature[] signature) {
    this.signature = signature;
  }
}
