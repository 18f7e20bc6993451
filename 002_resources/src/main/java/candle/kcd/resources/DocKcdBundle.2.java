package candle.kcd.resources;

import candle.kjr.util.Versioned;
import java.util.ResourceBundle;

public class DocKcdBundle extends ResourceBundle implements Versioned
{


  // Resource entries for the KCD POOLS table
  public Object[][] _oM8()
  {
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
}
