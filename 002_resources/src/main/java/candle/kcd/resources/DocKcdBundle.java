/*
 * Supplies English display text for monitoring tables, their columns and coded column values, as a
 * ResourceBundle looked up by string key. Each _oM method returns a new array of key and text
 * pairs. The first getKeys or handleGetObject call that finds the map empty makes loadMap locate
 * those methods by reflection, invoke them, and copy every pair into one static HashMap shared by
 * all instances. Later lookups read that map, so the table methods are invoked by loadMap only
 * while the map is still empty. Separately, the static getBundle method builds and registers a
 * single Bundle naming this class, and version queries delegate to a fixed IntegerVersion.
 */
package candle.kcd.resources;

import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.util.IntegerVersion;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Versioned;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * Lookups arrive through ResourceBundle's getObject and getString, which call handleGetObject.
 * When handleGetObject returns null, they fall back to any parent bundle before throwing
 * MissingResourceException. During a lookup, the static map is the only field this class reads.
 */
@SuppressWarnings("serial")
public class DocKcdBundle extends ResourceBundle implements Versioned {

	private static final long serialVersionUID = 1L;
	private static final String BUNDLE_ID =  "dockcd";
	private static final String BUNDLE_NAME = "candle.kcd.resources.DocKcdBundle";
	/**
	 * Static, so every instance reports and compares against the same version object, built from
	 * the number 100.
	 */
	private static final IntegerVersion version = new IntegerVersion(100);
	/**
	 * Holds the single Bundle created by getBundle. It stays null until the first call, and it is
	 * read and written only inside that static synchronized method, which serialises the null
	 * check and the assignment.
	 */
	private static Bundle bundle = null;

	/**
	 * Holds one row whose key starts with a percent sign rather than a table prefix. It enters the
	 * shared map like any other row, so handleGetObject("%IBM.KCD") returns "CLM Server
	 * Monitoring". Every row is a two-element array. Element 0 must be a String key, because
	 * loadMap casts it, and element 1 is the stored value.
	 */
	public Object[][] _oM1() {
		// Each call creates a new outer array and new row arrays. A caller that edits the returned
		// rows therefore alters neither an earlier result nor the values loadMap has already put
		// into the map.
		return new Object[][] {
		{"%IBM.KCD", "CLM Server Monitoring"}
		};
	}

	/**
	 * A single percent-prefixed key, like _oM1. The two keys differ only by the CSM suffix, and
	 * map keys are matched exactly, so neither lookup can return the other's text.
	 */
	public Object[][] _oM2() {
		return new Object[][] {
		{"%IBM.KCDCSM", "Monitored Application"}
		};
	}

	/**
	 * Shows the layout most tables follow: a "TABLE.<prefix>.OBJECT" row for the table's own
	 * title, then "<prefix>.<column>" rows for column labels. Here the prefix is KCDCSMDS, so
	 * looking up "KCDCSMDS.SN_VER" yields "Subnode Version". HashMap comparison is case-sensitive,
	 * so "kcdcsmds.sn_ver" finds nothing.
	 */
	public Object[][] _oM3() {
		// The subnode columns SN_MSN through SN_VER have label rows only, so no key exists for
		// translating any of their raw values.
		return new Object[][] {
		{"TABLE.KCDCSMDS.OBJECT", "KCD MONITORED APPLICATION NODES"},
		{"KCDCSMDS.ORIGINNODE", "Node"},
		{"KCDCSMDS.TIMESTAMP", "Timestamp"},
		{"KCDCSMDS.SN_MSN", "Subnode MSN"},
		{"KCDCSMDS.SN_AFFIN", "Subnode Affinity"},
		{"KCDCSMDS.SN_TYPE", "Subnode Type"},
		{"KCDCSMDS.SN_RES", "Subnode Resource Name"},
		{"KCDCSMDS.SN_VER", "Subnode Version"}
		};
	}

	/**
	 * Adds the third key form, "<prefix>.<column>.ENUM.<raw value>", which turns a coded column
	 * value into text. For example, "KCDPOBJST.OBJTYPE.ENUM.3" returns "JMX" and
	 * "KCDPOBJST.ERRCODE.ENUM.45" returns "ACCESS DENIED". The raw value is matched as text, so
	 * "ENUM.03" or "ENUM.3.0" would not match. A value with no row comes back from handleGetObject
	 * as null.
	 */
	public Object[][] _oM4() {
		// Rows are listed in string order of the value (0, 1, 10, 11, and on to 2, 20), not
		// numeric order. That order has no effect, since every row lands in a HashMap. Two
		// different raw values of COLSTRT, and likewise of COLFINI, map to the same text "NOT
		// COLLECTED". Repeated values are fine; only a repeated key would collide.
		return new Object[][] {
		{"TABLE.KCDPOBJST.OBJECT", "KCD PERFORMANCE OBJECT STATUS"},
		{"KCDPOBJST.ORIGINNODE", "Node"},
		{"KCDPOBJST.TIMESTAMP", "Timestamp"},
		{"KCDPOBJST.ATTRGRP", "Query Name"},
		{"KCDPOBJST.OBJNAME", "Object Name"},
		{"KCDPOBJST.OBJTYPE", "Object Type"},
		{"KCDPOBJST.OBJTYPE.ENUM.0", "WMI"},
		{"KCDPOBJST.OBJTYPE.ENUM.1", "PERFMON"},
		{"KCDPOBJST.OBJTYPE.ENUM.10", "WMI REMOTE DATA"},
		{"KCDPOBJST.OBJTYPE.ENUM.11", "LOG FILE"},
		{"KCDPOBJST.OBJTYPE.ENUM.12", "JDBC"},
		{"KCDPOBJST.OBJTYPE.ENUM.13", "CONFIG DISCOVERY"},
		{"KCDPOBJST.OBJTYPE.ENUM.14", "NT EVENT LOG"},
		{"KCDPOBJST.OBJTYPE.ENUM.15", "FILTER"},
		{"KCDPOBJST.OBJTYPE.ENUM.16", "SNMP EVENT"},
		{"KCDPOBJST.OBJTYPE.ENUM.17", "PING"},
		{"KCDPOBJST.OBJTYPE.ENUM.18", "DIRECTOR DATA"},
		{"KCDPOBJST.OBJTYPE.ENUM.19", "DIRECTOR EVENT"},
		{"KCDPOBJST.OBJTYPE.ENUM.2", "WMI ASSOCIATION GROUP"},
		{"KCDPOBJST.OBJTYPE.ENUM.20", "SSH REMOTE SHELL COMMAND"},
		{"KCDPOBJST.OBJTYPE.ENUM.3", "JMX"},
		{"KCDPOBJST.OBJTYPE.ENUM.4", "SNMP"},
		{"KCDPOBJST.OBJTYPE.ENUM.5", "SHELL COMMAND"},
		{"KCDPOBJST.OBJTYPE.ENUM.6", "JOINED GROUPS"},
		{"KCDPOBJST.OBJTYPE.ENUM.7", "CIMOM"},
		{"KCDPOBJST.OBJTYPE.ENUM.8", "CUSTOM"},
		{"KCDPOBJST.OBJTYPE.ENUM.9", "ROLLUP DATA"},
		{"KCDPOBJST.OBJSTTS", "Object Status"},
		{"KCDPOBJST.OBJSTTS.ENUM.0", "ACTIVE"},
		{"KCDPOBJST.OBJSTTS.ENUM.1", "INACTIVE"},
		{"KCDPOBJST.ERRCODE", "Error Code"},
		{"KCDPOBJST.ERRCODE.ENUM.0", "NO ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.1", "GENERAL ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.10", "NO INSTANCES RETURNED"},
		{"KCDPOBJST.ERRCODE.ENUM.11", "ASSOCIATOR QUERY FAILED"},
		{"KCDPOBJST.ERRCODE.ENUM.12", "REFERENCE QUERY FAILED"},
		{"KCDPOBJST.ERRCODE.ENUM.13", "NO RESPONSE RECEIVED"},
		{"KCDPOBJST.ERRCODE.ENUM.14", "CANNOT FIND JOINED QUERY"},
		{"KCDPOBJST.ERRCODE.ENUM.15", "CANNOT FIND JOIN ATTRIBUTE IN QUERY 1 RESULTS"},
		{"KCDPOBJST.ERRCODE.ENUM.16", "CANNOT FIND JOIN ATTRIBUTE IN QUERY 2 RESULTS"},
		{"KCDPOBJST.ERRCODE.ENUM.17", "QUERY 1 NOT A SINGLETON"},
		{"KCDPOBJST.ERRCODE.ENUM.18", "QUERY 2 NOT A SINGLETON"},
		{"KCDPOBJST.ERRCODE.ENUM.19", "NO INSTANCES RETURNED IN QUERY 1"},
		{"KCDPOBJST.ERRCODE.ENUM.2", "OBJECT NOT FOUND"},
		{"KCDPOBJST.ERRCODE.ENUM.20", "NO INSTANCES RETURNED IN QUERY 2"},
		{"KCDPOBJST.ERRCODE.ENUM.21", "CANNOT FIND ROLLUP QUERY"},
		{"KCDPOBJST.ERRCODE.ENUM.22", "CANNOT FIND ROLLUP ATTRIBUTE"},
		{"KCDPOBJST.ERRCODE.ENUM.23", "FILE OFFLINE"},
		{"KCDPOBJST.ERRCODE.ENUM.24", "NO HOSTNAME"},
		{"KCDPOBJST.ERRCODE.ENUM.25", "MISSING LIBRARY"},
		{"KCDPOBJST.ERRCODE.ENUM.26", "ATTRIBUTE COUNT MISMATCH"},
		{"KCDPOBJST.ERRCODE.ENUM.27", "ATTRIBUTE NAME MISMATCH"},
		{"KCDPOBJST.ERRCODE.ENUM.28", "COMMON DATA PROVIDER NOT STARTED"},
		{"KCDPOBJST.ERRCODE.ENUM.29", "CALLBACK REGISTRATION ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.3", "COUNTER NOT FOUND"},
		{"KCDPOBJST.ERRCODE.ENUM.30", "MDL LOAD ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.31", "AUTHENTICATION FAILED"},
		{"KCDPOBJST.ERRCODE.ENUM.32", "CANNOT RESOLVE HOST NAME"},
		{"KCDPOBJST.ERRCODE.ENUM.33", "SUBNODE UNAVAILABLE"},
		{"KCDPOBJST.ERRCODE.ENUM.34", "SUBNODE NOT FOUND IN CONFIG"},
		{"KCDPOBJST.ERRCODE.ENUM.35", "ATTRIBUTE ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.36", "CLASSPATH ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.37", "CONNECTION FAILURE"},
		{"KCDPOBJST.ERRCODE.ENUM.38", "FILTER SYNTAX ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.39", "FILE NAME MISSING"},
		{"KCDPOBJST.ERRCODE.ENUM.4", "NAMESPACE ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.40", "SQL QUERY ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.41", "SQL FILTER QUERY ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.42", "SQL DB QUERY ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.43", "SQL DB FILTER QUERY ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.44", "PORT OPEN FAILED"},
		{"KCDPOBJST.ERRCODE.ENUM.45", "ACCESS DENIED"},
		{"KCDPOBJST.ERRCODE.ENUM.46", "TIMEOUT"},
		{"KCDPOBJST.ERRCODE.ENUM.47", "NOT IMPLEMENTED"},
		{"KCDPOBJST.ERRCODE.ENUM.48", "REQUESTED A BAD VALUE"},
		{"KCDPOBJST.ERRCODE.ENUM.49", "RESPONSE TOO BIG"},
		{"KCDPOBJST.ERRCODE.ENUM.5", "OBJECT CURRENTLY UNAVAILABLE"},
		{"KCDPOBJST.ERRCODE.ENUM.50", "GENERAL RESPONSE ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.51", "SCRIPT NONZERO RETURN"},
		{"KCDPOBJST.ERRCODE.ENUM.52", "SCRIPT NOT FOUND"},
		{"KCDPOBJST.ERRCODE.ENUM.53", "SCRIPT LAUNCH ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.54", "CONF FILE DOES NOT EXIST"},
		{"KCDPOBJST.ERRCODE.ENUM.55", "CONF FILE ACCESS DENIED"},
		{"KCDPOBJST.ERRCODE.ENUM.56", "INVALID CONF FILE"},
		{"KCDPOBJST.ERRCODE.ENUM.57", "EIF INITIALIZATION FAILED"},
		{"KCDPOBJST.ERRCODE.ENUM.58", "CANNOT OPEN FORMAT FILE"},
		{"KCDPOBJST.ERRCODE.ENUM.59", "FORMAT FILE SYNTAX ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.6", "COM LIBRARY INIT FAILURE"},
		{"KCDPOBJST.ERRCODE.ENUM.60", "REMOTE HOST UNAVAILABLE"},
		{"KCDPOBJST.ERRCODE.ENUM.61", "EVENT LOG DOES NOT EXIST"},
		{"KCDPOBJST.ERRCODE.ENUM.62", "PING FILE DOES NOT EXIST"},
		{"KCDPOBJST.ERRCODE.ENUM.63", "NO PING DEVICE FILES"},
		{"KCDPOBJST.ERRCODE.ENUM.64", "PING DEVICE LIST FILE MISSING"},
		{"KCDPOBJST.ERRCODE.ENUM.65", "SNMP MISSING PASSWORD"},
		{"KCDPOBJST.ERRCODE.ENUM.66", "DISABLED"},
		{"KCDPOBJST.ERRCODE.ENUM.67", "URLS FILE NOT FOUND"},
		{"KCDPOBJST.ERRCODE.ENUM.68", "XML PARSE ERROR"},
		{"KCDPOBJST.ERRCODE.ENUM.69", "NOT INITIALIZED"},
		{"KCDPOBJST.ERRCODE.ENUM.7", "SECURITY INIT FAILURE"},
		{"KCDPOBJST.ERRCODE.ENUM.70", "ICMP SOCKETS FAILED"},
		{"KCDPOBJST.ERRCODE.ENUM.71", "DUPLICATE CONF FILE"},
		{"KCDPOBJST.ERRCODE.ENUM.9", "PROXY SECURITY FAILURE"},
		{"KCDPOBJST.COLSTRT", "Last Collection Start"},
		{"KCDPOBJST.COLSTRT.ENUM.0000000000000001", "NOT COLLECTED"},
		{"KCDPOBJST.COLSTRT.ENUM.0691231190000000", "NOT COLLECTED"},
		{"KCDPOBJST.COLFINI", "Last Collection Finished"},
		{"KCDPOBJST.COLFINI.ENUM.0000000000000001", "NOT COLLECTED"},
		{"KCDPOBJST.COLFINI.ENUM.0691231190000000", "NOT COLLECTED"},
		{"KCDPOBJST.COLDURA", "Last Collection Duration"},
		{"KCDPOBJST.COLAVGD", "Average Collection Duration"},
		{"KCDPOBJST.COLAVGD.ENUM.-100", "NO DATA"},
		{"KCDPOBJST.REFRINT", "Refresh Interval"},
		{"KCDPOBJST.NUMCOLL", "Number of Collections"},
		{"KCDPOBJST.CACHEHT", "Cache Hits"},
		{"KCDPOBJST.CACHEMS", "Cache Misses"},
		{"KCDPOBJST.CACHPCT", "Cache Hit Percent"},
		{"KCDPOBJST.INTSKIP", "Intervals Skipped"}
		};
	}

	/**
	 * Each thread-pool column carries two ENUM rows, for raw values -1 and -100, and both render
	 * "NO DATA". The label row is separate: "KCDTHPLST.TPQLGTH" gives "Thread Pool Queue Length",
	 * while "KCDTHPLST.TPQLGTH.ENUM.-1" gives "NO DATA". The minus sign is part of the key text,
	 * so the value must keep its sign when the key is built.
	 */
	public Object[][] _oM5() {
		// Any other value, such as 0, has no ENUM row for these columns, so its lookup returns
		// null rather than text. Only the two listed values are translated.
		return new Object[][] {
		{"TABLE.KCDTHPLST.OBJECT", "KCD THREAD POOL STATUS"},
		{"KCDTHPLST.ORIGINNODE", "Node"},
		{"KCDTHPLST.TIMESTAMP", "Timestamp"},
		{"KCDTHPLST.THPSIZE", "Thread Pool Size"},
		{"KCDTHPLST.THPSIZE.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.THPSIZE.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPMAXSZ", "Thread Pool Max Size"},
		{"KCDTHPLST.TPMAXSZ.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPMAXSZ.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPACTTH", "Thread Pool Active Threads"},
		{"KCDTHPLST.TPACTTH.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPACTTH.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPAVGAT", "Thread Pool Avg Active Threads"},
		{"KCDTHPLST.TPAVGAT.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPAVGAT.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPMINAT", "Thread Pool Min Active Threads"},
		{"KCDTHPLST.TPMINAT.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPMINAT.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPMAXAT", "Thread Pool Max Active Threads"},
		{"KCDTHPLST.TPMAXAT.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPMAXAT.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPQLGTH", "Thread Pool Queue Length"},
		{"KCDTHPLST.TPQLGTH.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPQLGTH.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPAVGQL", "Thread Pool Avg Queue Length"},
		{"KCDTHPLST.TPAVGQL.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPAVGQL.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPMINQL", "Thread Pool Min Queue Length"},
		{"KCDTHPLST.TPMINQL.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPMINQL.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPMAXQL", "Thread Pool Max Queue Length"},
		{"KCDTHPLST.TPMAXQL.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPMAXQL.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPAVJBW", "Thread Pool Avg Job Wait"},
		{"KCDTHPLST.TPAVJBW.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPAVJBW.ENUM.-100", "NO DATA"},
		{"KCDTHPLST.TPTJOBS", "Thread Pool Total Jobs"},
		{"KCDTHPLST.TPTJOBS.ENUM.-1", "NO DATA"},
		{"KCDTHPLST.TPTJOBS.ENUM.-100", "NO DATA"}
		};
	}

	/**
	 * Two ENUM sets sit in one table: TSKSTAT with raw values 0 to 12, and TSKTYPE with 0 and 1.
	 * Both contain the text "UNKNOWN" (TSKSTAT value 10, TSKTYPE value 0). This causes no clash,
	 * because the keys "KCDTACTST.TSKSTAT.ENUM.10" and "KCDTACTST.TSKTYPE.ENUM.0" differ by column
	 * code.
	 */
	public Object[][] _oM6() {
		// Columns such as TSKMSGE or TSKOUTP have only a label row, so any lookup of
		// "KCDTACTST.TSKMSGE.ENUM.<value>" returns null.
		return new Object[][] {
		{"TABLE.KCDTACTST.OBJECT", "KCD TAKE ACTION STATUS"},
		{"KCDTACTST.ORIGINNODE", "Node"},
		{"KCDTACTST.TIMESTAMP", "Timestamp"},
		{"KCDTACTST.TSKNAME", "Action Name"},
		{"KCDTACTST.TSKSTAT", "Action Status"},
		{"KCDTACTST.TSKSTAT.ENUM.0", "OK"},
		{"KCDTACTST.TSKSTAT.ENUM.1", "NOT APPLICABLE"},
		{"KCDTACTST.TSKSTAT.ENUM.10", "UNKNOWN"},
		{"KCDTACTST.TSKSTAT.ENUM.11", "DEPENDENT STILL RUNNING"},
		{"KCDTACTST.TSKSTAT.ENUM.12", "INSUFFICIENT USER AUTHORITY"},
		{"KCDTACTST.TSKSTAT.ENUM.2", "GENERAL ERROR"},
		{"KCDTACTST.TSKSTAT.ENUM.3", "WARNING"},
		{"KCDTACTST.TSKSTAT.ENUM.4", "NOT RUNNING"},
		{"KCDTACTST.TSKSTAT.ENUM.5", "DEPENDENT NOT RUNNING"},
		{"KCDTACTST.TSKSTAT.ENUM.6", "ALREADY RUNNING"},
		{"KCDTACTST.TSKSTAT.ENUM.7", "PREREQ NOT RUNNING"},
		{"KCDTACTST.TSKSTAT.ENUM.8", "TIMED OUT"},
		{"KCDTACTST.TSKSTAT.ENUM.9", "DOESNT EXIST"},
		{"KCDTACTST.TSKAPRC", "Action App Return Code"},
		{"KCDTACTST.TSKMSGE", "Action Message"},
		{"KCDTACTST.TSKINST", "Action Instance"},
		{"KCDTACTST.TSKOUTP", "Action Results"},
		{"KCDTACTST.TSKCMND", "Action Command"},
		{"KCDTACTST.TSKORGN", "Action Node"},
		{"KCDTACTST.TSKSBND", "Action Subnode"},
		{"KCDTACTST.TSKID", "Action ID"},
		{"KCDTACTST.TSKTYPE", "Action Type"},
		{"KCDTACTST.TSKTYPE.ENUM.0", "UNKNOWN"},
		{"KCDTACTST.TSKTYPE.ENUM.1", "AUTOMATION"},
		{"KCDTACTST.TSKOWNR", "Action Owner"}
		};
	}

	/**
	 * Five rows: the table title, the Node and Timestamp labels that nearly every table repeats
	 * under its own prefix, and two further column labels. The repetition is needed because keys
	 * are whole strings: "KCDTEAMSE1.ORIGINNODE" and "KCDPOBJST.ORIGINNODE" are separate entries
	 * even though both give "Node".
	 */
	public Object[][] _oM7() {
		return new Object[][] {
		{"TABLE.KCDTEAMSE1.OBJECT", "KCD APPLICATION"},
		{"KCDTEAMSE1.ORIGINNODE", "Node"},
		{"KCDTEAMSE1.TIMESTAMP", "Timestamp"},
		{"KCDTEAMSE1.STARTTIME", "StartTime"},
		{"KCDTEAMSE1.ALLAPPLICA", "AllApplicationProperties"}
		};
	}

  // Resource entries for the KCD POOLS table
  public Object[][] _oM8()
  {
    // Columns carry one of two bound pairs. IDLETIME uses -9223372036854775808 and
    // 9223372036854775807, the text of Long.MIN_VALUE and Long.MAX_VALUE. ALLOCATEDC uses
    // -2147483648 and 2147483647, the text of Integer.MIN_VALUE and Integer.MAX_VALUE. Each pair
    // maps to "Value Exceeds Minimum" and "Value Exceeds Maximum". Changing a column from one
    // width to the other means swapping its pair, since lookups match the exact digits.
    // DATABASEPR, NAME and TYPE have labels only.
    return new Object[][]
     {
        {"TABLE.KCDPOOLS.OBJECT", "KCD POOLS"}, 
        {"KCDPOOLS.ORIGINNODE", "Node"},
        {"KCDPOOLS.TIMESTAMP", "Timestamp"},
        {"KCDPOOLS.OBJECT_NAM", "Object Name"},
        {"KCDPOOLS.IDLETIME", "IdleTime"},
        {"KCDPOOLS.IDLETIME.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.IDLETIME.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.DATABASEPR", "DatabaseProperties"},
        {"KCDPOOLS.ALLOCATEDC", "AllocatedCount"},
        {"KCDPOOLS.ALLOCATEDC.ENUM.-2147483648", "Value Exceeds Minimum"},
        {"KCDPOOLS.ALLOCATEDC.ENUM.2147483647", "Value Exceeds Maximum"},
        {"KCDPOOLS.CURRENTPOO", "CurrentPoolSize"},
        {"KCDPOOLS.CURRENTPOO.ENUM.-2147483648", "Value Exceeds Minimum"},
        {"KCDPOOLS.CURRENTPOO.ENUM.2147483647", "Value Exceeds Maximum"},
        {"KCDPOOLS.NAME", "Name"},
        {"KCDPOOLS.SEMAPHORES", "SemaphoreStats Attempt"},
        {"KCDPOOLS.SEMAPHORES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORES.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.MAXENTRIES", "MaxEntries"},
        {"KCDPOOLS.MAXENTRIES.ENUM.-2147483648", "Value Exceeds Minimum"},
        {"KCDPOOLS.MAXENTRIES.ENUM.2147483647", "Value Exceeds Maximum"},
        {"KCDPOOLS.MAXWAITMIL", "MaxWaitMilliseconds"},
        {"KCDPOOLS.MAXWAITMIL.ENUM.-2147483648", "Value Exceeds Minimum"},
        {"KCDPOOLS.MAXWAITMIL.ENUM.2147483647", "Value Exceeds Maximum"},
        {"KCDPOOLS.CONNECTION", "ConnectionMaxAgeInMilliseconds"},
        {"KCDPOOLS.CONNECTION.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.CONNECTION.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE0", "SemaphoreStats Expire"},
        {"KCDPOOLS.SEMAPHORE0.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE0.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE1", "SemaphoreStats Immediate"},
        {"KCDPOOLS.SEMAPHORE1.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE1.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE2", "SemaphoreStats Interrupt"},
        {"KCDPOOLS.SEMAPHORE2.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE2.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE3", "SemaphoreStats Oops"},
        {"KCDPOOLS.SEMAPHORE3.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE3.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE4", "SemaphoreStats Wait"},
        {"KCDPOOLS.SEMAPHORE4.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE4.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE5", "SemaphoreStats Percent Expire"},
        {"KCDPOOLS.SEMAPHORE5.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE5.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE6", "SemaphoreStats Percent Immediate"},
        {"KCDPOOLS.SEMAPHORE6.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE6.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE7", "SemaphoreStats Percent Interrupt"},
        {"KCDPOOLS.SEMAPHORE7.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE7.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE8", "SemaphoreStats Percent Oops"},
        {"KCDPOOLS.SEMAPHORE8.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE8.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.SEMAPHORE9", "SemaphoreStats Percent Wait"},
        {"KCDPOOLS.SEMAPHORE9.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
        {"KCDPOOLS.SEMAPHORE9.ENUM.9223372036854775807", "Value Exceeds Maximum"},
        {"KCDPOOLS.TYPE", "Type"}
        };
  }
  
  // Resource entries for the KCD JVM table
  public Object[][] _oM9()
  {
    // Only PERCENTCPU has bound rows; TYPE and OBJECT_NAM are plain labels. The comma after the
    // last row is allowed in Java array initializers and adds no empty row, so loadMap does not
    // meet a null row.
    return new Object[][]
     {
         {"TABLE.KCDJVM.OBJECT", "KCD JVM"},
         {"KCDJVM.ORIGINNODE", "Node"},
         {"KCDJVM.TIMESTAMP", "Timestamp"},
         {"KCDJVM.TYPE", "Type"},
         {"KCDJVM.PERCENTCPU", "PercentCPU"},
         {"KCDJVM.PERCENTCPU.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
         {"KCDJVM.PERCENTCPU.ENUM.9223372036854775807", "Value Exceeds Maximum"},
         {"KCDJVM.OBJECT_NAM", "Object Name"},
     };
  }
  
  // Resource entries for the KCD CONFIGURATION table
  public Object[][] _oM10()
  {
    // Flag columns such as CACHINGENA, DIAGNOSTIC, ALLMONITOR, CALLTREECO and REGISTERAC map raw 0
    // to "FALSE" and raw 1 to "TRUE", so "KCDCONFIGU.CALLTREECO.ENUM.1" returns "TRUE". Sized
    // columns mix widths. CALLTREEBU and MAXPROBLEM carry the int bound pair, and CACHEMAXEN,
    // PROBLEMCAC and PROBLEMSC0 carry the long pair. CACHEMAXBY, PROBLEMCA0, CACHEDISKS and
    // PROBLEMSCR have labels only.
    return new Object[][]
     {
         {"TABLE.KCDCONFIGU.OBJECT", "KCD CONFIGURATION"},
         {"KCDCONFIGU.ORIGINNODE", "Node"},
         {"KCDCONFIGU.TIMESTAMP", "Timestamp"},
         {"KCDCONFIGU.CACHEMAXEN", "CacheMaxEntriesLocalHeap"},
         {"KCDCONFIGU.CACHEMAXEN.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
         {"KCDCONFIGU.CACHEMAXEN.ENUM.9223372036854775807", "Value Exceeds Maximum"},
         {"KCDCONFIGU.CACHEMAXBY", "CacheMaxBytesLocalDisk"},
         {"KCDCONFIGU.PROBLEMCAC", "ProblemCacheMaxEntriesLocalHeap"},
         {"KCDCONFIGU.PROBLEMCAC.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
         {"KCDCONFIGU.PROBLEMCAC.ENUM.9223372036854775807", "Value Exceeds Maximum"},
         {"KCDCONFIGU.PROBLEMCA0", "ProblemCacheMaxBytesLocalDisk"},
         {"KCDCONFIGU.CACHINGENA", "CachingEnabled"},
         {"KCDCONFIGU.CACHINGENA.ENUM.0", "FALSE"},
         {"KCDCONFIGU.CACHINGENA.ENUM.1", "TRUE"},
         {"KCDCONFIGU.CACHEDISKS", "CacheDiskStoreDirectory"},
         {"KCDCONFIGU.DIAGNOSTIC", "DiagnosticsEnabled"},
         {"KCDCONFIGU.DIAGNOSTIC.ENUM.0", "FALSE"},
         {"KCDCONFIGU.DIAGNOSTIC.ENUM.1", "TRUE"},
         {"KCDCONFIGU.ALLMONITOR", "AllMonitorsEnabled"},
         {"KCDCONFIGU.ALLMONITOR.ENUM.0", "FALSE"},
         {"KCDCONFIGU.ALLMONITOR.ENUM.1", "TRUE"},
         {"KCDCONFIGU.CALLTREECO", "CallTreeCollectionEnabled"},
         {"KCDCONFIGU.CALLTREECO.ENUM.0", "FALSE"},
         {"KCDCONFIGU.CALLTREECO.ENUM.1", "TRUE"},
         {"KCDCONFIGU.CALLTREEBU", "CallTreeBufferSize"},
         {"KCDCONFIGU.CALLTREEBU.ENUM.-2147483648", "Value Exceeds Minimum"},
         {"KCDCONFIGU.CALLTREEBU.ENUM.2147483647", "Value Exceeds Maximum"},
         {"KCDCONFIGU.REGISTERAC", "RegisterActivityWithSession"},
         {"KCDCONFIGU.REGISTERAC.ENUM.0", "FALSE"},
         {"KCDCONFIGU.REGISTERAC.ENUM.1", "TRUE"},
         {"KCDCONFIGU.MAXPROBLEM", "MaxProblemsToKeep"},
         {"KCDCONFIGU.MAXPROBLEM.ENUM.-2147483648", "Value Exceeds Minimum"},
         {"KCDCONFIGU.MAXPROBLEM.ENUM.2147483647", "Value Exceeds Maximum"},
         {"KCDCONFIGU.PROBLEMSCR", "ProblemScrubberStrategy"},
         {"KCDCONFIGU.PROBLEMSC0", "ProblemScrubberInterval"},
         {"KCDCONFIGU.PROBLEMSC0.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
         {"KCDCONFIGU.PROBLEMSC0.ENUM.9223372036854775807", "Value Exceeds Maximum"}
        
     };
  }

    /**
     * Monitor-style table. ENABLED uses the 0 and 1 mapping, and seven timing and count columns
     * carry the long bound pair. ROLLUPENAB alone carries the int pair, so
     * "KCDSERVIC2.ROLLUPENAB.ENUM.2147483647" matches but
     * "KCDSERVIC2.ROLLUPENAB.ENUM.9223372036854775807" does not.
     */
    public Object[][] _oM25() {

        // The blank lines inside the initializer only group related rows for reading. The array
        // length is the number of brace-enclosed rows.
        return new Object[][] {

            {"TABLE.KCDSERVIC2.OBJECT", "KCD SERVICEMONITOR"},
            {"KCDSERVIC2.ORIGINNODE", "Node"},
            {"KCDSERVIC2.TIMESTAMP", "Timestamp"},
            {"KCDSERVIC2.OBJECT_NAM", "Object Name"},

            {"KCDSERVIC2.TYPE", "Type"},
            {"KCDSERVIC2.ENABLED", "Enabled"},
            {"KCDSERVIC2.ENABLED.ENUM.0", "FALSE"},
            {"KCDSERVIC2.ENABLED.ENUM.1", "TRUE"},

            {"KCDSERVIC2.THRESHOLD", "Threshold"},
            {"KCDSERVIC2.THRESHOLD.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDSERVIC2.THRESHOLD.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDSERVIC2.MINIMUMRES", "MinimumResponseTime"},
            {"KCDSERVIC2.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDSERVIC2.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDSERVIC2.MAXIMUMRES", "MaximumResponseTime"},
            {"KCDSERVIC2.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDSERVIC2.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDSERVIC2.AVERAGERES", "AverageResponseTime"},
            {"KCDSERVIC2.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDSERVIC2.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDSERVIC2.COUNT", "Count"},
            {"KCDSERVIC2.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDSERVIC2.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDSERVIC2.DURATION", "Duration"},
            {"KCDSERVIC2.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDSERVIC2.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDSERVIC2.TIMESINCEL", "TimeSinceLastReset"},
            {"KCDSERVIC2.TIMESINCEL.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDSERVIC2.TIMESINCEL.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDSERVIC2.ROLLUPENAB", "RollupEnabled"},
            {"KCDSERVIC2.ROLLUPENAB.ENUM.-2147483648", "Value Exceeds Minimum"},
            {"KCDSERVIC2.ROLLUPENAB.ENUM.2147483647", "Value Exceeds Maximum"},

        };

    }

    /**
     * Session table with no ENUM rows, so every key it adds is either the table title or a column
     * label. Date-like columns such as CREATIONTI and EXPIRY get labels only.
     */
    public Object[][] _oM26() {

        return new Object[][] {

            {"TABLE.KCDSESSIO0.OBJECT", "KCD SESSIONS"},
            {"KCDSESSIO0.ORIGINNODE", "Node"},
            {"KCDSESSIO0.TIMESTAMP", "Timestamp"},
            {"KCDSESSIO0.SESSIONID", "SessionID"},
            {"KCDSESSIO0.OBJECT_NAM", "Object Name"},

            {"KCDSESSIO0.USERNAME", "Username"},
            {"KCDSESSIO0.CREATIONTI", "CreationTime"},
            {"KCDSESSIO0.LASTACCESS", "LastAccessedTime"},
            {"KCDSESSIO0.EXPIRY", "Expiry"},

        };

    }

    /**
     * Uses the same column codes and label texts as part of _oM28, but under the prefix KCDACTIVIT
     * rather than KCDACTIVI1, so both tables' rows coexist in the map without overwriting each
     * other. ThreadID, Duration and ProblemCount carry the long bound pair.
     */
    public Object[][] _oM27() {

        return new Object[][] {

            {"TABLE.KCDACTIVIT.OBJECT", "KCD ACTIVITIESSESSION"},
            {"KCDACTIVIT.ORIGINNODE", "Node"},
            {"KCDACTIVIT.TIMESTAMP", "Timestamp"},
            {"KCDACTIVIT.NAME", "Name"},
            {"KCDACTIVIT.OBJECT_NAM", "Object Name"},

            {"KCDACTIVIT.THREADID", "ThreadID"},
            {"KCDACTIVIT.THREADID.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDACTIVIT.THREADID.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDACTIVIT.THREADNAME", "ThreadName"},
            {"KCDACTIVIT.STARTDATE", "StartDate"},
            {"KCDACTIVIT.FINISHDATE", "FinishDate"},

            {"KCDACTIVIT.DURATION", "Duration"},
            {"KCDACTIVIT.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDACTIVIT.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDACTIVIT.PROBLEMCOU", "ProblemCount"},
            {"KCDACTIVIT.PROBLEMCOU.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDACTIVIT.PROBLEMCOU.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDACTIVIT.PROBLEM_NA", "Problem Name"},

        };

    }

    /**
     * Extends the columns of _oM27 with activity, session and count columns. Its ID column is
     * labelled "SessionID", while _oM26 uses the code SESSIONID for that label. A lookup must use
     * the code the table defines, which here is "KCDACTIVI1.ID".
     */
    public Object[][] _oM28() {

        return new Object[][] {

            {"TABLE.KCDACTIVI1.OBJECT", "KCD ACTIVITIES"},
            {"KCDACTIVI1.ORIGINNODE", "Node"},
            {"KCDACTIVI1.TIMESTAMP", "Timestamp"},
            {"KCDACTIVI1.NAME", "Name"},
            {"KCDACTIVI1.OBJECT_NAM", "Object Name"},

            {"KCDACTIVI1.THREADID", "ThreadID"},
            {"KCDACTIVI1.THREADID.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDACTIVI1.THREADID.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDACTIVI1.THREADNAME", "ThreadName"},
            {"KCDACTIVI1.STARTDATE", "StartDate"},
            {"KCDACTIVI1.FINISHDATE", "FinishDate"},

            {"KCDACTIVI1.DURATION", "Duration"},
            {"KCDACTIVI1.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDACTIVI1.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDACTIVI1.PROBLEMCOU", "ProblemCount"},
            {"KCDACTIVI1.PROBLEMCOU.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDACTIVI1.PROBLEMCOU.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDACTIVI1.ACTIVITYID", "ActivityID"},
            {"KCDACTIVI1.SESSION_NA", "Session Name"},
            {"KCDACTIVI1.PROBLEM_NA", "Problem Name"},

            {"KCDACTIVI1.ID", "SessionID"},
            {"KCDACTIVI1.USERNAME", "Username"},
            {"KCDACTIVI1.CREATIONTI", "CreationTime"},
            {"KCDACTIVI1.LASTACCESS", "LastAccessedTime"},
            {"KCDACTIVI1.EXPIRY", "Expiry"},

            {"KCDACTIVI1.COUNT", "Count"},
            {"KCDACTIVI1.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDACTIVI1.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum"},

        };

    }

    /**
     * Diagnostic definitions: plain labels for title, id, description and type, with no ENUM rows,
     * so no raw value of these columns has a translation key.
     */
    public Object[][] _oM29() {

        return new Object[][] {

            {"TABLE.KCDTEAMSE7.OBJECT", "KCD DIAGNOSTIC"},
            {"KCDTEAMSE7.ORIGINNODE", "Node"},
            {"KCDTEAMSE7.TIMESTAMP", "Timestamp"},
            {"KCDTEAMSE7.OBJECT_NAM", "Object Name"},

            {"KCDTEAMSE7.TITLE", "Title"},
            {"KCDTEAMSE7.ID", "Id"},
            {"KCDTEAMSE7.DESCRIPTIO", "Description"},
            {"KCDTEAMSE7.TYPE", "Type"},

        };

    }

    /**
     * Uses the KCDTEAMSE prefix with the digit 8 instead of 7. The digit is part of the key, so
     * "KCDTEAMSE8.TYPE" and "KCDTEAMSE7.TYPE" are separate entries that both read "Type".
     */
    public Object[][] _oM30() {

        return new Object[][] {

            {"TABLE.KCDTEAMSE8.OBJECT", "KCD DIAGNOSTICRESULTS"},
            {"KCDTEAMSE8.ORIGINNODE", "Node"},
            {"KCDTEAMSE8.TIMESTAMP", "Timestamp"},
            {"KCDTEAMSE8.OBJECT_NAM", "Object Name"},

            {"KCDTEAMSE8.RESULTS_ME", "Results Message"},
            {"KCDTEAMSE8.EXECUTIONT", "ExecutionTime"},
            {"KCDTEAMSE8.TYPE", "Type"},
            {"KCDTEAMSE8.RESULTS_ST", "Results Status"},
            {"KCDTEAMSE8.RESULTS_TE", "Results TestName"},
            {"KCDTEAMSE8.RESULTS_CA", "Results Category"},
            {"KCDTEAMSE8.RESULTS_DE", "Results Detail"},
            {"KCDTEAMSE8.NAME", "Name"},

        };

    }

    /**
     * Five CacheMethodStats counter columns are coded CACHEMETH0 to CACHEMETH4, next to the base
     * code CACHEMETHO. The final letter O and digit 0 differ, so "KCDTEAMSE5.CACHEMETHO" gives
     * "CacheMethodStats Method" while "KCDTEAMSE5.CACHEMETH0" gives "CacheMethodStats CacheAdded".
     * None of these columns has bound rows.
     */
    public Object[][] _oM31() {

        return new Object[][] {

            {"TABLE.KCDTEAMSE5.OBJECT", "KCD CACHEDETAIL"},
            {"KCDTEAMSE5.ORIGINNODE", "Node"},
            {"KCDTEAMSE5.TIMESTAMP", "Timestamp"},
            {"KCDTEAMSE5.OBJECT_NAM", "Object Name"},

            {"KCDTEAMSE5.CACHENAME", "CacheName"},
            {"KCDTEAMSE5.CACHEMETHO", "CacheMethodStats Method"},
            {"KCDTEAMSE5.NAME", "Name"},
            {"KCDTEAMSE5.CACHEMETH0", "CacheMethodStats CacheAdded"},
            {"KCDTEAMSE5.CACHEMETH1", "CacheMethodStats CacheAutoUpdated"},
            {"KCDTEAMSE5.CACHEMETH2", "CacheMethodStats CacheHit"},
            {"KCDTEAMSE5.CACHEMETH3", "CacheMethodStats CacheInvalidated"},
            {"KCDTEAMSE5.CACHEMETH4", "CacheMethodStats CacheMiss"},

        };

    }

    /**
     * Largest of the cache tables. Sixteen counter, timing and percent columns carry the long
     * bound pair, while NAME, TYPE, CACHENAME and FULLNAME have labels only. CACHEPERCE and
     * CACHEPERC0 again differ only by a final letter versus digit, giving "CachePercentHit" and
     * "CachePercentMiss".
     */
    public Object[][] _oM32() {

        return new Object[][] {

            {"TABLE.KCDTEAMS12.OBJECT", "KCD CACHETYPES"},
            {"KCDTEAMS12.ORIGINNODE", "Node"},
            {"KCDTEAMS12.TIMESTAMP", "Timestamp"},
            {"KCDTEAMS12.OBJECT_NAM", "Object Name"},

            {"KCDTEAMS12.CACHENAME", "CacheName"},
            {"KCDTEAMS12.CACHEINVAL", "CacheInvalidated"},
            {"KCDTEAMS12.CACHEINVAL.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.CACHEINVAL.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.CACHEMISS", "CacheMiss"},
            {"KCDTEAMS12.CACHEMISS.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.CACHEMISS.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.CACHEHIT", "CacheHit"},
            {"KCDTEAMS12.CACHEHIT.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.CACHEHIT.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.CACHEADDED", "CacheAdded"},
            {"KCDTEAMS12.CACHEADDED.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.CACHEADDED.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.AUTOUPDATE", "AutoUpdated"},
            {"KCDTEAMS12.AUTOUPDATE.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.AUTOUPDATE.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.NAME", "Name"},

            {"KCDTEAMS12.MINIMUMRES", "MinimumResponseTime"},
            {"KCDTEAMS12.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.MAXIMUMRES", "MaximumResponseTime"},
            {"KCDTEAMS12.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.AVERAGERES", "AverageResponseTime"},
            {"KCDTEAMS12.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.DURATION", "Duration"},
            {"KCDTEAMS12.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.COUNT", "Count"},
            {"KCDTEAMS12.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.TIMESINCEL", "TimeSinceLastReset"},
            {"KCDTEAMS12.TIMESINCEL.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.TIMESINCEL.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.COUNTDELTA", "CountDelta"},
            {"KCDTEAMS12.COUNTDELTA.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.COUNTDELTA.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.DURATIONDE", "DurationDelta"},
            {"KCDTEAMS12.DURATIONDE.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.DURATIONDE.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.LASTAVERAG", "LastAverageResponseTime"},
            {"KCDTEAMS12.LASTAVERAG.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.LASTAVERAG.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.TYPE", "Type"},

            {"KCDTEAMS12.CACHEPERCE", "CachePercentHit"},
            {"KCDTEAMS12.CACHEPERCE.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.CACHEPERCE.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.CACHEPERC0", "CachePercentMiss"},
            {"KCDTEAMS12.CACHEPERC0.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDTEAMS12.CACHEPERC0.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDTEAMS12.FULLNAME", "FullName"},

        };

    }

    /**
     * Totals table with no object-name column. It holds the title, the Node and Timestamp labels,
     * and two long counters with their bound pairs: nine rows in all.
     */
    public Object[][] _oM33() {

        return new Object[][] {

            {"TABLE.KCDCACHETO.OBJECT", "KCD CACHETOTALS"},
            {"KCDCACHETO.ORIGINNODE", "Node"},
            {"KCDCACHETO.TIMESTAMP", "Timestamp"},

            {"KCDCACHETO.TOTALCOUNT", "TotalCount"},
            {"KCDCACHETO.TOTALCOUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHETO.TOTALCOUNT.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHETO.TOTALDURAT", "TotalDuration"},
            {"KCDCACHETO.TOTALDURAT.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHETO.TOTALDURAT.ENUM.9223372036854775807", "Value Exceeds Maximum"},

        };

    }

    /**
     * Carries most of the counter and timing columns of _oM32 under the prefix KCDCACHE, each with
     * the long bound pair. CACHEMETHO is a single label here, "CacheMethodStats", rather than the
     * split CACHEMETH0 to CACHEMETH4 columns of _oM31.
     */
    public Object[][] _oM34() {

        return new Object[][] {

            {"TABLE.KCDCACHE.OBJECT", "KCD CACHE"},
            {"KCDCACHE.ORIGINNODE", "Node"},
            {"KCDCACHE.TIMESTAMP", "Timestamp"},
            {"KCDCACHE.OBJECT_NAM", "Object Name"},

            {"KCDCACHE.NAME", "Name"},
            {"KCDCACHE.CACHEMETHO", "CacheMethodStats"},

            {"KCDCACHE.CACHEINVAL", "CacheInvalidated"},
            {"KCDCACHE.CACHEINVAL.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.CACHEINVAL.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.CACHEMISS", "CacheMiss"},
            {"KCDCACHE.CACHEMISS.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.CACHEMISS.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.CACHEHIT", "CacheHit"},
            {"KCDCACHE.CACHEHIT.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.CACHEHIT.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.CACHEADDED", "CacheAdded"},
            {"KCDCACHE.CACHEADDED.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.CACHEADDED.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.AUTOUPDATE", "AutoUpdated"},
            {"KCDCACHE.AUTOUPDATE.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.AUTOUPDATE.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.MINIMUMRES", "MinimumResponseTime"},
            {"KCDCACHE.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.MAXIMUMRES", "MaximumResponseTime"},
            {"KCDCACHE.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.AVERAGERES", "AverageResponseTime"},
            {"KCDCACHE.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.COUNT", "Count"},
            {"KCDCACHE.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.DURATION", "Duration"},
            {"KCDCACHE.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.TIMESINCEL", "TimeSinceLastReset"},
            {"KCDCACHE.TIMESINCEL.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.TIMESINCEL.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.COUNTDELTA", "CountDelta"},
            {"KCDCACHE.COUNTDELTA.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.COUNTDELTA.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.DURATIONDE", "DurationDelta"},
            {"KCDCACHE.DURATIONDE.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.DURATIONDE.ENUM.9223372036854775807", "Value Exceeds Maximum"},

            {"KCDCACHE.LASTAVERAG", "LastAverageResponseTime"},
            {"KCDCACHE.LASTAVERAG.ENUM.-9223372036854775808", "Value Exceeds Minimum"},
            {"KCDCACHE.LASTAVERAG.ENUM.9223372036854775807", "Value Exceeds Maximum"},

        };

    }

/*
 * Resource bundle whose methods each return rows of key and display-text pairs for KCD
 * database monitoring tables, such as cache monitor, prepared and executed statement
 * statistics, and problem-related links.
 */
	 public Object[][] _oM35() {
		        // Builds its bound keys by concatenation.
		        // "KCDCACHEM0.THRESHOLD.ENUM."+Long.MIN_VALUE yields
		        // "KCDCACHEM0.THRESHOLD.ENUM.-9223372036854775808", the same form the other tables
		        // spell out literally, so both styles reach identical map keys. ROLLUPENAB uses
		        // Integer.MIN_VALUE and Integer.MAX_VALUE, giving the suffixes "-2147483648" and
		        // "2147483647".
		        return new Object[][] {
		                { "TABLE.KCDCACHEM0.OBJECT", "KCD CACHEMONITOR" },
		                { "KCDCACHEM0.ORIGINNODE", "Node" }, { "KCDCACHEM0.TIMESTAMP", "Timestamp" },
		                { "KCDCACHEM0.OBJECT_NAM", "Object Name" }, { "KCDCACHEM0.TYPE", "Type" },
		                { "KCDCACHEM0.ENABLED", "Enabled" },
		                { "KCDCACHEM0.ENABLED.ENUM.0", "FALSE" }, { "KCDCACHEM0.ENABLED.ENUM.1", "TRUE" },
		                { "KCDCACHEM0.THRESHOLD", "Threshold" },
		                { "KCDCACHEM0.THRESHOLD.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDCACHEM0.THRESHOLD.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDCACHEM0.MINIMUMRES", "MinimumResponseTime" },
		                { "KCDCACHEM0.MINIMUMRES.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDCACHEM0.MINIMUMRES.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDCACHEM0.MAXIMUMRES", "MaximumResponseTime" },
		                { "KCDCACHEM0.MAXIMUMRES.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDCACHEM0.MAXIMUMRES.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDCACHEM0.AVERAGERES", "AverageResponseTime" },
		                { "KCDCACHEM0.AVERAGERES.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDCACHEM0.AVERAGERES.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDCACHEM0.COUNT", "Count" },
		                { "KCDCACHEM0.COUNT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDCACHEM0.COUNT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDCACHEM0.DURATION", "Duration" },
		                { "KCDCACHEM0.DURATION.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDCACHEM0.DURATION.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDCACHEM0.TIMESINCEL", "TimeSinceLastReset" },
		                { "KCDCACHEM0.TIMESINCEL.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDCACHEM0.TIMESINCEL.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDCACHEM0.ROLLUPENAB", "RollupEnabled" },
		                { "KCDCACHEM0.ROLLUPENAB.ENUM."+Integer.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDCACHEM0.ROLLUPENAB.ENUM."+Integer.MAX_VALUE, "Value Exceeds Maximum" },
		        };
		    }

		    /**
		     * Statement statistics without the ENABLED, THRESHOLD or time-since-reset columns.
		     * Eight timing and count columns carry the long bound pair built from Long.MIN_VALUE
		     * and Long.MAX_VALUE; NAME and TYPE are labels only.
		     */
		    public Object[][] _oM36() {
		        return new Object[][] {
		                { "TABLE.KCDBASEPRE.OBJECT", "KCD BASEPREPAREDDBSTATEMENTS" },
		                { "KCDBASEPRE.ORIGINNODE", "Node" }, { "KCDBASEPRE.TIMESTAMP", "Timestamp" },
		                { "KCDBASEPRE.OBJECT_NAM", "Object Name" }, { "KCDBASEPRE.NAME", "Name" },
		                { "KCDBASEPRE.MINIMUMRES", "MinimumResponseTime" },
		                { "KCDBASEPRE.MINIMUMRES.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEPRE.MINIMUMRES.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEPRE.MAXIMUMRES", "MaximumResponseTime" },
		                { "KCDBASEPRE.MAXIMUMRES.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEPRE.MAXIMUMRES.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEPRE.AVERAGERES", "AverageResponseTime" },
		                { "KCDBASEPRE.AVERAGERES.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEPRE.AVERAGERES.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEPRE.COUNT", "Count" },
		                { "KCDBASEPRE.COUNT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEPRE.COUNT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEPRE.DURATION", "Duration" },
		                { "KCDBASEPRE.DURATION.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEPRE.DURATION.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEPRE.COUNTDELTA", "CountDelta" },
		                { "KCDBASEPRE.COUNTDELTA.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEPRE.COUNTDELTA.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEPRE.DURATIONDE", "DurationDelta" },
		                { "KCDBASEPRE.DURATIONDE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEPRE.DURATIONDE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEPRE.LASTAVERAG", "LastAverageResponseTime" },
		                { "KCDBASEPRE.LASTAVERAG.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEPRE.LASTAVERAG.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEPRE.TYPE", "Type" },
		        };
		    }

		    /**
		     * Same column codes and labels as _oM36, under prefix KCDBASEEXE instead of
		     * KCDBASEPRE, so the two tables' rows never share a key.
		     */
		    public Object[][] _oM37() {
		        return new Object[][] {
		                { "TABLE.KCDBASEEXE.OBJECT", "KCD BASEEXECUTEDBSTATEMENT" },
		                { "KCDBASEEXE.ORIGINNODE", "Node" }, { "KCDBASEEXE.TIMESTAMP", "Timestamp" },
		                { "KCDBASEEXE.OBJECT_NAM", "Object Name" }, { "KCDBASEEXE.NAME", "Name" },
		                { "KCDBASEEXE.MINIMUMRES", "MinimumResponseTime" },
		                { "KCDBASEEXE.MINIMUMRES.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEEXE.MINIMUMRES.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEEXE.MAXIMUMRES", "MaximumResponseTime" },
		                { "KCDBASEEXE.MAXIMUMRES.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEEXE.MAXIMUMRES.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEEXE.AVERAGERES", "AverageResponseTime" },
		                { "KCDBASEEXE.AVERAGERES.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEEXE.AVERAGERES.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEEXE.COUNT", "Count" },
		                { "KCDBASEEXE.COUNT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEEXE.COUNT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEEXE.DURATION", "Duration" },
		                { "KCDBASEEXE.DURATION.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEEXE.DURATION.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEEXE.COUNTDELTA", "CountDelta" },
		                { "KCDBASEEXE.COUNTDELTA.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEEXE.COUNTDELTA.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEEXE.DURATIONDE", "DurationDelta" },
		                { "KCDBASEEXE.DURATIONDE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEEXE.DURATIONDE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEEXE.LASTAVERAG", "LastAverageResponseTime" },
		                { "KCDBASEEXE.LASTAVERAG.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEEXE.LASTAVERAG.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEEXE.TYPE", "Type" },
		        };
		    }

		    /**
		     * Statement totals. TOTALCOUNT and TOTALDURAT each have the long bound pair, so
		     * "KCDDBSTATE.TOTALCOUNT.ENUM."+Long.MAX_VALUE returns "Value Exceeds Maximum".
		     */
		    public Object[][] _oM38() {
		        return new Object[][] {
		                { "TABLE.KCDDBSTATE.OBJECT", "KCD DBSTATEMENTTOTALS" },
		                { "KCDDBSTATE.ORIGINNODE", "Node" }, { "KCDDBSTATE.TIMESTAMP", "Timestamp" },
		                { "KCDDBSTATE.TOTALCOUNT", "TotalCount" },
		                { "KCDDBSTATE.TOTALCOUNT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDDBSTATE.TOTALCOUNT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDDBSTATE.TOTALDURAT", "TotalDuration" },
		                { "KCDDBSTATE.TOTALDURAT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDDBSTATE.TOTALDURAT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		        };
		    }

		    /**
		     * Several codes here are not the ones other tables use for the same labels.
		     * MINIMUMPRE, MAXIMUMPRE, AVERAGEPRE and PREPARECOU carry "MinimumResponseTime",
		     * "MaximumResponseTime", "AverageResponseTime" and "Count". A lookup must use the
		     * code, so "KCDPREPARE.MINIMUMRES" finds nothing, while "KCDPREPARE.MINIMUMPRE"
		     * returns "MinimumResponseTime".
		     */
		    public Object[][] _oM39() {
		        // Besides the per-statement timings, the table adds TOTALCOUNT, TOTALDURAT,
		        // PERCENTOFT and WEIGHTEDAV, each with the long bound pair. TYPE and TOTALCOUNT
		        // share one source line but are still two separate rows.
		        return new Object[][] {
		                { "TABLE.KCDPREPARE.OBJECT", "KCD PREPAREDDBSTATEMENTS" },
		                { "KCDPREPARE.ORIGINNODE", "Node" }, { "KCDPREPARE.TIMESTAMP", "Timestamp" },
		                { "KCDPREPARE.OBJECT_NAM", "Object Name" }, { "KCDPREPARE.NAME", "Name" },
		                { "KCDPREPARE.MINIMUMPRE", "MinimumResponseTime" },
		                { "KCDPREPARE.MINIMUMPRE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.MINIMUMPRE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.MAXIMUMPRE", "MaximumResponseTime" },
		                { "KCDPREPARE.MAXIMUMPRE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.MAXIMUMPRE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.AVERAGEPRE", "AverageResponseTime" },
		                { "KCDPREPARE.AVERAGEPRE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.AVERAGEPRE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.PREPARECOU", "Count" },
		                { "KCDPREPARE.PREPARECOU.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.PREPARECOU.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.DURATION", "Duration" },
		                { "KCDPREPARE.DURATION.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.DURATION.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.COUNTDELTA", "CountDelta" },
		                { "KCDPREPARE.COUNTDELTA.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.COUNTDELTA.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.DURATIONDE", "DurationDelta" },
		                { "KCDPREPARE.DURATIONDE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.DURATIONDE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.LASTAVERAG", "LastAverageResponseTime" },
		                { "KCDPREPARE.LASTAVERAG.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.LASTAVERAG.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.TYPE", "Type" }, { "KCDPREPARE.TOTALCOUNT", "TotalCount" },
		                { "KCDPREPARE.TOTALCOUNT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.TOTALCOUNT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.TOTALDURAT", "TotalDuration" },
		                { "KCDPREPARE.TOTALDURAT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.TOTALDURAT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.PERCENTOFT", "PercentOfTotal" },
		                { "KCDPREPARE.PERCENTOFT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.PERCENTOFT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPREPARE.WEIGHTEDAV", "WeightedAverage" },
		                { "KCDPREPARE.WEIGHTEDAV.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPREPARE.WEIGHTEDAV.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		        };
		    }

		    /**
		     * Mirrors _oM39 for executed statements, with its own codes MINIMUMEXE, MAXIMUMEXE,
		     * AVERAGEEXE and EXECUTIONC for the minimum, maximum, average and count columns. For
		     * example, "KCDEXECUTE.EXECUTIONC" returns "Count".
		     */
		    public Object[][] _oM40() {
		        return new Object[][] {
		                { "TABLE.KCDEXECUTE.OBJECT", "KCD EXECUTEDBSTATEMENT" },
		                { "KCDEXECUTE.ORIGINNODE", "Node" }, { "KCDEXECUTE.TIMESTAMP", "Timestamp" },
		                { "KCDEXECUTE.OBJECT_NAM", "Object Name" }, { "KCDEXECUTE.NAME", "Name" },
		                { "KCDEXECUTE.MINIMUMEXE", "MinimumResponseTime" },
		                { "KCDEXECUTE.MINIMUMEXE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.MINIMUMEXE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.MAXIMUMEXE", "MaximumResponseTime" },
		                { "KCDEXECUTE.MAXIMUMEXE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.MAXIMUMEXE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.AVERAGEEXE", "AverageResponseTime" },
		                { "KCDEXECUTE.AVERAGEEXE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.AVERAGEEXE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.EXECUTIONC", "Count" },
		                { "KCDEXECUTE.EXECUTIONC.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.EXECUTIONC.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.DURATION", "Duration" },
		                { "KCDEXECUTE.DURATION.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.DURATION.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.COUNTDELTA", "CountDelta" },
		                { "KCDEXECUTE.COUNTDELTA.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.COUNTDELTA.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.DURATIONDE", "DurationDelta" },
		                { "KCDEXECUTE.DURATIONDE.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.DURATIONDE.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.LASTAVERAG", "LastAverageResponseTime" },
		                { "KCDEXECUTE.LASTAVERAG.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.LASTAVERAG.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.TYPE", "Type" }, { "KCDEXECUTE.TOTALCOUNT", "TotalCount" },
		                { "KCDEXECUTE.TOTALCOUNT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.TOTALCOUNT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.TOTALDURAT", "TotalDuration" },
		                { "KCDEXECUTE.TOTALDURAT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.TOTALDURAT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.PERCENTOFT", "PercentOfTotal" },
		                { "KCDEXECUTE.PERCENTOFT.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.PERCENTOFT.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDEXECUTE.WEIGHTEDAV", "WeightedAverage" },
		                { "KCDEXECUTE.WEIGHTEDAV.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDEXECUTE.WEIGHTEDAV.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		        };
		    }

		    /**
		     * Problem-record layout repeated by several later tables: identifier, name, start and
		     * finish dates, a Duration with the long bound pair, and a category, here under prefix
		     * KCDBASEPR2. Only Duration has ENUM rows.
		     */
		    public Object[][] _oM41() {
		        return new Object[][] {
		                { "TABLE.KCDBASEPR2.OBJECT", "KCD BASEPROBLEMEXECUTEDBSTATEMENT" },
		                { "KCDBASEPR2.ORIGINNODE", "Node" }, { "KCDBASEPR2.TIMESTAMP", "Timestamp" },
		                { "KCDBASEPR2.OBJECT_NAM", "Object Name" },
		                { "KCDBASEPR2.IDENTIFIER", "Identifier" }, { "KCDBASEPR2.NAME", "Name" },
		                { "KCDBASEPR2.STARTDATE", "StartDate" },
		                { "KCDBASEPR2.FINISHDATE", "FinishDate" },
		                { "KCDBASEPR2.DURATION", "Duration" },
		                { "KCDBASEPR2.DURATION.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDBASEPR2.DURATION.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDBASEPR2.CATEGORY", "Category" },
		        };
		    }

		    /**
		     * Link table whose only data column is ACTIVITY, besides the common Node, Timestamp
		     * and Object Name labels. It has five rows and no ENUM rows.
		     */
		    public Object[][] _oM42() {
		        return new Object[][] {
		                { "TABLE.KCDPROBL14.OBJECT", "KCD PROBLEMEXECUTEDBSTATEMENTACTVITYLINKS" },
		                { "KCDPROBL14.ORIGINNODE", "Node" }, { "KCDPROBL14.TIMESTAMP", "Timestamp" },
		                { "KCDPROBL14.OBJECT_NAM", "Object Name" },
		                { "KCDPROBL14.ACTIVITY", "Activity" },
		        };
		    }

		    /**
		     * Combines the problem layout of _oM41 with the ACTIVITY column of _oM42 under prefix
		     * KCDPROBL16. "KCDPROBL16.ACTIVITY" and "KCDPROBL14.ACTIVITY" are distinct keys with
		     * the same text.
		     */
		    public Object[][] _oM43() {
		        return new Object[][] {
		                { "TABLE.KCDPROBL16.OBJECT", "KCD PROBLEMEXECUTEDBSTATEMENTS" },
		                { "KCDPROBL16.ORIGINNODE", "Node" }, { "KCDPROBL16.TIMESTAMP", "Timestamp" },
		                { "KCDPROBL16.OBJECT_NAM", "Object Name" },
		                { "KCDPROBL16.IDENTIFIER", "Identifier" }, { "KCDPROBL16.NAME", "Name" },
		                { "KCDPROBL16.STARTDATE", "StartDate" },
		                { "KCDPROBL16.FINISHDATE", "FinishDate" },
		                { "KCDPROBL16.DURATION", "Duration" },
		                { "KCDPROBL16.DURATION.ENUM."+Long.MIN_VALUE, "Value Exceeds Minimum" },
		                { "KCDPROBL16.DURATION.ENUM."+Long.MAX_VALUE, "Value Exceeds Maximum" },
		                { "KCDPROBL16.CATEGORY", "Category" },
		                { "KCDPROBL16.ACTIVITY", "Activity" },
		        };
		    }

    /**
     * Monitor table with literal bound pairs. The trailing markers on each line tell
     * string-externalization tooling not to extract the first and second literals on that line.
     * They are ordinary line comments and have no effect at runtime.
     */
    public Object[][] _oM47() {
        // ENABLED translates 0 and 1, and the seven threshold, timing and count columns carry the
        // long pair. ROLLUPENAB carries the int pair -2147483648 and 2147483647.
        return new Object[][] {
            { "TABLE.KCDDBSTAT0.OBJECT", "KCD DBSTATEMENTMONITOR" }, //$NON-NLS-1$               //$NON-NLS-2$
            { "KCDDBSTAT0.ORIGINNODE", "Node" }, //$NON-NLS-1$                                   //$NON-NLS-2$
            { "KCDDBSTAT0.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDDBSTAT0.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDDBSTAT0.TYPE", "Type" }, //$NON-NLS-1$                                         //$NON-NLS-2$
            { "KCDDBSTAT0.ENABLED", "Enabled" }, //$NON-NLS-1$                                   //$NON-NLS-2$
            { "KCDDBSTAT0.ENABLED.ENUM.0", "FALSE" }, //$NON-NLS-1$                             //$NON-NLS-2$
            { "KCDDBSTAT0.ENABLED.ENUM.1", "TRUE" }, //$NON-NLS-1$                               //$NON-NLS-2$
            { "KCDDBSTAT0.THRESHOLD", "Threshold" }, //$NON-NLS-1$                               //$NON-NLS-2$
            { "KCDDBSTAT0.THRESHOLD.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.THRESHOLD.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.MINIMUMRES", "MinimumResponseTime" }, //$NON-NLS-1$                   //$NON-NLS-2$
            { "KCDDBSTAT0.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.MAXIMUMRES", "MaximumResponseTime" }, //$NON-NLS-1$                   //$NON-NLS-2$
            { "KCDDBSTAT0.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.AVERAGERES", "AverageResponseTime" }, //$NON-NLS-1$                   //$NON-NLS-2$
            { "KCDDBSTAT0.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.COUNT", "Count" }, //$NON-NLS-1$                                       //$NON-NLS-2$
            { "KCDDBSTAT0.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.DURATION", "Duration" }, //$NON-NLS-1$                                 //$NON-NLS-2$
            { "KCDDBSTAT0.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.TIMESINCEL", "TimeSinceLastReset" }, //$NON-NLS-1$             //$NON-NLS-2$
            { "KCDDBSTAT0.TIMESINCEL.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.TIMESINCEL.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.ROLLUPENAB", "RollupEnabled" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDDBSTAT0.ROLLUPENAB.ENUM.-2147483648", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDDBSTAT0.ROLLUPENAB.ENUM.2147483647", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
        };
    }
    /**
     * Same activity columns as _oM27 except the problem-name column, under prefix KCDPROBLE6.
     * ThreadID, Duration and ProblemCount each carry the long bound pair.
     */
    public Object[][] _oM48() {
        return new Object[][] {
            { "TABLE.KCDPROBLE6.OBJECT", "KCD PROBLEMACTIVITY" }, //$NON-NLS-1$                 //$NON-NLS-2$
            { "KCDPROBLE6.ORIGINNODE", "Node" }, //$NON-NLS-1$                                   //$NON-NLS-2$
            { "KCDPROBLE6.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDPROBLE6.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDPROBLE6.NAME", "Name" }, //$NON-NLS-1$                                          //$NON-NLS-2$
            { "KCDPROBLE6.THREADID", "ThreadID" }, //$NON-NLS-1$                                  //$NON-NLS-2$
            { "KCDPROBLE6.THREADID.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBLE6.THREADID.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBLE6.THREADNAME", "ThreadName" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDPROBLE6.STARTDATE", "StartDate" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDPROBLE6.FINISHDATE", "FinishDate" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDPROBLE6.DURATION", "Duration" }, //$NON-NLS-1$                                  //$NON-NLS-2$
            { "KCDPROBLE6.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBLE6.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBLE6.PROBLEMCOU", "ProblemCount" }, //$NON-NLS-1$                           //$NON-NLS-2$
            { "KCDPROBLE6.PROBLEMCOU.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBLE6.PROBLEMCOU.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
        };
    }
    /**
     * Outgoing-request statistics with the same column codes as _oM36, with the TYPE label placed
     * between COUNT and DURATION. Row order is irrelevant, because loadMap stores every row in the
     * map by key.
     */
    public Object[][] _oM49() {
        return new Object[][] {
            { "TABLE.KCDBASEOUT.OBJECT", "KCD BASEOUTGOINGHTTPREQUESTS" }, //$NON-NLS-1$        //$NON-NLS-2$
            { "KCDBASEOUT.ORIGINNODE", "Node" }, //$NON-NLS-1$                                 //$NON-NLS-2$
            { "KCDBASEOUT.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDBASEOUT.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDBASEOUT.NAME", "Name" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDBASEOUT.MINIMUMRES", "MinimumResponseTime" }, //$NON-NLS-1$                 //$NON-NLS-2$
            { "KCDBASEOUT.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.MAXIMUMRES", "MaximumResponseTime" }, //$NON-NLS-1$                 //$NON-NLS-2$
            { "KCDBASEOUT.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.AVERAGERES", "AverageResponseTime" }, //$NON-NLS-1$                 //$NON-NLS-2$
            { "KCDBASEOUT.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.COUNT", "Count" }, //$NON-NLS-1$                                     //$NON-NLS-2$
            { "KCDBASEOUT.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.TYPE", "Type" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDBASEOUT.DURATION", "Duration" }, //$NON-NLS-1$                               //$NON-NLS-2$
            { "KCDBASEOUT.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.COUNTDELTA", "CountDelta" }, //$NON-NLS-1$                           //$NON-NLS-2$
            { "KCDBASEOUT.COUNTDELTA.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.COUNTDELTA.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.DURATIONDE", "DurationDelta" }, //$NON-NLS-1$                         //$NON-NLS-2$
            { "KCDBASEOUT.DURATIONDE.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.DURATIONDE.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.LASTAVERAG", "LastAverageResponseTime" }, //$NON-NLS-1$             //$NON-NLS-2$
            { "KCDBASEOUT.LASTAVERAG.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEOUT.LASTAVERAG.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
        };
    }
    /**
     * Problem-record layout of _oM41 under prefix KCDBASEPR1. The digit after BASEPR keeps this
     * table's keys apart from those of KCDBASEPR2, KCDBASEPR3 and KCDBASEPR8.
     */
    public Object[][] _oM50() {
        return new Object[][] {
            { "TABLE.KCDBASEPR1.OBJECT", "KCD BASEPROBLEMHTTPCLIENTREQUEST" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEPR1.ORIGINNODE", "Node" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDBASEPR1.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                           //$NON-NLS-2$
            { "KCDBASEPR1.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                         //$NON-NLS-2$
            { "KCDBASEPR1.IDENTIFIER", "Identifier" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDBASEPR1.NAME", "Name" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDBASEPR1.STARTDATE", "StartDate" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDBASEPR1.FINISHDATE", "FinishDate" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDBASEPR1.DURATION", "Duration" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDBASEPR1.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEPR1.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEPR1.CATEGORY", "Category" }, //$NON-NLS-1$                                //$NON-NLS-2$
        };
    }
    /**
     * Link table like _oM42, plus a HOSTNAME column whose label is lower-case "hostname".
     * handleGetObject returns stored values exactly as written, with no case change.
     */
    public Object[][] _oM51() {
        return new Object[][] {
            { "TABLE.KCDPROBLE9.OBJECT", "KCD PROBLEMHTTPCLIENTREQUESTACTVITYLINKS" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBLE9.ORIGINNODE", "Node" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDPROBLE9.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                           //$NON-NLS-2$
            { "KCDPROBLE9.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                         //$NON-NLS-2$
            { "KCDPROBLE9.ACTIVITY", "Activity" }, //$NON-NLS-1$                                 //$NON-NLS-2$
            { "KCDPROBLE9.HOSTNAME", "hostname" }, //$NON-NLS-1$                                 //$NON-NLS-2$
        };
    }
    /**
     * Problem layout plus ACTIVITY and HOSTNAME columns: fourteen rows, of which only the Duration
     * pair are ENUM rows.
     */
    public Object[][] _oM52() {
        return new Object[][] {
            { "TABLE.KCDPROBL12.OBJECT", "KCD PROBLEMHTTPCLIENTREQUESTS" }, //$NON-NLS-1$     //$NON-NLS-2$
            { "KCDPROBL12.ORIGINNODE", "Node" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDPROBL12.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                           //$NON-NLS-2$
            { "KCDPROBL12.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                         //$NON-NLS-2$
            { "KCDPROBL12.IDENTIFIER", "Identifier" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDPROBL12.NAME", "Name" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDPROBL12.STARTDATE", "StartDate" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDPROBL12.FINISHDATE", "FinishDate" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDPROBL12.DURATION", "Duration" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDPROBL12.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBL12.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBL12.CATEGORY", "Category" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDPROBL12.ACTIVITY", "Activity" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDPROBL12.HOSTNAME", "hostname" }, //$NON-NLS-1$                                //$NON-NLS-2$
        };
    }
    /**
     * Totals table of the same shape as _oM33 and _oM38: title, Node, Timestamp, and two long
     * counters with bound pairs, under prefix KCDOUTGOI0.
     */
    public Object[][] _oM53() {
        return new Object[][] {
            { "TABLE.KCDOUTGOI0.OBJECT", "KCD OUTGOINGHTTPREQUESTTOTALS" }, //$NON-NLS-1$    //$NON-NLS-2$
            { "KCDOUTGOI0.ORIGINNODE", "Node" }, //$NON-NLS-1$                                   //$NON-NLS-2$
            { "KCDOUTGOI0.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDOUTGOI0.TOTALCOUNT", "TotalCount" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDOUTGOI0.TOTALCOUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI0.TOTALCOUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI0.TOTALDURAT", "TotalDuration" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDOUTGOI0.TOTALDURAT.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI0.TOTALDURAT.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
        };
    }
    /**
     * Per-request statistics with the extra totals, percent and weighted columns of _oM39, but
     * using the common codes MINIMUMRES, MAXIMUMRES, AVERAGERES and COUNT. Here "KCDOUTGOI1.COUNT"
     * is the key for "Count".
     */
    public Object[][] _oM54() {
        return new Object[][] {
            { "TABLE.KCDOUTGOI1.OBJECT", "KCD OUTGOINGHTTPREQUESTS" }, //$NON-NLS-1$          //$NON-NLS-2$
            { "KCDOUTGOI1.ORIGINNODE", "Node" }, //$NON-NLS-1$                                 //$NON-NLS-2$
            { "KCDOUTGOI1.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDOUTGOI1.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDOUTGOI1.NAME", "Name" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDOUTGOI1.MINIMUMRES", "MinimumResponseTime" }, //$NON-NLS-1$                 //$NON-NLS-2$
            { "KCDOUTGOI1.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.MAXIMUMRES", "MaximumResponseTime" }, //$NON-NLS-1$                 //$NON-NLS-2$
            { "KCDOUTGOI1.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.AVERAGERES", "AverageResponseTime" }, //$NON-NLS-1$                 //$NON-NLS-2$
            { "KCDOUTGOI1.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.COUNT", "Count" }, //$NON-NLS-1$                                     //$NON-NLS-2$
            { "KCDOUTGOI1.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.TYPE", "Type" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDOUTGOI1.DURATION", "Duration" }, //$NON-NLS-1$                               //$NON-NLS-2$
            { "KCDOUTGOI1.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.COUNTDELTA", "CountDelta" }, //$NON-NLS-1$                           //$NON-NLS-2$
            { "KCDOUTGOI1.COUNTDELTA.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.COUNTDELTA.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.DURATIONDE", "DurationDelta" }, //$NON-NLS-1$                         //$NON-NLS-2$
            { "KCDOUTGOI1.DURATIONDE.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.DURATIONDE.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.LASTAVERAG", "LastAverageResponseTime" }, //$NON-NLS-1$             //$NON-NLS-2$
            { "KCDOUTGOI1.LASTAVERAG.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.LASTAVERAG.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.TOTALCOUNT", "TotalCount" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDOUTGOI1.TOTALCOUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.TOTALCOUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.TOTALDURAT", "TotalDuration" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDOUTGOI1.TOTALDURAT.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.TOTALDURAT.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.PERCENTOFT", "PercentOfTotal" }, //$NON-NLS-1$                      //$NON-NLS-2$
            { "KCDOUTGOI1.PERCENTOFT.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.PERCENTOFT.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.WEIGHTEDAV", "WeightedAverage" }, //$NON-NLS-1$                     //$NON-NLS-2$
            { "KCDOUTGOI1.WEIGHTEDAV.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI1.WEIGHTEDAV.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
        };
    }
    /**
     * Monitor layout with the same column codes as _oM47, under prefix KCDOUTGOI2. The prefix
     * digits 0, 1 and 2 keep the three outgoing-request tables apart.
     */
    public Object[][] _oM55() {
        return new Object[][] {
            { "TABLE.KCDOUTGOI2.OBJECT", "KCD OUTGOINGHTTPREQUESTMONITOR" }, //$NON-NLS-1$       //$NON-NLS-2$
            { "KCDOUTGOI2.ORIGINNODE", "Node" }, //$NON-NLS-1$                                 //$NON-NLS-2$
            { "KCDOUTGOI2.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDOUTGOI2.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDOUTGOI2.TYPE", "Type" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDOUTGOI2.ENABLED", "Enabled" }, //$NON-NLS-1$                                  //$NON-NLS-2$
            { "KCDOUTGOI2.ENABLED.ENUM.0", "FALSE" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDOUTGOI2.ENABLED.ENUM.1", "TRUE" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDOUTGOI2.THRESHOLD", "Threshold" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDOUTGOI2.THRESHOLD.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.THRESHOLD.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.MINIMUMRES", "MinimumResponseTime" }, //$NON-NLS-1$                  //$NON-NLS-2$
            { "KCDOUTGOI2.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.MAXIMUMRES", "MaximumResponseTime" }, //$NON-NLS-1$                  //$NON-NLS-2$
            { "KCDOUTGOI2.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.AVERAGERES", "AverageResponseTime" }, //$NON-NLS-1$                  //$NON-NLS-2$
            { "KCDOUTGOI2.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.COUNT", "Count" }, //$NON-NLS-1$                                      //$NON-NLS-2$
            { "KCDOUTGOI2.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.DURATION", "Duration" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDOUTGOI2.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.TIMESINCEL", "TimeSinceLastReset" }, //$NON-NLS-1$              //$NON-NLS-2$
            { "KCDOUTGOI2.TIMESINCEL.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.TIMESINCEL.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.ROLLUPENAB", "RollupEnabled" }, //$NON-NLS-1$                                         //$NON-NLS-2$
            { "KCDOUTGOI2.ROLLUPENAB.ENUM.-2147483648", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDOUTGOI2.ROLLUPENAB.ENUM.2147483647", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
        };
    }
    /**
     * Declared after _oM55 although numbered lower. loadMap selects methods only by the "_oM"
     * prefix of their names, so neither source position nor the number affects which rows load.
     * The layout matches _oM41, under KCDBASEPR3.
     */
    public Object[][] _oM44() {
        return new Object[][] {
            { "TABLE.KCDBASEPR3.OBJECT", "KCD BASEPROBLEMPREPAREDDBSTATEMENT" }, //$NON-NLS-1$   //$NON-NLS-2$
            { "KCDBASEPR3.ORIGINNODE", "Node" }, //$NON-NLS-1$                                 //$NON-NLS-2$
            { "KCDBASEPR3.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDBASEPR3.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDBASEPR3.IDENTIFIER", "Identifier" }, //$NON-NLS-1$                           //$NON-NLS-2$
            { "KCDBASEPR3.NAME", "Name" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDBASEPR3.STARTDATE", "StartDate" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDBASEPR3.FINISHDATE", "FinishDate" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDBASEPR3.DURATION", "Duration" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDBASEPR3.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEPR3.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDBASEPR3.CATEGORY", "Category" }, //$NON-NLS-1$                                //$NON-NLS-2$
        };
    }
    /**
     * Five-row link table under prefix KCDPROBL18, whose only data column label is "Activity".
     */
    public Object[][] _oM45() {
        return new Object[][] {
            { "TABLE.KCDPROBL18.OBJECT", "KCD PROBLEMPREPAREDDBSTATEMENTACTVITYLINKS" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBL18.ORIGINNODE", "Node" }, //$NON-NLS-1$                               //$NON-NLS-2$
            { "KCDPROBL18.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDPROBL18.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                        //$NON-NLS-2$
            { "KCDPROBL18.ACTIVITY", "Activity" }, //$NON-NLS-1$                               //$NON-NLS-2$
        };
    }
    /**
     * Problem layout plus ACTIVITY under KCDPROBL20, the same shape as _oM43 and _oM46's other
     * counterparts.
     */
    public Object[][] _oM46() {
        return new Object[][] {
            { "TABLE.KCDPROBL20.OBJECT", "KCD PROBLEMPREPAREDDBSTATEMENTS" }, //$NON-NLS-1$    //$NON-NLS-2$
            { "KCDPROBL20.ORIGINNODE", "Node" }, //$NON-NLS-1$                                 //$NON-NLS-2$
            { "KCDPROBL20.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDPROBL20.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDPROBL20.IDENTIFIER", "Identifier" }, //$NON-NLS-1$                           //$NON-NLS-2$
            { "KCDPROBL20.NAME", "Name" }, //$NON-NLS-1$                                        //$NON-NLS-2$
            { "KCDPROBL20.STARTDATE", "StartDate" }, //$NON-NLS-1$                              //$NON-NLS-2$
            { "KCDPROBL20.FINISHDATE", "FinishDate" }, //$NON-NLS-1$                            //$NON-NLS-2$
            { "KCDPROBL20.DURATION", "Duration" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDPROBL20.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBL20.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBL20.CATEGORY", "Category" }, //$NON-NLS-1$                                //$NON-NLS-2$
            { "KCDPROBL20.ACTIVITY", "Activity" }, //$NON-NLS-1$                                //$NON-NLS-2$
        };
    }

  /**
   * Call statistics with both per-call timings and the totals, percent and weighted columns.
   * Twelve columns carry the long bound pair. The last row has no trailing comma, which Java
   * treats the same as having one.
   */
  public Object[][] _oM68()
  {
      return new Object[][] {
          { "TABLE.KCDCORBA.OBJECT", "KCD CORBA" },
          { "KCDCORBA.ORIGINNODE", "Node" },
          { "KCDCORBA.TIMESTAMP", "Timestamp" },
          { "KCDCORBA.OBJECT_NAM", "Object Name" },
          { "KCDCORBA.NAME", "Name" },
          { "KCDCORBA.MINIMUMRES", "MinimumResponseTime" },
          { "KCDCORBA.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.MAXIMUMRES", "MaximumResponseTime" },
          { "KCDCORBA.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.AVERAGERES", "AverageResponseTime" },
          { "KCDCORBA.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.COUNT", "Count" },
          { "KCDCORBA.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.TYPE", "Type" },
          { "KCDCORBA.DURATION", "Duration" },
          { "KCDCORBA.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.COUNTDELTA", "CountDelta" },
          { "KCDCORBA.COUNTDELTA.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.COUNTDELTA.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.DURATIONDE", "DurationDelta" },
          { "KCDCORBA.DURATIONDE.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.DURATIONDE.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.LASTAVERAG", "LastAverageResponseTime" },
          { "KCDCORBA.LASTAVERAG.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.LASTAVERAG.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.TOTALCOUNT", "TotalCount" },
          { "KCDCORBA.TOTALCOUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.TOTALCOUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.TOTALDURAT", "TotalDuration" },
          { "KCDCORBA.TOTALDURAT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.TOTALDURAT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.PERCENTOFT", "PercentOfTotal" },
          { "KCDCORBA.PERCENTOFT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.PERCENTOFT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBA.WEIGHTEDAV", "WeightedAverage" },
          { "KCDCORBA.WEIGHTEDAV.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBA.WEIGHTEDAV.ENUM.9223372036854775807", "Value Exceeds Maximum" }

      };
  }

  /**
   * Problem-record layout of _oM41 under KCDBASEPR8, with Duration as the only column that has
   * bound rows.
   */
  public Object[][] _oM69()
  {
      return new Object[][] {
          { "TABLE.KCDBASEPR8.OBJECT", "KCD BASEPROBLEMCORBA" },
          { "KCDBASEPR8.ORIGINNODE", "Node" },
          { "KCDBASEPR8.TIMESTAMP", "Timestamp" },
          { "KCDBASEPR8.OBJECT_NAM", "Object Name" },
          { "KCDBASEPR8.IDENTIFIER", "Identifier" },
          { "KCDBASEPR8.NAME", "Name" },
          { "KCDBASEPR8.STARTDATE", "StartDate" },
          { "KCDBASEPR8.FINISHDATE", "FinishDate" },
          { "KCDBASEPR8.DURATION", "Duration" },
          { "KCDBASEPR8.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDBASEPR8.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDBASEPR8.CATEGORY", "Category" }

      };
  }

  /**
   * Five-row link table under KCDPROBL27 with a single data column, ACTIVITY.
   */
  public Object[][] _oM70()
  {
      return new Object[][] {
          { "TABLE.KCDPROBL27.OBJECT", "KCD PROBLEMCORBAACTVITYLINKS" },
          { "KCDPROBL27.ORIGINNODE", "Node" },
          { "KCDPROBL27.TIMESTAMP", "Timestamp" },
          { "KCDPROBL27.OBJECT_NAM", "Object Name" },
          { "KCDPROBL27.ACTIVITY", "Activity" }

      };
  }

  /**
   * Problem layout plus ACTIVITY, and a second object-name column coded OBJECT_NA1 that is a
   * separate key from OBJECT_NAM: "KCDPROBL30.OBJECT_NA1" returns "Object Name1".
   */
  public Object[][] _oM71()
  {
      return new Object[][] {
          { "TABLE.KCDPROBL30.OBJECT", "KCD PROBLEMCORBA" },
          { "KCDPROBL30.ORIGINNODE", "Node" },
          { "KCDPROBL30.TIMESTAMP", "Timestamp" },
          { "KCDPROBL30.OBJECT_NAM", "Object Name" },
          { "KCDPROBL30.IDENTIFIER", "Identifier" },
          { "KCDPROBL30.NAME", "Name" },
          { "KCDPROBL30.STARTDATE", "StartDate" },
          { "KCDPROBL30.FINISHDATE", "FinishDate" },
          { "KCDPROBL30.DURATION", "Duration" },
          { "KCDPROBL30.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDPROBL30.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDPROBL30.CATEGORY", "Category" },
          { "KCDPROBL30.OBJECT_NA1", "Object Name1" },
          { "KCDPROBL30.ACTIVITY", "Activity" }

      };
  }

  /**
   * Monitor layout of _oM47 under KCDCORBAM0. ENABLED maps 0 and 1, ROLLUPENAB has the int pair,
   * and the remaining timing and count columns have the long pair.
   */
  public Object[][] _oM72()
  {
      return new Object[][] {
          { "TABLE.KCDCORBAM0.OBJECT", "KCD CORBAMONITOR" },
          { "KCDCORBAM0.ORIGINNODE", "Node" },
          { "KCDCORBAM0.TIMESTAMP", "Timestamp" },
          { "KCDCORBAM0.OBJECT_NAM", "Object Name" },
          { "KCDCORBAM0.TYPE", "Type" },
          { "KCDCORBAM0.ENABLED", "Enabled" },
          { "KCDCORBAM0.ENABLED.ENUM.0", "FALSE" },
          { "KCDCORBAM0.ENABLED.ENUM.1", "TRUE" },
          { "KCDCORBAM0.THRESHOLD", "Threshold" },
          { "KCDCORBAM0.THRESHOLD.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.THRESHOLD.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.MINIMUMRES", "MinimumResponseTime" },
          { "KCDCORBAM0.MINIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.MINIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.MAXIMUMRES", "MaximumResponseTime" },
          { "KCDCORBAM0.MAXIMUMRES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.MAXIMUMRES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.AVERAGERES", "AverageResponseTime" },
          { "KCDCORBAM0.AVERAGERES.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.AVERAGERES.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.COUNT", "Count" },
          { "KCDCORBAM0.COUNT.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.COUNT.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.DURATION", "Duration" },
          { "KCDCORBAM0.DURATION.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.DURATION.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.TIMESINCEL", "TimeSinceLastReset" },
          { "KCDCORBAM0.TIMESINCEL.ENUM.-9223372036854775808", "Value Exceeds Minimum" },
          { "KCDCORBAM0.TIMESINCEL.ENUM.9223372036854775807", "Value Exceeds Maximum" },
          { "KCDCORBAM0.ROLLUPENAB", "RollupEnabled" },
          { "KCDCORBAM0.ROLLUPENAB.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDCORBAM0.ROLLUPENAB.ENUM.2147483647", "Value Exceeds Maximum" }

      };
  }

  /**
   * Notification table whose only bounded column is MONITOR_ID, with the int pair. NOTIFICATI,
   * NOTIFICAT0 and NOTIFICAT1 are three distinct codes, for type, time stamp and message.
   */
  public Object[][] _oM73()
  {
      return new Object[][] {
          { "TABLE.KCDSTRCSM.OBJECT", "KCD CSM STRING NOTIFICATIONS" },
          { "KCDSTRCSM.ORIGINNODE", "Node" },
          { "KCDSTRCSM.TIMESTAMP", "Timestamp" },
          { "KCDSTRCSM.NOTIFICATI", "Notification Type" },
          { "KCDSTRCSM.MONITOR_ID", "Monitor ID" },
          { "KCDSTRCSM.MONITOR_ID.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDSTRCSM.MONITOR_ID.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDSTRCSM.OBSERVED_M", "Observed MBean" },
          { "KCDSTRCSM.OBSERVED_A", "Observed Attribute" },
          { "KCDSTRCSM.COMPARE_ST", "Compare String" },
          { "KCDSTRCSM.STRING_VAL", "String Value" },
          { "KCDSTRCSM.NOTIFICAT0", "Notification Time Stamp" },
          { "KCDSTRCSM.NOTIFICAT1", "Notification Message" }

      };
  }

  /**
   * Gauge notifications. MONITOR_ID and GAUGE_VALU carry the int pair, while LOW_THRESH and
   * HIGH_THRES have labels only, so a bound value in a threshold column has no translation key.
   */
  public Object[][] _oM74()
  {
      return new Object[][] {
          { "TABLE.KCDGAGCSM.OBJECT", "KCD CSM GAUGE NOTIFICATIONS" },
          { "KCDGAGCSM.ORIGINNODE", "Node" },
          { "KCDGAGCSM.TIMESTAMP", "Timestamp" },
          { "KCDGAGCSM.NOTIFICATI", "Notification Type" },
          { "KCDGAGCSM.MONITOR_ID", "Monitor ID" },
          { "KCDGAGCSM.MONITOR_ID.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDGAGCSM.MONITOR_ID.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDGAGCSM.OBSERVED_M", "Observed MBean" },
          { "KCDGAGCSM.OBSERVED_A", "Observed Attribute" },
          { "KCDGAGCSM.LOW_THRESH", "Low Threshold" },
          { "KCDGAGCSM.HIGH_THRES", "High Threshold" },
          { "KCDGAGCSM.GAUGE_VALU", "Gauge Value" },
          { "KCDGAGCSM.GAUGE_VALU.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDGAGCSM.GAUGE_VALU.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDGAGCSM.NOTIFICAT0", "Notification Time Stamp" },
          { "KCDGAGCSM.NOTIFICAT1", "Notification Message" }

      };
  }

  /**
   * Counter notifications. MONITOR_ID, MODULUS and COUNTER_VA carry the int pair; THRESHOLD and
   * OFFSET have labels only.
   */
  public Object[][] _oM75()
  {
      return new Object[][] {
          { "TABLE.KCDCNTCSM.OBJECT", "KCD CSM COUNTER NOTIFICATIONS" },
          { "KCDCNTCSM.ORIGINNODE", "Node" },
          { "KCDCNTCSM.TIMESTAMP", "Timestamp" },
          { "KCDCNTCSM.NOTIFICATI", "Notification Type" },
          { "KCDCNTCSM.MONITOR_ID", "Monitor ID" },
          { "KCDCNTCSM.MONITOR_ID.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDCNTCSM.MONITOR_ID.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDCNTCSM.OBSERVED_M", "Observed MBean" },
          { "KCDCNTCSM.OBSERVED_A", "Observed Attribute" },
          { "KCDCNTCSM.THRESHOLD", "Threshold" },
          { "KCDCNTCSM.OFFSET", "Offset" },
          { "KCDCNTCSM.MODULUS", "Modulus" },
          { "KCDCNTCSM.MODULUS.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDCNTCSM.MODULUS.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDCNTCSM.COUNTER_VA", "Counter Value" },
          { "KCDCNTCSM.COUNTER_VA.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDCNTCSM.COUNTER_VA.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDCNTCSM.NOTIFICAT0", "Notification Time Stamp" },
          { "KCDCNTCSM.NOTIFICAT1", "Notification Message" }

      };
  }

  /**
   * Registered monitors, with MONITOR_ID as the single bounded column. MONITOR_PA and MONITOR_NA
   * are labels.
   */
  public Object[][] _oM76()
  {
      return new Object[][] {
          { "TABLE.KCDREGCSM.OBJECT", "KCD CSM REGISTERED MONITORS" },
          { "KCDREGCSM.ORIGINNODE", "Node" },
          { "KCDREGCSM.TIMESTAMP", "Timestamp" },
          { "KCDREGCSM.MONITOR_ID", "Monitor ID" },
          { "KCDREGCSM.MONITOR_ID.ENUM.-2147483648", "Value Exceeds Minimum" },
          { "KCDREGCSM.MONITOR_ID.ENUM.2147483647", "Value Exceeds Maximum" },
          { "KCDREGCSM.MONITOR_PA", "Monitor Parameters" },
          { "KCDREGCSM.MONITOR_NA", "Monitor Name" }

      };
  }


  // Creates and registers the shared bundle on first use.
  public static final synchronized Bundle getBundle()
  {
    // The null test and the assignment sit in one static synchronized method, so concurrent first
    // callers create and register one Bundle between them. The locale is read from BundleManager
    // once, at creation; later calls return that same object even if the current locale has
    // changed since.
    if (bundle == null)
    {
      // The second literal equals this class's fully qualified name but is not derived from it, so
      // it does not follow a rename or a move to another package.
      bundle = new Bundle("dockcd", "candle.kcd.resources.DocKcdBundle", BundleManager.getCurrentLocale());
      // Registration with BundleManager and then SingletonManager happens only on the creating
      // call, and both receive the same instance that every later call returns.
      BundleManager.addBundle(bundle);
      SingletonManager.add(bundle);
    }
    return bundle;
  }

  /**
   * Delegates to the static IntegerVersion built from 100, so all instances give the same answer.
   * The form of the returned object is decided by IntegerVersion.
   */
  public Object getVersion()
  {
    return version.getVersion();
  }

  /**
   * The comparison is done entirely by IntegerVersion against the same fixed version. This method
   * adds no checks of its own on other, including null.
   */
  public int compareVersion(Object other)
  {
    return version.compareVersion(other);
  }

  /////////////////////////////////////////////////////////////
  // RESOURCEBUNDLE METHODS
  /////////////////////////////////////////////////////////////

  public Enumeration getKeys()
  {
    // The emptiness test and loadMap run inside one lock on the shared map, so two threads
    // arriving first cannot both load. The second sees a non-empty map and skips loading.
    synchronized (map)
    {
      if (map.isEmpty())
      {
        loadMap();
      }
    }

    // The returned enumeration walks the live key set of the static map rather than a copy, so it
    // covers the keys of all tables. The order follows HashMap iteration, not the source order of
    // the rows.
    return new Enumeration()
    {
      // Created once per enumeration object, so each getKeys call starts a fresh pass over the
      // keys.
      private Iterator mi = map.keySet().iterator();

      public boolean hasMoreElements()
      {
        return mi.hasNext();
      }

      // Delegates to the iterator, so calling nextElement after the last key throws
      // NoSuchElementException, as Iterator.next does.
      public Object nextElement()
      {
        return mi.next();
      }
    };
  }

  public Object handleGetObject(String key)
  {
    // Rejected before the map is touched, because HashMap accepts a null key and would simply
    // return null for it.
    if (key == null)
    {
      throw new NullPointerException();
    }

    // Loads on first use under the same lock as getKeys, so whichever of the two runs first fills
    // the map for both methods and for every other instance.
    synchronized (map)
    {
      if (map.isEmpty())
      {
        loadMap();
      }
    }

    // The read happens after the lock is released. An unknown key yields null, which
    // ResourceBundle.getObject treats as not found here before trying a parent bundle. Example:
    // "KCDPOBJST.ERRCODE.ENUM.0" returns "NO ERROR".
    return map.get(key);
  }

  // Fills the map from every declared table method whose name starts with "_oM".
  private void loadMap()
  {
    // getDeclaredMethods lists only methods declared by the runtime class itself, in no guaranteed
    // order, so a subclass instance would scan the subclass's own methods rather than these
    // tables. Because the order is unspecified, two rows with the same key in different tables
    // would keep whichever was put last, so keys must stay unique across all tables.
    Method[] methods = getClass().getDeclaredMethods();

    try
    {
      // The loop also meets getBundle, loadMap, getKeys and the other non-table methods; the name
      // test below keeps them from being invoked.
      for (int i = 0; i < methods.length; i++)
      {
        Method method = methods[i];
        // Selection is by name prefix alone, so any method added with a name starting "_oM" is
        // also invoked. It must take no parameters and return Object[][]: a method with parameters
        // makes invoke throw, and any other return type fails the cast.
        if (method.getName().startsWith("_oM"))
        {
          // Passing (Object[]) null as the argument array means no arguments, which invoke accepts
          // for a zero-parameter method. The cast throws ClassCastException if the result is not
          // an Object[][].
          Object[][] val = (Object[][])method.invoke(this, (Object[])null);
          for (int j = 0; j < val.length; j++)
          {
            // Row element 0 is cast to String, and element 1 is stored as is. A row with fewer
            // than two elements throws ArrayIndexOutOfBoundsException. A put with a key already
            // present replaces the earlier value.
            map.put((String)val[j][0], val[j][1]);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception ends the whole scan at that point and is printed to standard error, not
      // rethrown. Rows put before it stay in the map, and because the map is then non-empty, later
      // getKeys and handleGetObject calls do not call loadMap again.
      e.printStackTrace();
    }

  }

  /**
   * Static and shared by every instance. It is filled by loadMap while empty and otherwise only
   * read. The capacity of 43 is only a starting size; HashMap grows as rows are added, and the
   * tables hold far more than 43 rows.
   */
  private static HashMap map = new HashMap(43);
}
