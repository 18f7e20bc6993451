/*
 * Bundles everything tied to one notification listener: the connection it uses, its filter, the
 * ObjectName patterns added to it and an optional table id. The MBean names themselves are looked
 * up through the connection by listener rather than stored here.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.management.NotificationFilter;
import javax.management.ObjectName;

/**
 * Listener entry for a notification table.
 *
 */
class NotificationData {

    private JmxNotificationListener listener;
    private NotificationFilter filter;
    /**
     * As a HashSet, adding an equal ObjectName twice keeps one entry, and getPatterns iterates in
     * no fixed order.
     */
    private Set patterns = new HashSet();
    private ItmJmxConnection connection;

    /**
     * Not set by the constructor, so it stays null until setTableID is called.
     */
    private String tableID;
    
    public String getTableID() {
        return tableID;
    }
    public void setTableID(String tableID) {
        this.tableID = tableID;
    }

    public NotificationData(ItmJmxConnection connection,
            JmxNotificationListener listener,
            NotificationFilter filter) {
        this.listener = listener;
        this.filter = filter;
        this.connection = connection;
    }
    public ItmJmxConnection getConnection() {
        return connection;
    }
    public NotificationFilter getFilter() {
        return filter;
    }
    public JmxNotificationListener getListener() {
        return listener;
    }
    /**
     * Asks the connection on every call, keyed by this entry's listener; the stored patterns play
     * no part.
     */
    public TreeSet getOnames() {
    	return connection.getNotificationMBeans(listener);
    }
    public Iterator getPatterns() {
        return patterns.iterator();
    }

    public void addPattern(ObjectName pattern) {
        patterns.add(pattern);
    }
}
