package com.ibm.tivoli.monitoring.jat.jmx.exception;

import java.io.IOException;

/**
 * Data collector related exception.  Wraps a Throwable and
 * provides an error code.
 * 
 */
public class DataCollectorIOException extends IOException
{
	private static final long serialVersionUID = 6601678330335399089L;

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n" +  //$NON-NLS-1$
     "\n" +  //$NON-NLS-1$
     "Copyright IBM Corp. 2006 All Rights Reserved\n" + //$NON-NLS-1$
     "US Government Users Restricted Rights - Use, duplication or \n" + //$NON-NLS-1$
     "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
     "IBM Corp."; //$NON-NLS-1$

     public Throwable exception = null;
     public int       errorCode = 0;

 
     /**
	 * Constructor
	 * @param exception - throwable exception
	 * @param id - int error code 
	 */

     public  DataCollectorIOException(Throwable exception, int id)
     {
        // The wrapped throwable is kept only in the public field. The superclass gets no message
        // or cause, so getMessage() and getCause() return null.
        this.exception = exception;
        errorCode = id;
   
     }
} // DataCollectorIOException
