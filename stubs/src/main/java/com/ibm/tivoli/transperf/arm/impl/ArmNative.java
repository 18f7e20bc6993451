/*
 * Answers each engine call in Java from static tables that last as long as the JVM, instead of
 * handing it to the native engine; apart from the destroy in stop, nothing reaches the tapmagent
 * process. Every call except isArmRunning, stop and setListenerFilter returns -2 at once when no
 * tapmagent child process is found. The correlator suffix, upload schedule, send interval,
 * listener filters and violation states are stored but never read back, so they change nothing but
 * the recorded lines.
 */
package com.ibm.tivoli.transperf.arm.impl;

import com.ibm.tivoli.transperf.core.util.hex.HexUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Stand-in for ArmNative, the JNI interface of the native ARM engine (tapmagent).
 * The engine counts as running while a tapmagent process started by this JVM lives;
 * stop() ends it. It keeps the policies, thresholds and settings it is given and
 * records each call as a line in the file named by the system property
 * arm.standin.record (standard output when it is not set).
 * Return codes: 0 ok, -1 unknown/duplicate entry, -2 engine not running, 2 no data.
 */
public class ArmNative
{
    private static final int OK = 0;
    private static final int FAILED = -1;
    private static final int NOT_RUNNING = -2;
    private static final int NO_DATA = 2;

    private static final Hashtable policies = new Hashtable();
    private static final Hashtable thresholds = new Hashtable();
    private static final Hashtable listenerFilters = new Hashtable();
    private static final Hashtable violationStates = new Hashtable();
    private static byte[] correlatorSuffix;
    private static byte uploadStartTime, uploadInterval;
    private static int realtimeSendInterval;

    private static List engineProcesses()
    {
        return ProcessHandle.current().children()
            .filter(p -> p.info().commandLine().orElse("").contains("tapmagent"))
            .collect(Collectors.toList());
    }

    public static boolean isArmRunning()
    {
        return !engineProcesses().isEmpty();
    }

    private static synchronized void record(String line)
    {
        String file = System.getProperty("arm.standin.record");
        if (file == null)
        {
            System.out.println(line);
            return;
        }
        try (FileWriter out = new FileWriter(file, true))
        {
            out.write(line + "\n");
        }
        catch (IOException e)
        {
            System.err.println(e);
        }
    }

    public static synchronized int stop()
    {
        List engines = engineProcesses();
        for (Iterator it = engines.iterator(); it.hasNext();)
        {
            ProcessHandle p = (ProcessHandle) it.next();
            p.destroy();
            try
            {
                p.onExit().get(10, TimeUnit.SECONDS);
            }
            catch (Exception e)
            {
                p.destroyForcibly();
            }
        }
        record("stop stopped=" + engines.size());
        return engines.isEmpty() ? NOT_RUNNING : OK;
    }

    public static synchronized int setListenerFilter(int sessionID, int policyID, int patternID, int filterMask)
    {
        listenerFilters.put(Integer.valueOf(sessionID), Integer.valueOf(filterMask));
        record("setListenerFilter session=" + sessionID + " mask=0x" + Integer.toHexString(filterMask));
        return OK;
    }

    private static int addOrUpdatePolicy(String call, boolean add, long managementPolicyId, String description)
    {
        if (!isArmRunning())
            return NOT_RUNNING;
        Long key = Long.valueOf(managementPolicyId);
        if (policies.containsKey(key) == add)
            return FAILED;
        policies.put(key, description);
        record(call + " " + description);
        return OK;
    }

    private static String describePolicy(long managementPolicyId, long patternId, long rootPatternId,
            byte[] parentTransactionUUID, String hostPattern, String userPattern, String applPattern,
            String transactionPattern, boolean collectInstanceData, short collectOnFailureCount,
            byte daysOfWeekToMeasure, long endDateTime, int javaFlags, boolean measureByPattern,
            int percentSampleRate, int perMinuteSampleRate, long startDateTime, byte uploadInterval,
            long uploadStartTime, int startHourOfDay, int startMinOfDay, int endHourOfDay,
            int endMinOfDay, int controlFlags)
    {
        return "mp=" + managementPolicyId + " pattern=" + patternId + " root=" + rootPatternId
            + " parent=" + HexUtils.byteArrayToHexString(parentTransactionUUID) + " host=" + hostPattern
            + " user=" + userPattern + " appl=" + applPattern + " tran=" + transactionPattern
            + " collectInstanceData=" + collectInstanceData + " collectOnFailureCount=" + collectOnFailureCount
            + " days=" + daysOfWeekToMeasure + " end=" + endDateTime + " javaFlags=" + javaFlags
            + " measureByPattern=" + measureByPattern + " percent=" + percentSampleRate
            + " perMinute=" + perMinuteSampleRate + " start=" + startDateTime + " uploadInterval=" + uploadInterval
            + " uploadStart=" + uploadStartTime + " from=" + startHourOfDay + ":" + startMinOfDay
            + " to=" + endHourOfDay + ":" + endMinOfDay + " controlFlags=0x" + Integer.toHexString(controlFlags);
    }

    public static synchronized int addManagementPolicy(long managementPolicyId, long patternId, long rootPatternId,
            byte[] parentTransactionUUID, String hostPattern, String userPattern, String applPattern,
            String transactionPattern, boolean collectInstanceData, short collectOnFailureCount,
            byte daysOfWeekToMeasure, long endDateTime, int javaFlags, boolean measureByPattern,
            int percentSampleRate, int perMinuteSampleRate, long startDateTime, byte uploadInterval,
            long uploadStartTime, int startHourOfDay, int startMinOfDay, int endHourOfDay,
            int endMinOfDay, int controlFlags)
    {
        return addOrUpdatePolicy("addManagementPolicy", true, managementPolicyId, describePolicy(managementPolicyId,
            patternId, rootPatternId, parentTransactionUUID, hostPattern, userPattern, applPattern, transactionPattern,
            collectInstanceData, collectOnFailureCount, daysOfWeekToMeasure, endDateTime, javaFlags, measureByPattern,
            percentSampleRate, perMinuteSampleRate, startDateTime, uploadInterval, uploadStartTime, startHourOfDay,
            startMinOfDay, endHourOfDay, endMinOfDay, controlFlags));
    }

    public static synchronized int updateManagementPolicy(long managementPolicyId, long patternId, long rootPatternId,
            byte[] parentTransactionUUID, String hostPattern, String userPattern, String applPattern,
            String transactionPattern, boolean collectInstanceData, short collectOnFailureCount,
            byte daysOfWeekToMeasure, long endDateTime, int javaFlags, boolean measureByPattern,
            int percentSampleRate, int perMinuteSampleRate, long startDateTime, byte uploadInterval,
            long uploadStartTime, int startHourOfDay, int startMinOfDay, int endHourOfDay,
            int endMinOfDay, int controlFlags)
    {
        return addOrUpdatePolicy("updateManagementPolicy", false, managementPolicyId, describePolicy(managementPolicyId,
            patternId, rootPatternId, parentTransactionUUID, hostPattern, userPattern, applPattern, transactionPattern,
            collectInstanceData, collectOnFailureCount, daysOfWeekToMeasure, endDateTime, javaFlags, measureByPattern,
            percentSampleRate, perMinuteSampleRate, startDateTime, uploadInterval, uploadStartTime, startHourOfDay,
            startMinOfDay, endHourOfDay, endMinOfDay, controlFlags));
    }

    public static synchronized int removeManagementPolicy(long managementPolicyId)
    {
        if (!isArmRunning())
            return NOT_RUNNING;
        boolean found = policies.remove(Long.valueOf(managementPolicyId)) != null;
        record("removeManagementPolicy mp=" + managementPolicyId + " found=" + found);
        return found ? OK : FAILED;
    }

    private static String thresholdKey(long rootPatternId, byte[] parentTransactionUUID, long patternId)
    {
        return rootPatternId + "/" + HexUtils.byteArrayToHexString(parentTransactionUUID) + "/" + patternId;
    }

    private static int addOrUpdateThreshold(String call, boolean add, int minResponseTime, int maxResponseTime,
            int windowMinutes, byte windowFailPercentage, long policyId, long patternId, long rootPatternId,
            byte[] parentTransactionUUID, String hostPattern, String userPattern, String applPattern,
            String transactionPattern, byte type)
    {
        if (!isArmRunning())
            return NOT_RUNNING;
        String key = thresholdKey(rootPatternId, parentTransactionUUID, patternId);
        if (thresholds.containsKey(key) == add)
            return FAILED;
        String description = "key=" + key + " mp=" + policyId + " min=" + minResponseTime + " max=" + maxResponseTime
            + " window=" + windowMinutes + " failPct=" + windowFailPercentage + " host=" + hostPattern
            + " user=" + userPattern + " appl=" + applPattern + " tran=" + transactionPattern + " type=" + type;
        thresholds.put(key, description);
        record(call + " " + description);
        return OK;
    }

    public static synchronized int addThreshold(int minResponseTime, int maxResponseTime, int windowMinutes,
            byte windowFailPercentage, long policyId, long patternId, long rootPatternId,
            byte[] parentTransactionUUID, String hostPattern, String userPattern, String applPattern,
            String transactionPattern, byte type)
    {
        return addOrUpdateThreshold("addThreshold", true, minResponseTime, maxResponseTime, windowMinutes,
            windowFailPercentage, policyId, patternId, rootPatternId, parentTransactionUUID, hostPattern,
            userPattern, applPattern, transactionPattern, type);
    }

    public static synchronized int updateThreshold(int minResponseTime, int maxResponseTime, int windowMinutes,
            byte windowFailPercentage, long policyId, long patternId, long rootPatternId,
            byte[] parentTransactionUUID, String hostPattern, String userPattern, String applPattern,
            String transactionPattern, byte type)
    {
        return addOrUpdateThreshold("updateThreshold", false, minResponseTime, maxResponseTime, windowMinutes,
            windowFailPercentage, policyId, patternId, rootPatternId, parentTransactionUUID, hostPattern,
            userPattern, applPattern, transactionPattern, type);
    }

    public static synchronized int removeThreshold(long rootPatternId, byte[] parentTransactionUUID, long patternId)
    {
        if (!isArmRunning())
            return NOT_RUNNING;
        String key = thresholdKey(rootPatternId, parentTransactionUUID, patternId);
        boolean found = thresholds.remove(key) != null;
        record("removeThreshold key=" + key + " found=" + found);
        return found ? OK : FAILED;
    }

    public static synchronized int setCorrelatorSuffix(byte[] suffix)
    {
        if (!isArmRunning())
            return NOT_RUNNING;
        correlatorSuffix = suffix;
        record("setCorrelatorSuffix suffix=" + HexUtils.byteArrayToHexString(suffix));
        return OK;
    }

    /**
     * Data exists for a policy the engine knows; for any other there is nothing to upload.
     */
    public static synchronized int requestDataUpload(int requestID, int policyID, byte[] rootTransactionUUID,
            byte[] parentTransactionUUID, byte[] transactionUUID, int startTime, int endTime,
            boolean partial, boolean instance)
    {
        if (!isArmRunning())
            return NOT_RUNNING;
        boolean known = policies.containsKey(Long.valueOf(policyID));
        record("requestDataUpload request=" + requestID + " mp=" + policyID + " start=" + startTime
            + " end=" + endTime + " partial=" + partial + " instance=" + instance + " data=" + known);
        return known ? OK : NO_DATA;
    }

    public static synchronized int setUploadSchedule(byte startTime, byte interval)
    {
        if (!isArmRunning())
            return NOT_RUNNING;
        uploadStartTime = startTime;
        uploadInterval = interval;
        record("setUploadSchedule start=" + startTime + " interval=" + interval);
        return OK;
    }

    public static synchronized int setThresholdViolationState(int policyID, byte[] transactionUUID, int patternID,
            byte violations)
    {
        if (!isArmRunning())
            return NOT_RUNNING;
        String key = policyID + "/" + HexUtils.byteArrayToHexString(transactionUUID) + "/" + patternID;
        violationStates.put(key, Byte.valueOf(violations));
        record("setThresholdViolationState key=" + key + " violations=" + violations);
        return OK;
    }

    public static synchronized int setRealtimeSendInterval(int minutes)
    {
        if (!isArmRunning())
            return NOT_RUNNING;
        realtimeSendInterval = minutes;
        record("setRealtimeSendInterval minutes=" + minutes);
        return OK;
    }
}
