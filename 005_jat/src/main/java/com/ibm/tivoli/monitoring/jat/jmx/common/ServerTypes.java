package com.ibm.tivoli.monitoring.jat.jmx.common;

/**
 * 
 * This interface provides constants used by the JMX classes to identify
 * different kinds of servers to which a bean collector program will connect. 
 */

public interface ServerTypes{

   static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. \n\nCopyright Example Corp. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.";

	/** Server type for a JSR160 connection */
	static final int JSR160 = 0;
	/** Server type for a WAS connection */
	static final int WAS = 1;
	/** Server type for a JBoss connection */
	static final int JBOSS = 2;
	/** Server type for a SAP connection */
	static final int SAP = 3;
	/** Server type for a WebLogic (v. 8) connection */
	static final int WEBLOGIC8 = 4;
	/** Server type for a WebLogic (v. 9  up) connection */
	static final int WEBLOGIC9 = 5;
   /** Server type for a JSR160 connection to WAS */
	static final int JSR160WAS = 6;
	/** Directory where jars for a particular server type are usually installed */
	static final String[] AGENT_DIRECTORIES = {"jsr160", "was", "jboss", "sap", "weblogic", "jsr160", "jsr160"};
}
