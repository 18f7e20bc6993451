/*
 * Supplies the English text for the KCD monitoring agent as a Java ListResourceBundle, in which a
 * fixed table maps keys KCD1000 through KCD1111 to display names and descriptions. getContents
 * hands that table to the ResourceBundle machinery. The static getBundle method wraps this class
 * in a single shared Bundle, identified by BUNDLE_ID and BUNDLE_NAME, fitted with an image loader
 * and a panel loader, and registered with BundleManager and SingletonManager. The Versioned
 * methods report and compare a fixed integer version held in a static IntegerVersion. All state is
 * static, so every instance and every caller of getBundle sees the same table, version and Bundle.
 */
package candle.kcd.resources;

import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.util.ImageLoader;
import candle.kjr.util.IntegerVersion;
import candle.kjr.util.PanelLoader;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Versioned;

import java.util.ListResourceBundle;

/**
 * Implementing KcdIds puts the key constants in scope here, and they share their strings with the
 * table rows. The table itself spells its keys as literals, so a key changed in only one of the
 * two places stops resolving. Versioned contributes getVersion and compareVersion.
 */
public class KcdBundle extends ListResourceBundle implements KcdIds, Versioned
{

	/** 
	 * This version revision number.
	 */
	public static String revisionNumber = "1.00";

	/**
	 *	bundle id
	 */
	private static final String BUNDLE_ID = "kcd";

	/**
	 *	Bundle name without Locale info
	 */
	private static final String BUNDLE_NAME = "candle.kcd.resources.KcdBundle";

	/**
	 *	package version
	 */
	public static String PKGVERSION = "@04050000";

	/**
	 * Shared by every instance and built once from the integer 100. getVersion and compareVersion
	 * both delegate to it, so the revisionNumber and PKGVERSION strings above have no effect on
	 * what those methods return.
	 */
	private final static IntegerVersion version =
		new IntegerVersion(100);

	/**
	 * The contents of this Java ResourceBundle
	 */
	private final static Object[][] contents =
		{

		
			/* General */

				{ "KCD1000", "CLM Server Monitoring"},
				{ "KCD1001", "Monitored Application"},
				{ "KCD1002", "Monitored Application nodes"},
				{ "KCD1003", "Performance Object Status"},
				{ "KCD1004", "The Performance Object Status attribute "
					+ "group contains information that reflects the status "
					+ "of other attribute groups so you can see the status "
					+ "of all of the performance objects that make up this "
					+ "application all at once. Each of these other "
					+ "performance attribute groups is represented by a "
					+ "row in this table (or other type of view). The "
					+ "status for an attribute group reflects the result "
					+ "of the last attempt to collect data for that "
					+ "attribute group, which allows you to see whether "
					+ "the agent is performing correctly. Unlike other "
					+ "attribute groups, the Performance Object Status "
					+ "attribute group does not reflect the state of the "
					+ "monitored application. This attribute group is "
					+ "most often used to determine why data is not "
					+ "available for one of the performance attribute "
					+ "groups."},
				{ "KCD1005", "Thread Pool Status"},
				{ "KCD1006", "The Thread Pool Status attribute group "
					+ "contains information that reflects the status of "
					+ "the internal thread pool used to collect data "
					+ "asynchronously."},
				{ "KCD1007", "Take Action Status"},
				{ "KCD1008", "The Take Action Status attribute group "
					+ "contains information about the results of actions "
					+ "this agent has executed."},
				{ "KCD1009", "Application"},
				{ "KCD1010", "Pools"},
				{ "KCD1011", "JVM"},
				{ "KCD1012", "Configuration"},
				{ "KCD1013", "CSM Performance Object Status"} ,
				{ "KCD1014", "BaseProblemRequests"} ,
				{ "KCD1015", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Problem Activity,resourceType=Request,*."} ,
				{ "KCD1016", "ProblemRequestActvityLinks"} ,
				{ "KCD1017", "RequestTotals"} ,
				{ "KCD1018", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Request."} ,
				{ "KCD1019", "ProblemRequests"} ,
				{ "KCD1020", "BaseRequests"} ,
				{ "KCD1021", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Request,name=${WILDCARD},*."} ,
				{ "KCD1022", "Requests"} ,
				{ "KCD1023", "RequestMonitor"} ,
				{ "KCD1024", "BaseServices"} ,
				{ "KCD1025", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Service,name=${WILDCARD},*."} ,
				{ "KCD1026", "BaseProblemService"} ,
				{ "KCD1027", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Problem Activity,resourceType=Service,*"} ,
				{ "KCD1028", "ProblemServiceActvityLinks"} ,
				{ "KCD1029", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Problem Activity,resourceType=Request,*"} ,
				{ "KCD1030", "ProblemServices"} ,
				{ "KCD1031", "ServiceTotals"} ,
				{ "KCD1032", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Service."} ,
				{ "KCD1033", "Services"} ,
				{ "KCD1034", "ServiceMonitor"} ,
				{ "KCD1035", "Service Metrics"} ,
				{ "KCD1036", "Sessions"} ,
				{ "KCD1037", "ActivitiesSession"} ,
				{ "KCD1038", "Activities"} ,
				{ "KCD1039", "Diagnostic"} ,
				{ "KCD1040", "DiagnosticResults"} ,
				{ "KCD1041", "Diagnostics"} ,
				{ "KCD1042", "CacheDetail"} ,
				{ "KCD1043", "CacheTypes"} ,
				{ "KCD1044", "CacheTotals"} ,
				{ "KCD1045", "Cache"} ,
				{ "KCD1046", "CacheMonitor"} ,
				{ "KCD1047", "Caches"} ,
				{ "KCD1048", "BasePreparedDBStatements"} ,
				{ "KCD1049", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=DB Statement,phase=Prepare,name=${WILDCARD},*."} ,
				{ "KCD1050", "BaseExecuteDBStatement"} ,
				{ "KCD1051", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=DB Statement,phase=Execute,name=${WILDCARD},*."} ,
				{ "KCD1052", "DBStatementTotals"} ,
				{ "KCD1053", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=DB Statement."} ,
				{ "KCD1054", "PreparedDBStatements"} ,
				{ "KCD1055", "ExecuteDBStatement"} ,
				{ "KCD1056", "BaseProblemExecuteDBStatement"} ,
				{ "KCD1057", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Problem Activity,resourceType=DB Statement,phase=Execute,*."} ,
				{ "KCD1058", "ProblemExecuteDBStatementActvityLinks"} ,
				{ "KCD1059", "ProblemExecuteDBStatements"} ,
				{ "KCD1060", "BaseProblemPreparedDBStatement"} ,
				{ "KCD1061", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Problem Activity,resourceType=DB Statement,phase=Prepare,*."} ,
				{ "KCD1062", "ProblemPreparedDBStatementActvityLinks"} ,
				{ "KCD1063", "ProblemPreparedDBStatements"} ,
				{ "KCD1064", "DBStatementMonitor"} ,
				{ "KCD1065", "SQL"} ,
				{ "KCD1066", "ProblemActivity"} ,
				{ "KCD1067", "BaseOutgoingHTTPRequests"} ,
				{ "KCD1068", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=HTTP Client Request,name=${WILDCARD},*."} ,
				{ "KCD1069", "BaseProblemHTTPClientRequest"} ,
				{ "KCD1070", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Problem Activity,resourceType=HTTP Client Request,*."} ,
				{ "KCD1071", "ProblemHTTPClientRequestActvityLinks"} ,
				{ "KCD1072", "ProblemHTTPClientRequests"} ,
				{ "KCD1073", "OutgoingHTTPRequestTotals"} ,
				{ "KCD1074", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=HTTP Client Request."} ,
				{ "KCD1075", "OutgoingHTTPRequests"} ,
				{ "KCD1076", "OutgoingHTTPRequestMonitor"} ,
				{ "KCD1077", "Outgoing HTTP Requests"} ,
				{ "KCD1078", "BaseSPARQL"} ,
				{ "KCD1079", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=SPARQL,name=${WILDCARD},*."} ,
				{ "KCD1080", "SPARQLTotals"} ,
				{ "KCD1081", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=SPARQL."} ,
				{ "KCD1082", "SPARQL"} ,
				{ "KCD1083", "BaseProblemSPARQL"} ,
				{ "KCD1084", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Problem Activity,resourceType=SPARQL,*."} ,
				{ "KCD1085", "ProblemSPARQLActvityLinks"} ,
				{ "KCD1086", "ProblemSPARQL"} ,
				{ "KCD1087", "SPARQLMonitor"} ,
				{ "KCD1088", "BaseProblems"} ,
				{ "KCD1089", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Problem Activity,resourceType=${WILDCARD},*."} ,
				{ "KCD1090", "BaseProblemActvityLinks"} ,
				{ "KCD1091", "Problems"} ,
				{ "KCD1092", "BaseCORBA"} ,
				{ "KCD1093", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=CORBA,name=${WILDCARD},*."} ,
				{ "KCD1094", "CORBATotals"} ,
				{ "KCD1095", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=CORBA."} ,
				{ "KCD1096", "CORBA"} ,
				{ "KCD1097", "BaseProblemCORBA"} ,
				{ "KCD1098", "Data gathered from JMX MBeans ${KCD_JAZZ_JMX_DOMAIN}:type=Problem Activity,resourceType=CORBA,*."} ,
				{ "KCD1099", "ProblemCORBAActvityLinks"} ,
				{ "KCD1100", "ProblemCORBA"} ,
				{ "KCD1101", "CORBAMonitor"} ,
				{ "KCD1102", "CSM String Notifications"} ,
				{ "KCD1103", "Events reported by the string watchers."} ,
				{ "KCD1104", "CSM Gauge Notifications"} ,
				{ "KCD1105", "Events reported by the gauge watchers."} ,
				{ "KCD1106", "CSM Counter Notifications"} ,
				{ "KCD1107", "Events reported by the counter watchers."} ,
				{ "KCD1108", "CSM Registered Monitors"} ,
				{ "KCD1109", "Registered monitors"} ,
				{ "KCD1110", "CSM JMXMonitors"} ,
				{ "KCD1111", "JMX Monitors"} ,
			};

	/**
	 * Holds the one shared Bundle. It stays null until the first getBundle call and is written
	 * only inside that static synchronized method, so its single write and all of its reads happen
	 * under the class lock.
	 */
	private static Bundle bundle = null;

	/**
	 * getBundle - return this bundle
	 *
	 * @return the Bundle for the current Locale
	 */
	public final static synchronized Bundle getBundle()
	{
		// Lazy creation under the class lock: only one Bundle is ever built and registered, and
		// every thread gets that same instance.
		if (bundle == null)
		{
			// The locale is read from BundleManager only here, on the first call; a later change
			// to the current locale neither rebuilds nor replaces this Bundle. BUNDLE_NAME equals
			// this class's fully qualified name, and BUNDLE_ID is the short identifier.
			bundle = 
				new Bundle(BUNDLE_ID, BUNDLE_NAME, BundleManager.getCurrentLocale());
			// Both loaders are attached before the Bundle is handed to BundleManager and
			// SingletonManager, so any code that reaches it through those registries finds them
			// already in place.
			bundle.addResourceLoader(new ImageLoader());
			bundle.addResourceLoader(new PanelLoader());
			// Registration happens at most once, because this block only runs while the field is
			// still null; repeated calls never register the same Bundle again.
			BundleManager.addBundle(bundle);
			SingletonManager.add(bundle);
		}
		// Every call after the first returns this cached object without consulting BundleManager
		// again.
		return bundle;
	}

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents()
	{
		// Returns the shared static table itself rather than a copy. ListResourceBundle calls this
		// when it first needs a key and loads the rows into a map, so a duplicated key keeps only
		// its last row and a null key or value throws NullPointerException at that point. Values
		// such as the KCD1015 description hold ${KCD_JAZZ_JMX_DOMAIN} and ${WILDCARD} placeholders
		// as literal text, and nothing in this class expands them.
		return contents;
	}

	/**
	 * get version
	 * 
	 * @return (Object) version number for this bundle
	 */
	public Object getVersion()
	{
		// Delegates to the IntegerVersion built from 100, so every instance reports the same
		// value.
		return version.getVersion();
	}

	/**
	 * compare the argument with this version
	 * 
	 * @param   version  (Object) version to compare against
	 * 
	 * @return the result of the version comparison
	 */
	public int compareVersion(Object version)
	{
		// The class-qualified name is required because the parameter is also called version and
		// shadows the static field. A bare version.compareVersion would target the Object
		// argument, which declares no such method, and would not compile.
		return KcdBundle.version.compareVersion(version);
	}

}
