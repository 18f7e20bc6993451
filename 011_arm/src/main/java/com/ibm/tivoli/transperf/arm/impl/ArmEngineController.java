package com.ibm.tivoli.transperf.arm.impl;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.arm.plugin.ArmGenericException;
import com.ibm.tivoli.transperf.arm.plugin.ArmManagementPolicy;
import com.ibm.tivoli.transperf.arm.plugin.ArmNotRunningException;
import com.ibm.tivoli.transperf.arm.plugin.ArmSettings;
import com.ibm.tivoli.transperf.arm.plugin.ArmThreshold;
import com.ibm.tivoli.transperf.arm.plugin.ArmTransactionPattern;
import com.ibm.tivoli.transperf.arm.plugin.ArmTransactionUUID;
import com.ibm.tivoli.transperf.arm.plugin.IArmCompletedTransactionInstance;
import com.ibm.tivoli.transperf.arm.plugin.IArmEngineController;
import com.ibm.tivoli.transperf.arm.plugin.IArmEngineEventListener;
import com.ibm.tivoli.transperf.core.util.hex.HexUtils;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class provides engine control and data upload functionality for
 * the "data collector" plug-in.
 *
 * This class basically wraps the ArmNative class creating an easier to
 * use interface for use from within plug-in listeners.
 *
 */
public class ArmEngineController implements IArmEngineController
{
    public static final String COPYRIGHT = "OCO Source Materials\n\n" +
        "Licensed Materials - Property of Acme Software\n\n" +
        "5724-C02\n\n" +
        "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";

    public static final int SUCCESS_DATA_UPLOADED = 0;
    public static final int SUCCESS_NO_DATA_TO_UPLOAD = 2;

    private static final int ENGINE_START_TIMEOUT = 60;

    private static IExtendedLogger TRC_LOGGER = ArmLogger.getTraceLogger();

    private Vector vListeners = new Vector();

    public final static String HOST_NAME_SWITCH = "HN=";
    public final static String ROOT_DIR_SWITCH = "RD=";
    public final static String PORT_NUMBER_SWITCH = "PN=";
    public final static String MA_UUID_SWITCH = "MA=";
    public final static String MS_UUID_SWITCH = "MS=";

    private static final String ICU_DATADIR_ENV_PARAM =  "ICU_DATA=";

    private static final String MULTI_AGENT_SYS_PROP = "ARM_AGENT_PREFIX";

    private static final String CODESET_DIR = "codeset";

    private static ArmEngineController singleton = new ArmEngineController();

    private ArmEngineReceiver engineReceiver = null;

    private static int FLAG_AGGREGATE_UNIQUELY = 0x01;
	private static int FLAG_GLOBAL_REALTIME_SEND_INTERVAL = 0x02;

    /**
     * Private constructor.
     *
     */
    private ArmEngineController()
    {
        // singleton; use getInstance()...
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ibm.tivoli.transperf.arm.plugin.IArmEngineController#addArmEngineEventListener(com.ibm.tivoli.transperf.arm.plugin.IArmEngineEventListener)
     */
    public synchronized void addArmEngineEventListener(IArmEngineEventListener listener)
        throws ArmGenericException
    {
        final String METHOD = "addArmEngineEventListener()";
        // The receiver must already have been set through setEngineReceiver; otherwise the
        // reconnect below fails with a NullPointerException after the listener has already been
        // added.
        vListeners.add(listener);

        // When a listener is added or removed, we must "reconnect" our
        //  "engine receiver" so that the filter bits can be set accordingly...
        engineReceiver.reconnect();

        // Now we get to set the filter bits (bitmask of notification types)...
        int filterMask = 0x1F0;

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "Setting non-policy filter to:" + filterMask);

        // Only negative return codes are treated as failures here, unlike the policy and threshold
        // calls, which reject any nonzero code.
        int rc = ArmNative.setListenerFilter(engineReceiver.getSessionID(), 0, -1, filterMask);

        if(rc < 0)
            throw new ArmGenericException("Error setting filter.", rc);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ibm.tivoli.transperf.arm.plugin.IArmEngineController#removeArmEngineEventListener(com.ibm.tivoli.transperf.arm.plugin.IArmEngineEventListener)
     */
    public synchronized void removeArmEngineEventListener(IArmEngineEventListener listener)
        throws ArmGenericException
    {
        final String METHOD = "removeArmEngineEventListener()";
        vListeners.remove(listener);

        // When a listener is added or removed, we must "reconnect" our
        //  "engine receiver" so that the filter bits can be set accordingly...
        engineReceiver.reconnect();

        // Now we get to set the filter bits...
        //  In this case, we want to get NOTHING (do NOT set any bits, which are our message types)
        int filterMask = 0x00;

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "Setting non-policy filter to:" + filterMask);

        int rc = ArmNative.setListenerFilter(engineReceiver.getSessionID(), 0, -1, filterMask);

        if(rc < 0)
            throw new ArmGenericException("Error setting filter.", rc);
    }


    /**
     * Convenience method for processing non-zero return codes from the native layer.
     *
     * @param rc
     */
    private void processNativeReturnCode(int rc) throws ArmGenericException
    {
        // Only 0 counts as success. A -2 is mapped to ArmNotRunningException so that callers can
        // tell a stopped engine apart from other errors; every other code becomes
        // ArmGenericException.
        switch(rc)
        {
            // SUCCESS CASES...
            case 0:
                return;

            // engine not running...
            case -2:
                ArmNotRunningException anre = new ArmNotRunningException();
                anre.setErrorCode(rc);
                throw anre;

            // ERROR CASES...
            default:
                ArmGenericException age = new ArmGenericException();
                age.setErrorCode(rc);
                throw age;
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ibm.tivoli.transperf.arm.plugin.IArmEngineController#stopEngine()
     */
    public synchronized void stopEngine() throws ArmGenericException
    {
        final String METHOD = "stopEngine()";
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        // Tells the agent to stop running...
        int rc = ArmNative.stop();

        // We'll go ahead and tell the receiver thread to shutdown...
        if(engineReceiver != null)
            engineReceiver.setDone();

        processNativeReturnCode(rc);
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    /**
     * Send the policy information down to the native engine, either as a new
     *  policy or as an update of an existing one.
     */
    private void addOrUpdateManagementPolicy(ArmManagementPolicy policy, boolean doAdd) throws ArmGenericException
    {
        final String METHOD = "addOrUpdateManagementPolicy(ArmManagementPolicy,boolean)";
        int rc;
        byte [] parentTransUUID = new byte[24];

        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD, policy);

        // Get policy settings
        ArmTransactionPattern pattern = policy.getTransactionPattern();
        ArmSettings settings = policy.getSettings();

        // set parent UUID to zeros...
        for(int i = 0; i < parentTransUUID.length; i++) parentTransUUID[i] = 0x00;

        // Use policy settings in the native method call
        if (doAdd)
            rc = ArmNative.addManagementPolicy(
                policy.getManagementPolicyID(), // managementPolicyId
                policy.getPatternID(),          // patternId
                0,								// rootPatternId (set to zero always)
                parentTransUUID,          		// parentTransactionUUID (set to zeros always)
                pattern.getHostPattern(),
                pattern.getUserPattern(),
                pattern.getSerializedApplicationPattern(),
                pattern.getSerializedTransactionPattern(),
                settings.isCollectInstanceData(),
                settings.getCollectOnFailureCount(),
                settings.getDaysOfWeekToMeasure(),
                settings.getEndDateTime(),
                settings.getJavaFlags(),
                settings.isMeasureByPattern(),
                settings.getPercentSampleRate(),
                settings.getPerMinuteSampleRate(),
                settings.getStartDateTime(),
                settings.getUploadInterval(),
                settings.getUploadStartTime(),
                settings.getStartHourOfDay(),
                settings.getStartMinOfDay(),
                settings.getEndHourOfDay(),
                settings.getEndMinOfDay(),
                getControlFlags(settings)); // controlFlags
        else
            rc = ArmNative.updateManagementPolicy(
                policy.getManagementPolicyID(), // managementPolicyId
                policy.getPatternID(),          // patternId
                0,								// rootPatternId (set to zero always)
                parentTransUUID,          		// parentTransactionUUID (set to zeros always)
                pattern.getHostPattern(),
                pattern.getUserPattern(),
                pattern.getSerializedApplicationPattern(),
                pattern.getSerializedTransactionPattern(),
                settings.isCollectInstanceData(),
                settings.getCollectOnFailureCount(),
                settings.getDaysOfWeekToMeasure(),
                settings.getEndDateTime(),
                settings.getJavaFlags(),
                settings.isMeasureByPattern(),
                settings.getPercentSampleRate(),
                settings.getPerMinuteSampleRate(),
                settings.getStartDateTime(),
                settings.getUploadInterval(),
                settings.getUploadStartTime(),
                settings.getStartHourOfDay(),
                settings.getStartMinOfDay(),
                settings.getEndHourOfDay(),
                settings.getEndMinOfDay(),
                getControlFlags(settings));

        // The add and update calls share one argument order; any parameter added to one call must
        // be added at the same position in the other.
        if(rc != 0)
        {
            ArmGenericException age = new ArmGenericException();
            age.setErrorCode(rc);
            throw age;
        }

       TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    /**
     * Send the policy information down to the native engine to create a policy
     */
    public void addManagementPolicy(ArmManagementPolicy policy) throws ArmGenericException
    {
        final String METHOD = "addManagementPolicy(ArmManagementPolicy)";
        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD, policy);

        addOrUpdateManagementPolicy(policy, true);

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    /**
     * Send the updated policy information down to the native engine
     */
    public void updateManagementPolicy(ArmManagementPolicy policy) throws ArmGenericException
    {
        final String METHOD = "updateManagementPolicy(ArmManagementPolicy)";
        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD, policy);

        addOrUpdateManagementPolicy(policy, false);

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    /**
     * Tell the native engine that we want to remove this policy.
     */
    public void removeManagementPolicy(ArmManagementPolicy policy) throws ArmGenericException
    {
        final String METHOD = "removeManagementPolicy(ArmManagementPolicy)";
        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD, policy);

        int rc = ArmNative.removeManagementPolicy(policy.getManagementPolicyID());

        if(rc != 0)
        {
            ArmGenericException age = new ArmGenericException();
            age.setErrorCode(rc);
            throw age;
        }

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    /**
     * Send a threshold to the native engine (new or updated) so it can start monitoring transactions
     */
    public void addOrUpdateThreshold(ArmThreshold threshold, boolean doAdd)
        throws ArmGenericException
    {
        final String METHOD = "addOrUpdateThreshold(ArmThreshold,boolean)";
        int rc;

        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD, threshold);

        ArmTransactionPattern pattern = threshold.getPattern();

        if (doAdd)
            rc = ArmNative.addThreshold(
                threshold.getMinResponseTime(),
                threshold.getMaxResponseTime(),
                threshold.getWindowMinutes(),
                threshold.getWindowFailPercentage(),
                threshold.getPolicyID(),
                threshold.getPatternID(),
                threshold.getRootPatternID(),
                threshold.getParentTransactionUUID().getBytes(),
                pattern.getHostPattern(),
                pattern.getUserPattern(),
                pattern.getSerializedApplicationPattern(),
                pattern.getSerializedTransactionPattern(),
                threshold.getType());
        else
            rc = ArmNative.updateThreshold(
                threshold.getMinResponseTime(),
                threshold.getMaxResponseTime(),
                threshold.getWindowMinutes(),
                threshold.getWindowFailPercentage(),
                threshold.getPolicyID(),
                threshold.getPatternID(),
                threshold.getRootPatternID(),
                threshold.getParentTransactionUUID().getBytes(),
                pattern.getHostPattern(),
                pattern.getUserPattern(),
                pattern.getSerializedApplicationPattern(),
                pattern.getSerializedTransactionPattern(),
                threshold.getType());

        if(rc != 0)
        {
            ArmGenericException age = new ArmGenericException();
            age.setErrorCode(rc);
            throw age;
        }

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, threshold);
    }

    public void addThreshold(ArmThreshold threshold) throws ArmGenericException
    {
        final String METHOD = "addThreshold(ArmThreshold)";
        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD, threshold);

        addOrUpdateThreshold(threshold, true);

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, threshold);
    }

    public void updateThreshold(ArmThreshold threshold) throws ArmGenericException
    {
        final String METHOD = "updateThreshold(ArmThreshold)";
        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD, threshold);

        addOrUpdateThreshold(threshold, false);

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, threshold);
    }

    /**
     * Tell the native engine to remove the specified threshold.
     *
     * @param threshold
     */
    public void removeThreshold(ArmThreshold threshold) throws ArmGenericException
    {
        final String METHOD = "removeThreshold(ArmThreshold)";

        TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD, threshold);

        int rc = ArmNative.removeThreshold(
            threshold.getRootPatternID(),
            threshold.getParentTransactionUUID().getBytes(),
            threshold.getPatternID());

        if(rc != 0)
        {
            ArmGenericException age = new ArmGenericException();
            age.setErrorCode(rc);
            throw age;
        }

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, threshold);
    }


    /**
     * Notifies all listeners that the native engine has started.
     *
     */
    public synchronized void engineComingUp()
    {
        final String METHOD = "engineComingUp()";
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        Enumeration e = vListeners.elements();
        // Runs while holding the controller lock, so a listener that calls back into a
        // synchronized method on this controller from another thread would block until
        // notification completes.
        while((e != null) && (e.hasMoreElements()))
        {
            IArmEngineEventListener aeel = (IArmEngineEventListener) e.nextElement();
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Notifying listener:" + aeel.getClass().getName());

            aeel.engineStartedEvent();
        }

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    public synchronized void engineGoingDown(int reason)
    {
        final String METHOD = "engineGoingDown(int)";
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, new Integer(reason));

        Enumeration e = vListeners.elements();
        while((e != null) && (e.hasMoreElements()))
        {
            IArmEngineEventListener aeel = (IArmEngineEventListener) e.nextElement();
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Notifying listener:" + aeel.getClass().getName());

            aeel.engineStoppedEvent(reason);
        }

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    public synchronized void dataRollup(String requestID, String dataDirectory)
    {
        final String METHOD = "engineGoingDown(int)";
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, requestID, dataDirectory);

        Enumeration e = vListeners.elements();
        while((e != null) && (e.hasMoreElements()))
        {
            IArmEngineEventListener aeel = (IArmEngineEventListener) e.nextElement();
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Notifying listener:" + aeel.getClass().getName());

            aeel.dataUploaded(requestID, dataDirectory);
        }

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    /**
     * Retrieve a reference to the single instance of this engine controller class.
     *
     * @return
     */
    public static IArmEngineController getInstance()
    {
        // The instance is created eagerly when the class loads, so this never returns null.
        return(singleton);
    }


    /**
     * Asks the native layer whether or not the engine is running.
     *
     * @return
     */
    public boolean isArmRunning()
    {
        return(ArmNative.isArmRunning());
    }


    /**
     * Start the engine using command line parameters as provided by the caller...
     *
     * @param baseDirectory
     * @param cmdLineParams
     */
    public synchronized void startEngine(String baseDirectory, String[] cmdLineParams)
        throws ArmGenericException
    {
        final String METHOD = "startEngine(String,String[])";

        // First we need to determine the platform specific directory
        //  holding the tapmagent program...
        String BINDIR = baseDirectory + "bin" + File.separator;

        int iExtraEnvs = 0;

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            Object[] params = new Object[1+cmdLineParams.length];
            params[0] = baseDirectory;
            if(cmdLineParams.length > 0)
            {
                for(int i = 0; i < cmdLineParams.length; i++)
                {
                    params[i+1] = cmdLineParams[i];
                }
            }
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, params);
        }


        // On a 64 bit OS, some platforms use a fixed binary directory...
        //
        if(PlatformUtilities.is64BitOS())
        {
            // On a 64-bit OS, Windows and the Linux x86 and PPC platforms use fixed directory
            // names; every other platform uses whatever getPlatform reports.
            if(PlatformUtilities.IS_WINDOWS_OS())
            {
                BINDIR = BINDIR + "w32-ix86";
            }
            else
            if(PlatformUtilities.IS_LINUX_IX86_OS())
            {
                BINDIR = BINDIR + "linux-ix86";
            }
            else
            if(PlatformUtilities.IS_LINUX_PPC_OS())
            {
                BINDIR = BINDIR + "linux-ppc";
            }
            else
            {
                BINDIR = BINDIR + PlatformUtilities.getPlatform();
            }
        }
        else
        {
            BINDIR = BINDIR + PlatformUtilities.getPlatform();
        }


        // Tack on cmd line params, executable and ICU data directory - add one for command name,
        // one more for the ICU data directory.
        int iCmdLineParamsCount = cmdLineParams.length;
        String execFile = BINDIR + File.separator + "tapmagent";
        String dataDir = BINDIR + File.separator + "data";

        // The array holds one slot for the executable path, the caller's parameters, and one final
        // slot for the ICU data directory. For 4 parameters, the array length is 6 and ICU_DATA=
        // goes into index 5.
        int iCmdArrayCount = iCmdLineParamsCount + 2;
        String[] cmdArray = new String[iCmdArrayCount];
        cmdArray[0] = execFile;
        int i;
        for (i = 0; i < iCmdLineParamsCount; i++)
        {
            cmdArray[i+1] = cmdLineParams[i];
        }

        cmdArray[iCmdLineParamsCount + 1] = ICU_DATADIR_ENV_PARAM + dataDir;

        // Find the agent name (prefix) definition in the system properties - there should be
        // one if more than one agent is running on the same node.
        String agentName = System.getProperty(MULTI_AGENT_SYS_PROP);

        // Counted here because every platform branch below sizes its envp array as a fixed count
        // plus iExtraEnvs, leaving room for the agent-name entry.
        if(agentName != null)
            iExtraEnvs++;

        // No environment is passed on platforms not listed below (e.g. Windows)...
        String[] envp = null;

        if(PlatformUtilities.IS_AIX_OS())
        {
            boolean useExtendedMemory = false;
            String useExtShm = System.getProperty("EXTSHM");
            if ((useExtShm != null) && (useExtShm.equals("ON")))
            {
                // The EXTSHM property is set to "ON" for the JVM, so pass the
                //  extended shared memory setting along to the tapmagent as well.
                useExtendedMemory = true;
                // This counter must be raised before envp is sized below; otherwise writing the
                // EXTSHM entry would run past the end of the array.
                iExtraEnvs++;
            }

            // Set up the library path and path for AIX
            int idx = 0;
            // The first three entries are always LIBPATH, PATH and TZ. iExtraEnvs adds one slot
            // for the agent name and one for EXTSHM, and idx fills them in order, so every slot is
            // used.
            envp = new String[3+iExtraEnvs];
            envp[idx++] = "LIBPATH=" + BINDIR;
            envp[idx++] = "PATH=" + BINDIR;
            envp[idx++] = "TZ=" + getTZForAIX();
            // Set the agent name (prefix) environment variable.  If the property was not found,
            // then just leave the variable unset.
            if(agentName != null)
            {
                // Set the variable to the name we obtained earlier.
                envp[idx++] = MULTI_AGENT_SYS_PROP + "=" + agentName;
            }
            if(useExtendedMemory)
            {
                // Set up the extended memory environment variable telling it to use it
                //  (by setting to "ON").
                envp[idx++] = "EXTSHM=ON";
                TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "Launching tapmagent with extended shared memory utilization ON.");
            }
        }
        else
        if(PlatformUtilities.IS_OS400_OS())
        {
            // Set up the library path and path for OS/400
            envp = new String[2+iExtraEnvs];
            envp[0] = "LIBPATH=" + BINDIR;
            envp[1] = "PATH=" + BINDIR;

            // Set the agent name (prefix) environment variable.  If the property was not found,
            // then just leave the variable unset.
            if(agentName != null)
            {
                // Set the variable to the name we obtained earlier.
                envp[2] = MULTI_AGENT_SYS_PROP + "=" + agentName;
            }
        }
        else
        if(PlatformUtilities.IS_SOL_OS())
        {
            // Set up the library path and path for Solaris
            envp = new String[2+iExtraEnvs];
            envp[0] = "LD_LIBRARY_PATH=" + BINDIR;
            envp[1] = "PATH=" + BINDIR;

            // Set the agent name (prefix) environment variable.  If the property was not found,
            // then just leave the variable unset.
            if(agentName != null)
            {
                // Set the variable to the name we obtained earlier.
                envp[2] = MULTI_AGENT_SYS_PROP + "=" + agentName;
            }
        }
        else
        if(PlatformUtilities.IS_zOS_OS())
        {
            // Set up the library path and path for z/OS
            envp = new String[3+iExtraEnvs];
            envp[0] = "LIBPATH=" + BINDIR;
            envp[1] = "PATH=" + BINDIR;
            // Points the agent at the codeset directory under the binary directory; only z/OS
            // receives this variable.
            envp[2] = "TISDIR=" + BINDIR + File.separator + CODESET_DIR;

            // Set the agent name (prefix) environment variable.  If the property was not found,
            // then just leave the variable unset.
            if(agentName != null)
            {
                // Set the variable to the name we obtained earlier.
                envp[3] = MULTI_AGENT_SYS_PROP + "=" + agentName;
            }
        }

        else
        if(PlatformUtilities.IS_HPUX_OS())
        {
            // Set up the library path and path for HP-UX
            envp = new String[2+iExtraEnvs];
            // On HP-UX the shared library search path points at the USRLIB subdirectory of the
            // binary directory, not at the binary directory itself.
            envp[0] = "SHLIB_PATH=" + BINDIR+ File.separator + "USRLIB";
            envp[1] = "PATH=" + BINDIR;

            // Set the agent name (prefix) environment variable.  If the property was not found,
            // then just leave the variable unset.
            if(agentName != null)
            {
                // Set the variable to the name we obtained earlier.
                envp[2] = MULTI_AGENT_SYS_PROP + "=" + agentName;
            }
        }

        else
        if(PlatformUtilities.IS_UNIX_OS())
        {
            // Set up the library path and path for other UNIX platforms
            envp = new String[2+iExtraEnvs];
            envp[0] = "LD_LIBRARY_PATH=" + BINDIR;
            envp[1] = "PATH=" + BINDIR;

            // Set the agent name (prefix) environment variable.  If the property was not found,
            // then just leave the variable unset.
            if(agentName != null)
            {
                // Set the variable to the name we obtained earlier.
                envp[2] = MULTI_AGENT_SYS_PROP + "=" + agentName;
            }
        }

        Runtime rt = Runtime.getRuntime();

        Process p = null;
        boolean engineIsUp = false;
        boolean engineProcessGood = true;

        try
        {
            // Just for debugging...
            if ((cmdArray != null) && (cmdArray.length != 0))
            {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
                {
                    String params = "";
                    String envps = "";

                    for(i=0; i<cmdArray.length; i++)
                    {
                        params += "[" + i + "][" + cmdArray[i] + "]";
                    }
                    if (envp != null)
                    {
                        for(i=0; i<envp.length; i++)
                        {
                            envps += "[" + i+ "][" + envp[i] + "]";
                        }
                    }
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "params: " + params);
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "envps : " + envps);
                }
            }
            else
            {
               TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, "Command array == NULL!");
            }

            // When envp is null (on any platform not matched above), the child process inherits
            // the JVM's environment. When envp is set, it replaces the whole environment, so any
            // variable the agent needs must be in the array.
            p = rt.exec(cmdArray, envp);

            TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "Runtime.exec worked!");

            // The loop counter is reused as the poll counter; it must be reset here because the
            // trace loops above may have left it at a nonzero value.
            i = 0;
        }
        catch(Throwable t)
        {
          // Any failure to launch, including a bad path or a missing executable, is reported as a
          // generic exception with no code or cause attached.
          throw new ArmGenericException();
        }

        // Poll every half second, for up to ENGINE_START_TIMEOUT seconds...
        while((i < (ENGINE_START_TIMEOUT * 2)) && (engineIsUp == false) && (engineProcessGood))
        {
            // Keep checking until the engine is up, the engine process is
            //  no longer running (certainly not up then :-) or the number
            //  of retries has been exceeded (this is all handled in
            //  the while clause above)
            engineIsUp = isArmRunning();
            // Checking the process on every pass ends the wait right away if the agent dies, so a
            // crashed agent is not waited on for the full timeout.
            engineProcessGood = isProcessStillRunning(p);

            if((engineIsUp == false) && (engineProcessGood == true))
            {
                TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "Engine NOT up, sleeping");
                doSleep(500);
                i++;
            }
        }

        // If for some reason the engine did NOT come up, then throw an exception...
        if(engineIsUp == false)
        {
            // This stays 0 if the process is still alive or its exit code cannot be read, so the
            // thrown error code is then 0 and does not mean the process exited cleanly.
            int exitValue = 0;

            if(engineProcessGood == true)
            {
                // The process is still alive but we can't
                //  communicate with the engine...
                TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Engine process is running but can't communicate");
                p.destroy();
            }
            else
            {
                try
                {
                    exitValue = p.exitValue();

                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Engine failed to come up! i[" +
                        i + "] p.exitValue[" + exitValue + "] (a 1 here may indicate problem w/ cclog and tapmagent-logging.properties file)");
                }
                catch(Exception e)
                {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Engine process no longer running but can't get exit value");
                }
            }

            throw new ArmGenericException("Engine failed to start.", exitValue);
        }

        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "Engine is UP!");

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    /**
     * Start the engine using a set of command line parameters as provided by the caller
     *  and the given parameters to the method for filling out raw command line
     *  parameters.
     *
     * @param baseDirectory
     * @param hostName
     * @param msUUID
     * @param maUUID
     * @param additionalCmdLineParams - can be added to base command line params
     */
    public synchronized void startEngine(String baseDirectory, String hostName, String msUUID, String maUUID, String[] additionalCmdLineParams)
        throws ArmGenericException
    {
        // First build the raw cmd line parameters then call the main start method...
        int iExtras;
        if(additionalCmdLineParams == null)
            iExtras = 0;
        else
            iExtras = additionalCmdLineParams.length;

        // Make room for all required stuff...
        String[] params = new String[4 + iExtras];

        // Fill in required stuff...
        params[0] = HOST_NAME_SWITCH + hostName;
        params[1] = ROOT_DIR_SWITCH + baseDirectory;
        // Adds a separator only when it is missing, so "RD=" always names the arm subdirectory
        // under the base directory, e.g. "/opt/x" becomes "RD=/opt/x/arm".
        if(!params[1].endsWith(File.separator))
            params[1] += File.separator;
        params[1] += "arm";

        params[2] = MS_UUID_SWITCH + msUUID;
        params[3] = MA_UUID_SWITCH + maUUID;

        // Add the rest in if any...
        for(int i = 0; i < iExtras; i++)
            params[4 + i] = additionalCmdLineParams[i];

        // The unmodified baseDirectory is passed on, so the binary path is built from it and not
        // from the RD= value.
        startEngine(baseDirectory, params);
    }


    /**
     * Sleeps for the given number of milliseconds, ignoring interruptions.
     *
     * @param lMillis
     */
    public void doSleep(long lMillis)
    {
        try
        {
            Thread.sleep(lMillis);
        }
        catch(InterruptedException ie)
        {
            // Interruption is swallowed and the interrupt flag is not restored, so the startup
            // poll simply goes on to its next check.
            ;
        }
    }


    /**
     * Convenience method for checking whether or not the engine process started
     *  above has exited or not.
     *
     * If exitValue() throws IllegalThreadStateException, the process is taken to
     *  be still running.
     *
     * @param p
     * @return
     */
    private boolean isProcessStillRunning(Process p)
    {
        final String METHOD = "isProcessStillRunning(Process)";
        boolean result = false;

        try
        {
            // Ask the process we started for its exit value; an exception means
            //  it has not terminated yet...

            int value = p.exitValue();

            TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "Process exited with value[" + value + "]");
            result = false;
        }
        catch(IllegalThreadStateException itse)
        {
            TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                "IllegalThreadStateException, so it must still be running");

            result = true;
        }

        return(result);
    }


    /**
     * See the ArmNative method of the same name/signature for details.
     */
    public synchronized void setCorrelatorSuffix(byte [] suffix) throws ArmGenericException
    {
        final String METHOD = "setCorrelatorSuffix(byte[])";

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, HexUtils.byteArrayToHexString(suffix));

        int rc = ArmNative.setCorrelatorSuffix(suffix);

        if(rc != 0)
        {
            ArmGenericException age = new ArmGenericException();
            age.setErrorCode(rc);
            throw age;
        }

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ibm.tivoli.transperf.arm.plugin.IArmEngineController#requestDataUpload
     */
    public synchronized void requestDataUpload(int requestID,
                                               int policyID,
                                               byte [] rootTransactionUUID,
                                               byte [] parentTransactionUUID,
                                               byte [] transactionUUID,
                                               int startTime,
                                               int endTime,
                                               boolean partial,
                                               boolean instance)
            throws ArmGenericException
    {
        final String METHOD = "requestDataUpload(...)";
        int result = 0;

        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        result = ArmNative.requestDataUpload(requestID,
                                             policyID,
                                             rootTransactionUUID,
                                             parentTransactionUUID,
                                             transactionUUID,
                                             startTime,
                                             endTime,
                                             partial,
                                             instance);

        // Only SUCCESS_DATA_UPLOADED is accepted. SUCCESS_NO_DATA_TO_UPLOAD (2) is also thrown as
        // an exception here, carrying error code 2.
        switch(result)
        {
            case SUCCESS_DATA_UPLOADED:
                break;

            default:
                ArmGenericException age = new ArmGenericException();
                age.setErrorCode(result);
                throw age;
        }

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ibm.tivoli.transperf.arm.plugin.IArmEngineController#setUploadSchedule(byte, byte)
     */
    public synchronized void setUploadSchedule(byte startTime, byte interval) throws ArmGenericException
    {
        final String METHOD = "setUploadSchedule()";
        int rc = 0;

        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        rc = ArmNative.setUploadSchedule(startTime, interval);

        processNativeReturnCode(rc);

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ibm.tivoli.transperf.arm.plugin.IArmEngineController#setThresholdViolationState(int,
     *      com.ibm.tivoli.transperf.arm.plugin.ArmTransactionUUID, int, byte)
     */
    public synchronized void setThresholdViolationState(int policyID, ArmTransactionUUID tranUUID, int patternID, byte violations)
        throws ArmGenericException
    {
        final String METHOD = "setThresholdViolationState(int,ArmTransactionUUID,int,byte)";
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        int rc = ArmNative.setThresholdViolationState(policyID, tranUUID.getBytes(), patternID, violations);

        if(rc != 0)
        {
            ArmGenericException age = new ArmGenericException();
            age.setErrorCode(rc);
            throw age;
        }

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ibm.tivoli.transperf.arm.plugin.IArmEngineController#setThresholdViolationState(int, byte)
     */
    public synchronized void setThresholdViolationState(int patternID, byte violations)
        throws ArmGenericException
    {
        final String METHOD = "setThresholdViolationState(int,byte)";
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

        // -1: no particular policy
        setThresholdViolationState(-1, ArmTransactionUUID.ANYTRANSACTION, patternID, violations);

        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }


    /**
     * Notify ALL listeners of the new edge event.
     */
    public synchronized void processNewEdge(IArmCompletedTransactionInstance ati)
    {
        Enumeration e = vListeners.elements();
        // Unlike the other notification loops, this one logs nothing and has no null check; a
        // listener that throws stops the notifications to the listeners after it.
        while(e.hasMoreElements())
        {
            IArmEngineEventListener aeel = (IArmEngineEventListener) e.nextElement();
            aeel.newEdgeEvent(ati);
        }
    }


    /**
     * Set the engine receiver for this controller...
     *
     * @param receiver
     */
    public void setEngineReceiver(ArmEngineReceiver receiver)
    {
        engineReceiver = receiver;
    }


    /**
     * Indication from the engine receiver that it has detected that the engine is down.
     *
     */
    public synchronized void engineDown()
    {
        // The engine must have been stopped...  Therefore, we need to clear out our
        //  collection of listeners...
        vListeners.removeAllElements();
    }


    /**
     * Utility method for converting ArmSettings control flags to Java use only
     *  NON-native control flags.  For new/update policy API's...
     *
     * @param settings
     * @return
     */
    private int getControlFlags(ArmSettings settings)
    {
        int controlFlags = 0;

        // These bits are read only by the native policy calls. FLAG_AGGREGATE_UNIQUELY is 0x01 and
        // FLAG_GLOBAL_REALTIME_SEND_INTERVAL is 0x02, so with both settings on the value is 0x03.
        if(settings.getMonitorUniquely() == true)
            controlFlags |= FLAG_AGGREGATE_UNIQUELY;
        if(settings.getUseGlobalRealtimeSendInterval() == true)
        	controlFlags |= FLAG_GLOBAL_REALTIME_SEND_INTERVAL;

        return(controlFlags);
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.tivoli.transperf.arm.plugin.IArmEngineController#setRealtimeSendInterval(int)
	 */
	public void setRealtimeSendInterval(int minutes)
			throws ArmGenericException {

		final String METHOD = "setRealtimeSendInterval()";
		int rc = 0;

		TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		rc = ArmNative.setRealtimeSendInterval(minutes);

		if (rc != 0) {
			ArmGenericException age = new ArmGenericException();
			age.setErrorCode(rc);
			throw age;
		}

		TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, rc);

	}

    /**
     * Builds the value of the TZ variable that is only passed to the agent on AIX, in the form
     * [+|-]hh:mm.
     */
    private static String getTZForAIX()
    {
        String tzValue = null;

	// Get the raw offset (milliseconds east of GMT - when it is not daylight savings time)
        Date rightNow = new Date(System.currentTimeMillis());
        // Uses the JVM default zone, so the agent receives the same local time the JVM sees, as of
        // the moment of launch. A later switch in or out of daylight saving is not reflected in
        // the value already passed.
        TimeZone tZone = TimeZone.getDefault();
        int offset = tZone.getRawOffset();

	// Let the TimeZone object figure out if it is in daylight savings time or not...
        if (tZone.inDaylightTime(rightNow))
        {
        	// The raw offset leaves out daylight saving, so while it is in effect the calendar's
        	// DST_OFFSET is added. Without this step, TZ would be an hour off during summer time.
        	GregorianCalendar cal = new GregorianCalendar(tZone);
        	cal.setTime(rightNow);
        	offset+= cal.get(GregorianCalendar.DST_OFFSET);
        }

	// Offset is current offset in milliseconds east of GMT; hours are turned into hours west
	int timeInSeconds = offset/1000;
	// Converts the current offset east of GMT into whole hours west, the sign convention used here
	// for the AIX TZ value. For example, an offset of -18000000 ms gives -18000 seconds and +5
	// hours; +19800000 ms gives 19800 seconds and -5 hours. Integer division truncates toward
	// zero, so any leftover minutes are dropped from the hour part.
	int	timeInHours   = -timeInSeconds/3600;
	// Keeps only the minutes that remain after whole hours. For 19800 seconds this is (330 % 60) =
	// 30; a negative offset yields a negative remainder, which is why the sign is removed below.
	int	timeInMinutes = (timeInSeconds/60)%60;

	// Make the minutes a positive value (for display purposes)
	if (timeInMinutes<0) timeInMinutes = -timeInMinutes;

	// Generate a string representing the offset for AIX, in the form [+|-]hh:mm
	DecimalFormat oFmt = new DecimalFormat("+00;-00");
	// The pattern "+00;-00" always emits an explicit sign and two digits, so +5 becomes "+05" and
	// -5 becomes "-05". A zero offset is formatted with the positive subpattern as "+00".
	tzValue = oFmt.format(timeInHours);
	tzValue = tzValue + ":";

	// Both subpatterns are unsigned here, so the minutes appear as two digits with no sign, e.g.
	// 30 becomes "30" and 0 becomes "00".
	oFmt = new DecimalFormat("00;00");
	tzValue = tzValue + oFmt.format(timeInMinutes);

  	return tzValue;
    }
}
