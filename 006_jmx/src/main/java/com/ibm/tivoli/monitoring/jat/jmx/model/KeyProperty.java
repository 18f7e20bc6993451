package com.ibm.tivoli.monitoring.jat.jmx.model;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.jmx.common.IKeyProperty;
import com.ibm.tivoli.monitoring.jat.jmx.common.IKeyPropertyListener;

import java.io.Serializable;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * A key property is a (keyPropertyName,keyPropertyValue) pair. As it is used, it
 * includes a list of the different keyPropertyValue values that the
 * keyPropertyName has been seen to have, as well as an associated rank and
 * pattern. This object implements Comparable so KeyProperty objects sort by
 * their rank, and by their name when the ranks are equal.
 */

public class KeyProperty implements IKeyProperty, Comparable, Serializable {

	public String getCopyright() {
		return "(C) Copyright IBM Corporation 2006.";
	}
    private static final long serialVersionUID = -4853667776418867402L;

    private final String name;

    /**
     * Public because KeyPropertyList adjusts it directly when adding and moving properties.
     */
    public int rank;

    private String pattern;

    /**
     * A TreeSet keeps values sorted and unique, so getValues() returns them in order and the
     * default pattern is the smallest value.
     */
    private Set values = new TreeSet();

    private Set listeners = new HashSet();

    protected transient CorporateLevelLogger trace;

    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006.";

    /**
     * The key property class can be instantiated either with or without
     * a specified rank. The rank determines the relative position of
     * this key property among the key properties it is listed with.
     *
     * @param name The name of the key property
     * @param rank The relative rank of this key property among the key
     *         properties it is listed with.
     */
    public KeyProperty(String name, int rank, CorporateLevelLogger trace) {
	this(name, trace);
	this.rank = rank;
    }

    public KeyProperty(String name, CorporateLevelLogger trace) {
    	this.trace = trace;
    	this.name = name;
    	// Without an explicit rank, a property sorts after every ranked one.
    	this.rank = Integer.MAX_VALUE;
    	// This virtual call runs before subclass fields are set. Domain's override returns a
    	// constant, so a Domain starts with pattern "*".
    	this.pattern = getDefaultValue();
    }

    protected String getDefaultValue() {
    	return null;
    }

    protected String getDefaultPatternValue() {
	if (values.size() == 0) {
	    return "default";
	}

	Iterator it = values.iterator();

	return (String) it.next();

    }

    public int compareTo(Object o) {

	KeyProperty other = (KeyProperty) o;

	// Ranks are compared with < and > rather than subtracted, so Integer.MAX_VALUE cannot overflow
	// the result.
	if (this.rank < other.rank)
	    return -1;
	if (this.rank > other.rank)
	    return 1;

	return this.name.compareTo(other.name);

    }

    public String getName() {
	return this.name;
    }

    public String getPatternValue() {
	return pattern;
    }

    public boolean hasPatternValue() {
	return pattern != null;
    }


    public void setDefaultPattern() {
	// A pattern is filled in only when none is set; an existing pattern is left alone.
	if (this.getPatternValue() == null)
	    setPatternValue(this.getDefaultPatternValue());
    }

    public void removePattern() {
	setPatternValue(null);
    }

    public void setPatternValue(String pattern) {
	// Listeners hear only of real changes. Setting the same value, or null over null, sends no
	// event.
	if (pattern == null && this.pattern == null) {
	    return;
	}
	if (pattern != null && pattern.equals(this.pattern)) {
	    return;
	}
	this.pattern = pattern;
	notifyListenersOfPatternChange();
    }

    public void add(String newValue) {
	if (values.contains(newValue) == false) {
	    values.add(newValue);
	}
    }

    public String[] getValues() {
	return (String[]) values.toArray(new String[0]);
    }

    public synchronized void addListener(IKeyPropertyListener listener) {
	listeners.add(listener);
    }

    public synchronized void removeListener(IKeyPropertyListener listener) {
	listeners.remove(listener);
    }

    private synchronized void notifyListenersOfPatternChange() {
	Iterator it = listeners.iterator();
	while (it.hasNext()) {
	    EventObject event = new EventObject(this);
	    IKeyPropertyListener listener = (IKeyPropertyListener) it.next();
	    listener.patternChanged(event);
	}
    }

    public boolean matchesPattern(String value) {
	String pattern = getPatternValue();
	// A null pattern matches nothing; otherwise the match is exact and case-sensitive.
	return pattern == null ? false : pattern.equals(value);
    }

    public static String unquote(String value) {
	return value;
    }

    public static String quote(String value) {
	return value;
    }

}
