package com.syrerio.tapm.armcli;

import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.syrerio.tapm.armjni.ArmSettings;
import com.syrerio.tapm.armjni.ArmTransactionPattern;

import java.io.File;

public class ArmCli {
	
	// defined as another constant in case ARMJNI_RC_SUCCESS return code changes
	public static final int MAR_API_OK = ArmCli.ARMJNI_RC_SUCCESS;
		
	/**
	 * Passed to the native threshold call to select add (0) or update (1).
	 */
	private static final int ADD_THRESHOLD_ENUM = 0;
	private static final int UPDATE_THRESHOLD_ENUM = 1;

	/**
	 * Passed to the native edge policy call to select add (0) or update (1).
	 */
	private static final int ADD_EDGE_POLICY_ENUM = 0;
	private static final int UPDATE_EDGE_POLICY_ENUM = 1;
	
	/**
	 * This constant is a return code that is used to indicate that there was no data to be uploaded.
	 */
	public static final int ARMJNI_RC_NO_DATA_TO_UPLOAD = 2;
	
	/**
	 * This constant is a return code that is used to indicate that a call into the MAR was successful.
	 */
	public static final int ARMJNI_RC_SUCCESS = 1;
	
	/**
	 * This constant is used to indicate that no threshold values were violated.
	 */
	public static final byte ARM_THRESHOLD_VIOLATION_NONE = 0;
	
	/**
	 * This constant is used to indicate that the maximum threshold was violated.
	 * Please note that this constant MUST NOT BE CHANGED.
	*/
	public static final byte ARM_THRESHOLD_VIOLATION_MAX = 1;
	
	/**
	 * This constant is used to indicate that the minimum threshold was violated.
	 * Please note that this constant MUST NOT BE CHANGED.
	 */
	public static final byte ARM_THRESHOLD_VIOLATION_MIN = 2;
	
    /**
     * This constant is used to indicate that a user defined return code was returned.  (ie: FAILED from user input.)
	 * Please note that this constant MUST NOT BE CHANGED.
     */
    public static final byte ARM_THRESHOLD_VIOLATION_RETURNCODE = 4;

	private static final String ICU_DATADIR_ENV_PARAM = "ICU_DATA=";

	private static final String CODESET_DIR = "codeset";  
    
	// Load the native library that backs this class.
	static
	{
		System.loadLibrary("armcli");
	}	
 	/**
 	 * ArmCli starts a MAR process
 	 * @param baseDirectory base directory of the installation; the binaries are looked up below it
 	 * @param cmdLineParams specify which cmd line params to pass on when ArmCli.start is invoked
 	 * @return int indicating whether or not the MAR was started successfully (0 on success, 1 on failure)
 	 */
	public static int start(String baseDirectory, String[] cmdLineParams)
	{
		String BINDIR = null;
		String BINENVARR[] = null;

		// initialize the bindir
		
		BINDIR = new StringBuffer().append(baseDirectory)
			.append("bin").append(File.separator)
			.append(PlatformUtilities.getPlatform()).toString();

		// Check to see if ArmCli.start was successful
		int armCliStartReturnCode = 0;

		
		// Exec a process with the MAR
		int iCmdLineParamsCount = 0;
		// A null cmdLineParams throws NullPointerException here, before any process is started; an
		// empty array gives a command of just the executable plus the ICU_DATA entry.
		iCmdLineParamsCount = cmdLineParams.length;

		String execFile = new StringBuffer().append(BINDIR).append(File.separator).append("tapmagent").toString();
		String dataDir = new StringBuffer().append(BINDIR)
													 	  .append(File.separator).append("data").toString();
		// Two extra slots: the executable at index 0 and the ICU_DATA entry at the last index.
		// With 3 params the array has 5 entries, params at 1..3.
		String[] cmdArray = new String[iCmdLineParamsCount + 2];
		cmdArray[0] = execFile;
		for (int i=0; i<iCmdLineParamsCount; i++) {
			cmdArray[i + 1] = cmdLineParams[i];
		}
		// The ICU_DATA setting is passed as the last command-line argument, not in the environment
		// array.
		cmdArray[cmdArray.length - 1] = new StringBuffer().append(ICU_DATADIR_ENV_PARAM)
														  .append(dataDir).toString();

		// Set environment variables
		if (PlatformUtilities.IS_AIX_OS())
		{
			int idx = 0;
			int iExtraVars = 0;
		
			// Check to see if we need to set the EXTSHM environment variable
			
			boolean useExtendedMemory = false;
			// This reads a Java system property named EXTSHM, not the process environment; only
			// the exact value "ON" enables it.
			String useExtShm = System.getProperty("EXTSHM");
			if (useExtShm != null && (useExtShm.equals("ON")))
			{
				useExtendedMemory = true;
				iExtraVars += 1;
			}
		
			// Sized from iExtraVars so the array holds no null slot when EXTSHM is not requested;
			// idx then ends equal to the array length.
			BINENVARR = new String[2 + iExtraVars];
			BINENVARR[idx++] = new StringBuffer().append("LIBPATH=").append(BINDIR).toString();
			BINENVARR[idx++] = new StringBuffer().append("PATH=").append(BINDIR).toString();
			
			// Add extended memory variable as needed
			
			if (useExtendedMemory)
			{
				BINENVARR[idx++] = "EXTSHM=ON";
			}
		}
		else if (PlatformUtilities.IS_OS400_OS())
		{
			BINENVARR = new String[2];
			BINENVARR[0] = new StringBuffer().append("LIBPATH=").append(BINDIR).toString();
			BINENVARR[1] = new StringBuffer().append("PATH=").append(BINDIR).toString();
		}
		else if (PlatformUtilities.IS_SOL_OS())
		{
			BINENVARR = new String[2];
			BINENVARR[0] = new StringBuffer().append("LD_LIBRARY_PATH=").append(BINDIR).toString();
			BINENVARR[1] = new StringBuffer().append("PATH=").append(BINDIR).toString();
		}
		else if (PlatformUtilities.IS_zOS_OS())
		{
			String TISDIR = 
				new StringBuffer().append(BINDIR).append(File.separator).append(CODESET_DIR).toString();
			
			BINENVARR = new String[3];
			BINENVARR[0] = new StringBuffer().append("LIBPATH=").append(BINDIR).toString();
			BINENVARR[1] = new StringBuffer().append("PATH=").append(BINDIR).toString();
			BINENVARR[2] = new StringBuffer().append("TISDIR=").append(TISDIR).toString();
		}
		else if (PlatformUtilities.IS_HPUX_OS())
		{
			BINENVARR = new String[2];
			// On HP-UX the library path points at the USRLIB subdirectory of BINDIR, unlike the
			// other platforms.
			BINENVARR[0] = new StringBuffer()
				.append("SHLIB_PATH=")
				.append(BINDIR).append(File.separator)
				.append("USRLIB").toString();
			
			BINENVARR[1] = new StringBuffer().append("PATH=").append(BINDIR).toString();
		}
		else if (PlatformUtilities.IS_UNIX_OS())
		{
			BINENVARR = new String[2];
			BINENVARR[0] = new StringBuffer().append("LD_LIBRARY_PATH=").append(BINDIR).toString();
			BINENVARR[1] = new StringBuffer().append("PATH=").append(BINDIR).toString();
		}
		
		// If no platform branch matched, BINENVARR stays null and the child inherits this
		// process's environment.
		Runtime rt = Runtime.getRuntime();
		try
		{
			// The started process is not waited for or kept, so success here means only that exec
			// did not throw.
			rt.exec(cmdArray, BINENVARR);
		}
		catch (Throwable t)
		{
			armCliStartReturnCode = 1;
		}

		return armCliStartReturnCode;
	}
	
	

	/**
	 * stop stops the MAR running inside this process 
	 * @return int indicating whether or not the MAR was stopped successfully
	 */
	public static native int stop();
	
	/**
	 * removeEdgePolicy removes a transaction pattern that has been added by a previous call to ArmCli.addEdgePolicy.
	 * @param managementPolicyUUID managementPolicyUUID that was used to add the edge policy
	 */
	public static native int removeEdgePolicy(long managementPolicyUUID);
	
	/**
	 * 
	 * @param p_min The minimum value that must be attained.  If this value is not reached, a Min Violation is flagged.
	 * @param p_max The maximum value that must be attained.  If this value is exceeded, a Max Violation is flagged.
	 * @param p_windowMinutes The duration of the thresholding window in minutes.
	 * @param p_windowFailPct The percentage of the time that a threshold needs to be violated in order to trip it
	 * @param m_transactionPattern The transaction pattern that this threshold should pertain to
	 * @param flags Used to configure the way thresholds will behave
	 * The bitmask consists of the following fields:
	 * {@code
	 * +---+---+---+---+---+---+---+---+
	 * | 1 | 2 | 3 | 4 | 5 | 6 | 7 | 8 |
	 * +---+---+---+---+---+---+---+---+
	 * |   |   |   |   |   |   |   | * |  ENABLE_MAX_THRESHOLDING_FLAG
	 * +---+---+---+---+---+---+---+---+
	 * |   |   |   |   |   |   | * |   |  ENABLE_MIN_THRESHOLDING_FLAG
	 * +---+---+---+---+---+---+---+---+
	 * |   |   |   |   |   | * |   |   |  ENABLE_RETCODE_THRESHOLDING_FLAG
	 * +---+---+---+---+---+---+---+---+
	 * |   |   |   |   | * |   |   |   |  ENABLE_WINDOWS_THRESHOLDING_FLAG  
	 * +---+---+---+---+---+---+---+---+							
	 * }
	 * @return int result of the native add call
	 */
	public static int addThreshold(	int p_min, 
									int p_max, 
									int p_windowMinutes, 
									byte p_windowFailPct, 
									ArmTransactionPattern m_transactionPattern, 
									byte flags)
	{
			// Add and update share one helper and differ only in the trailing mode value.
			return addOrUpdateThresholdHelper(p_min, p_max, p_windowMinutes, p_windowFailPct, 
											  m_transactionPattern, flags, ADD_THRESHOLD_ENUM);
	}
	/**
	 * See {@link #addThreshold}
	 * @return int result of the native update call
	 */			
	public static int updateThreshold(	int p_min, 
										int p_max, 
										int p_windowMinutes, 
										byte p_windowFailPct, 
										ArmTransactionPattern m_transactionPattern, 
										byte flags)
	{
			return addOrUpdateThresholdHelper(p_min, p_max, p_windowMinutes, p_windowFailPct, 
											  m_transactionPattern, flags, UPDATE_THRESHOLD_ENUM);
	}
	
	
	
	/**
	 * Unpacks the transaction pattern and passes the threshold to the native add/update call.
	 * @param addUpdateEnum ADD_THRESHOLD_ENUM or UPDATE_THRESHOLD_ENUM
	 */
	private static int addOrUpdateThresholdHelper(int p_min, 
			 							  	 	 int p_max, 
			 							  	 	 int p_windowMinutes, 
			 							  	 	 byte p_windowFailPct, 
			 							  	 	 ArmTransactionPattern m_transactionPattern, 
			 							  		 byte flags,
			 							  		 int addUpdateEnum)
	{
		// A null m_transactionPattern throws NullPointerException here, before the native call.
		long managementPolicyUUID = m_transactionPattern.getManagementPolicyUUID();
		long patternID = m_transactionPattern.getPatternID();
		long rootPatternID = m_transactionPattern.getRootPatternID();
		String userPattern = m_transactionPattern.getUserPattern();
		String hostPattern = m_transactionPattern.getHostPattern();
		String applPattern = m_transactionPattern.getApplPattern();
		String transactionPattern = m_transactionPattern.getTransactionPattern();
		byte parentTransUUID[] = m_transactionPattern.getParentTransUUID();
		
		return addOrUpdateThresholdNative( 
										  p_min, 
										  p_max, 		
										  p_windowMinutes, 
										  p_windowFailPct,
										  managementPolicyUUID,
										  patternID,
										  rootPatternID,
										  parentTransUUID,
										  userPattern,
										  hostPattern,
										  applPattern,
										  transactionPattern,
										  flags,
										  addUpdateEnum
										);		
	}
		
	
	private static native int addOrUpdateThresholdNative(	 int min,
													int max, 
													int windowMinutes,
													byte windowFailPct, 
													long managementPolicyUUID, 
													long patternID,
													long rootPatternID, 
													byte[] parentTransUUID,
													String userPattern, 
													String hostPattern,
													String applPattern,
													String transactionPattern,
													byte flags,
													int addUpdateEnum);	
	
	/**
	 * removeThreshold 
	 * @param managementPolicyUUID management policy of the threshold that needs to be removed
	 * @param parentTransUUID parent transaction of the threshold
	 * @param patternID pattern of the threshold
	 * @return int indicating whether or not removal was successful
	 */			
	public static native int removeThreshold(long managementPolicyUUID, byte[] parentTransUUID, long patternID);
		
	/**
	 * addEdgePolicy adds the data collection settings for the given transaction pattern
	 * @param p_transactionPattern The transaction pattern representing the edge
	 * @param p_armSettings The ArmSettings that are to be applied
	 */			
										
	public static int addEdgePolicy(ArmTransactionPattern p_transactionPattern, ArmSettings p_armSettings)
	{
		return addOrUpdateEdgePolicy(p_transactionPattern, p_armSettings, ADD_EDGE_POLICY_ENUM);
	}

	/**
	 * updateEdgePolicy changes the data collection settings that are used to interact with the patterns from the pattern table
	 * @param p_transactionPattern The transaction pattern representing the edge that will be updated
	 * @param p_armSettings The new set of ArmSettings that are to be applied.
	 */
	public static int updateEdgePolicy(ArmTransactionPattern p_transactionPattern, ArmSettings p_armSettings)
	{
	 return addOrUpdateEdgePolicy(p_transactionPattern, p_armSettings, UPDATE_EDGE_POLICY_ENUM);
	}
	
	/**
	 * Same as 
	 * {@linkplain #updateEdgePolicy(ArmTransactionPattern, ArmSettings)} 
	 */
	public static int updateArmSettings(ArmTransactionPattern p_transactionPattern, ArmSettings p_armSettings)
	{
		// Identical to updateEdgePolicy; both pass UPDATE_EDGE_POLICY_ENUM.
		return addOrUpdateEdgePolicy(p_transactionPattern, p_armSettings, UPDATE_EDGE_POLICY_ENUM);
	}
	
	/**
	 * Unpacks the transaction pattern and the settings and passes them to the native add/update call.
	 * @param callType ADD_EDGE_POLICY_ENUM or UPDATE_EDGE_POLICY_ENUM
	 */
	private static int addOrUpdateEdgePolicy(ArmTransactionPattern p_transactionPattern, ArmSettings p_armSettings, int callType)
	{
		// Both arguments must be non-null; each field is read out so the native side receives only
		// primitives, strings and arrays.
		long managementPolicyUUID = p_transactionPattern.getManagementPolicyUUID();
		long patternID = p_transactionPattern.getPatternID(); 
		long rootPatternID = p_transactionPattern.getRootPatternID();
		String userPattern = p_transactionPattern.getUserPattern();
		String hostPattern = p_transactionPattern.getHostPattern();
		String applPattern = p_transactionPattern.getApplPattern();
		String transactionPattern = p_transactionPattern.getTransactionPattern();
		byte[] parentTransUUID = p_transactionPattern.getParentTransUUID();
		
		boolean collectInstanceData = p_armSettings.isCollectInstanceData();
		short collectOnFailureCount = p_armSettings.getCollectOnFailureCount();
		byte daysOfWeekToMeasure = p_armSettings.getDaysOfWeekToMeasure();
		long endDateTime = p_armSettings.getEndDateTime();
		int javaFlags = p_armSettings.getJavaFlags();
		boolean measureByPattern = p_armSettings.isMeasureByPattern();
		int percentSampleRate = p_armSettings.getPercentSampleRate();
		int perMinuteSampleRate = p_armSettings.getPerMinuteSampleRate();
		long startDateTime = p_armSettings.getStartDateTime();
		byte uploadInterval = p_armSettings.getUploadInterval();
		long uploadStartTime = p_armSettings.getUploadStartTime();
		int startHourOfDay = p_armSettings.getStartHourOfDay();
		int startMinOfDay = p_armSettings.getStartMinOfDay();
		int endHourOfDay = p_armSettings.getEndHourOfDay();
		int endMinOfDay = p_armSettings.getEndMinOfDay();
	
		return addOrUpdateEdgePolicyNative(
							managementPolicyUUID,
							patternID,
							rootPatternID, 
							parentTransUUID,
							userPattern,
							hostPattern,	
							applPattern,
							transactionPattern,
							collectInstanceData,
							collectOnFailureCount,
							daysOfWeekToMeasure,
							endDateTime,
							javaFlags,
							measureByPattern,
							percentSampleRate,
							perMinuteSampleRate,
							startDateTime,
							uploadInterval,
							uploadStartTime,
							startHourOfDay,
							startMinOfDay,
							endHourOfDay,
							endMinOfDay,
							callType);
	}

	/**
	 * Native call that adds or updates the ARM settings of an edge.
	 */
	private static native int addOrUpdateEdgePolicyNative(
											long managementPolicyUUID,
											long patternID,
											long rootPatternID,
											byte parentTransUUID[],
											String userPattern,
											String hostPattern,
											String applPattern,
											String transactionPattern,
											boolean collectInstanceData,
											short collectOnFailureCount,
											byte daysOfWeekToMeasure,
											long endDateTime,
											int javaFlags,
											boolean measureByPattern,
											int percentSampleRate, 
											int perMinuteSampleRate,
											long startDateTime,
											byte uploadInterval,
											long uploadStartTime,
											int startHourOfDay,
											int startMinOfDay,
											int endHourOfDay,
											int endMinOfDay,
											int callType);	
	
	/**
	 * ArmCli.requestDataUpload is used to upload a transaction instance data and/or blob data, whereas
	 * ArmCli.setUploadSchedule is used for transaction pattern data (i.e. percentiles, counts, etc).
	 * @param managementPolicyUUID
	 * @param patternId
	 * @param parentTransUUID
	 * @param dataKey
	 * @param blobDataOnly
	 * @param start_time Inclusive of transaction instance data to be uploaded
	 * @param end_time Inclusive of transaction instance data to be uploaded
	 * @param instanceData
	 * @param forceFlush
	 */
	public static native int requestDataUpload(		long managementPolicyUUID, 
													long patternId,
													byte[] parentTransUUID, 
													byte[] dataKey,
													byte[] blobDataOnly, 
													long start_time, 
													long end_time, 
													boolean instanceData, 
													boolean forceFlush);

	/**
	 * ArmCli.setUploadSchedule is used to tell the MAR when to upload the transaction pattern data (i.e. percentiles, counts, etc)
	 * @param uploadInterval The minute interval at which to upload data
	 * @param uploadStartHour The hour of the day
	 * @return integer indicating whether or not the upload schedule was set successfully
	 */
	public static native int setUploadSchedule(byte uploadInterval, byte uploadStartHour);

	/**
	 * ArmCli.setThresholdViolationState is used to inform the MAR of the thresholds that were exceeded during
	 * the thresholding window.
	 * @param thresholdIndex Index of the threshold in question
	 * @param thresholdViolationState ORing of ARM_THRESHOLD_VIOLATION_NONE, ARM_THRESHOLD_VIOLATION_MIN,
	 * ARM_THRESHOLD_VIOLATION_MAX, ARM_THRESHOLD_VIOLATION_RETURNCODE
	 */
	public static native int setThresholdViolationState(int thresholdIndex, byte thresholdViolationState);	

    /**
     * Flag bits for addThreshold; they are distinct powers of two so they can be ORed, e.g. 1|2 =
     * 3 enables max and min.
     */
    public static final byte ENABLE_MAX_THRESHOLDING_FLAG = 1;

    public static final byte ENABLE_MIN_THRESHOLDING_FLAG = 2;

    public static final byte ENABLE_RETCODE_THRESHOLDING_FLAG = 4;

    public static final byte ENABLE_WINDOWS_THRESHOLDING_FLAG = 8;
	
}
