package com.ibm.tivoli.transperf.arm.plugin;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class encapsulates the information required for the agent to monitor a
 * component.
 */
public class ArmTransactionPattern implements java.io.Serializable
{

    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of Examplesoft\n\n" + "5724-C02\n\n"
            + "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    //
    // Delimiters used to separate strings in the 4.0 identity.
    //
    public static final String ARM4_SEPERATOR = "##";

    /**
     * Separates the properties of the identity modifier from the fixed fields and from each other,
     * e.g. "app##.*##.*#i#k=v".
     */
    public static final String ARM4_IDENTITY_SEPERATOR = "#i#";

    /**
     * Joins a property name to its value inside one identity-modifier entry, as in "k=v".
     */
    public static final String ARM4_NAMEVALUE_SEPERATOR = "=";

    /**
     * Same text as MATCHES_ALL_PATTERN.
     */
    public static final String DOTSTAR = ".*";

    /**
     * Carried through unchanged and reported by toString; serialization never reads it.
     */
    private int patternID;

    private String hostPattern;

    private String userPattern;

    private String appPattern;

    private String transPattern;

    // -------------------------------------------------------|
    // Optional fields; the short constructor leaves them     |
    // null                                                   |
    // -------------------------------------------------------|
    private String appGroupPattern;

    /**
     * When null but any other optional field is set, the serialized application pattern puts ".*"
     * in this position.
     */
    private String appInstancePattern;

    /**
     * Keys are cast to String during serialization, so a non-String key raises ClassCastException
     * there.
     */
    private Hashtable appFilters;

    /**
     * Only consulted by getSerializedTransactionPattern and the transaction property accessors.
     */
    private Hashtable transFilters;

    // -------------------------------------------------------|

    public static final String MATCHES_ALL_PATTERN = ".*";

    /**
     * Constructs an instance with all the data members of this class.
     * 
     * @param newPatternID
     *                The re-configuration ID.
     * @param newHostPattern
     *                The pattern containing the hostname.
     * @param newUserPattern
     *                The pattern containing the username.
     * @param newAppPattern
     *                The pattern containing the application name.
     * @param newTransPattern
     *                The pattern containing the transaction name.
     * @param newAppGroupPattern
     *                The pattern containing the application group.
     * @param newAppInstancePattern
     *                The pattern containing the application instance.
     * @param newAppFilters
     *                The filters associated with the application.
     * @param newTransFilters
     *                The filters associated with the transaction.
     */
    public ArmTransactionPattern(int newPatternID, String newHostPattern,
            String newUserPattern, String newAppPattern, String newTransPattern,
            String newAppGroupPattern, String newAppInstancePattern,
            Hashtable newAppFilters, Hashtable newTransFilters)
    {
        // The Hashtables are stored by reference, so later changes by the caller show up in the
        // serialized patterns.
        patternID = newPatternID;
        hostPattern = newHostPattern;
        userPattern = newUserPattern;
        appPattern = newAppPattern;
        transPattern = newTransPattern;
        appGroupPattern = newAppGroupPattern;
        appInstancePattern = newAppInstancePattern;
        appFilters = newAppFilters;
        transFilters = newTransFilters;
    }

    /**
     * Constructs an instance with the provided parameters; the application
     * group, application instance and filters are left unset.
     * 
     * @param newPatternID
     *                The re-configuration ID of the agent.
     * @param newHostPattern
     *                Host pattern to be used for filter.
     * @param newUserPattern
     *                The user pattern to be used for filter.
     * @param newAppPattern
     *                The application name pattern to be used for filter.
     * @param newTransPattern
     *                The transaction name pattern to be used for filter.
     */
    public ArmTransactionPattern(int newPatternID, String newHostPattern,
            String newUserPattern, String newAppPattern, String newTransPattern)
    {
        patternID = newPatternID;
        hostPattern = newHostPattern;
        userPattern = newUserPattern;
        appPattern = newAppPattern;
        transPattern = newTransPattern;
        appGroupPattern = null;
        appInstancePattern = null;
        appFilters = null;
        transFilters = null;

    }

    /**
     * Returns the current pattern ID.
     * 
     * @return The pattern ID
     */
    public int getPatternID()
    {
        return patternID;
    }

    /**
     * Returns the host pattern to be used for filtering.
     * 
     * @return Host pattern
     */
    public String getHostPattern()
    {
        return hostPattern;
    }

    /**
     * Returns the user pattern to be used for filtering.
     * 
     * @return User pattern
     */
    public String getUserPattern()
    {
        return userPattern;
    }

    /**
     * Returns the application name pattern to be used for filtering.
     * 
     * @return Application name pattern
     */
    public String getApplicationPattern()
    {
        return appPattern;
    }

    /**
     * Returns the application group pattern to be used for filtering.
     * 
     * @return Application group pattern
     */
    public String getApplicationGroupPattern()
    {
        return appGroupPattern;
    }

    /**
     * Returns the application instance pattern to be used for filtering.
     * 
     * @return Application instance pattern
     */
    public String getApplicationInstancePattern()
    {
        return appInstancePattern;
    }

    /**
     * Returns the transaction name pattern to be used for filtering.
     * 
     * @return Transaction name pattern
     */
    public String getTransactionPattern()
    {
        return transPattern;
    }

    /**
     * Returns the application property names.
     * 
     * @return The name of properties.
     */
    public Enumeration getApplicationPropertyNames()
    {
        // Throws NullPointerException when the short constructor was used, because appFilters is
        // then null.
        return appFilters.keys();
    }

    /**
     * Returns the application property values. A call to this
     * method should be made after a call to 'getApplicationPropertyNames'
     * method, in order to get the property values for the respective property
     * names.
     * 
     * @return The values of properties.
     */
    public Enumeration getApplicationPropertyValues()
    {
        // Hashtable keys() and elements() walk the same table order, so the n-th value lines up
        // with the n-th name only while the table is not modified in between.
        return appFilters.elements();
    }

    /**
     * Returns the serialized application pattern. <br/>
     * 
     * 
     * @return serialized application pattern
     */
    public String getSerializedApplicationPattern() throws ArmGenericException
    {
        String tempPattern = null;

        // ----------------------------------------------------------------|
        // The canonical format of an application name pattern is |
        // |
        // ArmApplicationIdentity ::= App Name ## App Group Name ## |
        // App Instance Name (or identityModifier) |
        // |
        // identityModifier ::= non-empty-property-list |
        // non-empty-property-list ::= non-empty-property-list #i# |
        // property-specification |
        // property-specification ::= property-name "=" property-value |
        // property-name ::= String |
        // property-value ::= Object |
        // ------------------------------------------------------------------|

        // -----------------------------------------------|
        // If no application pattern is specified, throw |
        // an ArmGenericException |
        // -----------------------------------------------|
        if (appPattern == null)
        {
            throw new ArmGenericException("Application Name may not be null!",
                    -1);
        }

        // ------------------------------------------------------|
        // Note, we need to ensure first two separators are |
        // always present (with a regex in their place if the |
        // corresponding field is empty). |
        // |
        // E.g. if application group name has no pattern, it is |
        // encoded as .*, as given below: |
        // |
        // appname##.*## |
        // ------------------------------------------------------|
        if (appGroupPattern == null && appInstancePattern == null
                && appFilters == null && transFilters == null)
        {
            // With no optional fields at all, the plain name is returned with no "##" separators,
            // e.g. "app".
            tempPattern = appPattern;
        }
        else
        {

            // Serialize App name, App group name, App instance name.
            tempPattern = appPattern + ARM4_SEPERATOR;
            if (appGroupPattern != null)
            {
                tempPattern = tempPattern + appGroupPattern;
            }
            else
            {
                // Keeps the group slot present, e.g. "app##.*##inst".
                tempPattern = tempPattern + MATCHES_ALL_PATTERN;
            }
            tempPattern = tempPattern + ARM4_SEPERATOR;

            if (appInstancePattern != null)
            {
                tempPattern = tempPattern + appInstancePattern;
            }
            else
            {
                tempPattern = tempPattern + MATCHES_ALL_PATTERN;
            }
            // Serialize the identity modifier, each property preceded
            // with "#i#"
            if (appFilters != null)
            {
                // Entry order follows Hashtable iteration, so two equal filter sets may serialize
                // in a different property order.
                Enumeration keys = appFilters.keys();

                if (keys != null)
                {
                    while (keys.hasMoreElements())
                    {
                        String key = (String) (keys.nextElement());

                        // Each property adds "#i#name=value"; values are turned into text with
                        // string concatenation, so a null value shows as "null".
                        tempPattern = tempPattern + ARM4_IDENTITY_SEPERATOR
                                + key + ARM4_NAMEVALUE_SEPERATOR
                                + appFilters.get(key);
                    }
                }
            }
        }

        return tempPattern;
    }

    /**
     * Returns the serialized transaction pattern. <br/>
     * 
     * @return serialized transaction pattern
     */
    public String getSerializedTransactionPattern() throws ArmGenericException
    {

        String tempPattern = null;

        // ------------------------------------------------------------|
        // The canonical format for a transaction pattern is: |
        // |
        // ArmTransactionIdentity ::= Trans Name#i#TransIdModifier |
        // |
        // |
        // TransIdModifier ::= non-empty-property-list |
        // non-empty-property-list ::= non-empty-property-list#i#propspec |
        // propspec ::= String=Object |
        // ------------------------------------------------------------|

        // -----------------------------------------------|
        // If no transaction pattern is specified, throw |
        // an ArmGenericException |
        // -----------------------------------------------|
        if (transPattern == null)
        {
            throw new ArmGenericException(
                    "Transaction Name may not be null!", -1);
        }

        // Any optional field being set, even only an application one, sends this into the else
        // branch; without transFilters the result is still just the transaction name.
        if (appGroupPattern == null && appInstancePattern == null
                && appFilters == null && transFilters == null)
        {
            tempPattern = transPattern;
        }

        else
        {
            tempPattern = transPattern;

            // Serialize the Transaction Identity
            if (transFilters != null)
            {

                Enumeration keys = transFilters.keys();

                if (keys != null)
                {

                    while (keys.hasMoreElements())
                    {
                        String key = (String) (keys.nextElement());

                        // E.g. name "buy" with filter {k=v} gives "buy#i#k=v".
                        tempPattern = tempPattern + ARM4_IDENTITY_SEPERATOR
                                + key + ARM4_NAMEVALUE_SEPERATOR
                                + transFilters.get(key);
                    }
                }
            }
        }
        return tempPattern;
    }

    /**
     * Returns the names of the transaction properties. A call to
     * this method should be made before a call to
     * 'getTransactionPropertyValues' method, in order to get the property
     * values for the respective property names.
     * 
     * @return The names of transaction properties.
     */
    public String[] getTransactionPropertyNames()
    {
        // Throws NullPointerException when transFilters is null, and ArrayStoreException if any
        // key is not a String.
        return (String[]) (transFilters.keySet().toArray(new String[0]));
    }

    /**
     * Returns the values of the transaction properties. A call to
     * this method should be made after a call to
     * 'getTransactionPropertyNames' method, in order to get the property values
     * for the respective property names.
     * 
     * @return The values of transaction properties.
     */
    public String[] getTransactionPropertyValues()
    {
        // Values must be Strings or toArray throws ArrayStoreException; their order matches
        // getTransactionPropertyNames only while the table stays unchanged.
        return (String[]) (transFilters.values().toArray(new String[0]));
    }

    /**
     * Returns the string representation of the pattern entry.
     * 
     * @return String representation of the pattern entry.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("ArmTransactionPattern: ");
        buf.append("Serialized Application pattern=");
        try
        {
            // Serialization exceptions are caught so toString never throws; the message is printed
            // in place of the pattern.
            buf.append(getSerializedApplicationPattern());
        }
        catch (ArmGenericException agex)
        {
            buf.append(agex.getMessage());
        }
        buf.append(", Host pattern=");
        buf.append(getHostPattern());
        buf.append(", Current pattern id=");
        buf.append(getPatternID());
        buf.append(",Serialized Transaction pattern=");
        try
        {
            buf.append(getSerializedTransactionPattern());
        }
        catch (ArmGenericException agex)
        {
            buf.append(agex.getMessage());
        }
        buf.append(", User pattern=");
        buf.append(getUserPattern());

        return buf.toString();

    }
}
