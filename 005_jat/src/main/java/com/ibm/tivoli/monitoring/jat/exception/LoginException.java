/*
 * An IOException that only wraps another throwable as its cause.
 */
package com.ibm.tivoli.monitoring.jat.exception;

import java.io.IOException;

public class LoginException extends IOException {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Co. \n\nCopyright Example Co. 2008 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Co.";

	private static final long serialVersionUID = -8372270384973218376L;
	
	/**
	 * The detail message stays null, so callers must read getCause for the reason. Because the
	 * cause is set here, a later initCause call throws IllegalStateException.
	 */
	public LoginException ( Throwable ex){
		initCause(ex);
	} 


}
