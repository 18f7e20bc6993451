package candle.kcd.resources;

import candle.kjr.util.Versioned;
import java.util.ResourceBundle;

public class DocKcdBundle extends ResourceBundle implements Versioned {

    public Object[][] _oM25() {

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

}
