package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class <code>Level</code> describes the level of a LogEvent.
 *
 * <code>Level</code>'s are divided into several categories.<p>
 *
 * There are the pre-defined levels:
 * <ul>
 *   <li><code>FATAL (7000)</code>: Errors after which this process must stop.</li>
 *   <li><code>ERROR (6000)</code>: Errors after which this operation must stop.</li>
 *   <li><code>WARN  (5000)</code>: Unusual conditions which are, however, expected.</li>
 *   <li><code>INFO  (4000)</code>: Information events which are neither warnings nor errors.</li>
 *   <li><code>DEBUG_MIN (3000)</code>: Detail used to follow steps in operation processing.</li>
 *   <li><code>DEBUG_MID (2000)</code>: Detail produced from inside components of an operation.</li>
 *   <li><code>DEBUG_MAX (1000)</code>: Detail not of interest to general service personnel.</li>
 * </ul>
 *
 * There are also two special value Level's:
 * <ul>
 *   <li><code>ALL</code> - Indicates all levels of messages are logged</li>
 *   <li><code>OFF</code> - Indicates messages should not be logged</li>
 * </ul>
 *
 * @see LogEvent
 *
 */

public class Level
    implements Serializable
{
    static private final String CR = "(C) Copyright Example Vendor 2001."; //$NON-NLS-1$

    static final long serialVersionUID = -6321437674805466582L;

    /**
     * The message file for the descriptions of the Level's.
     */
    static private final String DESC_FILE =
        "com.ibm.log.util.Msgs"; //$NON-NLS-1$

    /**
     * A special message severity indicating that no messages should be logged.
     */
    public static final int OFF_INDEX =
        Integer.MAX_VALUE;

    /**
     * A definition of a pre-defined message severity level.
     */
    public static final int FATAL_INDEX =
        7000;

    /**
     * A definition of a pre-defined message severity level.
     */
    public static final int ERROR_INDEX =
        6000;

    /**
     * A definition of a pre-defined message severity level.
     */
    public static final int WARNING_INDEX =
        5000;

    /**
     * A definition of a pre-defined message severity level.
     */
    public static final int INFO_INDEX =
        4000;

    /**
     * A definition of a pre-defined message severity level.
     */
    public static final int DEBUG_MIN_INDEX =
        3000;

    /**
     * A definition of a pre-defined message severity level.
     */
    public static final int DEBUG_MID_INDEX =
        2000;

    /**
     * A definition of a pre-defined message severity level.
     */
    public static final int DEBUG_MAX_INDEX =
        1000;

    /**
     * A special message severity indicating that all messages should be logged.
     */
    public static final int ALL_INDEX =
        Integer.MIN_VALUE;

    /**
     * Cache of levels known to the Logger.
     */
    private static Hashtable knownLevels =
        new Hashtable();

    /**
     * A special message severity indicating that no messages should be logged.
     */
    public static final Level OFF =
        new Level( "OFF", Level.OFF_INDEX, "LEVEL_OFF", DESC_FILE ); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Instantiates a pre-defined level of a LogEvent.
     */
    public static final Level FATAL =
        new Level( "FATAL", Level.FATAL_INDEX, "LEVEL_FATAL", DESC_FILE ); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Instantiates a pre-defined level of a LogEvent.
     */
    public static final Level ERROR =
        new Level( "ERROR", Level.ERROR_INDEX, "LEVEL_ERROR", DESC_FILE ); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Instantiates a pre-defined level of a LogEvent.
     */
    public static final Level WARN =
        new Level( "WARN", Level.WARNING_INDEX, "LEVEL_WARNING", DESC_FILE ); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Instantiates a pre-defined level of a LogEvent.
     */
    public static final Level INFO =
        new Level( "INFO", Level.INFO_INDEX, "LEVEL_INFO", DESC_FILE ); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Instantiates a pre-defined level of a LogEvent.
     */
    public static final Level DEBUG_MIN =
        new Level( "DEBUG_MIN", Level.DEBUG_MIN_INDEX, "LEVEL_DEBUG_MIN", DESC_FILE ); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Instantiates a pre-defined level of a LogEvent.
     */
    public static final Level DEBUG_MID =
        new Level( "DEBUG_MID", Level.DEBUG_MID_INDEX, "LEVEL_DEBUG_MID", DESC_FILE ); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Instantiates a pre-defined level of a LogEvent.
     */
    public static final Level DEBUG_MAX =
        new Level( "DEBUG_MAX", Level.DEBUG_MAX_INDEX, "LEVEL_DEBUG_MAX", DESC_FILE ); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * A special message severity indicating that all messages should be logged.
     */
    public static final Level ALL =
        new Level( "ALL", Level.ALL_INDEX, "LEVEL_ALL", DESC_FILE ); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Stores the numeric <code>Level</code> value.
     */
    protected int value =
        Integer.MAX_VALUE;

    /**
     * Stores the <code>Level</code> description.
     */
    protected String description = ""; //$NON-NLS-1$

    /**
     * Stores the <code>Level</code> descriptionFile.
     */
    protected String descriptionFile = ""; //$NON-NLS-1$

    /**
     * Stores the <code>Level</code> descriptionKey.
     */
    protected String descriptionKey = ""; //$NON-NLS-1$

    /**
     * Stores the <code>Level</code> name.
     */
    protected String name = ""; //$NON-NLS-1$

    /**
     * Searches the known <code>Level</code>s for a match and returns it.
     *
     * It uses the <code>String</code> provided to lookup the <code>Level</code>.
     * The search is case-insensitive.
     *
     * @param  levelName The <code>String</code> to match.
     *
     * @return  The <code>Level</code> or <code>null</code> if the name
     *          does not match a known <code>Level</code>.
     *
     */
    public static Level getLevel( String levelName )
    {
        Level level = null;

        if ( null != levelName ) {

            // Names are stored in upper case by setName, so trimming and upper-casing makes the
            // lookup case-insensitive and ignores surrounding spaces.
            String levelLookup = levelName.trim().toUpperCase();
            // Returns null for an unknown name.
            level = (Level)knownLevels.get( levelLookup );
        }

        return( level );
    }

    /**
     * Gets an Enumeration of the known <code>Level</code>s.
     *
     * @return  An Enumeration of known <code>Level</code>s.
     */
    public static Enumeration getAllLevels()
    {
        // Contains every Level that has been built, including subclass instances. A later level
        // with the same name replaces the earlier one.
        return( knownLevels.elements() );
    }

    /**
     * Instantiates a new level of a LogEvent with numeric value.
     */
    protected Level( String levelName, int levelValue )
    {
        setName( levelName );
        this.value = levelValue;

        // Add this new Level to the knownLevels Hashtable
        knownLevels.put( getName(), this );
    }

    /**
     * Instantiates a new level of a LogEvent with numeric value and
     * given description.
     *
     * @param levelName The name of the level.
     * @param levelValue The numeric value of the level.
     * @param description The description of this level.
     */
    protected Level( String levelName, int levelValue, String description )
    {
        this( levelName, levelValue );
        setDescription( description );
    }

    /**
     * Instantiates a new level of a LogEvent with numeric value and
     * the given message key and file.
     *
     * @param levelName The name of the level.
     * @param levelValue The numeric value of the level.
     * @param descriptionKey The key to the description of this level.
     * @param descriptionFile The file where the key is.
     */
    protected Level( String levelName, int levelValue, String descriptionKey, String descriptionFile )
    {
        this( levelName, levelValue );
        setDescription( descriptionKey, descriptionFile );
    }

    /**
     * Gets the name of the <code>Level</code>.
     *
     * @return  The name.
     *
     * @see #setName
     */
    public String getName()
    {
        return( name );
    }

    /**
     * Sets the name of the <code>Level</code>.
     *
     * This method is protected to keep the standard Level's
     * unchanged by user applications.
     *
     * @param  levelName The new name.
     *
     * @see #getName
     */
    protected void setName( String levelName )
    {
        // A null name is reported but not stored, so the level keeps the empty name and is
        // registered under "".
        if ( levelName != null )
            name = levelName.toUpperCase();
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", getClass().getName() + ".setName" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Gets the description of the <code>Level</code>.
     *
     * @return  The description.
     *
     * @see #setDescription
     */
    public String getDescription()
    {
        return( getDescription( null ) );
    }

    /**
     * Gets the description of the <code>Level</code>.
     *
     * @param locale Used to generate a localized description.
     *
     * @return  The description.
     *
     * @see #setDescription(String, String)
     */
    public String getDescription( Locale locale )
    {
        String retDesc = description;

        // A null locale means the default locale, which is what getDescription() with no argument
        // relies on.
        if ( locale == null )
            locale = Locale.getDefault();

        // Both fields default to "" rather than null, so a bundle lookup is attempted even for
        // levels created with plain descriptions; that lookup fails and the plain description is
        // returned.
        if ( descriptionFile != null && descriptionKey != null ) {

            try {
                // When the bundle or the key is missing, the plain description is returned
                // instead.
                retDesc = ResourceBundle.getBundle( descriptionFile, locale ).getString( descriptionKey );
            }
            catch ( MissingResourceException e ) {
                // Continue with default description
            }
        }

        return( retDesc );
    }

    /**
     * Sets the description of the <code>Level</code>.
     * This method allows a <code>String</code> to be provided.
     *
     * This method is protected to keep the standard Level's
     * unchanged by user applications.
     *
     * @param  description The new text description.
     *
     * @see #getDescription()
     */
    protected void setDescription( String description )
    {
        if ( description != null )
            this.description = description;
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", getClass().getName() + ".setDescription" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Sets the description of the <code>Level</code>.
     * This method allows a descriptionKey and descriptionFile to be specified.
     *
     * This method is protected to keep the standard Level's
     * unchanged by user applications.
     *
     * @param descriptionKey Message Key of the new description.
     * @param descriptionFile Message File of the new description.
     *
     * @see #getDescription(Locale)
     */
    protected void setDescription( String descriptionKey, String descriptionFile )
    {
        // Both values are required; if either is null, neither field is changed.
        if ( descriptionKey != null && descriptionFile != null ) {
            this.descriptionKey = descriptionKey;
            this.descriptionFile = descriptionFile;
        }
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", getClass().getName() + ".setDescription" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Gets the numeric value of the <code>Level</code>.
     *
     * @return  The numeric value.
     */
    public final int getValue()
    {
        return( value );
    }

    /**
     * Compares two <code>Level</code>s for equality.
     *
     * @return True if the <code>Level</code>s are equal.
     */
    public boolean equals( Level level )
    {
        boolean ok = false;

        // Levels are compared by numeric value only, so two levels with different names but the
        // same value count as equal. equals(Object) delegates here, and a null argument gives false.
        if ( level != null && getValue() == level.getValue() )
            ok = true;

        return( ok );
    }

    /**
     * Compares this <code>Level</code> with another object for equality.
     *
     * @return True if the object is a <code>Level</code> with the same value.
     */
    public boolean equals( Object obj )
    {
        return( obj instanceof Level && equals( (Level)obj ) );
    }

    /**
     * Gets a hash code for a <code>Level</code>.
     *
     * @return  An <code>int</code> suitable for use as a hash code.
     */
    public int hashcode()
    {
        // The name is lowercase "hashcode", so this is a separate method and does not override
        // Object.hashCode.
        return( getValue() );
    }

    /**
     * Gets a hash code for a <code>Level</code>, based on its numeric value.
     *
     * @return  An <code>int</code> suitable for use as a hash code.
     */
    public int hashCode()
    {
        return( getValue() );
    }

    /**
     * Gets a String representation of the <code>Level</code>.
     *
     * @return The String representation.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append( "levelName=" ); //$NON-NLS-1$
        sb.append( getName() );
        sb.append( ", levelValue=" ); //$NON-NLS-1$
        sb.append( getValue() );
        return( sb.toString() );
    }
}
