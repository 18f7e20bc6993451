package com.ibm.log.mgr;

import java.security.BasicPermission;

/**
 * The Permission class for Java 2 security Logging controls.
 */
public class LogPermission extends BasicPermission {

	/** The String constant indicating a "configuration" on LogManager objects */ 
	public static final String CONFIG_ACTION = "config"; 

	/**
	 * Creates a new LogPermission object with the specified name.
	 * The specified target name should be the <code>CONFIG_ACTION</code>
	 * and the actions string <code>null</code> or empty.
	 *
	 * @param name The target name for the permission
	 * @param actions The actions string for the permission;
	 *                must be <code>null</code> or empty
	 * @throws IllegalArgumentException If the target <code>name</code>
	 *                                  is not the <code>CONFIG_ACTION</code>
	 *                                  or if the <code>actions</code> string
	 *                                  is specified and is not  <code>null</code> or empty.
	 */
	public LogPermission(String name, String actions) throws IllegalArgumentException {
		// BasicPermission rejects a null or empty name before the check below runs.
		super(name); 

		// check the parameters
		if ((name == null) || (!name.equals(CONFIG_ACTION))) {
			throw new IllegalArgumentException (name);
		} else if( actions != null &&  !actions.equals("")) {
			throw new IllegalArgumentException (actions);
		}
	}
}
