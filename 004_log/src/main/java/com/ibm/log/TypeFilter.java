package com.ibm.log;

import java.util.Properties;

/**
 * Defines the basic behavior of message filters that
 * process request types.
 * <p>
 * A type filter logs an occurrence if its associated
 * request type matches any of the defined request
 * type bits. There are several ways in which
 * a filter class can be configured to do this
 * using this implementation class:<br>
 * <ul>
 * <li>Configure the class to use a specific mask,
 * <code>mask</code>, of request types as a value
 * <li>Construct a subclass of <code>TypeFilter</code>
 * that is configured to use a specific mask of
 * request types that is hard-coded as a constant
 * in the class.</li>
 * <li>Derive a subclass from a message filter class
 * such as <code>NameFilter</code> that is configured
 * to use request types as a subsequent filter after
 * the primary filter.</li>
 * </ul>
 *
 * @see com.ibm.log.Filter
 * @see com.ibm.log.NameFilter
 * @see com.ibm.log.BackupTypeFilter
 * @see com.ibm.log.AnyTypeFilter
 * @see com.ibm.log.NoTypeFilter
 */
public abstract class TypeFilter extends Filter
{
    private static final String CR =
"(C) Copyright Example Co. 1999, 2001.";

    /**
     * -1 sets all 64 bits, so by default every type bit is enabled.
     */
    private long mask = -1;

    /**
     * Creates a new <code>TypeFilter</code> object with a default
     * name and configuration properties.
     * The default name is <code>com.ibm.log.TypeFilter</code>.
     *
     * @see com.ibm.log.Filter#getConfig()
     * @see com.ibm.log.Filter#setConfig(Properties)
     *
     * @param none
     */
    public TypeFilter()
    {
        super();
    }


    /**
     * Creates a new <code>TypeFilter</code> object with the specified name and
     * configuration properties.
     *
     * @see com.ibm.log.Filter#getConfig()
     * @see com.ibm.log.Filter#setConfig(Properties)
     *
     * @param name The name of this filter used for
     * error reporting and identification purposes.
     */
    public TypeFilter(String name)
    {
        super(name);
    }


    /**
     * Creates a new <code>TypeFilter</code> object with the specified name, mask and
     * configuration properties.
     *
     * @see com.ibm.log.Filter#getConfig()
     * @see com.ibm.log.Filter#setConfig(Properties)
     *
     * @param name The name of this filter used for error
     * reporting and identification purposes.
     * @param mask The mask of request types used to control
     * the logging of events.
     */
    public TypeFilter(String name, long mask)
    {
        super(name);
        this.setMask(mask);
    }


    /**
     * Returns the configuration properties used to customize this object.
     * The property names are in the comma-separated
     * format used by the <code>System.properties</code> property collection.
     * <p>
     * In addition to the generic properties defined by <code>Filter</code>,
     * this object also includes: <code>mask</code> - The
     * mask of request types used to control the logging of events
     * as a string of 1s and 0s.
     * 
     * @see com.ibm.log.Filter#getConfig()
     * @see com.ibm.log.Filter#setConfig(Properties)
     *
     * @param none
     * @return The configuration settings currently in use.
     */
    @SuppressWarnings("unchecked")
	public Properties getConfig()
    {
        Properties config = super.getConfig();

        // The mask is stored as a string by Type.toString, and setConfig parses it back with
        // Type.longValue.
        config.put("mask", Type.toString(this.getMask()));
		
        return(config);
    }


    /**
     * Configures this object with the specified properties. The property names
     * are in the comma-separated format used by the
     * <code>System.properties</code> property collection.
     * <p>
     * In addition to the generic properties defined by <code>Filter</code>,
     * this object also includes:<br>
     * <ul>
     * <li><code>mask</code> - The mask of request
     * types used to control the logging of events as a string of
     * 1s and 0s.</li>
     * </ul>
     * <p>
     * This method can be invoked more than once to dynamically reconfigure the
     * object.<br>
     * <p>
     * <b>Note. </b>Changes to configuration settings do not become effective until
     * the next use of this object.
     *
     * @see com.ibm.log.Filter#getConfig()
     * @see com.ibm.log.Filter#setConfig(Properties)
     *
     * @param properties The configuration settings to use.
     */
    public void setConfig(Properties properties)
    {
        String property;

        super.setConfig(properties);

        if ((property = properties.getProperty("mask")) != null)
            this.setMask(Type.longValue(property));
    }


    /**
     * Returns the mask of request types used to control
     * the logging of events
     * as a long that represents the set of "on" bits.
     * Requests whose associated type bit is
     * "on" will be logged while those with "off" bits will be
     * suppressed.
     *
     * @see java.lang.Long
     * @param none
     * @return The mask of request types as a long.
     */
    public long getMask()
    {
        return(this.mask);
    }


    /**
     * Sets the mask of request types used to
     * control the logging
     * of events.
     * A "1" bit during the bitwise logical matching
     * process causes the matching request type bit to be logged
     * while a zero suppresses the associated bit from
     * matching.
     * The default is "all 1's", which logs all bits.
     *
     * @see java.lang.Long
     * @see com.ibm.log.Type
     *
     * @param mask The mask of request types.
     */
    public void setMask(long mask)
    {
        this.mask = mask;
    }


    /**
     * Returns <code>true</code> if a message should be logged, based on it's
     * associated request type. Events without a valid type are always logged.
     * <p>
     * <b>Note.</b> A "1" bit during the bitwise logical matching
     * process causes the matching request type bit to be logged
     * while a zero suppresses the associated bit from matching.
     *
     * @see com.ibm.log.Type
     *
     * @param event The event to be logged or suppressed.
     * @return a boolean to indicate if the message should be logged
     */
    public boolean isLoggable(LogEvent event)
    {
        boolean rc = false;

        if (event != null) {
            // An event whose type is not valid passes the filter without checking the mask whenever
            // logging is on. A null event is always rejected.
            if (event.isTypeValid() == false)
                rc = isLogging();
            else {
                long type = event.getType();

                rc = this.isLoggable(type);
            }      // End of "if (event.isTypeValid() == false)"
        }              // End of "if (event != null)"

        return(rc);
    }


    /**
     * Returns <code>true</code> if a message should be logged, based on it's
     * associated request type.
     * <p>
     * <b>Note.</b> A "1" bit during the bitwise logical matching
     * process causes the matching request type bit to be logged
     * while a zero suppresses the associated bit from matching.
     *
     * @see com.ibm.log.Type
     *
     * @param type The request type for a request.
     * @return a boolean to indicate if the message should be logged
     */
    public abstract boolean isLoggable(long type);

    public String toString()
    {
        String info = super.toString();

        info += ", mask=" + Type.toString(this.getMask());

        return(info);
    }

}
