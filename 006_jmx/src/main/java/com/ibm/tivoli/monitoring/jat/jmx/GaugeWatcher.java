/*
 * Configures a standard JMX GaugeMonitor from a watcher's positional parameters. Unlike the
 * counter watcher, it overrides createMonitor to build a RegisteredGaugeMonitor, and
 * takeActionParms relies on that by casting its argument, so the two overrides must stay in step.
 * The parsed high and low thresholds are set as monitor attributes and also handed to the gauge
 * monitor through its own setters.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.jmx.exception.NotificationAttributeException;

public class GaugeWatcher extends Watcher 
{
	
	static final String COPYRIGHT =
	     "Licensed Materials - Property of Example Corp \n\n" +
	     "Copyright Example Corp. 2006 All Rights Reserved\n" +
	     "US Government Users Restricted Rights - Use, duplication or \n" +
	     "disclosure restricted by GSA ADP Schedule Contract with \n" +
	     "Example Corp.";

	static final long serialVersionUID = 8389905863527691653L;

    static final String ATTR_DifferenceMode = "DifferenceMode";
    static final String ATTR_NotifyHigh = "NotifyHigh";
    static final String ATTR_NotifyLow = "NotifyLow";
    static final String ATTR_HighThreshold = "HighThreshold";
    static final String ATTR_LowThreshold = "LowThreshold";

    public GaugeWatcher(CorporateLevelLogger trace) {
    	super(trace);
    }

    public String getActionName() { return "GAUGE_METRIC_WATCHER"; }
    
    @Override
    protected String getMonitorClass() { return "javax.management.monitor.GaugeMonitor"; }
    
    @Override
    protected String getClassShorthand() { return "Gauge"; }

	/**
	 * Builds the gauge-specific monitor first and only then passes it to initMonitor, so
	 * initialisation works on the subtype. A monitor of any other type that reached
	 * takeActionParms would fail its cast with a ClassCastException.
	 */
	@Override
    protected RegisteredMonitor createMonitor(int id, String unparsedParms, 
    		String tableID, boolean isTask) throws NotificationAttributeException {
		RegisteredMonitor monitor = new RegisteredGaugeMonitor(
	    		getMonitorClass(), agent, getConnection(), id, trace, tableID  
	    );
		initMonitor(unparsedParms, monitor, isTask);
		return monitor;
	}
    	
	/**
	 * Parameter order: 0 MBean pattern, 1 observed attribute, 2 difference mode, 3 notify high, 4
	 * notify low, 5 high threshold, 6 low threshold, 7 granularity period, with "false", "true",
	 * "true" and "20000" passed as fallbacks for the optional ones. As in the counter watcher, i
	 * is one past the failing index when the exception is caught, so a bad low threshold at index
	 * 6 is reported as parameter 7.
	 */
	@Override
	public void takeActionParms(RegisteredMonitor genericMonitor) throws NotificationAttributeException {
		RegisteredGaugeMonitor monitor = (RegisteredGaugeMonitor) genericMonitor;
		int i = 0;
		try {
			// gauge specific parms
			monitor.setMBeanPattern(getParm(i++, null));
			monitor.stringAttribute("ObservedAttribute", getParm(i++, null));
			monitor.booleanAttribute(ATTR_DifferenceMode, getParm(i++, "false"));
			monitor.booleanAttribute(ATTR_NotifyHigh, getParm(i++, "true"));  
			monitor.booleanAttribute(ATTR_NotifyLow, getParm(i++, "true"));
			// numberAttribute returns the parsed value; it is kept here and given to the gauge
			// monitor in addition to being set as an attribute.
			RegisteredMonitor.GenericNumber highThreshold = monitor.numberAttribute(ATTR_HighThreshold, getParm(i++, null));
			monitor.setHighThreshold(highThreshold);
			RegisteredMonitor.GenericNumber lowThreshold = monitor.numberAttribute(ATTR_LowThreshold, getParm(i++, null));
			monitor.setLowThreshold(lowThreshold);
			monitor.longAttribute("GranularityPeriod", getParm(i++, "20000"));
		} catch (NotificationAttributeException e) {
			e.setParmNumber(i);
			throw e;
		}
	}
}
