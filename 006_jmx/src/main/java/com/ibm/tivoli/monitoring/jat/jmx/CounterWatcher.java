/*
 * Configures a standard JMX CounterMonitor from a watcher's positional parameters, building on the
 * Watcher base that provides getParm. The monitor class, shorthand and action name identify this
 * variant, and takeActionParms sets the counter attributes in a fixed parameter order.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.tivoli.monitoring.jat.jmx.exception.NotificationAttributeException;

public class CounterWatcher extends Watcher 
{
	
	static final String COPYRIGHT =
	     "Licensed Materials - Property of Example Corp \n\n" +
	     "Copyright Example Corp. 2006 All Rights Reserved\n" +
	     "US Government Users Restricted Rights - Use, duplication or \n" +
	     "disclosure restricted by GSA ADP Schedule Contract with \n" +
	     "Example Corp.";

	static final long serialVersionUID = 6289676595909567513L;

    static final String ATTR_Threshold = "Threshold";
    static final String ATTR_Offset = "Offset";
    static final String ATTR_Modulus = "Modulus";
    static final String ATTR_Notify = "Notify";
    static final String ATTR_DifferenceMode = "DifferenceMode";

    public CounterWatcher(CorporateLevelLogger trace) {
    	super(trace);
    }
    
    public String getActionName() { return "COUNTER_METRIC_WATCHER"; }
    
    protected String getMonitorClass() { return "javax.management.monitor.CounterMonitor"; }
    
    protected String getClassShorthand() { return "Counter"; }

    /**
     * Parameter order: 0 MBean name pattern, 1 observed attribute, 2 threshold, 3 offset, 4
     * modulus, 5 difference mode, 6 granularity period in milliseconds, with "false" and "20000"
     * passed as fallbacks for the last two. Notify is set to true whatever the parms say. Because
     * i++ runs before each setter, i is one past the failing index when the exception is caught:
     * an invalid offset at index 3 is reported as parameter 4, a 1-based number.
     */
    public void takeActionParms(RegisteredMonitor monitor) throws NotificationAttributeException {
  	  // counter specific parms
      int i = 0;
  	  try {
  	  	monitor.setMBeanPattern(getParm(i++, null));
  	    monitor.stringAttribute("ObservedAttribute", getParm(i++, null));
  	    monitor.numberAttribute(ATTR_Threshold, getParm(i++, null));
  	    monitor.numberAttribute(ATTR_Offset, getParm(i++, null));
  	    monitor.numberAttribute(ATTR_Modulus, getParm(i++, null));
  	    monitor.booleanAttribute(ATTR_DifferenceMode, getParm(i++, "false") );
  	    monitor.longAttribute("GranularityPeriod", getParm(i++, "20000"));
  	  	monitor.booleanAttribute(ATTR_Notify, "true"); // always force
  	  } catch (NotificationAttributeException e) {
  			e.setParmNumber(i);
  			throw e;
  		}
    }
   
}
