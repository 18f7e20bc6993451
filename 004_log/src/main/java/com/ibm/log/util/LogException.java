package com.ibm.log.util;

/*******************************************************************************
 *  This exception indicates that an internal error has occurred in the Log
 * Toolkit.
 * 
 * <P><b>Type of class</b>
 * <br>
 * &nbsp;&nbsp;non-replaceable logging utility classes
 *
 * @see LogUtil
 ******************************************************************************/

public class LogException extends Exception {
/**
 * Constructor does nothing other than call super().
 */
	public LogException() {
		// Used where the toolkit reports an internal failure without a message; the message
		// constructor below is the one that carries detail.
		super();
	}
/**
 * Constructor to allow setting a message.
 * 
 */
	public LogException(String msg) {
		super(msg);
	}
}
