package com.ibm.tivoli.monitoring.jat.jmx.model;

import com.ibm.tivoli.monitoring.jat.jmx.common.IMBean;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.management.ObjectName;

/**
 * The MBean class wraps the Java ObjectName class for use in the JAT.
 */

public class MBean implements IMBean, Comparable, Serializable {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006.";

    private static final long serialVersionUID = -488357774144695498L;

    private ObjectName name;

    private KeyPropertyList keyProperties;

    public MBean(ObjectName name, KeyPropertyList keyProperties) {
	this.name = name;
	this.keyProperties = keyProperties;
    }

    public ObjectName getName() {
	return name;
    }

    public String toString() {
	return name.getCanonicalName();
    }

    public String getDomain() {
	return name.getDomain();
    }

    public String getKeyProperty(String keyPropName) {
	// "<DOMAIN>" is the name Domain registers under, so it maps to the ObjectName domain rather
	// than to a key property.
	if (keyPropName.equals("<DOMAIN>")) {
	    return this.getDomain();
	} else {
	    return name.getKeyProperty(keyPropName);
	}
    }

    /**
     * Return a string value containing all of the key properties whose keys are
     * not members of exceptions, sorted by key.
     */
    public String getMost(Set exceptions) {
	Hashtable keyPropSet = (name.getKeyPropertyList());
	// Hashtable order is unspecified; copying into a TreeMap makes the output ordered by key.
	Iterator i = (new TreeMap(keyPropSet)).keySet().iterator();
	String result = "";
	int count = 0;
	while (i.hasNext()) {
	    String keyPropName = (String) i.next();
	    String value = (String) keyPropSet.get(keyPropName);
	    if (exceptions.contains(keyPropName)) {
		continue;
	    }
	    // count rises only for kept keys, so no comma leads even when earlier keys are excepted;
	    // e.g. name=B,type=A with exceptions {name} gives "type=A".
	    if (count++ > 0) {
		result += ",";
	    }
	    result += keyPropName + "=" + value;
	}
	return result;
    }

    /**
     * Compare two MBeans by comparing the values of their keyProperties in
     * order until there's a difference. An MBean that lacks a keyProperty
     * value which the other MBean has is considered larger than the other.
     * If an MBean matches in all keyProperties then we consider them to be
     * equal.
     */
    public int compareTo(Object rightObj) {
	ObjectName myName = name;
	ObjectName otherName = ((MBean) rightObj).getName();
	// The comparison follows the shared KeyPropertyList's current order, so reordering that list
	// changes how MBeans sort. Properties not in the list are ignored.
	Iterator it = keyProperties.iterator();
	while (it.hasNext()) {
	    KeyProperty keyProp = (KeyProperty) it.next();
	    String keyPropName = keyProp.getName();
	    String myValue;
	    String otherValue;
	    if (keyPropName.equals("<DOMAIN>")) {
		myValue = KeyProperty.unquote(myName.getDomain());
		otherValue = KeyProperty.unquote(otherName.getDomain());
	    } else {
		myValue = KeyProperty.unquote(myName.getKeyProperty(keyPropName));
		otherValue = KeyProperty.unquote(otherName.getKeyProperty(keyPropName));
	    }
	    // An absent value sorts after a present one.
	    if (myValue == null && otherValue != null) {
		return 1;
	    } else if (myValue != null && otherValue == null) {
		return -1;
	    } else if (myValue != null && otherValue != null && !myValue.equals(otherValue)) {
		// Values differing only in case are ordered case-sensitively, so they never compare equal.
		int result = myValue.compareToIgnoreCase(otherValue);
		return result != 0 ? result : myValue.compareTo(otherValue);
	    }
	}
	return 0;
    }

}
