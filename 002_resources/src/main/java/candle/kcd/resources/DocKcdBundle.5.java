package candle.kcd.resources;
import candle.kjr.util.Versioned;
import java.util.ResourceBundle;

public class DocKcdBundle extends ResourceBundle implements Versioned {

    public Object[][] _oM47() {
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
    public Object[][] _oM45() {
        return new Object[][] {
            { "TABLE.KCDPROBL18.OBJECT", "KCD PROBLEMPREPAREDDBSTATEMENTACTVITYLINKS" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "KCDPROBL18.ORIGINNODE", "Node" }, //$NON-NLS-1$                               //$NON-NLS-2$
            { "KCDPROBL18.TIMESTAMP", "Timestamp" }, //$NON-NLS-1$                          //$NON-NLS-2$
            { "KCDPROBL18.OBJECT_NAM", "Object Name" }, //$NON-NLS-1$                        //$NON-NLS-2$
            { "KCDPROBL18.ACTIVITY", "Activity" }, //$NON-NLS-1$                               //$NON-NLS-2$
        };
    }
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
}
