package com.ibm.log;

/**
 * Filter the logging of messages by type. Messages will not
 * be logged if they have one of the types specified by this filter.
 */
public class ExcludeTypeFilter extends TypeFilter {
	
	static final long serialVersionUID = -3359956907578390122L;

	/**
	 * Construct an unnamed ExcludeTypeFilter that allow all messages regardless
	 * of their type.
	 */
	public ExcludeTypeFilter() {
		super();
		// A mask of zero excludes no type, so every non-zero type passes.
		setMask(0);
	}
	/**
	 * Construct a named ExcludeTypeFilter that allow all messages regardless
	 * of their type
	 * @param name of the Filter
	 */
	public ExcludeTypeFilter(String name) {
		super(name);
		setMask(0);
	}
	/**
	 * Construct a named ExcludeTypeFilter that excludes the types in the mask.
	 * @param name of the Filter
	 * @param mask of the Filter
	 */
	public ExcludeTypeFilter(String name, long mask) {
		super(name);
		setMask( mask );
	}
	
	/**
	 * Check if this Filter lets the specified type through.
	 * @param type the type to check for.
	 * @return true if logging is on and the type is non-zero and not excluded, false otherwise.
	 */
	public boolean isLoggable(long type) {
		boolean ok = false;
		// A type passes only if it shares no bit with the mask, and type 0 is always rejected.
		// With mask 0x6, type 0x4 is rejected (0x4 & 0x6 = 0x4) and type 0x1 passes.
		if (isLogging() && type != 0 && ((type & getMask()) == 0))
			ok = true;
		return(ok);
	}
}
