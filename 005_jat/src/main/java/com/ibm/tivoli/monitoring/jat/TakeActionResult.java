package com.ibm.tivoli.monitoring.jat;

/**
 * This class contains information about the status and result of a user action.
 * 
 */
public class TakeActionResult {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\nCopyright IBM Corp. 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

	/**
	 * These codes appear as UA_API_STATUS in getMessage.
	 */
	public static final int SUCCESS = 0;
	public static final int EXEC_ERROR = 1;
	public static final int UNRECOG_REQUEST = 2;

	// Status of the action
	private int status = SUCCESS;

	// Result of the action is placed in this variable.
	private String result = null;

	// Certain types of take action require parsing the data from the
	// command execution.
	private String output[] = null;

	// Each line of the output may have to have instance names 
	// placed before it, one for each column of data returned 
	// by the command execution
	private String instances[] = null;

	// Constructor may be used when command execution 
	// succeeded/failed.
	public TakeActionResult(int status, String result) {
		this.status = status;
		this.result = result;
	}

	// Constructor may be used when command execution failed.
	public TakeActionResult(int status, Throwable exception) {
		this.status = status;
		// A null exception throws NullPointerException. A null exception message becomes the text
		// "null" in getMessage.
		this.result = exception.getMessage();
	}

	// Constructor may be used when command execution succeeded.
	public TakeActionResult(int status, String result, String instances[],
			String output[]) {
		this.status = status;
		this.result = result;
		// The arrays are kept by reference and returned as-is by the getters.
		this.output = output;
		this.instances = instances;
	}

	/**
	 * Get the message associated with this ActionResult.
	 * @return the message
	 */
	public String getMessage() {
		// For example, status 1 and result "failed" give "UA_API_STATUS=1 failed".
		return "UA_API_STATUS=" + this.status + " " + this.result;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Gets the full multi-line output of the program that was run.
	 */
	public String[] getOutput() {
		return output;
	}

	/**
	 * Gets the instance information to place in front of each line of the
	 * output.
	 */
	public String[] getInstances() {
		return instances;
	}

}
