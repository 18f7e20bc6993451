package com.ibm.log;

/**
 * This filter allows logging of <code>LogEvents</code> which have <strong>any</strong> 
 * of the bits set in the <code>LogEvent.eventType</code> attribute
 * matching that of the filter <code>mask</code>.
 * This implements the "bitwise or" term of the filter type definition.
 * <P>
 * For a more detailed discussion of the relationship between <code>Filters</code> 
 * and the <code>LogEvent.eventType</code> attribute,    
 * see the documentation for the parent class <code>TypeFilter</code>.
 * 
 * @see Logger
 * @see LogEvent
 * @see TypeFilter
 * @see AllTypeFilter
 */

public class AnyTypeFilter extends TypeFilter {
	static final long serialVersionUID = -5339386776386429462L;

	/**
	 * The default constructor for creating a new AnyTypeFilter. 
	 * Always set a mask before starting to use this filter.
	 */
	public AnyTypeFilter() {
	}
	/**
	 * This constructor for creating a new AnyTypeFilter will set the 
	 * name of the filter.
	 * 
	 * @param name is the name of the filter object that the user will use 
	 * in the config file to reference this filter
	 */
	public AnyTypeFilter(String name) {
		super(name);
	}
	/**
	 * This constructor for creating a new AnyTypeFilter will set the 
	 * name of the filter and the mask.
	 * 
	 * @param name is the name of the filter object that the user will 
	 * use in the config file to reference this filter
	 * @param mask is the bit mask that this filter will use to determine
	 *  which <code>LogEvents</code> to log
	 */
	public AnyTypeFilter(String name, long mask) {
		super(name);
		setMask(mask);
	}
	/* (non-Javadoc)
	 * @see com.ibm.log.TypeFilter#isLoggable(long)
	 */
	public boolean isLoggable(long type) {
		// Stays false whenever logging is off, whatever the mask.
		boolean loggable = false;
		// Make certain we have logging turned on
		if (isLogging() == true){
			// Loggable when the type shares at least one bit with the mask
			if ((type & getMask()) != 0){
				loggable = true;
			}
		}
		return loggable;
	}
}
