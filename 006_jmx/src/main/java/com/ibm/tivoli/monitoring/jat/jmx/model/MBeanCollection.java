package com.ibm.tivoli.monitoring.jat.jmx.model;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.jmx.common.IKeyProperty;
import com.ibm.tivoli.monitoring.jat.jmx.common.IKeyPropertyList;
import com.ibm.tivoli.monitoring.jat.jmx.common.IKeyPropertyListListener;
import com.ibm.tivoli.monitoring.jat.jmx.common.IMBeanCollection;
import com.ibm.tivoli.monitoring.jat.jmx.common.IMBeanCollectionListener;
import com.ibm.tivoli.monitoring.jat.jmx.common.JMXException;
import com.ibm.tivoli.monitoring.jat.jmx.common.KeyPropertyOrderChangeEvent;
import com.ibm.tivoli.monitoring.jat.jmx.common.MBeanPattern;
import com.ibm.tivoli.monitoring.jat.jmx.common.PatternChangeSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * The MBeanCollection is an ordered collection of MBeans which can be
 * filtered by an ObjectName pattern.  The pattern string and the
 * pattern values of the key properties are kept in step with each other.
 */
public class MBeanCollection
implements IMBeanCollection, IKeyPropertyListListener, Serializable
{

    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2007.";

    /**
     * Keep this value fixed so that instances serialized earlier can still be read back.
     */
    private static final long serialVersionUID = 8925306189727268650L;

    /**
     * Transient, so after deserialization this is null until setTrace is called. Every logging
     * call here would then throw.
     */
    protected transient CorporateLevelLogger trace;

    // This is the current pattern string
    private MBeanPattern mbeanPattern;

    private PatternChangeSource.Listener patternListener;

    // propertyPattern is true if the pattern's key property list ends with a wildcard
    private boolean propertyPattern = true;
    private boolean ignorePatternObjectChanges = false;

    // Listeners waiting for change events...
    private Set listeners = new HashSet();

    // These are the pattern key properties
    private List patternProperties = new LinkedList();

    // This is the set of all key properties used by all objects in the set
    private KeyPropertyList keyProperties;

    /**
     * Elements of objectNames may be Strings or ObjectNames. The fields declared further down are
     * initialized before this body runs, even though they appear after it in the source.
     */
    public MBeanCollection(Collection objectNames, CorporateLevelLogger trace)
    {
        final String METHOD = "MBeanCollection";
        this.trace = trace;
        keyProperties = new KeyPropertyList(trace);

        trace.entry(Level.DEBUG_MID, CLASS, METHOD);
        // The names are loaded before this collection registers as a listener. Any event raised
        // while loading therefore never reaches keyPropertyCheckedStateChanged, which dereferences
        // mbeanPattern while it is still null.
        addObjectNames(objectNames);

        // Ready for listening to changes in the pattern values...
        keyProperties.addListener(this);

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    private static final String CLASS = "MBeanCollection";

    public MBeanPattern getPattern()
    {
        return mbeanPattern;
    }

    /**
     * Malformed strings are logged and skipped, and they are not counted. Elements that are
     * neither String nor ObjectName are counted as ClassCastExceptions, and only the first one
     * logs a full stack trace.
     */
    private void addObjectNames(Collection objectNames)
    {
        final String METHOD = "addObjectNames";

        trace.entry(Level.DEBUG_MID, CLASS, METHOD);
        Iterator it = objectNames.iterator();

        int goodMBeanCount = 0;
        int classCastExceptionCount = 0;

        while (it.hasNext())
        {
            try
            {
                Object o = it.next();
                ObjectName mbean;

                // the names may be given as Strings rather than ObjectNames
                try
                {
                    String s = (String)o;
                    try {
                        mbean = new ObjectName(s);
                    }
                    catch (MalformedObjectNameException e) {
                        trace.exception(Level.ERROR, CLASS, METHOD, e);
                        continue;
                    }
                }
                catch (ClassCastException e) {
                    // An element that is not a String is taken as an ObjectName. If that cast also
                    // fails, the outer catch handles it.
                    mbean = (ObjectName)o;
                }

                if (trace.isLoggable(Level.DEBUG_MAX))
                {
                    trace.text(Level.DEBUG_MAX,
                               CLASS, METHOD,
                               mbean.getCanonicalName());
                }

                addObjectName(mbean);
                goodMBeanCount++;
                // This forces a re-sort on the next listOrderedMBeans call, because new names were
                // appended unsorted.
                objectNamesSorted = false;
            }
            catch (ClassCastException e)
            {
                trace.text(Level.ERROR, 
                           CLASS, METHOD,
                           e.getMessage());
                if (classCastExceptionCount == 0)
                {
                    trace.exception(Level.ERROR, CLASS, METHOD, e);
                }
                classCastExceptionCount++;
            }
        }

        // Runs once, after every name has contributed its key properties and values.
        applyInitialOrder();

        if (classCastExceptionCount > 0)
        {
            trace.text(Level.ERROR, 
                       CLASS, METHOD,
                       classCastExceptionCount + " ClassCastExceptions, "
                       + goodMBeanCount + " good ObjectNames");
        }

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    private void addObjectName(ObjectName mbeanName)
    {
        MBean mbean = new MBean(mbeanName, keyProperties);

        addDomain(mbeanName.getDomain());

        Map keyProps = mbeanName.getKeyPropertyList();

        Iterator it = keyProps.keySet().iterator();
        while (it.hasNext())
        {
            String key = (String) it.next();
            // Values are stored unquoted, and patternStringFromObjects quotes them again when it
            // builds the pattern string.
            String value = KeyProperty.unquote((String)keyProps.get(key));
            addKeyProperty(key, value);
        }

        mbeans.add(mbean);
    }

    /**
     * The domain is held as a pseudo key property under this name, so it can carry a pattern value
     * like any real key.
     */
    static final String DOMAIN = "<DOMAIN>";

    private void addDomain(String value)
    {
        addKeyProperty(DOMAIN, value);
    }

    private void addKeyProperty(String name, String value)
    {
        keyProperties.add(name, value);
    }

    private void applyInitialOrder()
    {
        keyProperties.sort();
        keyProperties.fixPosition();
    }

    /**
     * Get the list of key properties for this MBeanCollection.
     * This is the list of all key properties used in all object 
     * names in this collection.
     */
    public IKeyPropertyList getKeyProperties()
    {
        return keyProperties;
    }

    /**
     * The returned array is the complete list of values for a given
     * key property.
     */
    public String[] getKeyPropertyValues(String keyPropertyName)
    {
        // An unknown name fails inside keyProperties.get with NoSuchElementException, which
        // patternObjectsFromString relies on.
        return keyProperties.get(keyPropertyName).getValues();
    }

    private List mbeans = new ArrayList();
    private List matchingMBeans = new ArrayList();
    private boolean matchingMBeansAccurate = true;
    private boolean objectNamesSorted = true;

    /**
     * Get a List of MBean objects that match the current pattern.
     * This list is sorted in the currently appropriate order.
     */
    public List getOrderedMBeans()
    {
        listOrderedMBeans();
        return matchingMBeans;
    }

    /**
     * Get the count of the matching MBeans in the currently appropriate order.
     */
    public int getMatchingCount()
    {
        listOrderedMBeans();
        return matchingMBeans.size();
    }

    /**
     * An empty result is marked accurate, so nothing is recomputed until a valid pattern clears
     * the flag.
     */
    private synchronized void noOrderedMBeans()
    {
        matchingMBeans.clear();
        matchingMBeansAccurate = true;
    }

    /**
     * The list is rebuilt lazily, only when the flag is false. Sorting happens only if names were
     * added since the last sort, and filtering keeps the sorted order.
     */
    private synchronized void listOrderedMBeans()
    {
        final String METHOD = "listOrderedMBeans";

        if (matchingMBeansAccurate == false)
        {
            if (objectNamesSorted == false)
            {
                try
                {
                    Collections.sort(mbeans);
                }
                catch (IllegalArgumentException e)
                {
                    // A sort failure is logged and the list is treated as sorted anyway, so
                    // filtering still runs.
                    trace.exception(Level.ERROR, CLASS, METHOD, e);
                }
                objectNamesSorted = true;
            }

            matchingMBeans.clear();

            Iterator it = mbeans.iterator();
            while (it.hasNext())
            {
                MBean mbean = (MBean) it.next();
                ObjectName on = mbean.getName();
                if (matchesPattern(on))
                {
                    matchingMBeans.add(new MBean(on, keyProperties));
                }
            }

            trace.text(Level.DEBUG_MIN,
                       CLASS, METHOD,
                       "" + matchingMBeans.size() + " matching MBeans");

            matchingMBeansAccurate = true;
        }
    }

    /**
     * Checks whether the given object name matches the current pattern.
     */
    public boolean matchesPattern(String testPattern) throws JMXException {
        final String METHOD = "matchesPattern";
        try
        {
            return matchesPattern(new ObjectName(testPattern));
        }
        catch (MalformedObjectNameException e)
        {
            trace.exception(Level.ERROR, CLASS, METHOD, e);
            throw new JMXException(e);
        }
    }

    /**
     * Callers remove entries from this map, so they work on a copy and leave patternProperties
     * unchanged.
     */
    private Map copyPatternProperties()
    {
        Map result = new HashMap();
        Iterator it = patternProperties.iterator();
        while (it.hasNext())
        {
            KeyProperty kp = (KeyProperty)it.next();
            result.put(kp.getName(), kp);
        }
        return result;
    }

    /**
     * Match rules are as follows. A domain pattern, if present, must match. Every object key that
     * has a pattern must match it. Extra object keys are allowed only when propertyPattern is
     * true. Every pattern key must occur in the object. For example, "d:type=A,*" matches
     * "d:type=A,name=x", but "d:type=A" does not.
     */
    private boolean matchesPattern(ObjectName testObject)
    {
        Map patternKeyProps = copyPatternProperties();
        // remove the domain property
        Domain patternDomain = (Domain)patternKeyProps.remove(DOMAIN);
        if ((patternDomain != null)
            && (patternDomain.matchesPattern(testObject.getDomain()) == false))
        {
            return false;
        }

        Hashtable testKeyProps = testObject.getKeyPropertyList();

        Iterator it = testKeyProps.keySet().iterator();
        while (it.hasNext())
        {
            String testKey = (String)it.next();
            KeyProperty patternKeyProp = (KeyProperty)patternKeyProps.remove(testKey);
            if (patternKeyProp != null)
            {
                if (patternKeyProp.matchesPattern(testObject.getKeyProperty(testKey)))
                {
                    // Match okay.
                }
                else
                {
                    return false;
                }
            }
            else
            {
                // this is not an error
                // if the pattern ends with a wildcard,
                // it is okay for the object to have more properties
                if (propertyPattern)
                {
                    // okay here
                }
                else
                {
                    // not okay here
                    return false;
                }
            }
        }

        // leftover properties mean failure
        // a,b,c,d does not match a,b,c
        if (patternKeyProps.size() > 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Get the total number of objects, regardless of patterns.
     */
    public int getTotalCount()
    {
        return mbeans.size();
    }

    /**
     * This rebuilds the KeyProperty pattern values from the pattern string. If the string does not
     * parse, the objects are left as they are, the matching list becomes empty and listeners are
     * still notified.
     */
    private void patternObjectsFromString()
    {
        final String METHOD = "patternObjectsFromString";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);
        ObjectName newPattern = null;

        try
        {
            newPattern = getObjectName(mbeanPattern);
        }
        catch (Exception e)
        {
            // leave newPattern equal to null
            noOrderedMBeans();
        }

        if (newPattern != null)
        {
            try
            {
                // While the objects are being rewritten, any checked-state events they raise are
                // ignored. This keeps the pattern string from being rebuilt out of half-updated
                // objects. The finally block restores the flag even if an exception is thrown.
                ignorePatternObjectChanges = true;

                // keep a list of old pattern properties.
                // at the end of this, the old pattern properties
                // will contain all the old properties which are not being used
                Map oldPatternProperties = copyPatternProperties();

                patternProperties.clear();
                // newPattern.isPropertyPattern() is only true if there is
                // a wildcard at the end of the properties
                propertyPattern = newPattern.isPropertyPattern();

                Domain domain = (Domain)keyProperties.get(DOMAIN);

                // get the domain first
                String value = newPattern.getDomain();
                if ((value == null) || (value.length() == 0))
                {
                    // An empty domain means no domain pattern. The Domain property stays in
                    // keyProperties.
                    domain.removePattern();
                    // domain was added for us - leave it wherever it is
                }
                else
                {
                    domain.setPatternValue(value);
                    patternProperties.add(domain);
                }
                // the domain has been dealt with
                oldPatternProperties.remove(DOMAIN);

                Hashtable newKeyPropList = newPattern.getKeyPropertyList();
                Iterator it = newKeyPropList.keySet().iterator();
                while (it.hasNext())
                {
                    String key = (String)it.next();
                    value = (String)newKeyPropList.get(key);

                    KeyProperty keyProp;
                    try
                    {
                        keyProp = (KeyProperty)keyProperties.get(key);
                        keyProp.setPatternValue(value);
                    }
                    catch (NoSuchElementException e)
                    {
                        // here we need to add the pattern as a new property

                        // but first, if this used to be a pattern property,
                        // reuse the KeyProperty object
                        keyProp = (KeyProperty)oldPatternProperties.get(key);
                        // The key occurs in no loaded object. The KeyProperty that held it in the
                        // previous pattern is reused, if there was one.
                        if (keyProp == null)
                        {
                            keyProp = new KeyProperty(key, trace);
                        }
                        keyProp.setPatternValue(value);
                    }
                    patternProperties.add(keyProp);
                    oldPatternProperties.remove(key);
                }

                // if any old pattern properties are left, remove them
                it = oldPatternProperties.keySet().iterator();
                // These keys were in the old pattern but are absent from the new one, so their
                // pattern values are cleared.
                while (it.hasNext())
                {
                    String key = (String)it.next();
                    KeyProperty keyProp = (KeyProperty)oldPatternProperties
                            .get(key);
                    keyProp.removePattern();
                }
            }
            finally
            {
                ignorePatternObjectChanges = false;
            }

            matchingMBeansAccurate = false;
        }

        notifyListenersOfPatternChange();

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    /**
     * This builds "domain:key=value,...[,*]" from the objects. Keys from patternProperties come
     * first, in their list order, followed by the other keyProperties that carry a pattern value.
     * For example, domain "d" plus type="x" with propertyPattern gives "d:type=x,*", with values
     * passed through KeyProperty.quote.
     */
    private void patternStringFromObjects()
    {
        final String METHOD = "patternStringFromObjects";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);

        String newPattern = keyProperties.get(DOMAIN)
                                .getPatternValue();
        if (newPattern == null)
        {
            // no domain
            newPattern = ":";
        }
        else
        {
            newPattern = KeyProperty.quote(newPattern) + ":";
        }

        // done with the domain
        int keyPropertyCount = 0;
        Iterator it = patternProperties.iterator();
        // This set records the keys already written so that the second loop does not write them
        // twice.
        Set quickLookup = new HashSet();
        while (it.hasNext())
        {
            KeyProperty keyProp = (KeyProperty)it.next();
            String key = keyProp.getName();
            if (key.equals(DOMAIN))
            {
                // already did this one
                continue;
            }
            String propPattern = keyProp.getPatternValue();
            String separator = (keyPropertyCount > 0) ? "," : "";
            if (propPattern != null)
            {
                newPattern += separator
                              + key + "=" + KeyProperty.quote(propPattern);
                keyPropertyCount++;
            }
            else
            {
                // remove this key property from the list of pattern properties
                // it's not a pattern any more.
                patternProperties.remove(keyProp);
            }
            quickLookup.add(key);
        }

        // done with patterns
        // now check if any non-pattern keyproperties need to be added to
        // the pattern
        it = keyProperties.iterator();
        while (it.hasNext())
        {
            KeyProperty keyProp = (KeyProperty)it.next();
            String key = keyProp.getName();
            if (key.equals(DOMAIN) || quickLookup.contains(key))
            {
                // already did this one
                continue;
            }
            String propPattern = keyProp.getPatternValue();
            String separator = (keyPropertyCount > 0) ? "," : "";
            if (propPattern != null)
            {
                newPattern += separator
                              + key + "=" + KeyProperty.quote(propPattern);
                keyPropertyCount++;
            }
        }

        // A name such as "d:" with no key properties is not a valid ObjectName, so the wildcard is
        // forced.
        if (keyPropertyCount == 0)
        {
            // there were no key property values, so always make this
            // a property pattern
            propertyPattern = true;
        }

        if (propertyPattern)
        {
            String separator = (keyPropertyCount > 0) ? "," : "";
            newPattern += separator + "*";
        }
        mbeanPattern.setPattern(newPattern);

        matchingMBeansAccurate = false;

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    private ObjectName getObjectName(MBeanPattern pattern)
        throws Exception
    {
        // any failure to parse the pattern is passed on to the caller
        try {
            return new ObjectName(pattern.getString());
        }
        catch (Exception e) {
            throw e;
        }
    }

    public void validatePattern(MBeanPattern pattern) throws Exception
    {
        final String METHOD = "validatePattern";
        try
        {
            getObjectName(pattern);
            trace.text(Level.DEBUG_MID, CLASS, METHOD,
                       "pattern " + pattern + " is valid");
        }
        catch (Exception e)
        {
            trace.text(Level.DEBUG_MID, CLASS, METHOD,
                       "pattern " + pattern + " is not valid");
            throw e;
        }
    }

    /**
     * The comparison is by identity, so passing the same object again does nothing. newPattern
     * must not be null, because it is dereferenced right after the assignment.
     */
    public void setPattern(MBeanPattern newPattern)
    {
        final String METHOD = "setPattern";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD, newPattern);
        if (mbeanPattern == newPattern)
        {
            trace.exit(Level.DEBUG_MID, CLASS, METHOD, "no change");
            return;
        }

        if (mbeanPattern != null)
        {
            // The old pattern's listener is detached so that later changes to the old pattern no
            // longer drive this collection.
            mbeanPattern.removeListener(patternListener);
            patternListener = null;
        }
        mbeanPattern = newPattern;
        mbeanPattern.addListener(patternListener = new PatternChangeSource.Listener()
        {
            public void patternValidityChanged(PatternChangeSource.Event event)
            {
                patternObjectsFromString();
            }
        });
        patternObjectsFromString();

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    public void addListener(IMBeanCollectionListener listener)
    {
        synchronized (listeners)
        {
            listeners.add(listener);
        }
    }

    public void removeListener(IMBeanCollectionListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners are called while the lock on the listeners set is held, and this happens even when
     * the new pattern failed to parse.
     */
    private void notifyListenersOfPatternChange()
    {
        // this is the event when the matching list changes
        EventObject event = new EventObject(this);

        synchronized (listeners)
        {
            Iterator it = listeners.iterator();
            while (it.hasNext())
            {
                IMBeanCollectionListener listener = (IMBeanCollectionListener) it
                    .next();
                listener.patternChanged(event);
            }
        }
    }

    /**
     * This keeps patternProperties in step with the property's pattern state, then regenerates the
     * string and notifies listeners. It is skipped while patternObjectsFromString is writing the
     * objects.
     */
    public void keyPropertyCheckedStateChanged(EventObject event)
    {
        if (ignorePatternObjectChanges == false)
        {
            KeyProperty keyProp = (KeyProperty)event.getSource();
            if (keyProp.hasPatternValue())
            {
                if (patternProperties.contains(keyProp) == false)
                {
                    patternProperties.add(keyProp);
                }
            }
            else
            {
                if (patternProperties.contains(keyProp))
                {
                    patternProperties.remove(keyProp);
                }
            }
            patternStringFromObjects();
            notifyListenersOfPatternChange();
        }
    }

    public void orderChanged(KeyPropertyOrderChangeEvent event)
    {
    }

    /**
     * This must be called after deserialization. It pushes the logger into keyProperties and into
     * each KeyProperty.
     */
    public void setTrace(CorporateLevelLogger trace)
    {
        this.trace = trace;
        keyProperties.trace = trace;
        IKeyProperty[] props = keyProperties.getAll();
        for (int i=0; i<props.length; i++)
        {
            KeyProperty key = (KeyProperty)props[i];
            key.trace = trace;
        }
    }

}
