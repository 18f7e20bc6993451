/*
 * Registers, and keeps alive, a JMX monitor MBean that watches the MBeans matching a pattern.
 * Callers first gather configuration: key properties build the monitor's object name, typed
 * attribute methods fill a shared AttributeList, setMBeanPattern sets the pattern, and
 * registerMonitor fixes the name and wraps the table listener. check then registers the monitor on
 * first use or when its MBean is no longer registered, and otherwise brings the observed objects
 * in line with the MBeans that currently match. The same AttributeList is written to the monitor
 * MBean and attached to each forwarded notification, and unRegister removes the listener and then
 * the MBean.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.Agent;
import com.ibm.tivoli.monitoring.jat.AttributeHelper;
import com.ibm.tivoli.monitoring.jat.exception.NotImplementedException;
import com.ibm.tivoli.monitoring.jat.jmx.common.JMXException;
import com.ibm.tivoli.monitoring.jat.jmx.exception.NotificationAttributeException;
import com.ibm.tivoli.monitoring.jat.jmx.impl.ItmJmxConnection;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * A <code>RegisteredMonitor</code> describes a monitoring operation that is
 * already registered with the ITM MBeanServer and is currently active. This class
 * also contains the code which monitors the monitor and adds newly observed
 * resources so the client code does not have to
 */

public class RegisteredMonitor {
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor \n\n" +
    "Copyright Example Vendor 2006 All Rights Reserved\n" +
    "US Government Users Restricted Rights - Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "Example Vendor.";

  private static final String CLASS = RegisteredMonitor.class.getSimpleName();
  
  /**
   * stringAttribute watches for this attribute name to capture observedAttribute, which register
   * requires as soon as any MBean matches.
   */
  static final String ATTR_ObservedAttribute = "ObservedAttribute";

  protected ObjectName monitorObjectName;
  /**
   * Accumulates the monitor's object name as addKeyProperty appends name=value pairs. It is read
   * once, by registerMonitor while monitorObjectName is null, so key properties added after that
   * have no effect.
   */
  private transient StringBuffer monitorBuf = new StringBuffer().append("TivoliMonitor:");
  private transient int keyPropCount = 0;
  /**
   * Starts with MonitorID and grows through the typed attribute methods and registerMonitor.
   * register writes it to the monitor MBean, and MonitorNotificationListener holds this same list
   * object, so replacements made in place by register are seen by notifications too.
   */
  private final AttributeList attrs = new AttributeList();
  protected transient ItmJmxConnection connection;
  /**
   * Both register and updateSubscriptions enumerate MBeans with this pattern, so it must be set
   * before either runs.
   */
  private ObjectName watchedPattern;
  protected transient CorporateLevelLogger trace;
  public final String monitorClass;
  private String unparsedParameters;
  private transient Agent agent;
  private transient NotificationListener listener;
  private final transient int id;
  private transient String tableID;
  private transient boolean errorStatus = false;

  /**
   * Stays false until register has succeeded through check; while it is false, check registers
   * again instead of updating subscriptions.
   */
  private transient boolean initComplete = false;
  
  /**
   * Attribute read from the first usable matching MBean to learn the value class; it is set only
   * through stringAttribute with the ObservedAttribute name.
   */
  private String observedAttribute;
  
  /**
   * Creates a new <code>RegisteredMonitor</code>.
   * 
   * @param monitorClass
   *          the Java class name that implements this monitor
   * @param agent
   *          the agent that this monitor is monitoring
   * @param connection
   *          The <code>ItmJmComnection</code> that this monitor needs to use
   * @param id
   *          the unique ID of this monitor
   */
  public RegisteredMonitor(String monitorClass, Agent agent, ItmJmxConnection connection, int id, CorporateLevelLogger trace, String tableID) {
    this.monitorClass = monitorClass;
    this.agent = agent;
    this.id = id;
    this.tableID = tableID;
    observedAttribute = null;
    // MonitorID is the first entry in attrs, so it is part of every setAttributes call and every
    // annotated notification.
    attrs.add(new Attribute("MonitorID", new Integer(id)));
    init(connection, trace);
  }
  
  /**
   * Being public, init lets an existing instance take a new connection and logger; both fields are
   * transient.
   */
  public void init(ItmJmxConnection connection, CorporateLevelLogger trace) {
    this.trace = trace;
    this.connection = connection;
  }
  
  /**
   * Gets the monitor ID.
   * 
   * @return the monitor ID.
   */
  public int getID() {
    return id;
  }
  
  public void setMBeanPattern(String objectPattern) throws NotificationAttributeException {
    try {
      // A malformed pattern string is reported as an input parameter error that names the pattern.
      watchedPattern = new ObjectName(objectPattern);
    } catch (MalformedObjectNameException e) {
      throw new NotificationAttributeException(NotificationAttributeException.INPUTPARM_ERROR, "BadMBeanPattern", objectPattern, e.getLocalizedMessage());
    }
  }
  
  /**
   * Builds the monitor's notification listener and, if not yet set, its object name.
   * @param ourListener
   * @param unparsedParameters
   * @throws NotificationAttributeException
   */
  protected void registerMonitor(JmxNotificationListener ourListener, String unparsedParameters)
      throws NotificationAttributeException {
    final String METHOD = "registerMonitor";

    // The trimmed text is stored and also recorded as the MonitorParameters attribute.
    this.unparsedParameters = unparsedParameters.trim();
    attrs.add(new Attribute("MonitorParameters", getUnparsedParameters()));
    // Create listener and save it

    NotificationListener realListener =
        new MonitorNotificationListener(ourListener, attrs);
   
    // The listener is only attached to the monitor MBean near the end of register, after the
    // attributes have been set.
    listener = realListener;
    // If no key property was added, the name text is "TivoliMonitor:". ObjectName rejects it
    // because a name needs at least one key property, so the result is an input parameter error.
    if (monitorObjectName == null) {
      String monitorName = monitorBuf.toString();
      try {
        monitorObjectName = new ObjectName(monitorName);
        attrs.add(new Attribute("MonitorName", getMonitorName()));
      } catch (MalformedObjectNameException e) {
        trace.exception(Level.ERROR, CLASS, METHOD, e);
        throw new NotificationAttributeException(NotificationAttributeException.INPUTPARM_ERROR, e);
      }
    }
  }
  
  /**
   * Assumes you have already called registerMonitor and that registerMonitor threw no exceptions.
   * @param ourListener
   * @param unparsedParameters
   * @return the object name of the monitor MBean
   * @throws NotificationAttributeException
   * @throws NotImplementedException 
   */
  protected ObjectName registerMBeans(JmxNotificationListener ourListener, String unparsedParameters)
  throws NotificationAttributeException, NotImplementedException {
    // The arguments are not used here, because registerMonitor has already stored the listener and
    // the parameters.
    register();
    // Adds the observed objects and the rest of the initialization
    return monitorObjectName;
  }
  
  public String getUnparsedParameters() {
    return unparsedParameters;
  }
  
  private void register() throws NotificationAttributeException, NotImplementedException {
    final String METHOD = "register";
    trace.entry(Level.DEBUG_MID, CLASS, METHOD);
    
    boolean tryAgain = true;
    // Holds the accepted matching MBeans, which are added as observed objects only after the
    // monitor MBean is configured.
    Set watchedMBeans = new HashSet();
    try {
      Enumeration mbeans = connection.enumerateMBeans(watchedPattern, null);
      Object value;
      String attributeClass = null;
      int mbeanCount = 0;
      boolean foundOne = false;
      while (mbeans.hasMoreElements()) {
        foundOne = true;
        // This check sits inside the loop, so a missing ObservedAttribute fails only when the
        // pattern matches something; with no match, the NoMBeanMatch error below is raised
        // instead.
        if (observedAttribute == null) {
          throw new NotificationAttributeException(NotificationAttributeException.PARM_REQUIRED, "AttrNotSet", ATTR_ObservedAttribute);
        }
        String watched = (String) mbeans.nextElement();
        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Found matching MBean " + watched);
        ObjectName watchedName = new ObjectName(watched);
        // The attribute is read only until one MBean has been accepted. Example: the pattern
        // matches A without the attribute, B with an Integer value, and C. A is traced and
        // skipped, B sets attributeClass to java.lang.Integer, and C is accepted without being
        // read.
        if (mbeanCount == 0) {
          value = connection.getAttribute(watched, observedAttribute);
          // A null or AttributeHelper.NoValue result leaves attributeClass null, which is treated
          // as the attribute being absent from that MBean.
          if (value != null && !(value instanceof AttributeHelper.NoValue)) {
            attributeClass = value.getClass().getName();
          }
          if (attributeClass == null) {
            String msg = "Observed attribute " + observedAttribute + " not found in MBean " + watched;
            trace.text(Level.ERROR, CLASS, METHOD, msg);
            continue;
          }
        }
        if (attributeClass != null) {
          watchedMBeans.add(watchedName);
          mbeanCount++;
        }
      }
      
      // foundOne separates two cases: the pattern matched MBeans but none had the attribute
      // (NoMBeanMatchAttr), or the pattern matched nothing (NoMBeanMatch).
      if (mbeanCount == 0) {
        if (foundOne) {
          throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, "NoMBeanMatchAttr", watchedPattern.getCanonicalName(), observedAttribute);
        } else {
          throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, "NoMBeanMatch", watchedPattern.getCanonicalName());
        }
      }

      // Inject attributeClass into GenericNumber attributes contained in attrs AttributeList to create Numbers
      for (int i = 0; i < attrs.size(); i++) {
        Attribute attr = (Attribute) attrs.get(i);
        String name = attr.getName();
        value = attr.getValue();
         
        if (value instanceof RegisteredMonitor.GenericNumber) {
          GenericNumber genericNumberValue = (GenericNumber) value;
          Number numberValue;
          try {
            numberValue = genericNumberValue.convert(attributeClass);
          } catch (ClassCastException e) {
            throw new NotificationAttributeException(NotificationAttributeException.INPUTPARM_ERROR, "NotNumericAttr", observedAttribute, attributeClass);
          }
          attrs.set(i, new Attribute(name, numberValue));
        }
      }

      // If a monitor MBean with this name already exists, it is unregistered and creation is
      // retried once. A second InstanceAlreadyExistsException is only traced, the loop ends, and
      // execution moves on to setAttributes.
      boolean triedUnregister = false;
      // Register the monitor and start it up
      while (tryAgain) {
        tryAgain = false;
        try {
          connection.createMBean(monitorClass, monitorObjectName);
          trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Created monitor MBean " + monitorObjectName.getCanonicalName());
          // The subclass hook runs right after creation, so monitor-specific settings are applied
          // before the attributes are set and before start.
          customizeMonitor(attributeClass);
        } catch (InstanceAlreadyExistsException e) {
          if (!triedUnregister) {
            triedUnregister = true;
            trace.text(Level.WARN, CLASS, METHOD, "unregistering MBean " + getMonitorName() + " in order to reregister");
            connection.unregisterMBean(monitorObjectName);
            tryAgain = true;
          } else {
            trace.text(Level.ERROR, CLASS, METHOD, "bailing--unregistering MBean didn't work the first time");
          }
        } catch (NotImplementedException nie) {
          throw nie;
        }
      }  
      // If setting attributes fails, the newly created MBean is unregistered. Errors during that
      // cleanup are only traced, and the original failure is thrown wrapped as EXEC_ERROR.
      try {
        connection.setAttributes(monitorObjectName, attrs);
      } catch (Throwable e) {
        trace.exception(Level.ERROR, CLASS, METHOD, e);
        trace.text(Level.ERROR, CLASS, METHOD, "Could not set MBean attributes, deleting montitor MBean " + monitorObjectName.getCanonicalName());
        try {
          connection.unregisterMBean(monitorObjectName);
        } catch (Throwable e2) {
          trace.text(Level.ERROR, CLASS, METHOD, "error unregistering MBean " + monitorObjectName.getCanonicalName());
          trace.exception(Level.ERROR, CLASS, METHOD, e2);
        }
        throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
      }
      
      // Add the notification listener once all attributes are set
      connection.addNotificationListener(monitorObjectName, listener, null, null);

      // Add the observed objects to the monitor
      Iterator it = watchedMBeans.iterator();
      while (it.hasNext()) {
        ObjectName watchedMBean = (ObjectName) it.next();
        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Adding observed MBean "
            + watchedMBean.getCanonicalName() + " to monitor: " + monitorObjectName.getCanonicalName());
        // The operation signature comes from the argument's runtime class, which here is
        // javax.management.ObjectName because every entry was built with new ObjectName.
        connection.invoke(monitorObjectName, "addObservedObject", new Object[] { watchedMBean }, new String[] { watchedMBean.getClass()
            .getName() });
      }
      
      trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Starting monitor " + monitorObjectName.getCanonicalName());
      // start is invoked last, after the attributes, listener and observed objects are all in
      // place.
      connection.invoke(monitorObjectName, "start", new Object[0], new String[0]);
    } catch (NotificationAttributeException e) {
      throw e;
    } catch (NotImplementedException nie) {
      throw nie;
    } catch (Exception e) {
      trace.exception(Level.ERROR, CLASS, METHOD, e);
      throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
    }
    
    trace.exit(Level.DEBUG_MID, CLASS, METHOD);
  }

  /**
   * Compares the monitor's ObservedObjects with the MBeans currently matching watchedPattern.
   * Example: observed {A, B} and matching {B, C} removes A and adds C, and leaves B untouched.
   */
  public void updateSubscriptions() throws JMXException {
    final String METHOD = "updateSubscriptions";
    // get current observed objects
    try {
      ObjectName[] currentlyWatched = (ObjectName[]) connection.getAttribute(monitorObjectName, "ObservedObjects");
      Set watchedSet = new HashSet();
      for (int i = 0; i < currentlyWatched.length; i++) {
        watchedSet.add(currentlyWatched[i]);
      }
      //enumerate the active mbeans in connection
      Set newSet = new HashSet();
      // A matching MBean that is already observed leaves watchedSet, and an unobserved one goes
      // into newSet.
      Enumeration activeMBeans = connection.enumerateMBeans(watchedPattern, null);
      while (activeMBeans.hasMoreElements()) {
        String mbean = (String) activeMBeans.nextElement();
        ObjectName mbeanName = new ObjectName(mbean);
        if (watchedSet.contains(mbeanName)) {
          watchedSet.remove(mbeanName);
        } else {
          newSet.add(mbeanName);
        }
      }
      // watchedSet now holds the observed MBeans that no longer match the pattern
      Iterator it = watchedSet.iterator();
      while (it.hasNext()) {
        ObjectName mbeanName = (ObjectName) it.next();
        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Removing observed MBean "
            + mbeanName.getCanonicalName() + " from monitor: " + monitorObjectName.getCanonicalName());
        connection.invoke(monitorObjectName, "removeObservedObject", new Object[] { mbeanName }, new String[] { mbeanName.getClass()
            .getName() });
      }
      it = newSet.iterator();
      while (it.hasNext()) {
        ObjectName mbeanName = (ObjectName) it.next();
        trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Adding observed MBean "
            + mbeanName.getCanonicalName() + " to monitor: " + monitorObjectName.getCanonicalName());
        connection.invoke(monitorObjectName, "addObservedObject", new Object[] { mbeanName }, new String[] { mbeanName.getClass()
            .getName() });
      }
    } catch (Exception e) {
      trace.exception(Level.ERROR, CLASS, METHOD, e);
      throw new JMXException(e);
    }
    trace.exit(Level.DEBUG_MID, CLASS, METHOD);
  }

  
  /**
   * Intended to be called repeatedly. It performs full registration on the first call or when the
   * monitor MBean is no longer registered, and otherwise only refreshes subscriptions.
   */
  public void check() throws JMXException, NotImplementedException {
    final String METHOD = "check";
    trace.entry(Level.DEBUG_MID, CLASS, METHOD);

    try {
      // initComplete is set only after register returns normally, so a failed registration is
      // attempted again on the next check. A registering pass skips updateSubscriptions, since
      // register has just added all current matches.
      if (!initComplete || !connection.isRegistered(monitorObjectName)) {
        register();
        initComplete = true;
        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
        return;
      }
    } catch (NotificationAttributeException e) {
      trace.exception(Level.ERROR, CLASS, METHOD, e);
      throw new JMXException(e);
    } catch (NotImplementedException e) {
      throw e;
    } catch (IOException e) {
      trace.exception(Level.ERROR, CLASS, METHOD, e);
      throw new JMXException(e);
    }
    // Reached only when the monitor MBean is still registered; the exit trace for this path comes
    // from updateSubscriptions.
    updateSubscriptions();
  }
  
  public Agent getAgent() {
    return agent;
  }

  /**
   * The listener is removed first. A failure there is only traced, so the MBean is still
   * unregistered; a failure to unregister is thrown as EXEC_ERROR.
   */
  public void unRegister() throws NotificationAttributeException {
        final String METHOD = "unRegister";
    trace.entry(Level.DEBUG_MID, CLASS, METHOD);

    try {
      connection.removeNotificationListener(monitorObjectName, listener);
    } catch (JMXException e) {
      trace.exception(Level.ERROR, CLASS, METHOD, e);
    } catch (Exception e) {
        trace.exception(Level.ERROR, CLASS, METHOD, e);
    }
    
    try {
      connection.unregisterMBean(monitorObjectName);
    } catch (JMXException e) {
      throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
    } catch (Exception e) {
      trace.exception(Level.ERROR, CLASS, METHOD, e);
      throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
    }

    trace.exit(Level.DEBUG_MID, CLASS, METHOD);
  }
  
  public String getMonitorName () {
    // monitorObjectName is null until registerMonitor builds it, so calling this earlier fails.
    return monitorObjectName.getCanonicalName();
  }
  
  /**
   * Allows the monitor to set any monitor specific parameters. 
   * @param attributeClass The attribute type of the observed attribute
   */
  protected void customizeMonitor(String attributeClass) throws NotificationAttributeException {
    
  }
  
  /**
   * 
   * @param attrName
   * @param parmValue
   */
  public String stringAttribute(String attrName, String parmValue) {
    // Every string attribute goes into attrs; the ObservedAttribute entry is also captured so that
    // register knows which attribute to read.
    attrs.add(new Attribute(attrName, parmValue));
    if (attrName.equals(ATTR_ObservedAttribute)) {
      observedAttribute = parmValue;
    }
    return parmValue;
  }
  
  public GenericNumber numberAttribute(String attrName, String parmValue) {
    // The text is not parsed here. It stays a GenericNumber in attrs until register converts it,
    // so a bad number surfaces only at registration.
    GenericNumber numericValue = new GenericNumber(parmValue, trace);
    attrs.add(new Attribute(attrName, numericValue));
    return numericValue;
  }

  public Long longAttribute(String attrName, String parmValue) throws NotificationAttributeException {
    Long longValue;
    try {
      // The text is parsed immediately; for example, "30000" gives 30000. Text such as "1.5"
      // becomes NotLong tagged with the attribute name, and nothing is added to attrs.
      longValue = new Long(parmValue);
    } catch (NumberFormatException e) {
      NotificationAttributeException ne = new NotificationAttributeException(NotificationAttributeException.INPUTPARM_ERROR, "NotLong", parmValue);
      ne.setAttrName(attrName);
      throw ne;
    }
    attrs.add(new Attribute(attrName, longValue));
    return longValue;
  }

  public Boolean booleanAttribute(String attrName, String parmValue) throws NotificationAttributeException {
    // Only "true" or "false", in any case, is accepted, so "TRUE" gives Boolean.TRUE and "yes" is
    // rejected. Without this check, the Boolean String constructor would turn any other text into
    // false.
    if (!(parmValue.equalsIgnoreCase("true") || parmValue.equalsIgnoreCase("false"))) {
      NotificationAttributeException ne = new NotificationAttributeException(NotificationAttributeException.INPUTPARM_ERROR, "NotBoolean", parmValue);
      ne.setAttrName(attrName);
      throw ne;
    }
    Boolean booleanValue = new Boolean(parmValue);
    attrs.add(new Attribute(attrName, booleanValue));
    return booleanValue;
  }

  /**
   * Adds a monitor arguments to the object name 
   * @param name
   * @param value
   */
  public void addKeyProperty(String name, String value) {
    // Must be called before registerMonitor. Example: addKeyProperty("type", "a:b c") then
    // addKeyProperty("id", "7") builds TivoliMonitor:type=a_b_c,id=7.
    if (keyPropCount > 0) {
      monitorBuf.append(",");
    }
    // replace characters that are not allowed in unquoted ObjectName values
    if (value.indexOf(':') >= 0) {
      value = value.replace(':', '_');
    }
    if (value.indexOf('=') >= 0) {
      value = value.replace('=', '_');
    }
    value = value.replace(',', '_').replace('*', '_').replace('?', '_').replace('"', '_');
    // blanks are replaced as well
    if (value.indexOf(' ') >= 0) {
      value = value.replace(' ', '_');
    }
    // Only the value is sanitised; the name is appended unchanged, so a name containing such
    // characters can still make registerMonitor fail.
    monitorBuf.append(name).append("=").append(value);
    keyPropCount++;
  }
    
  /**
   * A numeric attribute value kept as a string until the class of the
   * observed attribute is known.
   */
  protected static class GenericNumber implements Serializable {
    private static final long serialVersionUID = 4656104851977551684L;
    private static final String CLASS = GenericNumber.class.getSimpleName();
    /**
     * The raw text is kept and read on each convert call, so one GenericNumber can be converted to
     * different classes.
     */
    public String stringNumber;
    private transient CorporateLevelLogger trace;
    
    public GenericNumber(String value, CorporateLevelLogger trace) {
      super();
      stringNumber = value;
      this.trace = trace;
    }
    
    /**
     * Builds a Number through the public String constructor of className; for example,
     * stringNumber "42" with java.lang.Integer returns Integer 42. A class that cannot be loaded
     * gives NoAttrClass, and a missing constructor or other reflective failure gives EXEC_ERROR.
     */
    public Number convert(String className) throws NotificationAttributeException {
      final String METHOD = "convert";
      
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      Class attributeClass;
      try {
        attributeClass = cl.loadClass(className);
      } catch (ClassNotFoundException e) {
        throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, "NoAttrClass", className);
      }
      Constructor stringConstructor;
      try {
        stringConstructor = attributeClass.getConstructor (new Class[] { "".getClass() });
      } catch (Exception e) {
        trace.exception(Level.ERROR, CLASS, METHOD, e);
        throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
      }
      try {
        String [] parms = new String[1];
        parms[0] = stringNumber;
        Object newObj = stringConstructor.newInstance ((Object[]) parms);
        // When the class is not a Number, the cast throws ClassCastException, which is not caught
        // here; register turns it into NotNumericAttr.
        return (Number) newObj;
      } catch (IllegalArgumentException e) {
        trace.exception(Level.ERROR, CLASS, METHOD, e);
        throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
      } catch (InstantiationException e) {
        trace.exception(Level.ERROR, CLASS, METHOD, e);
        throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
      } catch (IllegalAccessException e) {
        trace.exception(Level.ERROR, CLASS, METHOD, e);
        throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
      } catch (InvocationTargetException e) {
        // We can get a NumberFormatException
        Throwable e2 = e.getCause();
        // A constructor that rejects the text, for example "4.5" for java.lang.Integer, surfaces
        // as a NumberFormatException inside InvocationTargetException. It gets a readable trace
        // message before being thrown.
        if (e2 instanceof NumberFormatException) {
          String msg = stringNumber + " is not a valid number for class " + className
              + ".";
          trace.text(Level.ERROR, CLASS, METHOD, msg);
          throw new NotificationAttributeException(
              1, e);
        }
        trace.exception(Level.ERROR, CLASS, METHOD, e);
        throw new NotificationAttributeException(NotificationAttributeException.EXEC_ERROR, e);
      }
    }
    
    public String toString() {
      return stringNumber;
    }
  }
  
  /**
   * Forwards monitor notifications to the table listener, annotated with the
   * monitor's attributes.
   */
  public static class MonitorNotificationListener implements NotificationListener, Serializable {

    private static final long serialVersionUID = -1726801829955949429L;
    private JmxNotificationListener tableListener;
    /**
     * This is the same list instance the owning monitor fills and converts, so each notification
     * carries the list's current contents.
     */
    private final AttributeList attrs;

    public MonitorNotificationListener(JmxNotificationListener tableListener, AttributeList attrs) {
      this.tableListener = tableListener;
      this.attrs = attrs;
    }

    public void handleNotification(Notification n, Object handback) {
      // Each notification is wrapped with the monitor's attributes before it reaches the table
      // listener, and the handback is passed through unchanged.
      tableListener.handleNotification(
          new NotificationAttributeHelper.AnnotatedNotification(n, attrs), handback);
    }

  }

  public String getTableID() {
    return tableID;
  }

  public void setTableID(String tableID) {
    this.tableID = tableID;
  }

  public boolean isErrorStatus() {
    return errorStatus;
  }

  public void setErrorStatus(boolean b) {
    errorStatus = b;
  }

  
}
