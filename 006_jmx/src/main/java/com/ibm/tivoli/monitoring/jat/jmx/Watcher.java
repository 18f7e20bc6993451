package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.ActionHandler;
import com.ibm.tivoli.monitoring.jat.AgentImpl;
import com.ibm.tivoli.monitoring.jat.AttributeGroupInfo;
import com.ibm.tivoli.monitoring.jat.BasicCollector;
import com.ibm.tivoli.monitoring.jat.TakeActionResult;
import com.ibm.tivoli.monitoring.jat.exception.AgentException;
import com.ibm.tivoli.monitoring.jat.exception.NotImplementedException;
import com.ibm.tivoli.monitoring.jat.jmx.common.JMXException;
import com.ibm.tivoli.monitoring.jat.jmx.exception.NotificationAttributeException;

import java.io.IOException;
import java.util.List;

import javax.management.ObjectName;

/**
 * Sets up monitoring of notifications for a target machine
 * 
 */
public abstract class Watcher extends JmxNotificationListener implements ActionHandler 
{
    /** License */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n" +  //$NON-NLS-1$
             "\n" +  //$NON-NLS-1$
             "Copyright IBM Corp. 2006 All Rights Reserved\n" + //$NON-NLS-1$
             "US Government Users Restricted Rights - Use, duplication or \n" + //$NON-NLS-1$
             "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
             "IBM Corp."; //$NON-NLS-1$

    /** Trace method shorthand name */
    private final static String CLASS = "Watcher"; //$NON-NLS-1$

    /** parms entered */
    ThreadLocal parsedParameters = new ThreadLocal(); //List
    
    /** constant used for internal processing */
    static final String
        ATTR_ObservedAttribute = "ObservedAttribute",  //$NON-NLS-1$
        ATTR_GranularityPeriod = "GranularityPeriod",  //$NON-NLS-1$
        ATTR_MonitorName = "MonitorName",  //$NON-NLS-1$
        ATTR_MonitorID = "MonitorID",  //$NON-NLS-1$
        ATTR_MonitorParameters = "MonitorParameters"; //$NON-NLS-1$

     /**
      * Constructor
     * @param trc   logger
     */
    public Watcher(
                CorporateLevelLogger trc)
    {
        super(trc);
    }

    
    /**
     * Gets the class to use for the monitor for this watcher
     * @return a monitor class name
     */
    protected abstract String getMonitorClass();
    
    /**
     * Gets the short type name added as the "Type" key property
     * of the monitor's object name.
     */
    protected abstract String getClassShorthand();
    
    /**                                                                         
     * This listener does not listen to an object name pattern.
     */                                                                         
    @Override
    protected boolean listenToPattern()
    {
       return false;
    }                            
       
    @Override
    public void attributeGroupInit(AttributeGroupInfo info)
          throws AgentException
    {
        final String METHOD = "init"; //$NON-NLS-1$
        super.attributeGroupInit(info);
        // The watcher is added as an action handler before restoring, and that is not undone if
        // restoring fails below.
        agent.AddActionHandler(this);
        try {
           // The connection is opened only when at least one monitor was restored. With zero
           // restored it is left alone, so a table with no saved monitors does not connect at
           // init.
           int count = NotificationWatcher.getNotificationWatcher().restoreMonitors(this, info.getTableID());
           if (count > 0) {
              // monitors were restored, so open the connection for them
              getConnection().open();
           }
        }
        catch (IOException e) {
           // An IOException is traced with its stack, while a JMXException below is only noted as
           // text. Both set errorStatus to mark this collector unusable and send an error event
           // for the table.
           trace.exception(Level.ERROR, CLASS, METHOD, e);
           trace.text(Level.INFO, CLASS, METHOD, "Monitors have not been restored"); //$NON-NLS-1$
           errorStatus = true;  // can't use this collector
           agent.SendEventError(info.getTableID(),
                 AgentImpl.resolveException(e, trace));
        }
        catch (JMXException e) {
           trace.text(Level.INFO, CLASS, METHOD, "Monitors have not been restored"); //$NON-NLS-1$
           errorStatus = true;  // can't use this collector
           agent.SendEventError(info.getTableID(),
                 AgentImpl.resolveException(e, trace));
        }
    }
    
    @Override
    public boolean maintainNotifications()
    {
       return false;
    }

    /**
     * Sets up a monitor for sampling data from the agent
     * @param unparsedParms
     * @return TakeActionResult.
     */
    public final TakeActionResult takeAction(String unparsedParms) {
        return takeAction(unparsedParms, null);
    }
    
    /**
     * This never throws, and each outcome becomes a status code: 0 on success, the exception's own
     * status for parameter errors, 47 for NotImplementedException and subclasses such as
     * ConnectorTypeException, and 1 for anything else.
     */
    public final TakeActionResult takeAction(String unparsedParms, String subnode)
    {
        final String METHOD = "TakeAction"; //$NON-NLS-1$
        NotificationWatcher w = NotificationWatcher.getNotificationWatcher();
        // The ID is taken before the try, so it is traced even when building the monitor fails.
        int id = w.getNewID();
        trace.text(Level.INFO, CLASS, METHOD, "The take action ID is: " + id);  //$NON-NLS-1$
        try {
           return new TakeActionResult(
             TakeActionResult.SUCCESS, 
             newMonitor(id, unparsedParms, getTableID(), true));
        }
        catch (NotificationAttributeException e) {
           // Attaching the action name makes getMessage append command=<action name> to the text.
           e.setCommand(getActionName());
           trace.exception(Level.ERROR, CLASS, METHOD, e);
           return new TakeActionResult(e.getStatus(), e);
        }
        catch (NotImplementedException e) {
           trace.exception(Level.ERROR, CLASS, METHOD, e);
           return new TakeActionResult(47, e);
        }
        catch (Throwable e) {
           trace.exception(Level.ERROR, CLASS, METHOD, e);
           return new TakeActionResult(
                 TakeActionResult.EXEC_ERROR, 
                 e);
         }
    } // takeAction
    
    protected void initMonitor(String unparsedParms,
           RegisteredMonitor monitor, boolean isTask) 
           throws NotificationAttributeException
    {
        List parsedParms = BasicCollector.parseParms(unparsedParms, trace);
        // The parsed list lives in the thread local only while takeActionParms runs, so subclasses
        // can call getParm without being handed the list. Outside this window getParm finds null
        // and fails.
        parsedParameters.set(parsedParms);
        try {
           takeActionParms(monitor);
           // Prepare key values to add to the object name
           // when the monitor is created
           monitor.addKeyProperty("Application", agent.GetApplicationName());
           // A null instance name becomes "default", so the Instance key is always present.
           if (agent.getInstanceName() != null) {
               monitor.addKeyProperty("Instance", agent.getInstanceName());
           } else {
               monitor.addKeyProperty("Instance", "default"); //$NON-NLS-1$ 
           }
           // Subnode keys are added only for a non-empty subnode type, and the label is added with
           // it as is.
           if (agent.getSubnodeType() != null && agent.getSubnodeType().length() > 0) {
              monitor.addKeyProperty("SubnodeType", agent.getSubnodeType());
              monitor.addKeyProperty("SubnodeLabel", agent.getSubnodeLabel());
           }
           monitor.addKeyProperty("ID", "" + monitor.getID());
           monitor.addKeyProperty("Type", getClassShorthand());
           // Non-task monitors are registered here, before any MBeans exist. Task monitors are
           // registered later in newMonitor, around registerMBeans.
           if (!isTask) {
              monitor.registerMonitor(this, unparsedParms);
              NotificationWatcher.getNotificationWatcher().registerMonitor(monitor);
           }

        } finally {
           // This is cleared even on failure, so a later call on the same thread never reads these
           // parameters.
           parsedParameters.set(null);
        }
 
    }
   
    /**
     * Create a new monitor
     * @throws NotificationAttributeException 
     */
    protected RegisteredMonitor createMonitor(int id, String unparsedParms,
          String tableID, boolean isTask) 
      throws NotificationAttributeException  {
        RegisteredMonitor monitor =
           new RegisteredMonitor(getMonitorClass(), 
             agent, getConnection(), id, trace, tableID);
  
        initMonitor(unparsedParms, monitor, isTask);
        return monitor;
    }
    
    /**
     * Create a new monitor
     */
    protected String newMonitor(int id, String unparsedParms, String tableID, boolean isTask)
          throws Exception  {
        final String METHOD = "newMonitor"; //$NON-NLS-1$
        // Builds a new registered monitor, registers its MBeans
        // and returns the started message
        RegisteredMonitor monitor = createMonitor(id, unparsedParms, tableID, isTask);
        // For a task, registration with this watcher comes before registerMBeans and registration
        // with the NotificationWatcher comes after. If registerMBeans throws, the monitor is never
        // added to the NotificationWatcher.
        if (isTask) {
           monitor.registerMonitor(this, unparsedParms);
        }
        ObjectName monitorName = 
           monitor.registerMBeans(this, unparsedParms);
        if (isTask) {
           NotificationWatcher.getNotificationWatcher().registerMonitor(monitor);
        }
  
        // The trace text stays in English, while the caller gets the localized MonitorStarted
        // message with the same canonical name.
        String msg = "Monitor " + monitorName.getCanonicalName() + " started"; //$NON-NLS-1$ //$NON-NLS-2$
        trace.text(Level.INFO, CLASS, METHOD, msg);
        return JMXBundle.get("MonitorStarted", monitorName.getCanonicalName());
    }
    
    /**
     * Strategy to permit sublcasses to allow the base class to create
     * a default monitor
     * @param monitor
     * @throws NotificationAttributeException
     */
    protected abstract void takeActionParms(RegisteredMonitor monitor) throws NotificationAttributeException;

    /**
     * Gets a parameter, substituting a default value if necessary
     * @param index, 0-based index
     * @param defaultValue
     * @return parm to be used
     * @throws NotificationAttributeException when a parm is required
     */
    protected String getParm (int index, String defaultValue) throws NotificationAttributeException {
       // This is valid only during initMonitor on the same thread; at any other time the list is
       // null.
       List parsedParms = (List) parsedParameters.get();
       // An index past the end, a null value or an empty value all fall back to the default.
       if (index < parsedParms.size()) {
          String parmValue = (String) parsedParms.get(index);
          if (parmValue != null && parmValue.length() > 0) {
             return parmValue;
          }
       }
       // A null default marks the parameter as required.
       if (defaultValue != null) {
          return defaultValue;
       }
       NotificationAttributeException e = 
              new NotificationAttributeException(NotificationAttributeException.REQPARM_MISSING,
                    JMXBundle.MissingParm);
       // The position is stored 1-based, so index 2 is reported as parameter position=3.
       e.setParmNumber(index+ 1);
       throw e;
    }

} // Watcher
