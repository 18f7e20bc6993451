package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.Agent;
import com.ibm.tivoli.monitoring.jat.AgentImpl;
import com.ibm.tivoli.monitoring.jat.AttributeGroupInfo;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;
import com.ibm.tivoli.monitoring.jat.AttributeInfo;
import com.ibm.tivoli.monitoring.jat.RequestData;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.jmx.impl.JmxMappingString;

import java.util.LinkedList;
import java.util.List;

import javax.management.Notification;
import javax.management.NotificationListener;

/**
 * JmxNotificationListener is an event type attribute group that listens to
 * JMX notifications for the MBeans matching the query pattern, caches them
 * and sends them as rows, either when a notification arrives or on
 * "take sample".
 *
 * The JMX query is of the form
 *  ObjectNamePattern=*:type=MXBEAN-TYPE,*
 *
 * ObjectNamePattern can be followed by an optional Notification Filter i.e.
 *  ObjectNamePattern=*:type=MXBEAN-TYPE,*
 *  NotificationFilter=Prop1=value,...,PropN=value
 */
public class JmxNotificationListener extends JmxAbstractDataCollector implements NotificationListener {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\nCopyright IBM Corp. 2006, 2009 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";
    private static final String CLASS = JmxNotificationListener.class.getSimpleName();

    /** The list of annotated notifications to be sent as results for collectData **/
    List notifications = new LinkedList();
    
    protected NotificationAttributeHelper helper;

    protected boolean errorStatus = false;

    protected String tableID = null;

    // notification currently being sent on this thread, read by getAttributeValue
    private ThreadLocal currentNotification = new ThreadLocal();

    public JmxNotificationListener(CorporateLevelLogger trace) {
        super(trace);
    }

    protected boolean listenToPattern() {
        return true;
    }

    Agent getAgent() { return agent; }

    public String getTableID() {
    	return tableID;
    }
    
    /**
     * Initializes the attribute group and registers this listener for
     * notifications of the MBeans matching the query pattern.
     *
     * @param info The attribute group info whose definition holds the query
     */
    @Override
    public void attributeGroupInit(AttributeGroupInfo info) throws AgentException {
        String METHOD = "attributeGroupInit";
        String attributeGroupDefinition = info.getAttributeGroupDefinition().getQuery();
        trace.entry(Level.DEBUG_MID, CLASS, METHOD, attributeGroupDefinition);
        super.attributeGroupInit(info);

        helper = new NotificationAttributeHelper(getConnection());

        // The agent comes from the thread-local, so init must run on a thread where
        // AgentImpl.threadAgent is set. SendEventError below depends on it.
        agent = ((Agent)AgentImpl.threadAgent.get());

        String pattern = "";
        tableID = info.getTableID();
        if(listenToPattern()) {
            try {
                JmxMappingString ms = new JmxMappingString(attributeGroupDefinition,info.getConfigParms(),trace);
                pattern =  ms.getObjectName().toString();
                // Registration uses the table ID so the watcher can route events for this group. A
                // value of 0 sent after this call means registration succeeded.
                NotificationWatcher.getNotificationWatcher().registerNotification(pattern, this,ms.getNotificationFilter(),info.getTableID());
                // indicate successful registration
                agent.SendEventError(info.getTableID(), 0);
            } catch (Throwable e) {
                trace.text(Level.ERROR, CLASS, METHOD, "Sending event error due to Failed to register for notifications using pattern " + pattern);
                // On any failure, errorStatus is set and the resolved error code is reported for
                // the table. Init itself does not throw for registration failures.
                errorStatus = true;
                // send the error code
                agent.SendEventError(info.getTableID(),AgentImpl.resolveException(e, trace));
            }
        }

        trace.exit(Level.DEBUG_MID, CLASS, METHOD, pattern);
    }
    /**
     * Whether to maintain notifications for this collector when take sample occurs
     */
    public boolean maintainNotifications() { return true; }

    /**
     * Update internal array of notifications that we can serve to Tivoli to get events from
     *
     * @param n The notification to save
     */
    public void handleNotification(javax.management.Notification n, java.lang.Object handback) {
        // A raw JMX notification is wrapped with a null annotation. It is then handled by the
        // synchronized overload.
        handleNotification(new NotificationAttributeHelper.AnnotatedNotification(n, null), handback);
    }

    /**
     * Update internal array of notifications that we can serve to Tivoli to get events from
     *
     * @param an The notification to save
     */
    public synchronized void handleNotification(NotificationAttributeHelper.AnnotatedNotification an, java.lang.Object handback) {
        final String METHOD = "handleNotification";
        Notification n = an.getNotification();
        trace.entry(Level.DEBUG_MID, CLASS, METHOD, n.getSource(), n.getClass().getName());

        try {
            if(trace.isLoggable(Level.DEBUG_MID) && notifications.size() > 0) {
                trace.text(Level.DEBUG_MID,CLASS, METHOD, ""+notifications.size() + " notifications previously cached");
            }
            // The method is synchronized, so adding to the cache and sending are never interleaved
            // between threads.
            notifications.add(an);  // serialize access do not let multiple notifications cause concurrency problem

            // now if event  , just send that row
            sendAllCachedRows(true);
        } catch (Throwable e) {
            // Rows not removed before a failure stay in the list and go out with the next event or
            // take sample.
            trace.exception(Level.ERROR,CLASS,METHOD,e);
            // we leave it untouched
            trace.text(Level.ERROR,CLASS,METHOD,"Notification left in memory to be sent to agent later " + n.getSource());
        }

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }
    /** JMX notifications are implicit events, however in "take sample"
     * we return all saved or previous rows for this table.
     *
     * @param requestData
     * @param subnode
     */
    public int takeSample(RequestData requestData,String subnode) {
        return sendAllCachedRows(false);
    }


    /** Returns the value of the attribute from the notification
     * currently being sent on this thread.
     * @param attrInfo
     * @return
     */
    public Object getAttributeValue(AttributeInfo attrInfo) {
        final String METHOD = "getAttributeValue";
        String rawMetricDef = attrInfo.getAttributeDefinition();
        int metricIndex = attrInfo.getAttributeIndex();
        trace.text(Level.DEBUG_MID, CLASS, METHOD, "Fetching column value for " + rawMetricDef);
        AttributeHelper.AttributeDefinition metricDef = new AttributeHelper.AttributeDefinition(rawMetricDef, parsedMetricDef[metricIndex],"mbean",trace);

        // The value is null unless this is called while sendRows is running on the same thread.
        NotificationAttributeHelper.AnnotatedNotification n = (NotificationAttributeHelper.AnnotatedNotification) currentNotification.get();
        Object value = helper.queryNotification(n, metricDef);
        return value;
    }

    /** For events the delegate will send 1 row per event , periodic will be for any cached notification
     */
    public synchronized int sendAllCachedRows(boolean isEvent) {
        final String METHOD = "sendAllCachedRows";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);

        // Events pass requested=false, so each row is sent with nextResource(false). Take sample
        // passes true, which marks every row but the last as having more to follow.
        int rc = sendRows(notifications,!isEvent);
        trace.exit(Level.DEBUG_MID, CLASS, METHOD, rc);
        return rc;
    }


    /**
     * Send a bunch of rows from an array. After sending clears the array.
     */
    private int sendRows(List notifications, boolean requested) {
        final String METHOD = "sendRows";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);

        int rc = 0;
        // An empty cache returns 0 without touching the agent.
        if(notifications.size() == 0) return rc;

        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Number of notifications to be sent = " + notifications.size());

        try {
            while(notifications.size() > 0) {
                // prepare the query data
                currentNotification.set(notifications.get(0));
                if(requested) {
                    // send for each row
                    info.nextResource((notifications.size() > 1));
                    // The row is removed only after nextResource returns, so a row that fails
                    // stays at the head of the cache.
                    notifications.remove(0);
                } else {
                    info.nextResource(false);
                    notifications.remove(0);
                }
            }
        } catch(Exception e) {
            trace.text(Level.ERROR, CLASS, METHOD, "Sending rows failed for "+info.getAttributeGroupDefinition());
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            // A non-zero rc is the resolved error code. Rows not yet sent stay in the list.
            rc = AgentImpl.resolveException(e, trace);
        } finally {
            // Clearing in finally keeps a stale notification from being read after sending ends or
            // fails.
            currentNotification.set(null);
        }
        trace.exit(Level.DEBUG_MID, CLASS, METHOD, rc);
        return rc;
    }

    public boolean isErrorStatus() { return errorStatus; }
    public void setErrorStatus(boolean errorStatus) { this.errorStatus = errorStatus; }

    public String getSubnodeForEvent() { return null; }

    public void shutdown(String subnode)  {
        // Registrations are removed through the shared watcher. The subnode argument is not used.
        NotificationWatcher.getNotificationWatcher().removeAllNotifications();
    }
}
