/*
 * Configures a watcher built on the JMX StringMonitor from a take action's parameters. It gives
 * its Watcher base the monitor class, the shorthand "String" and the action name
 * STRING_METRIC_WATCHER. takeActionParms reads the parameters by position and sets each one on the
 * RegisteredMonitor.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.jmx.exception.NotificationAttributeException;

public class StringWatcher
	extends Watcher
{

	/***
	 * Copyright message
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM " +
    "\n\nCopyright IBM Corp. 2006 All Rights Reserved" +
    "\nUS Government Users Restricted Rights - Use, duplication or " +
    "\ndisclosure restricted by GSA ADP Schedule Contract with " +
    "\nIBM Corp.";


	static final long serialVersionUID = 986288677223990655L;
	
	static final String CLASS = "StringWatcher";

	static final String ATTR_NotifyMatch = "NotifyMatch";
	
	static final String ATTR_NotifyDiffer = "NotifyDiffer";

	static final String ATTR_StringToCompare = "StringToCompare";
	
	public StringWatcher(CorporateLevelLogger trace) {
		super(trace);
	}

	
	/**
	 * The take action name handled by this StringWatcher.
	 */
	public String getActionName()
	{
		return "STRING_METRIC_WATCHER";
	}
	
	@Override
	protected String getMonitorClass() {
		return "javax.management.monitor.StringMonitor";
	}


	@Override
	protected String getClassShorthand() {
		return "String";
	}


	/**
	 * Convert the take action parameter string to discrete attributes, in
	 * parameter order.
	 */
	@Override
	public void takeActionParms(RegisteredMonitor monitor) throws NotificationAttributeException
	{
		// parmNumber is post-incremented inside each getParm call, so when a step throws it
		// already points one past the failing index. A bad NotifyDiffer at index 3 leaves
		// parmNumber at 4, its one-based position, which is recorded on the exception before it is
		// rethrown.
		int parmNumber = 0;
		try {
			monitor.setMBeanPattern(getParm(parmNumber++, null));
			monitor.stringAttribute("ObservedAttribute", getParm(parmNumber++, null));
			monitor.booleanAttribute(ATTR_NotifyMatch, getParm(parmNumber++, "false"));
			monitor.booleanAttribute(ATTR_NotifyDiffer, getParm(parmNumber++, "true"));
			monitor.stringAttribute(ATTR_StringToCompare, getParm(parmNumber++, null));
			// GranularityPeriod is the StringMonitor's observation interval in milliseconds;
			// "20000" is passed as getParm's second argument for it.
			monitor.longAttribute("GranularityPeriod", getParm(parmNumber++, "20000"));
		} catch (NotificationAttributeException e) {
			e.setParmNumber(parmNumber);
			throw e;
		}
	}


}
