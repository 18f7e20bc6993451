/*
 * JDBC-specific AgentException with constructors for a cause or a message only.
 */
package com.ibm.tivoli.monitoring.jat.jdbc.common;

import com.ibm.tivoli.monitoring.jat.exception.AgentException;

public class JdbcException extends AgentException {
	private static final long serialVersionUID = -8667303176785509970L;
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Co. \n\nCopyright Example Co. 2008 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Co.";
	/**
	 * The cause's message is reported, because getMessage is inherited from AgentException.
	 */
	public JdbcException (Throwable t){
		super(t);
	}
	
	public JdbcException( String message) {
		super(message);
	}

}
