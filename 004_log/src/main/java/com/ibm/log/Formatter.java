package com.ibm.log;

import com.ibm.log.util.LogConstants;
import com.ibm.log.util.LogUtil;
import com.ibm.log.util.MessageCatalog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Class <code>Formatter</code> formats <code>LogEvent</code>'s for human
 * consumption.
 *
 * This <code>LogEventFormatter</code> retrieves localized messages from message
 * catalogs implemented as property files.
 *
 * <ul>
 * <li>Implements Configurable variables:</li>
 * <dl>
 * <dt>dateFormat</dt>   <dd>Format of the date as per <code>SimpleDateFormat</code>.</dd>
 * <dt>timeFormat</dt>   <dd>Format of the time as per <code>SimpleDateFormat</code>.</dd>
 * <dt>separator</dt>    <dd>Field separator character(s).</dd>
 * <dt>maxMsgCats</dt>   <dd>Maximum number of message catalogs to cache.</dd>
 * <dt>locale</dt>       <dd>Locale string representing country, language and/or variant.</dd>
 * </dl>
 *
 * <li>Can issue the following <code>LogEvents</code>:</li>
 * <ul>
 * <li>None</li>
 * </ul>
 *
 * @see Level
 * @see LogEvent
 */

public class Formatter
    extends LogNode
    implements LogEventFormatter
{
    static private final String CR = "(C) Copyright Example Vendor 2001."; //$NON-NLS-1$

    static final long serialVersionUID = 4124205104283541665L;

    /**
     * Sets this <code>Formatter</code>'s initial cache size.
     */
    protected static final int DEFAULT_MSG_CATS = 10;

    /**
     * Sets this <code>Formatter</code>'s default date format.
     */
    static public final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Sets this <code>Formatter</code>'s default time format.
     */
    static public final String DEFAULT_TIME_FORMAT = "HH:mm:ss.SSS";

    /**
     * Sets this <code>Formatter</code>'s default field separator character(s).
     */
    static public final String DEFAULT_SEPARATOR = " ";

    /**
     * Identifies the indentation for append, prepend and wrap operations.
     */
    protected static final String INDENT = "  "; //$NON-NLS-1$

    /** If true, the date will be localized. */
    private boolean localizedDate = false;

    /** If true, the time will be localized. */
    private boolean localizedTime = false;

    /**
     * Transient <code>Date</code> object.
     * Used to format dates.
     */
    private transient Date date = new Date();

    /**
     * Transient <code>Date</code> object.
     * Used to format times.
     */
    private transient Date time = new Date();

    /**
     * Transient <code>FieldPosition</code> object.
     * Used to format dates.
     */
    private transient FieldPosition dateField = new FieldPosition( 0 );

    /**
     * Transient <code>FieldPosition</code> object.
     * Used to format times.
     */
    private transient FieldPosition timeField = new FieldPosition( 0 );

    /**
     * Maps message catalog filenames to <code>MessageCatalog</code>'s.
     */
    protected transient Hashtable msgCats = new Hashtable();


    /**
     * Stores the maximum number of message catalogs to keep cache.
     */
    private int maxMessageCatalogs = DEFAULT_MSG_CATS;

    /**
     * Locale string representing country, language and/or variant.
     */
    private Locale locale = Locale.getDefault();

    /**
     * The string representation of the Locale
     *
     * @see #getLocaleCodes
     */
    private String localeCodes = locale.toString();

    /**
     * Transient <code>MessageCatalog</code> object.
     */
    private transient MessageCatalog textCat = new MessageCatalog( (ResourceBundle)null );


    /**
     * Locks guarding the date and time formatting buffers.
     *
     * @see #formatDate( long)
     * @see #getTime( long)
     */
    private final transient Object dateLock = new Object();
    private final transient Object timeLock = new Object();

    /**
     * SimpleDateFormat object to format dates.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat();

    /**
     * SimpleDateFormat object to format times.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat();

    /**
     * The field separator to use in the log format.
     */
    private String separator = DEFAULT_SEPARATOR;

    /**
     * Transient line separator.
     */
    protected transient String lineSep = System.getProperty( "line.separator" ); //$NON-NLS-1$

    /**
     * Transient date buffer.
     */
    private transient StringBuffer dateBuffer = new StringBuffer();

    /**
     * Transient cached formatted date.
     */
    private transient String formattedDate;

    /**
     * Transient time buffer.
     */
    private transient StringBuffer timeBuffer = new StringBuffer();

    /**
     * Used for daylight savings calculations.
     */
    private static final long MS_IN_HOUR = 3600000L;

    /**
     * Used for daylight savings calculations.
     */

    public static final long MS_IN_DAY = 86400000L;

    /**
     * Indicates whether or not daylight savings time is in effect.
     */
    private transient boolean daylightTime;

    /**
     * Keep track of today, so we know when a new day occurs.
     */
    private transient long today = System.currentTimeMillis() / MS_IN_DAY;

    /**
     * If true, formatted times get an ISO 8601 time zone suffix.
     */
    private boolean wantIso8601TimeZone = true;

    /**
     * ISO 8601 TimeZone format.
     */
    private transient String iso8601TimeZone = null;

    /**
     * Default Constructor.
     *
     * Instantiates itself using the default text without a name.
     */
    public Formatter()
    {
       super();
       init();
    }

    /**
     * Default Constructor.
     *
     * @param  name  The name assigned to this <code>Formatter</code>.
     */
    public Formatter( String name )
    {
        super( name );
        init();
    }

    /**
     * Initialize the instance variables.
     *
     */
    private void init()
    {
        // Initialize dates and message catalogs
        TimeZone tz = TimeZone.getDefault();

        setDateFormat( DEFAULT_DATE_FORMAT );
        // The zone is set after the pattern is applied so the cached date string computed by
        // setDateFormat is rebuilt at the next day change; init recomputes it below with this zone
        // in place.
        dateFormat.setTimeZone( tz );

        setTimeFormat( DEFAULT_TIME_FORMAT );
        timeFormat.setTimeZone( tz );

        long ms = System.currentTimeMillis();
        // daylightTime must be set before getToday, which adds an hour to the raw offset when it
        // is true.
        daylightTime = isDaylightTime( ms );
        // Seeds the day number that getDate compares against, so the cached date is only rebuilt
        // when a later timestamp falls on a different day.
        today = getToday( ms );
        // Primes the cached date string so getDate can return it directly until the day number
        // changes.
        formattedDate = formatDate( ms );
    }

    //
    //  C o n f i g u r a b l e   I m p l e m e n t a t i o n
    //----------------------------------------------------------------------------

    /**
     * Gets this <code>Formatter</code> configuration.
     *
     * The properties are:</p>
     *
     * <dl>
     * <dt>dateFormat</dt><dd>The date format used to output the date.</dd>
     * <dt>timeFormat</dt><dd>The time format used to output the time.</dd>
     * <dt>separator</dt><dd>The field separator used to delimit the fields of the log entry.</dd>
     * <dt>maxMsgCats</dt><dd>Maximum number of message catalogs to keep cached.</dd>
     * <dt>locale</dt><dd>Locale useful for locating resources.</dd>
     * </dl>
     *
     * @return The configuration.
     *
     * @see #setConfig
     */
    public Properties getConfig()
    {
        Properties config = super.getConfig();

        // When the localized flag is set, the marker value is written instead of the pattern so
        // that setConfig restores the locale-based format rather than a fixed pattern.
        if ( localizedDate )
            config.put( "dateFormat", LogConstants.LOCALIZED_DATE_TIME ); //$NON-NLS-1$
        else
            config.put( "dateFormat", getDateFormat().toPattern() ); //$NON-NLS-1$

        if ( localizedTime )
            config.put( "timeFormat", LogConstants.LOCALIZED_DATE_TIME ); //$NON-NLS-1$
        else
            config.put( "timeFormat", getTimeFormat().toPattern() ); //$NON-NLS-1$

        config.put( "separator", getSeparator() ); //$NON-NLS-1$
        // Written as text because Properties values read back by setConfig are parsed as strings.
        config.put( "maxMsgCats", Integer.toString( getMaxMessageCatalogs() ) ); //$NON-NLS-1$
        config.put( "locale", getLocaleCodes() ); //$NON-NLS-1$

        return( config );
    }

    /**
     * Sets this <code>Formatter</code> configuration.
     *
     * <dl>
     * <dt>dateFormat</dt><dd>The date format used to output the date.</dd>
     * <dt>timeFormat</dt><dd>The time format used to output the time.</dd>
     * <dt>separator</dt><dd>The field separator used to delimit the fields of the log entry.</dd>
     * <dt>maxMsgCats</dt><dd>Maximum number of message catalogs to keep cached.</dd>
     * <dt>locale</dt><dd>Locale useful for locating resources.</dd>
     * </dl>
     *
     * @param config The configuration.
     *
     * @see #getConfig
     */
    public void setConfig( Properties config )
    {
        super.setConfig( config );

        String value;

        if ( (value = config.getProperty( "dateFormat" )) != null) { //$NON-NLS-1$

            if ( value.equals( LogConstants.LOCALIZED_DATE_TIME ) ) {

                localizedDate = true;
                // The locale-based format is chosen from the locale current at this moment; if
                // "locale" appears in the same config it is applied later and does not change this
                // format.
                setDateFormat();
            }
            else {

                localizedDate = false;
                setDateFormat( value );
            }
        }

        if ( (value = config.getProperty( "timeFormat" )) != null ) { //$NON-NLS-1$

            if ( value.equals( LogConstants.LOCALIZED_DATE_TIME ) ) {

                localizedTime = true;
                setTimeFormat();
            }
            else {

                localizedTime = false;
                setTimeFormat( value );
            }
        }

        if ( (value = config.getProperty( "separator" ) ) != null ) //$NON-NLS-1$
            setSeparator( value );

        // A value that is not a number throws NumberFormatException out of setConfig; the
        // remaining keys, including "locale", are then not applied.
        if ( (value = config.getProperty( "maxMsgCats" ) ) != null ) //$NON-NLS-1$
            setMaxMessageCatalogs( new Integer( value ) );

        if ( (value = config.getProperty( "locale" ) ) != null ) //$NON-NLS-1$
            setLocaleCodes( value );
    }

    //
    //  G e t t e r s   /   S e t t e r s
    //----------------------------------------------------------------------------

    /**
     * Gets the <code>Locale</code> for this <code>Formatter</code>.
     *
     * @return  The locale.
     *
     * @see #setLocale
     * @see com.ibm.log.util.MessageCatalog
     */
    public Locale getLocale()
    {
        return locale;
    }

    /**
     * Sets the <code>Locale</code> for this <code>Formatter</code>.
     *
     * @param locale  The Locale to set.
     *
     * @see #getLocale
     */
    public void setLocale( Locale locale )
    {
        if ( locale != null )
            this.locale = locale;
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", getClass().getName() + ".setLocale" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Gets a string representing the country, language and/or variant used by this
     * <code>Formatter</code>.
     *
     * @return  The formatter language and country.
     *
     * @see #setLocaleCodes
     */
    public String getLocaleCodes()
    {
        return( localeCodes );
    }

    /**
     * Sets a string representing the country, language and/or variant used by this
     * <code>Formatter</code>.
     *
     * @param  localeCodes Codes identifying the geographic, political or cultural region.
     *
     * @see #getLocaleCodes
     */
    public void setLocaleCodes( String localeCodes )
    {
        if ( localeCodes != null ) {

            this.localeCodes = localeCodes;

            // Declare some holder variables
            StringTokenizer st = new StringTokenizer( localeCodes, "_" ); //$NON-NLS-1$
            // Empty input or input made only of underscores gives zero tokens, and the locale is
            // left unchanged.
            int tokens = st.countTokens();
            String[] locale = new String[tokens];
            Locale oneLocale = null;

            if ( tokens > 0 ) {

                // Process all of the tokens
                for ( int i = 0; i < locale.length; i++ )
                    locale[i] = st.nextToken();

                // Only one to three tokens make a locale
                switch ( locale.length ) {
                    // More than three tokens match no case, so oneLocale stays null and the locale
                    // is left unchanged, although localeCodes above already holds the new string.
                    case 1: // Only have tokens for language
                        // For example "fr" gives language fr with no country.
                        oneLocale = new Locale( locale[0], "" ); //$NON-NLS-1$
                        break;
                    case 2: // There are tokens for language and country
                        // For example "en_US" gives language en and country US.
                        oneLocale = new Locale( locale[0], locale[1] );
                        break;
                    case 3: // There are tokens for language, country and variant
                        oneLocale = new Locale( locale[0], locale[1], locale[2] );
                        break;
                }
            }

            // Set this Formatter's locale using the Locale created
            if ( oneLocale != null )
                setLocale( oneLocale );
        }
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", this.getClass().getName() + ".setLocaleCodes" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }


    /**
     * Gets the maximum number of message catalogs to be cached.
     *
     * @return  The maximum number of message catalogs.
     *
     * @see #setMaxMessageCatalogs
     */
    public int getMaxMessageCatalogs()
    {
        return maxMessageCatalogs;
    }

    /**
     * Sets the maximum number of message catalogs to be cached.
     *
     * @param maxMessageCatalogs The maximum number of message catalogs.
     *
     * @see #getMaxMessageCatalogs
     */
    public void setMaxMessageCatalogs( int maxMessageCatalogs )
    {
        if ( maxMessageCatalogs > 0) {
            this.maxMessageCatalogs = maxMessageCatalogs;
            // Replacing the table discards every cached catalog, even when the limit is unchanged.
            msgCats = new Hashtable( this.maxMessageCatalogs );   // Clear current cache and resize
        }
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_BAD_PARM", new Integer( maxMessageCatalogs ), getClass().getName() + ".setMaxMessageCatalogs" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Gets the field separator used to delimit the fields of the log entry.
     *
     * @return  The separator.
     *
     * @see #setSeparator
     */
    public String getSeparator()
    {
        return separator;
    }

    /**
     * Sets the field separator used to delimit the fields of the log entry.
     *
     * @param  separator The new field separator.
     *
     * @see #getSeparator
     */
    public void setSeparator( String separator )
    {
        if ( separator != null )
            this.separator = separator;
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", this.getClass().getName() + ".setSeparator" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Gets the object used to format the date.
     *
     * This method is used only for the XML configuration
     * data available from <code>getConfig</code> and can
     * safely be ignored by the programmer.
     *
     * @return  The date format.
     *
     * @see #getTimeFormat
     * @see #setDateFormat(SimpleDateFormat)
     * @see #setDateFormat(String)
     * @see #setDateFormat()
     */
    public SimpleDateFormat getDateFormat()
    {
        return dateFormat;
    }

    /**
     * Sets the date format according to this formatter's locale.
     *
     * @see #getDateFormat
     * @see #setDateFormat(SimpleDateFormat)
     * @see #setDateFormat(String)
     */
    public void setDateFormat()
    {
        try {
            // The cast holds for the JDK's usual locale data; any failure, including a cast
            // failure, falls back to the default pattern below.
            dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(SimpleDateFormat.SHORT, getLocale());
        } catch ( Exception e ) {
            dateFormat = new SimpleDateFormat();
            setDateFormat( DEFAULT_DATE_FORMAT );
        }
        dateFormat.setTimeZone( TimeZone.getDefault() );
        // A locale-based format replaces the whole object, so the cached date is rebuilt here;
        // otherwise getDate would keep returning the old text until the next day change.
        formattedDate = formatDate( System.currentTimeMillis() );
    }

    /**
     * Sets the date format.
     *
     * This method is to be used for the XML configuration
     * data available from <code>setConfig</code> and can
     * safely be ignored by the programmer.
     *
     * @param  dateFormat The date format.
     *
     * @see #getDateFormat
     * @see #getTimeFormat
     * @see #setTimeFormat(SimpleDateFormat)
     * @see #setTimeFormat(String)
     */
    public void setDateFormat( SimpleDateFormat dateFormat )
    {
        if ( dateFormat != null ) {

            this.dateFormat = dateFormat;
            // The supplied object keeps its own time zone; unlike the no-argument overload, this
            // one does not set the default zone.
            formattedDate = formatDate( System.currentTimeMillis() );
        }
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", this.getClass().getName() + ".setDateFormat(SimpleDateFormat)" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Sets the date format.
     *
     * This method is to be used for the XML configuration
     * data available from <code>setConfig</code> and can
     * safely be ignored by the programmer.
     *
     * @param  dateFormat The date format.
     *
     * @see #getDateFormat()
     */
    public void setDateFormat( String dateFormat )
    {
        if ( dateFormat != null) {

            // The pattern is applied to the existing object, so its time zone is kept. An invalid
            // pattern throws IllegalArgumentException from SimpleDateFormat.
            this.dateFormat.applyPattern( dateFormat );
            formattedDate = formatDate( System.currentTimeMillis() );
        }
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", this.getClass().getName() + ".setDateFormat(String)" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Gets the object used to format the time.
     *
     * This method is used only for the XML configuration
     * data available from <code>getConfig</code> and can
     * safely be ignored by the programmer.
     *
     * @return  The time format.
     *
     * @see #getDateFormat
     * @see #setTimeFormat(SimpleDateFormat)
     * @see #setTimeFormat(String)
     */
    public SimpleDateFormat getTimeFormat()
    {
        return timeFormat;
    }

    /**
     * Sets the time format according to this formatter's locale.
     *
     * @see #getTimeFormat()
     */
    public void setTimeFormat()
    {
        try {
            // Unlike setDateFormat, this leaves any cached text alone, because getTime formats
            // every call and keeps no cache.
            timeFormat = (SimpleDateFormat) DateFormat.getTimeInstance(SimpleDateFormat.SHORT, getLocale());
        } catch ( Exception e ) {
            timeFormat = new SimpleDateFormat();
            setTimeFormat( DEFAULT_TIME_FORMAT );
        }
        // The ISO 8601 suffix is built once from this format's zone and then cached, so a later
        // zone change does not alter a suffix that has already been built.
        timeFormat.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Sets the object used to format the time.
     *
     * This method is to be used for the XML configuration
     * data available from <code>setConfig</code> and can
     * safely be ignored by the programmer.
     *
     * @param timeFormat The time format.
     *
     * @see #getTimeFormat
     * @see #setTimeFormat()
     * @see #setTimeFormat(String)
     */
    public void setTimeFormat( SimpleDateFormat timeFormat )
    {
        if ( timeFormat != null )
            this.timeFormat = timeFormat;
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", this.getClass().getName() + ".setTimeFormat(SimpleDateFormat)" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Sets the time format.
     *
     * This method is to be used for the XML configuration
     * data available from <code>setConfig</code> and can
     * safely be ignored by the programmer.
     *
     * @param  timeFormat The time format.
     *
     * @see #getTimeFormat()
     * @see #setTimeFormat()
     */
    public void setTimeFormat( String timeFormat )
    {
        if ( timeFormat != null) {

            this.timeFormat.applyPattern( timeFormat );

            // The comparison result is not used
            timeFormat.equals( DEFAULT_TIME_FORMAT );
        }
        else
            LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_NULL_PARM", this.getClass().getName() + ".setTimeFormat(String)" ) ); //$NON-NLS-1$ //$NON-NLS-2$
    }


    //
    //  F o r m a t t e r   O p e r a t i o n s
    //----------------------------------------------------------------------------

    /**
     * Formats a <code>long</code> timestamp into a <code>String</code>
     * representation.
     *
     * @return  A <code>String</code> representing the formatted
     *          <code>long</code> timestamp.
     *
     */
    public String getDate( long timestamp )
    {
        final long today = getToday( timestamp );

        // Compared by day number rather than by timestamp, so that formatting runs once per day
        // and not once per event.
        if ( this.today != today ) {
            // These updates are not guarded by dateLock; only formatDate itself is synchronized.
            this.today = today;
            // The daylight flag is refreshed on each new day, so the next getToday uses the
            // shifted offset.
            daylightTime = isDaylightTime( timestamp );
            formattedDate = formatDate( timestamp );
        }

        return formattedDate;
    }

    /**
     * Formats a <code>long</code> timestamp into a <code>String</code>
     * representation.
     *
     * @return  A <code>String</code> representing the formatted
     *          <code>long</code> timestamp.
     *
     */
    public String getTime( long timestamp )
    {
        // The Date, buffer and FieldPosition are shared by all callers, and SimpleDateFormat is
        // not thread safe, so the whole formatting step holds the lock.
        synchronized ( timeLock ) {

            time.setTime( timestamp );
            // The buffer is reused, so it is cleared first; otherwise the output would follow the
            // previous time.
            timeBuffer.setLength(0);

            StringBuffer timeStr = timeFormat.format(time, timeBuffer, timeField);

            if ( wantIso8601TimeZone ) {
                timeStr.append( getIso8601TimeZone( time ) );
            }

            return timeStr.toString();
        }
    }

    /**
     * Used by the formatting methods of this class to generate
     * the ISO 8601 time zone.
     *
     * @return The appropriate time zone.
     */
    public String getIso8601TimeZone()
    {
        return ( getIso8601TimeZone( new Date( System.currentTimeMillis() )) );
    }

    /**
     * Used by the formatting methods of this class to generate
     * the ISO 8601 time zone.
     *
     * @param date Specifies the date for which the time zone is required.
     *
     * @return The appropriate time zone.
     */
    public String getIso8601TimeZone( Date date )
    {
        //  Build the iso8601 timezone string
        if ( iso8601TimeZone == null ) {

            // Determine the timezone from the time format, not locale
            TimeZone tz = timeFormat.getTimeZone();

            int tzOffset = tz.getRawOffset();

            // If daylight saving time applies, correct the timezone
            if ( tz.inDaylightTime( date ) ) {
                // DST_OFFSET is read from a calendar set to this date, since the raw offset leaves
                // out daylight saving.
                GregorianCalendar gc = new GregorianCalendar( tz );
                gc.setTime( date );
                tzOffset += gc.get( Calendar.DST_OFFSET );
            }

            // Example: UTC-03:30 gives -12600000 ms, which is -12600 s, hours -3 and minutes -30;
            // the sign is stripped from the minutes below.
            tzOffset = tzOffset / 1000; // convert to seconds
            int    tzOffsetHours   = tzOffset / 3600;
            int    tzOffsetMinutes = (tzOffset/60) % 60;

            // Need to insure positive values in minutes portion
            if( tzOffsetMinutes < 0 )
            {
               tzOffsetMinutes = -tzOffsetMinutes;
            }

            // Hours and minutes need leading zeros, and plus/minus prefix on hours
           iso8601TimeZone = new DecimalFormat("+00;-00").format(tzOffsetHours);
           // Fixed-width result, for example "+05:30" or "-08:00".
           iso8601TimeZone += (":");
           iso8601TimeZone += (new DecimalFormat("00;00").format(tzOffsetMinutes));

        } //  Already have the pre-built time zone value...

        return ( iso8601TimeZone );
    }


    /**
     * Format an event into a (usually) multi-line <code>String</code> representation.
     *
     * For example:
     * <code>
     *          1998-08-21 12:58:45.757 com.ibm.log.TestAdapter ORG PRODUCT
     *          v0r0m0 v0r0m0 abc123 ef4567 The text Thrown:
     *          java.util.NoSuchElementException
     *          at java.util.Vector.firstElement(Vector.java:503)
     *          at com.ibm.log.TestLoggable.m(TestLoggable.java:91)
     *          at com.ibm.log.TestLoggable.k(TestLoggable.java:76)
     *          at com.ibm.log.TestLoggable.do2(TestLoggable.java:63)
     *          at com.ibm.log.TestLoggable.do1(TestLoggable.java:55)
     *          at com.ibm.log.TestLoggable.do0(TestLoggable.java:42)
     *          at com.ibm.log.TestLoggable.doLog(TestLoggable.java:28)
     *          at com.ibm.log.TestLoggable.test(TestLoggable.java:113)
     *          at com.ibm.log.TestLoggable.main(TestLoggable.java:152)
     * </code>
     *
     * @param  event <code>LogEvent</code> to format.
     *
     * @return The <code>LogEvent</code> formatted as a <code>String</code>.
     *
     * @see com.ibm.log.LogEvent
     */
    public String format( LogEvent event )
    {
        // Read once so the whole line uses one separator, even if setSeparator runs while the line
        // is being built.
        String separator = getSeparator();

        StringBuffer fmt = new StringBuffer( 256 );

        // Output the base fields.
        long ts = event.getTimeStamp();
        // The date comes from a per-day cache and the time is formatted for each event; both use
        // the same timestamp.
        fmt.append( getDate( ts ) );
        fmt.append( separator );
        fmt.append( getTime( ts ) );
        fmt.append( separator );

        // Output the call stack class, if any.
        String loggingClass = event.getLoggingClass();
        // Fields that are null are skipped along with their separator, so the number of columns
        // differs from event to event.
        if ( loggingClass != null ) {
            fmt.append( loggingClass );
            fmt.append( separator );
        }

        // Output the call stack method, if any.
        String loggingMethod = event.getLoggingMethod();
        if ( loggingMethod != null ) {
            fmt.append( loggingMethod );
            fmt.append( separator );
        }

        // Output the organization identifier, if any.
        String organization = event.getOrganization();
        if ( organization != null ) {
            fmt.append( organization );
            fmt.append( separator );
        }

        // Output the product identifier, if any.
        String product = event.getProduct();
        if ( product != null ) {
            fmt.append( product );
            fmt.append( separator );
        }

        // Output the product instance identifier, if any.
        String productInstance = event.getProductInstance();
        if ( productInstance != null ) {
            fmt.append( productInstance );
            fmt.append( separator );
        }

        // Output the component identifier, if any.
        String component = event.getComponent();
        if ( component != null ) {
            fmt.append( component );
            fmt.append( separator );
        }

        // Output the client identifier, if any.
        String client = event.getClient();
        if ( client != null ) {
            fmt.append( client );
            fmt.append( separator );
        }

        // Output the server identifier, if any.
        String server = event.getServer();
        if ( server != null ) {
            fmt.append( server );
            fmt.append( separator );
        }

        // Output the server format, if any.
        String serverFormat = event.getServerFormat();
        if ( serverFormat != null ) {
            fmt.append( serverFormat );
            fmt.append( separator );
        }

        // Output the correlation id, if any.
        String correlationId = event.getCorrelationId();
        if ( correlationId != null ) {
            fmt.append( correlationId );
            fmt.append( separator );
        }

        // Output the event text.
        fmt.append( getText( event ) );

        return( fmt.toString() );
    }

    /**
     * Gets the header for this <code>Formatter</code>.
     *
     * Gets the header.
     *
     * @return The header for this Formatter.
     */
    public String getHeader()
    {
        return null;
    }

    /**
     * Gets the trailer for this <code>Formatter</code>.
     *
     * Gets the trailer.
     *
     * @return The trailer for this Formatter.
     */
    public String getTrailer()
    {
        return null;
    }

    /**
     * Formats the text in the <code>LogEvent</code> into a
     * <code>String</code> representation. This method uses
     * <code>getMessage</code> to format the text.
     *
     * @param  event <code>LogEvent</code> holding the text to format.
     *
     * @return The text from the <code>LogEvent</code> formatted
     *         as a <code>String</code>.
     */
    protected String getText( LogEvent event )
    {
        StringBuffer fmt = new StringBuffer( 256 );

        fmt.append( getMessage( event ) );

        // Stack trace, if there is one, lineSep appended if needed
        String stackTrace = event.getStackTrace();
        // Without a stack trace, the line ends with lineSep; with one, no trailing line separator
        // is added after it.
        if ( stackTrace != null ) {

            // The trace goes on its own indented line only when there is message text ahead of it;
            // without text it follows the preceding fields directly.
            if ( event.getText() != null ) {
                fmt.append( lineSep );
                fmt.append( INDENT );
            }

            fmt.append( stackTrace );
        }
        else
            fmt.append( lineSep );

        return( fmt.toString() );
    }

    /**
     * Formats the text in the <code>LogEvent</code> into a
     * <code>String</code> representation.
     *
     * @param  event <code>LogEvent</code> holding the text to format.
     *
     * @return The text from the <code>LogEvent</code> formatted
     *         as a <code>String</code>.
     */
    public String getMessage( LogEvent event )
    {
        StringBuffer message = new StringBuffer( 256 );

        // Get the message text
        String text = event.getText();
        Object[] inserts = event.getInserts();

        // Literal text takes precedence over a message key; inserts are applied to it through a
        // catalog built with no bundle.
        if ( text != null ) {

            // Format the message text with the inserts
            message.append( textCat.formatMessage( text, inserts ) );
        }
        else {

            String messageKey = event.getMessageKey();
            // With neither text nor key, the message is an empty string.
            if  ( messageKey != null )
                message.append( getMessageCatalog( event.getMessageFile() ).getMessage( messageKey, inserts ) );
        }

        return( message.toString() );
    }

    /**
     * Gets the <code>MessageCatalog</code> for a specific
     * file and locale.
     *
     * The <code>MessageCatalog</code> for the provided file
     * and locale specified is retrieved from the cache if one
     * exists. Otherwise, it is created, added to the cache and
     * returned.
     *
     * @param  file  Name of the file to scan for messages.
     *
     * @return <code>MessageCatalog</code> for the specified file.
     */
    protected MessageCatalog getMessageCatalog( String file )
    {
        MessageCatalog mc;

        // Get the locale
        Locale locale = getLocale();

        // See if the message catalog is in the cache
        mc = (MessageCatalog)msgCats.get( file );

        if ( mc != null) {

            // Got the message catalog, make sure that it has the correct locale
            if ( !locale.equals( mc.getLocale() ) ) {
                mc.setLocale( locale );
            }
        }
        else {

            // Create a new message catalog with the given file and locale
            mc = new MessageCatalog( file, locale );

            /*
             * Since we don't have a MessageCatalog in the table
             * we are going to need to make room in the table to
             * put the new catalog in
             *
             */
            synchronized ( Formatter.class ) {

                // Check to see if we are at the limit for message catalogs
                if ( msgCats.size() >= getMaxMessageCatalogs() ) {

                    // We'll need the keys from the message catalog
                    Enumeration en = msgCats.keys();

                    /*
                     * Grab the first key as we assume that
                     * it has the lowest hit count
                     *
                     */
                    String lruMc =(String)en.nextElement();

                    // Get the hit count from this key
                    int lruHits = ((MessageCatalog)msgCats.get(lruMc)).getHitCount();

                    // Now check each key in the Enumeration
                    while ( en.hasMoreElements() ) {
                        String mcKey =(String)en.nextElement();

                        // Get the MessageCatalog to check hit count
                        MessageCatalog tmc = (MessageCatalog)msgCats.get( mcKey );

                        // Get the hit count
                        int hits = tmc.getHitCount();

                        // If the hit count is lower store information in the lru pointers
                        if( hits < lruHits ) {
                            lruMc = mcKey;
                            lruHits = hits;
                        }
                    }

                    // Remove the key with the lowest hit count
                    msgCats.remove( lruMc );
                }

                // Store the new MessageCatalog
                msgCats.put( file, mc );
            }
        }

        return( mc );
    }

    /**
     * Computes the day number of a timestamp in the default
     * time zone.
     *
     * @param  timeStamp The time to get the 'today'.
     *
     * @return The day number, adjusted for DST.
     */
    public long getToday( long timeStamp )
    {
        // The zone is read afresh on each call, but the daylight flag is whatever was last stored,
        // so a day that begins in the middle of a daylight saving change may be counted against
        // the old offset.
        int offset = TimeZone.getDefault().getRawOffset();
        if ( daylightTime ) {
            // Move offset by 1 hour for daylight time
            offset += MS_IN_HOUR;
        }
        // Example: at UTC+1 with daylight time, the offset is 7200000 ms; a timestamp of 86395000
        // becomes 93595000, which divides to day 1, so local midnight has already passed.
        return (timeStamp + offset) / MS_IN_DAY;
    }

    /**
     * Determine if daylight time is in effect in the default time zone
     * at the passed timestamp.
     *
     *
     * @param  timeStamp The time to check.
     *
     * @return <code>boolean</code> <code>true</code> if daylight time
     *         is in effect; otherwise <code>false</code>.
     */
    public boolean isDaylightTime( long timeStamp )
    {
        boolean rc = false;

        Date date = new Date( timeStamp );

        TimeZone tz = TimeZone.getDefault();

        if ( tz.inDaylightTime( date ) ) {
            rc = true;
        }

        return rc;
    }

    /**
     * Formats a <code>long</code> timestamp into a <code>String</code> representation.
     *
     * @param timeStamp The timestamp.
     *
     * @return  A <code>String</code> representing the formatted <code>long</code> timestamp.
     */
    private String formatDate( long timeStamp )
    {
        String dateStr;

        synchronized ( dateLock ) {

            date.setTime( timeStamp );
            // The buffer is reused, so it is cleared first; otherwise the new date would be
            // appended to the last one.
            dateBuffer.setLength(0);
            CharSequence segment = dateFormat.format(date, dateBuffer, dateField);
            dateStr = segment.toString();
        }

        return dateStr;
    }
}
