/*
 * Serializable value object for one MBean attribute. Name and type can be set and read;
 * description and the is, readable and writable flags can only be set. Each field starts null or
 * false until set, and each setter stores its value unchanged.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.io.Serializable;

/**
 * Description of one MBean attribute, handed across RMI inside MBeanData.
 */
public class MBeanAttribute implements Serializable {

  private static final long serialVersionUID = 1L;

  private String name;
  private String type;
  private String description;
  private boolean is;
  private boolean readable;
  private boolean writable;

  public String getName() {
    return name;
  }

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

  public void setIs(boolean is) {
    this.is = is;
  }

  public void setReadable(boolean readable) {
    this.readable = readable;
  }

  public void setWritable(boolean writable) {
    this.writable = writable;
  }
}
