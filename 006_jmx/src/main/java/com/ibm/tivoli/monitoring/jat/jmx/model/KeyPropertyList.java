package com.ibm.tivoli.monitoring.jat.jmx.model;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.common.IKeyProperty;
import com.ibm.tivoli.monitoring.jat.jmx.common.IKeyPropertyList;
import com.ibm.tivoli.monitoring.jat.jmx.common.IKeyPropertyListListener;
import com.ibm.tivoli.monitoring.jat.jmx.common.IKeyPropertyListener;
import com.ibm.tivoli.monitoring.jat.jmx.common.KeyPropertyOrderChangeEvent;

import java.io.Serializable;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The KeyPropertyList class implements an ordered list of KeyProperty objects,
 * starting with the Domain key property.
 */

public class KeyPropertyList implements IKeyPropertyList, IKeyPropertyListener, Serializable {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007.";

    private static final long serialVersionUID = -8228263204166557353L;

    private static final String CLASS = "KeyPropertyList";

    private List itemList;

    private Map itemMap;

    private Set listeners;

    protected transient CorporateLevelLogger trace;

    public KeyPropertyList(CorporateLevelLogger trace) {
    	this.itemList = new LinkedList();
    	this.itemMap = new HashMap();
    	this.listeners = new HashSet();
    	this.trace = trace;
    	// Domain gets rank 0 and is the first entry of every new list.
    	Domain domain = new Domain(0, trace);
    	this.add(domain);
    }

    public IKeyProperty get(String name) throws NoSuchElementException {
	if (contains(name) == false) {
	    throw new NoSuchElementException(name);
	}
	return (KeyProperty) itemMap.get(name);
    }

    public IKeyProperty[] getAll() {
	return (IKeyProperty[]) this.itemList.toArray(new IKeyProperty[0]);
    }

    public void add(String name, String value) {
	if (itemMap.containsKey(name) == false) {
	    // New names start at rank -1, and every further sighting lowers the rank by one, so after
	    // sort() names seen more often come earlier; a name added three times has rank -3.
	    KeyProperty keyProp = new KeyProperty(name, -1, trace);
	    this.add(keyProp);
	} else {
	    KeyProperty keyProp = (KeyProperty) itemMap.get(name);
	    keyProp.rank--;
	}
	// Fetched again so that both branches reach the value add.
	KeyProperty keyProp = (KeyProperty)itemMap.get(name);
	keyProp.add(value);
    }

    /**
     * Keeps itemList and itemMap in step and subscribes to pattern changes. Callers must check
     * that the name is absent, or the list gets a duplicate entry.
     */
    private void add(KeyProperty keyProp) {
	itemList.add(keyProp);
	itemMap.put(keyProp.getName(), keyProp);
	keyProp.addListener(this);
    }

    public boolean contains(String name) {
	return itemMap.containsKey(name);
    }

    public Iterator iterator() {
	return itemList.iterator();
    }

    public void sort() {
	// Orders by rank, then by name when ranks are equal.
	Collections.sort(itemList);
    }

    /**
     * Renumbers ranks 0..n-1 in list order. move() relies on ranks matching positions, since it
     * shifts them by offset and by one.
     */
    public void fixPosition() {
	int i = 0;
	Iterator it = itemList.iterator();
	while (it.hasNext()) {
	    KeyProperty keyProp = (KeyProperty) it.next();
	    keyProp.rank = i++;
	}
    }

    /**
     * Move the key property with the specified name by the specified offset.
     * 
     * @param name
     *                key property name string
     * @param offset
     *                number of items to move the key property
     * @throws IndexOutOfBoundsException
     */
    public void move(String name, int offset) throws IndexOutOfBoundsException {
	final String METHOD = "move";
	trace.entry(Level.DEBUG_MID, CLASS, METHOD, name, new Integer(offset));
	int index = 0;
	// An unknown name leaves the list untouched and throws nothing.
	Iterator it = itemList.iterator();
	while (it.hasNext()) {
	    KeyProperty candidate = (KeyProperty) it.next();
	    if (candidate.getName().equals(name)) {
		move(index, offset);
		break;
	    }
	    index++;
	}
	trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    public void moveEarlier(String name) {
	move(name, -1);
    }

    public void moveLater(String name) {
	move(name, +1);
    }

    /**
     * Move the key property at the specified index by the offset amount
     * specified.
     * 
     * @param index
     *                location of the key property to be moved
     * @param offset
     *                number of locations to move the key property
     * @throws IndexOutOfBoundsException
     */
    public void move(int index, int offset) throws IndexOutOfBoundsException {
	final String  METHOD = "move";
	KeyProperty value;
	trace.entry(Level.DEBUG_MID, CLASS, METHOD, new Integer(index), new Integer(offset));
	int newIndex;

	// first, check that the index is valid
	if (index < 0 || index >= itemList.size()) {
	    trace.text(Level.ERROR, CLASS, METHOD, "index " + index + " out of range 0 to " + itemList.size());
	    throw new IndexOutOfBoundsException("" + index);
	}

	// if we're not moving anywhere, we're done.
	if (offset == 0) {
	    trace.exit(Level.DEBUG_MID, CLASS, METHOD);
	    return;
	}

	// compute the new index, where the item is to be moved to
	newIndex = index + offset;

	// check that the new index value is valid
	if (newIndex < 0 || newIndex >= itemList.size()) {
	    trace.text(Level.ERROR, CLASS, METHOD, "value at index " + index + ", can't move " + offset + " to index " + newIndex);
	    throw new IndexOutOfBoundsException("" + newIndex);
	}

	int start, end, adjust, i;

	// compute the starting position, ending position, and adjustment.
	// the algorithm used is that we will move the list element to its new
	// position using offset, and then adjust all the order attributes
	// in all the values between this one and the new location by adding
	// +1 or -1 (the adjustment).
	if (offset > 0) {
	    start = index;
	    end = newIndex;
	    adjust = -1;
	} else {
	    start = newIndex;
	    end = index;
	    adjust = +1;
	}

	// set their rankings appropriately, then re-sort the list
	i = 0;
	Iterator it = itemList.iterator();
	while (it.hasNext()) {
	    value = (KeyProperty) it.next();
	    // The index test comes first, so the moved item gets only the offset and not the
	    // adjustment as well.
	    if (i == index) {
		value.rank += offset;
	    } else if (i >= start && i <= end) {
		value.rank += adjust;
	    }
	    i++;
	}
	this.sort();

	// say that we've changed the sequence by the minimum amount
	// when we notify our listeners.
	notifyListenersOfOrderChange(start, end);
	trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    public void removeAllKeyPropertyPatterns() {
	Iterator it = itemList.iterator();
	while (it.hasNext()) {
	    KeyProperty value = (KeyProperty) it.next();
	    // For Domain this leaves null rather than "*", which Domain.matchesPattern still treats as
	    // matching everything.
	    if (value.getPatternValue() != null) {
		value.setPatternValue(null);
	    }
	}
    }

    /**
     * The IKeyProperty overloads cast to KeyProperty, so any other implementation fails with
     * ClassCastException. The String overloads throw NoSuchElementException for unknown names.
     */
    public void setKeyPropertyPattern(IKeyProperty keyProperty, String value)
	    throws NoSuchElementException {
	((KeyProperty) keyProperty).setPatternValue(value);
    }

    public void setKeyPropertyPattern(String keyProperty, String value)
	    throws NoSuchElementException {
	((KeyProperty) this.get(keyProperty)).setPatternValue(value);
    }

    public void setDefaultKeyPropertyPattern(IKeyProperty keyProperty)
	    throws NoSuchElementException {
	((KeyProperty) keyProperty).setDefaultPattern();

    }

    public void setDefaultKeyPropertyPattern(String keyProperty)
	    throws NoSuchElementException {
	((KeyProperty) this.get(keyProperty)).setDefaultPattern();
    }

    public void removeKeyPropertyPattern(IKeyProperty keyProperty) {
	((KeyProperty) keyProperty).removePattern();

    }

    public void removeKeyPropertyPattern(String keyProperty) {
	((KeyProperty) this.get(keyProperty)).removePattern();
    }

    public synchronized void addListener(IKeyPropertyListListener listener) {
	listeners.add(listener);
    }

    public synchronized void removeListener(IKeyPropertyListListener listener) {
	listeners.remove(listener);
    }

    private synchronized void notifyListenersOfKeyPropertyPatternChange(IKeyProperty keyProp) {
	final String METHOD = "notifyListenersOfKeyPropertyPatternChange";
	trace.entry(Level.DEBUG_MID, CLASS, METHOD);
	Iterator it = listeners.iterator();
	while (it.hasNext()) {
	    EventObject event = new EventObject(keyProp);
	    IKeyPropertyListListener listener = (IKeyPropertyListListener) it.next();
	    listener.keyPropertyCheckedStateChanged(event);
	}
	trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    private synchronized void notifyListenersOfOrderChange(int start, int end) {
	final String METHOD = "notifyListenersOfOrderChange";
	trace.entry(Level.DEBUG_MID, CLASS, METHOD);
	Iterator it = listeners.iterator();
	while (it.hasNext()) {
	    KeyPropertyOrderChangeEvent event = new KeyPropertyOrderChangeEvent(
		    this, start, end);
	    IKeyPropertyListListener listener = (IKeyPropertyListListener) it.next();
	    listener.orderChanged(event);
	}
	trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    /**
     * Relays one property's pattern change to the list listeners, with that property as the event
     * source.
     */
    public void patternChanged(EventObject event) {
	notifyListenersOfKeyPropertyPatternChange(
		(IKeyProperty) event.getSource());
    }

}
