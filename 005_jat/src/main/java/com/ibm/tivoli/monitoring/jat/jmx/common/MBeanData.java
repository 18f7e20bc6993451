/*
 * Serializable holder for an MBean's class name, description and arrays of attribute, notification
 * and operation descriptors. The arrays are stored and returned by reference, without copying. No
 * serialVersionUID is declared, so the JVM derives one from the class structure, and changing the
 * fields changes that value.
 */
package com.ibm.tivoli.monitoring.jat.jmx.common;

import java.io.Serializable;

/**
 * Serializing an instance also needs the element types of the three arrays to be serializable.
 */
public class MBeanData implements Serializable{             
    static final String COPYRIGHT = "(C) Copyright Example Co. "
        + "2006.";
    
    private String description;
    private String className;
    private MBeanAttribute[] attributes ;
    private MBeanNotification[] notifications;
    private MBeanOperation[] operations;
    
    
    public MBeanAttribute[] getAttributes() {
		return attributes;
	}
	public void setAttributes(MBeanAttribute[] attributes) {
		this.attributes = attributes;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public MBeanNotification[] getNotifications() {
		return notifications;
	}
	public void setNotifications(MBeanNotification[] notifications) {
		this.notifications = notifications;
	}
	public MBeanOperation[] getOperations() {
		return operations;
	}
	public void setOperations(MBeanOperation[] operations) {
		this.operations = operations;
	}
	
              
}
