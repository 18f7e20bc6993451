package candle.kcd.resources;
import candle.kjr.util.Versioned;
import java.util.ResourceBundle;

/*
 * Resource bundle whose methods each return rows of key and display-text pairs for KCD
 * database monitoring tables, such as cache monitor, prepared and executed statement
 * statistics, and problem-related links.
 */
public class DocKcdBundle extends ResourceBundle implements Versioned {

	 public Object[][] _oM35() {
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

		    public Object[][] _oM39() {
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

		    public Object[][] _oM42() {
		        return new Object[][] {
		                { "TABLE.KCDPROBL14.OBJECT", "KCD PROBLEMEXECUTEDBSTATEMENTACTVITYLINKS" },
		                { "KCDPROBL14.ORIGINNODE", "Node" }, { "KCDPROBL14.TIMESTAMP", "Timestamp" },
		                { "KCDPROBL14.OBJECT_NAM", "Object Name" },
		                { "KCDPROBL14.ACTIVITY", "Activity" },
		        };
		    }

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

		}
