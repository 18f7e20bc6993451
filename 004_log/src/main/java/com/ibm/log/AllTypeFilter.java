package com.ibm.log;

/**
 * This filter allows logging of <code>LogEvents</code> whose <code>eventType</code>
 * attribute is  logically included in the filter <code>mask</code>.
 * This implements the "bitwise inclusive" term of the filter type definition.
 * <P>
 * For a more detailed discussion of the relationship between <code>Filters</code> 
 * and the <code>LogEvent.eventType</code> attribute,    
 * see the documentation for the parent class <code>TypeFilter</code>.
 * 
 * @see Logger
 * @see LogEvent
 * @see TypeFilter
 * @see AnyTypeFilter
 */
public class AllTypeFilter extends TypeFilter {
	static final long serialVersionUID = 9141895478898653315L;

	/**
	 * The default constructor for creating a new AllTypeFilter. 
	 * Always set a mask before starting to use this filter.
	 */
	public AllTypeFilter() {
	}
	/**
	 * This constructor for creating a new AllTypeFilter will set the name of 
	 * the filter.
	 * 
	 * @param name is the name of the filter object that the user will use 
	 * in the config file to reference this filter. 
	 */
	public AllTypeFilter(String name) {
		super(name);
	}
	/**
	 * This constructor for creating a new AllTypeFilter will set the name of 
	 * the filter and the mask.
	 * 
	 * @param name is the name of the filter object that the user will use 
	 * in the config file to reference this filter
	 * @param mask is the bit mask that this filter will use to determine 
	 * which <code>LogEvents</code> to log
	 */
	public AllTypeFilter(String name, long mask) {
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
			// When we AND the two together we get back the other argument
			// only when the result is "logically included"
			if (((type & getMask()) ^ type) == 0){
				// Make certain we check for the "no type" condition
				if (type != 0)
					loggable = true;
			}
		}
		return loggable;
	}
}
