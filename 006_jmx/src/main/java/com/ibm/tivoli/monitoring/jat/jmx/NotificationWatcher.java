package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.Agent;
import com.ibm.tivoli.monitoring.jat.AgentControl;
import com.ibm.tivoli.monitoring.jat.AgentImpl;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.exception.NotImplementedException;
import com.ibm.tivoli.monitoring.jat.jmx.common.JMXException;
import com.ibm.tivoli.monitoring.jat.jmx.exception.NotificationAttributeException;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * This is simple class to watch for MBeans to appear and disappear after a someone register a Notification Listener with us, and auto start Notification Listeners on the new MBeans
 *
 */
public final class NotificationWatcher implements Runnable, AgentControl.RunListener
{
    final private static String CLASS = NotificationWatcher.class.getSimpleName();
    public final static String COPYRIGHT = 
        "Licensed Materials - Property of IBM \n\n" +
        "Copyright IBM Corp. 2006 All Rights Reserved\n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with \n" +
        "IBM Corp.";

    /**
     * Keyed by listener, so each listener has exactly one NotificationData however many patterns
     * it registers.
     */
    private Map<NotificationListener,NotificationData> notifiers = new HashMap();
    private Map<String,RegisteredMonitor> monitors = new HashMap();
    private Thread watcherThread = null;
    /**
     * One watcher exists per context class loader, so each application sharing this class gets its
     * own monitors, notifiers and save file. Access is guarded by locking this map.
     */
    private static Map<ClassLoader,NotificationWatcher> watchers = new HashMap();
	private Agent agent;
    private CorporateLevelLogger trace;
    private boolean restoring = false;
    private boolean runnable = true;
    private int nextMonitorID = 1;
    private boolean disableMonitor = false;

    public int getNewID() {
        // IDs share the monitors lock with restoreMonitors, which raises nextMonitorID past
        // restored IDs, so a restore and a new ID cannot interleave.
        synchronized (monitors) {
            return nextMonitorID++; 
        }
    }

    /**
     * Get or create the NotificationWatcher associated with the current thread's context class loader.
     * 
     * @return Notification Watcher
     */
    public static NotificationWatcher getNotificationWatcher()
    {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        NotificationWatcher watcher;
        synchronized(watchers)
        {
            watcher = watchers.get(cl);
            if (watcher == null)
            {
                watcher = new NotificationWatcher();
                watchers.put(cl, watcher);
            }
        }
        return watcher;
    }

    /**
     * The constructor for NotificationWatcher should be kept private as only one should exist for each application
     * via the static method above.
     */
    private NotificationWatcher() {
        // The agent is taken from AgentImpl.threadAgent when the watcher is built, so the first
        // getNotificationWatcher call for a class loader must come from a thread where that agent
        // is set.
        this.agent = (Agent) AgentImpl.threadAgent.get();
        this.trace = agent.getTrace();
        // Register before checking the running state. If the agent is not yet running, runAgent
        // starts the thread later; if it is, start now.
        AgentControl.registerRunListener(this);
        if (AgentControl.isAgentRunning())
            start();
    }   

    /**
     * Start the NotificationWatcher running as a thread
     */
    public void start() {      
        watcherThread = new Thread(this, agent.getInstanceName() + "-watcher");
        watcherThread.start();
    }
    
    /* 
     * The runAgent callback from RunListener interface in AgentControl  
     */
    public void runAgent() {
        start();
    }
    
    /* 
     * The terminateAgent callback from RunListener interface in AgentControl  
     */
    public void terminateAgent() {
        // Clear the flag before interrupting. An interrupt during sleep ends the loop, and a check
        // already in progress finishes and then sees the flag at the loop test.
        runnable = false;
        if (watcherThread != null) 
            watcherThread.interrupt();
    }
    
    /**
     * Register a notification listener with Watcher to keep and watch list of MBeans and make sure listener is listening to active MBeans
     * 
     * @param objectName ObjectName Pattern to filter the MBean that registerd with listener
     * @param listener NotificationListener
     * @param filter NotificationFilterSupport from given filter parameter or null
     * @param tableID String table id to identify the annotation caller
     * @throws JMXException 
     * @throws IOException 
     */
    public void registerNotification(String objectName, JmxNotificationListener listener, NotificationFilter filter, String tableID) throws IOException, JMXException
    {
        synchronized(notifiers)
        {
            // Only the first registration of a listener creates its entry. The connection, filter
            // and tableID from that call are kept, and later calls only add patterns.
            NotificationData nd = notifiers.get(listener); 
            if (nd == null) {      
                ItmJmxConnection connection = listener.getConnection();
                nd = new NotificationData(connection, listener, filter);     		
                nd.setTableID(tableID);
                notifiers.put(listener,nd);
            }
            addMBean(objectName, listener, filter);  
        }
    }
    
    /**
     * Add given ObjectName pattern and its associated active matching MBeans for Notification
     * 
     * @param objectNamePattern ObjectName pattern of the MBeans
     * @param listener NotificationListener to listens the notifications
     * @param filter NotificationFilter or null
     * @throws JMXException
     */
    public void addMBean(String objectNamePattern, NotificationListener listener, NotificationFilter filter) throws JMXException
    {
        String METHOD = "addMBean";
        ObjectName onamePattern = null;
        NotificationData nd;
        synchronized (notifiers) {
            // The listener must already be in notifiers, as registerNotification ensures, because
            // nd is used without a null check.
            nd = notifiers.get(listener);
        }
        try {
            onamePattern = new ObjectName(objectNamePattern);
            TreeSet beans =  getActiveMBeans(nd.getConnection(), onamePattern);
            addNotifications(nd.getConnection(), beans, nd.getListener(), nd.getFilter());
        }
        catch (JMXException e) {
            // JMXException passes through unwrapped. Anything else is logged and wrapped once.
            throw e;	
        }
        catch (Exception e) {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            throw new JMXException(e);
        }
        finally {
            // The pattern is recorded even if the initial subscription failed, so
            // updateSubscriptions picks it up again on the next refresh.
            if (onamePattern != null)
                nd.addPattern(onamePattern);
        }
    }   
    
    /**
     * Remove NotificationListener from NotificationBroadcasters and all notifications from watcher list.
     * 
     * @param listener
     * @throws JMXException 
     */
    public void unregisterNotification(NotificationListener listener) throws JMXException
    {
        synchronized (notifiers)
        {
            if (notifiers.containsKey(listener))
            {
                NotificationData nd = notifiers.get(listener);
                removeNotifications(nd.getConnection(), nd.getOnames(), nd.getListener(), nd.getFilter());        
                // The entry is dropped only after every subscription was removed. If removal
                // throws, the listener stays registered.
                notifiers.remove(listener);
            }
        }
    }
    
    /**
     * Add a monitor to registered monitors and save the registered monitors.
     * 
     * @param newMonitor monitor to register
     */
    public void registerMonitor(RegisteredMonitor newMonitor)
    {
        synchronized (monitors)
        {
            monitors.put(newMonitor.getMonitorName(), newMonitor);
            saveMonitors();
        }
    }
    
    /**
     * Remove registered monitor identified by monitor name or monitor table instance id.
     * 
     * @param name name or id of registered monitor
     * @throws NotificationAttributeException
     */
    public void removeMonitor(String name) throws NotificationAttributeException
    {
        final String METHOD = "removeMonitor";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD, name);
        // was the monitor registered?
        RegisteredMonitor monitor = null;
        synchronized (monitors) 
        {
            
            try
            {
                // try id name parameter as a number and look for it in monitors
                int id = Integer.parseInt(name);
                for (Iterator it = monitors.keySet().iterator(); it.hasNext(); /**/)
                {
                    String key = (String)it.next();
                    RegisteredMonitor candidate = monitors.get(key);
                    if (id == candidate.getID())
                    {
                        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Found monitor with ID="+id);
                        monitor = candidate;
                        // Breaking right after removing keeps the iterator from being used on the
                        // modified map.
                        monitors.remove(key);
                        break;
                    }
                }
            }
            catch (NumberFormatException e)
            {
                // it wasnt a number so presumably its a monitor name
                if (monitors.containsKey(name))
                {
                    monitor = monitors.remove(name);
                }
            }
            // save the monitors to disk
            saveMonitors();
        }
        // if there was no monitor of that name or id then log an error and throw
        if (monitor == null)
        {
            String msg = "Monitor with name or ID "+name+" not registered";
            trace.text(Level.ERROR, CLASS, METHOD, msg);
            // now register the error
            throw new NotificationAttributeException(NotificationAttributeException.INPUTPARM_ERROR, "MonitorNotReg", name);            
        }
        trace.text(Level.INFO, CLASS, METHOD, "Removing monitor id="+monitor.getID()+", parms=" + monitor.getUnparsedParameters() + ", name=" + monitor.getMonitorName());
        // Unregistering happens outside the monitors lock, after the map and file are already
        // updated.
        monitor.unRegister();
        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }
   
    /**
     * Create a copy of currently registered monitors and return the iterator.
     * @return an iterator over registered monitor objects
     */
    public Iterator getMonitors()
    {
        // A snapshot lets callers iterate without holding the lock while monitors are added or
        // removed.
        Map temp = new HashMap();
        synchronized (monitors)
        {
            temp.putAll(monitors);
        }
        return temp.values().iterator();
    }
    
    /**
     * Return the number of registered monitors.
     * @return the size of the map of monitors
     */
    public int getMonitorCount()
    {
        synchronized(monitors)
        {
            return monitors.size();
        }
    }
    
    /**
     * Go around the active monitors and run a check (ie get MBean attribute values and issue events).  The checking will
     * be done on a synchronized copy of the monitors.  If the checking generates a monitor table event then that will also be done
     * in a synchronized mode.
     */
    public void checkMonitors()
    {
        final String METHOD = "checkMonitors";
        if (disableMonitor)
        {
            trace.text(Level.DEBUG_MID, CLASS, METHOD, "Monitors have been disabled -- not implemented for connector");
            return;
        }
        // Checks run on a snapshot but still under the lock, so registerMonitor and removeMonitor
        // wait until a full pass is done.
        synchronized (monitors)
        {
            for (Iterator it = getMonitors(); it.hasNext(); /**/ )
            {
                RegisteredMonitor monitor = (RegisteredMonitor)it.next();
                try
                {
                    monitor.check();
                    if (monitor.isErrorStatus())
                    {
                        // Error code 0 is sent once after a monitor recovers, clearing the error
                        // reported earlier.
                        agent.SendEventError(monitor.getTableID(), 0);
                        monitor.setErrorStatus(false);
                    }
                }
                catch (JMXException e)
                {
                    try
                    {
                        monitor.setErrorStatus(true);
                        agent.SendEventError(monitor.getTableID(), AgentImpl.resolveException(e, trace));
                    }
                    catch (AgentException ae)
                    {
                        trace.exception(Level.ERROR, CLASS, METHOD, ae);
                    }
                }
                catch (Throwable e)
                {
                    // A connector that does not implement monitoring disables all later checks by
                    // this watcher, not just this monitor.
                    if (e instanceof NotImplementedException)
                        disableMonitor = true;
                    trace.exception(Level.ERROR, CLASS, METHOD, e);
                    // now bring up an error in the situation pane
                    try
                    {
                        monitor.setErrorStatus(true);
                        int errorcode = AgentImpl.resolveException(e, trace);
                        if (trace.isLoggable(Level.DEBUG_MIN))
                            trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Monitor error for table " + monitor.getTableID() + "sending error " + errorcode);
                        agent.SendEventError(monitor.getTableID(), errorcode);
                    }
                    catch (AgentException ae)
                    {
                        trace.exception(Level.ERROR, CLASS, METHOD, ae);
                    }
                }
            }
        }
    }
    
    private String getMonitorSaveFile()
    {
        // The runtime state directory is concatenated without a separator, so it must end with
        // one. For example, application "app" with no instance and no subnode gives
        // "<dir>app_default.monitors". Instance "i1" with subnode type "T" and label "L" gives
        // "<dir>app_i1_T_L.monitors".
        String ret = agent.getPathFinder().getRuntimeStateDir() + agent.GetApplicationName();
        if ((agent.getInstanceName() != null) && (agent.getInstanceName().length() > 0))
            ret += "_" + agent.getInstanceName();
        else
            ret += "_" + "default";
        if ((agent.getSubnodeType() != null) && (agent.getSubnodeType().length() > 0))
            ret += "_" + agent.getSubnodeType() + "_" + agent.getSubnodeLabel();
        return ret += ".monitors";
    }
    
    private void saveMonitors()
    {
        final String METHOD = "saveMonitors";
        // While restoreMonitors is reading the file, registrations do not rewrite it.
        if (restoring)
            return;
        synchronized (monitors)
        {
            Writer monitorWriter = null;
            try
            {
                String fileName = getMonitorSaveFile();
                File monitorFile = new File(fileName);
                File parentFile = monitorFile.getParentFile();
                // mkdir also returns false when the directory already exists, so this message
                // alone does not mean the write will fail. Writing is attempted either way.
                if (!parentFile.mkdir())
                {
                    trace.text(Level.ERROR, CLASS, METHOD, parentFile.getAbsolutePath() + " directory not created");             
                }
                String newLine = System.getProperty("line.separator");
                monitorWriter = new FileWriter(fileName);
                // first write the highest ID issued so far
                monitorWriter.write("" + (nextMonitorID-1));
                monitorWriter.write(newLine);
                for (Iterator it = monitors.values().iterator(); it.hasNext(); /**/)
                {
                    RegisteredMonitor monitor = (RegisteredMonitor)it.next();
                    monitorWriter.write("" + monitor.getID() + " " + monitor.getUnparsedParameters());
                    monitorWriter.write(newLine);
                }                
            }
            catch (IOException e)
            {
                trace.exception(Level.ERROR, CLASS, METHOD, e);                
            }
            finally
            {
                try
                {
                    // Closing in finally flushes the writer even if a write failed partway.
                    if (monitorWriter != null)
                        monitorWriter.close();
                }
                catch (IOException e)
                {
                    trace.exception(Level.ERROR, CLASS, METHOD, e);                    
                }
            }
        }
    }
    
    /**
     * Restore the monitors for this action.
     */
    public int restoreMonitors(Watcher listener, String tableID)
    {
        final String METHOD="restoreMonitors";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);
        int count = 0;
        String monitorClass = listener.getMonitorClass();
        String fileName = "";
        synchronized (monitors)
        {
            Reader monitorReader = null;
            try
            {
                fileName = getMonitorSaveFile();
                // A missing save file just means nothing to restore. It is not an error.
                monitorReader = new FileReader(fileName);
            }
            catch (FileNotFoundException e)
            {
                trace.text(Level.INFO, CLASS, METHOD, "No " + monitorClass + " monitors to restore");
                trace.exit(Level.DEBUG_MID, CLASS, METHOD);
                return 0;
            }
            BufferedReader bufReader = new BufferedReader(monitorReader);
            try
            {
                // Set inside the try so the finally below always clears it.
                restoring = true;
                while (true)
                {
                    String line = bufReader.readLine();
                    if (line == null)
                        break;
                    StringTokenizer st = new StringTokenizer(line, " ");
                    // Lines with fewer than two tokens are skipped. This includes the leading
                    // highest-ID line, so nextMonitorID is raised only from monitor lines.
                    if ((st != null) && (st.countTokens() >= 2))
                    {
                        int id = 1;
                        try
                        {
                            id = Integer.parseInt(st.nextToken());
                        }
                        catch (NumberFormatException e)
                        {
                            trace.text(Level.ERROR, CLASS, METHOD, "Line in monitor save file does not begin with monitor ID number: " + line);
                            continue;
                        }
                        trace.text(Level.INFO, CLASS, METHOD, "Restoring monitor " + line +  " (id " + id + ")");
                        // make sure we dont reuse this ID
                        if (id >= nextMonitorID)
                            nextMonitorID = id + 1;
                        // get the NotificationAttribute name/key
                        String key = st.nextToken();
                        // The action is the rest of the line from the key on, with its original
                        // spacing, e.g. "7 Foo a  b" gives "Foo a  b". indexOf finds the first
                        // occurrence, which is the key unless the key text also appears in the ID
                        // digits.
                        int startKey = line.indexOf(key);
                        String action = line.substring(startKey).trim();
                        trace.text(Level.INFO, CLASS, METHOD, "Restoring monitor " + key + " (parms " + action + ")");
                        trace.text(Level.INFO, CLASS, METHOD, "Restoring monitor " + key + " (this action " + listener.getActionName()+ ")");
                        try
                        {
                            // Only lines for this listener's action are restored. Others stay in
                            // the file for their own action's restore.
                            if (key.equals(listener.getActionName()))
                            {
                                trace.text(Level.INFO, CLASS, METHOD, "Restoring monitor " + line +  " (class " + monitorClass + ")");
                                listener.createMonitor(id, action, tableID, false);
                                count++;
                            }
                        }
                        catch (Exception e)
                        {
                            trace.exception(Level.ERROR, CLASS, METHOD, e);
                        }
                    }
                }
            }
            catch (EOFException e)
            {
                
            }
            catch (Exception e)
            {
                trace.exception(Level.ERROR, CLASS, METHOD, e);
            }
            finally
            {
                try
                {
                    bufReader.close();              
                }
                catch (IOException e)
                {
                    trace.exception(Level.ERROR, CLASS, METHOD, e);
                }
                restoring = false;             
            }
        }
        if (count == 0)
        {
            trace.text(Level.INFO, CLASS, METHOD, "No " + monitorClass + " monitors to restore from file " + fileName);            
        }
        else
        {
            // Restored monitors are checked at once instead of waiting for the first refresh
            // interval.
            this.checkMonitors();
        }
        trace.exit(Level.DEBUG_MID, CLASS, METHOD, count);
        return count;
    }

    /**
     * NotificationWatcher thread will update notification lists with changes in MBeans.
     * Every refresh interval, it checks the monitors and the MBeans/Notifications server side
     */
    public void run()
    {
        final String METHOD = "run";
        runnable = true;
        agent.setAgentThreadContext(Locale.getDefault());
        while (runnable) {
            try {
                int refreshInterval = getRefreshInterval();
                // The interval is re-read every cycle, so a configuration change applies from the
                // next sleep. Multiplying by 1000L in long avoids int overflow for large values.
                // The first check comes one interval after start.
                Thread.sleep(refreshInterval*1000L);
                // Re-tested after sleep so a termination during the sleep skips this pass.
                if (runnable) {
                    try {
                        checkMonitors();
                        checkNotifications();
                    }
                    catch (Throwable e) {
                        trace.exception(Level.ERROR, CLASS, METHOD, e);    
                    }
                }
            } catch ( InterruptedException ie ) {
                trace.text(Level.INFO, CLASS, METHOD, "interrupted " + Thread.currentThread().getName() + ", thread ending");
                runnable = false;     	     
            }   
        }
        agent.restoreAgentThreadContext();
    }

    /**
     * Get refresh interval from configuration file
     * @return interval in seconds
     */
    private int getRefreshInterval()
    {
        final String METHOD = "getRefreshInterval";
        // A bad number leaves this default in place because seconds is only assigned after a
        // successful parse.
        int seconds = 300;    // default 5 minutes

        // Get the Interval to check for changes
        String key = "JMX_CHECK_INTERVAL_SECONDS";  // first try to see if the JMX_CHECK_INTERVAL_SECONDS parameter set
        String value = "";
        try
        {
            value = agent.GetConfigParameter(key);            
            if (value != null)
            {
                seconds = Integer.parseInt(value);
            }
            else
            {
                key = "JMX_CHECK_INTERVAL";    // otherwise look for JMX_CHECK_INTERVAL parameter set
                value = agent.GetConfigParameter(key);                    
                if (value != null)
                {
                    seconds = Integer.parseInt(value) * 60;
                }
            }
        }
        catch (NumberFormatException e)
        {
            // only log an exception for a number format exception
            trace.text(Level.ERROR, CLASS, METHOD, "NumberFormatException on configuration " + key + "=" + value);
            return seconds;	    		
        }
        return seconds;
    }

    /**
     * Gets ObjectNames of active MBeans matching ObjectName pattern passed in.
     * 
     * @param connection JMX connection for operations
     * @param onamePattern ObjectName pattern
     * @return set of String of ObjectNames in canonical form
     * @throws IOException
     * @throws JMXException
     * @throws AgentException
     */
    private TreeSet getActiveMBeans(ItmJmxConnection connection, ObjectName onamePattern) throws IOException, JMXException, AgentException
    {
        final String METHOD = "getActiveMBeans(ObjectName)";
        TreeSet activeMBeans = new TreeSet();
        Enumeration en = connection.enumerateMBeans(onamePattern, null); 
        while (en.hasMoreElements()) 
            activeMBeans.add(en.nextElement());
        trace.text(Level.DEBUG_MID, CLASS, METHOD, "Active MBeans: " + activeMBeans);
        return activeMBeans;
    }

    /**
     * Gets ObjectNames of active MBeans matching ObjectName patterns.
     * 
     * Queries the active MBeans for each pattern and collects them in one TreeSet, which keeps only unique names.
     * 
     * @param conn JMX connection for operations
     * @param onamePatterns Iterator of ObjectName patterns
     * @return set of String of ObjectNames in canonical form
     * @throws IOException
     * @throws JMXException
     * @throws AgentException
     */
    private TreeSet getActiveMBeans(ItmJmxConnection conn, Iterator onamePatterns) throws IOException, JMXException, AgentException
    {
        final String METHOD = "getActiveMBeans(Iterator)";
        // The TreeSet collapses MBeans matched by more than one pattern into one entry, so each is
        // subscribed once.
        TreeSet activeMBeans = new TreeSet();
        while (onamePatterns.hasNext()) {
            ObjectName onamePattern = (ObjectName)onamePatterns.next();
            Enumeration en = conn.enumerateMBeans(onamePattern, null); 
            while (en.hasMoreElements()) 
                activeMBeans.add(en.nextElement());
        }
        trace.text(Level.DEBUG_MID, CLASS, METHOD, "Active MBeans: " + activeMBeans);
        return activeMBeans;
    }
    
    /**
     * Iterates over the collection of notifiers, getting list of ObjectNames (include patterns) and check if active for each pattern.
     * Then gets ObjectNames of only active MBeans by comparing against monitored MBeans.
     * Subscribe notifications for only the new active MBeans.
     */
    public void checkNotifications()
    {
        final String METHOD = "checkNotifications";
        synchronized (notifiers) 
        {
            trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Checking notifications, notifier count= " + notifiers.size());
            Iterator it = notifiers.values().iterator();
            while (it.hasNext()) {
                NotificationData nd = (NotificationData)it.next();
                JmxNotificationListener listener = nd.getListener();
                // Only listeners that maintain notifications have their subscriptions refreshed.
                // All listeners still get their cached rows flushed below.
                if (listener.maintainNotifications()) try {
                    updateSubscriptions(nd);
                    if (listener.isErrorStatus()) {
                        // Error code 0 clears a previously reported error once subscriptions
                        // succeed again.
                        agent.SendEventError(nd.getTableID(), 0);
                        listener.setErrorStatus(false);
                    }
                }
                catch (JMXException e) {
                    try {
                        listener.setErrorStatus(true);
                        agent.SendEventError(nd.getTableID(), AgentImpl.resolveException(e, trace));
                    }
                    catch (AgentException ae) {
                        trace.exception(Level.ERROR, CLASS, METHOD, ae);
                    }
                }
                catch (IOException e) {
                    trace.exception(Level.ERROR, CLASS, METHOD, e);
                    try {
                        listener.setErrorStatus(true);
                        agent.SendEventError(nd.getTableID(), AgentImpl.resolveException(e, trace));
                    }
                    catch (AgentException ae) {
                        trace.exception(Level.ERROR, CLASS, METHOD, ae);
                    }
                }
                catch (Throwable e) {
                    trace.exception(Level.ERROR, CLASS, METHOD, e);
                }
                // Runs after any outcome of the update, including failures.
                listener.sendAllCachedRows(true);
            }
        }
    }
    
    /**
     * Unsubscribe all ObjectNames in ( monitored - active ) from notification, subscribe ObjectNames in ( active - monitored ) to notification.
     * @param data NotificationData contains list of ObjectNames (include patterns) that a Notification Listener to monitor
     * @throws IOException 
     * @throws JMXException 
     * @throws AgentException 
     */
    private void updateSubscriptions(NotificationData data) throws IOException, JMXException, AgentException
    {
        final String METHOD = "updateSubscriptions";
        trace.entry(Level.DEBUG_MIN, CLASS, METHOD);
        ItmJmxConnection connection = data.getConnection();
        // Example: monitored {A,B} and active {B,C} give remove {A} and add {C}, leaving monitored
        // as {B,C}.
        TreeSet activeMBeans = getActiveMBeans(connection, data.getPatterns());
        TreeSet monitoredMBeans = data.getOnames();
        trace.text(Level.DEBUG_MID, CLASS, METHOD, "Monitored MBeans: " + monitoredMBeans);
        TreeSet remove = new TreeSet(monitoredMBeans);
        remove.removeAll(activeMBeans);
        // Removal comes before addition. If either call throws, the monitored set is not changed
        // for that step, so the next refresh retries the same difference.
        if (remove.size() > 0) {
            // remove the MBeans that are no longer active
            removeNotifications(connection, remove, data.getListener(), data.getFilter());
            // This changes the set returned by getOnames, which is also what later refreshes
            // compare against.
            synchronized (connection) {
                monitoredMBeans.removeAll(remove);
            }
            trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Removed MBeans: " + remove);
        }
        TreeSet add = new TreeSet(activeMBeans);
        add.removeAll(monitoredMBeans);
        if(add.size() > 0) {
            // The connection records each subscription that it made.
            addNotifications(connection, add, data.getListener(), data.getFilter());
            trace.text(Level.DEBUG_MAX, CLASS, METHOD, "Added MBeans: " + add);
        }
        trace.exit(Level.DEBUG_MIN, CLASS, METHOD);
    }
    
    /**
     * Shutdown all notificaiton listeners whose notifications are to be maintained across refresh intervals
     */
    private void shutdownNotificationListener()
    {
        final String METHOD = "shutdownNotificationListener";
        synchronized (notifiers) 
        {
            trace.text(Level.INFO, CLASS, METHOD, "Removing notifications, notifier count= " + notifiers.size());
            Iterator it = notifiers.values().iterator();
            while (it.hasNext()) {
                NotificationData nd = (NotificationData)it.next();
                JmxNotificationListener listener = nd.getListener();
                if (listener.maintainNotifications()) try {
                    ItmJmxConnection connection = nd.getConnection();
                    TreeSet monitoredMBeans = nd.getOnames();
                    trace.text(Level.DEBUG_MID, CLASS, METHOD, "Monitored MBeans: " + monitoredMBeans);
                    // The monitored set is not cleared here after removal.
                    if (monitoredMBeans.size() > 0)
                        removeNotifications(connection, monitoredMBeans, nd.getListener(), nd.getFilter());
                }
                catch (Throwable e) {
                    trace.exception(Level.ERROR, CLASS, METHOD, e);
                }
                listener.sendAllCachedRows(true);
            }
        }
    }

    /**
     * Remove notified ObjectNames from existing notification Listener.
     * 
     * @param connection JMX connection
     * @param removals collection of ObjectNames in String form that notifications are to be removed
     * @param listener NotificationListener
     * @throws JMXException 
     */
    private void removeNotifications(ItmJmxConnection connection, TreeSet removals, NotificationListener listener, NotificationFilter filter) throws JMXException
    {
        final String METHOD = "removeNotifications";
        trace.entry(Level.DEBUG_MIN, CLASS, METHOD);
        // remove all the notifications
        Iterator removes = removals.iterator();
        // Processing stops at the first name that fails. Names before it are already unsubscribed,
        // and later ones are left subscribed.
        while ( removes.hasNext() ) {
            String oname = (String)removes.next();
            ObjectName objectName;
            try {
                objectName = new ObjectName(oname);
            }
            catch (MalformedObjectNameException e) {
                trace.exception(Level.ERROR, CLASS, METHOD, e);
                throw new JMXException(e);
            }
            try {
                connection.removeNotificationListener(objectName, listener, filter, null);
            }
            catch (IOException e)
            {
                trace.exception(Level.ERROR, CLASS, METHOD, e);
                throw new JMXException(e);
            }
            catch (AgentException e)
            {
                trace.exception(Level.ERROR, CLASS, METHOD, e);
                throw new JMXException(e);
            }
        }
        trace.exit(Level.DEBUG_MIN, CLASS, METHOD);
    }
    
    /**
     * Add more notification ObjectNames to existing notification Listener.
     * 
     * @param connection JMX connection
     * @param additions collection of ObjectNames in String form that notifications are to be added
     * @param listener NotificationListener
    * @throws JMXException 
     */
    private void addNotifications(ItmJmxConnection connection, TreeSet additions, NotificationListener listener, NotificationFilter filter) throws JMXException
    {
        final String METHOD = "addNotifications";
        trace.entry(Level.DEBUG_MIN, CLASS, METHOD);
        // add all the notifications
        Iterator adds = additions.iterator();
        // Processing stops at the first name that fails, for example an MBean unregistered since
        // it was enumerated. Earlier names stay subscribed, and later ones are not attempted.
        while (adds.hasNext()) {
            String oname = (String)adds.next();
            try {
                trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Adding notification for " + oname);
                connection.addNotificationListener(new ObjectName(oname), listener, filter, null);
            }
            catch (MalformedObjectNameException e) {
                trace.exception(Level.ERROR, CLASS, METHOD, e);
                throw new JMXException(e);	
            }
            catch (InstanceNotFoundException e) {
                trace.exception(Level.ERROR, CLASS, METHOD, e);
                throw new JMXException(e);	
            }
            catch (IOException e) {
                trace.exception(Level.ERROR, CLASS, METHOD, e);
                throw new JMXException(e);	
            }
            catch (AgentException e) {
                trace.exception(Level.ERROR, CLASS, METHOD, e);
                throw new JMXException(e);	
            }
        }   
        trace.exit(Level.DEBUG_MIN, CLASS, METHOD);
   }  
   
    /**
     * Remove the notification subscriptions of all maintained notification listeners.
     */
    public void removeAllNotifications()
    {
        final String METHOD = "removeAllNotifications";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);
        synchronized (notifiers) 
        {
            // The notifiers lock is taken again inside. Java monitors are reentrant, so this does
            // not block.
            shutdownNotificationListener();
        }
        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }
}
