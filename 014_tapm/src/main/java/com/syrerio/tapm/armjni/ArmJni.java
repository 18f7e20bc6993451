package com.syrerio.tapm.armjni;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class provides a java wrapper for the ARM transaction measurement
 * framework.  
 */
public class ArmJni
{
	private static int MAXTRANOCCURRENCE;
	private static boolean governorEnabled;
	
	/**
	 * Each map is per thread, so governor counts never mix across threads and need no locking.
	 */
	private static ThreadLocal hmTranCounter = new ThreadLocal() 
		{
			protected synchronized Object initialValue()
			{
				return new HashMap();
			}
		};
	private static ThreadLocal hmTranIgnoreCounter = new ThreadLocal() 
		{
			protected synchronized Object initialValue()
			{
				return new HashMap();
			}
		};
	private static ThreadLocal hmTranIgnoreCorrelators = new ThreadLocal() 
		{
			protected synchronized Object initialValue()
			{
				return new HashMap();
			}
		};
	private static ThreadLocal hmOriginTransactions = new ThreadLocal() 
		{
			protected synchronized Object initialValue()
			{
				return new HashMap();
			}
		};
	// transaction status
	public static final short ARM_GOOD = 0; //ARM_OKAY
	public static final short ARM_ABORT = 1;
	public static final short ARM_FAILED = 2;
	
	public static final short ARM_IGNORE = 3;

	// return code for failure
	public static final int ARM_INVALID = -1;
	public static final int ARM_INVALIDID = -2733;
	
	// return code to show arm is not running
	public static final int ARM_NOT_RUNNING = -2;

	/** Returned by ArmJni.armGetCorrelatorKey()
	*/
	public static final String ARM_CORRELATOR_KEY = "ARM_CORRELATOR";
	public static final String ARM_CORRELATOR_KEYS[] = { ARM_CORRELATOR_KEY, "ARMCorrelator" };

	// transaction ignore id we are looking for in ITCAM domain
	public static final int ARM_TRANSIGNORE_ID = 0x7FFFFFFF;
	// transaction ignore id was set when ARMJ check transaction ignore flag
	public static final int ARM_TRANSIGNORE_FLAG = 1;
	//STATIC variables 
	private static int ITCAMArmApplID = -1;
	private static int ITCAMArmTranID = -1;
	private static String ARMIGNOREAPPLICATION ="ITCAM ARM Performance Governor"; //APPLICATION Name
	private static String ARMIGNOREUSER ="*"; //default
	private static String ARMIGNORETRANSACTION ="Ignored Transaction Count"; //TRANSACTION_NAME
	private static String ARMIGNORETRANDETAIL ="Ignored Transactions"; //TRANSACTION_DETAIL
	
    private static final String ARM_GOVERNOR_PROPERTY = "arm.governorLimit";
    private static int ARM_GOVERNOR_DISABLED_VAL = -1;

	// Reads the governor limit and loads the native library; the first
	// library name is tried first, the second one as a fallback.
	static 
	{
		// Default limit used when arm.governorLimit is not set.
		int MAXTRANOCCURRENCEPROP = 50;
		//set up the maximum trans occur property
		String governorEnabledProp = System.getProperty("arm.governorLimit");
		if (null != governorEnabledProp) 
		{
			try 
			{
				int propertyVal = Integer.parseInt(governorEnabledProp);
				// Any negative value, not only -1, disables the governor and lifts the limit to
				// Integer.MAX_VALUE.
				if ((ARM_GOVERNOR_DISABLED_VAL == propertyVal) || (0 > propertyVal)) 
				{
					governorEnabled = false;
					MAXTRANOCCURRENCE = Integer.MAX_VALUE;
				}
				else
				{
					governorEnabled = true;
					MAXTRANOCCURRENCE = propertyVal;
				}
			} 
			catch (NumberFormatException nfe) 
			{
				governorEnabled = false;
				MAXTRANOCCURRENCE = Integer.MAX_VALUE;
			}
		}
		else
		{
			// property not set: enable the governor with the default limit
			governorEnabled = true;
			MAXTRANOCCURRENCE = MAXTRANOCCURRENCEPROP;
		}

		// Initialize the library
		String OSName = System.getProperty("os.name");
		String OSArch = System.getProperty("os.arch");

		String firstLibName = null;
		String secondLibName = null;

		// Linux on PPC and 64-bit AIX try the 64-bit library first; other platforms try the plain
		// name first.
		if (((OSName!=null)&&(OSName.toUpperCase().indexOf("LINUX") != -1 && 
				OSArch!=null && OSArch.toUpperCase().indexOf("PPC") != -1 ))
				||(OSName != null && OSName.toUpperCase().indexOf("AIX") !=-1 &&
				OSArch != null && OSArch.indexOf("64") !=-1 ) )
		{
			firstLibName = "armjni_64";
			secondLibName = "armjni";
		}
		else if ((OSName != null) && (OSName.toUpperCase().indexOf("OS/400") != -1))
		{
		    firstLibName = "libarmjni";
		    secondLibName = "libarmjni_64";		    
		}
		else
		{
			firstLibName = "armjni";
			secondLibName = "armjni_64";
		}
		
		// Try to load the library.  If the first library can't be loaded
		// because another class loader already loaded the same library,
		// just ignore the error and go on.
		//
		try
		{
			System.loadLibrary(firstLibName);
		}
		catch (UnsatisfiedLinkError e)
		{
			// getMessage() is assumed non-null; the message must contain the phrase past index 0
			// to be treated as an earlier load by another class loader.
			if (0 < e.getMessage().indexOf("already loaded in another classloader")) 
			{
				
			}
			else
			{
				try
				{
					System.loadLibrary(secondLibName);
				}
				catch (UnsatisfiedLinkError ex)
				{
					throw ex;
				}
			}
		}
	}

    /**
	 * initITCAMApplication
	 * Registers the ITCAM ARM Performance Governor application once per process
	 * and stores its application ID.
	 */
	public static synchronized void initITCAMApplication(){
		// Registers only while no valid ID is held; a failed armInit result below 0 lets the next
		// call retry.
		if(ITCAMArmApplID <0){
			ITCAMArmApplID = armInit(ARMIGNOREAPPLICATION, ARMIGNOREUSER);
		}
	}
	/**
	 * initITCAM Transaction  *Ignored Transaction Count*
	 * Only Once for process we initialize the transaction and get ID
	 */
	public static synchronized void initITCAMTransaction(){
		//should be once .
		if((ITCAMArmTranID <0 ) && (ITCAMArmApplID > 0 )){
			ITCAMArmTranID = armGetId(ITCAMArmApplID, ARMIGNORETRANSACTION, ARMIGNORETRANDETAIL, null);
	    }
	}
	
	// for invocation of the ArmJni native methods

	public static native int armInit(
			String applName,
			String userName);

	public static native int armGetId(
			int applID,
			String tranName,
			String tranDetail,
			MetricInfo[] metricInfo);

	public static native int armStart(
			int transID,
			MetricData[] data);

	public static native int armEnd(
			int transID);

	public static native int armTransactionReport(
			int transId,
			MetricData[] metricData, 
			Correlator correlator, 
			int startTimeSeconds, 
			int responseTimeSeconds, 
			int responseTimeNanoseconds, 
			int tranStatus);

	public static native int armCompleteTransaction(
			int tranId,
			int efficiency,
			int transactionStatus);

	public static int armStop(
			int transID, int status, MetricData[] data)
	{
		int rv;
		// Handles equal to ARM_TRANSIGNORE_ID come from ignored starts and never reach native
		// code.
		if (transID == ARM_TRANSIGNORE_ID) {
			rv = 0;
		} 
		else if (!governorEnabled)
		{
			rv = armStopI(transID, status, data);
		}
		else
		{
			HashMap hmOriginTran = null;
			HashMap hmIgnoreTrans = null;
			HashMap hmTranCounts = null;
			HashMap hmIgnoreTranCors = null;
	
			hmOriginTran = (HashMap) hmOriginTransactions.get();
			hmIgnoreTrans = (HashMap) hmTranIgnoreCounter.get();
			hmTranCounts = (HashMap) hmTranCounter.get();
			hmIgnoreTranCors = (HashMap) hmTranIgnoreCorrelators.get();
	
		
			try {
				// Shadow reporting runs only when this handle is the origin transaction saved by
				// armStartWithCorrelator for this thread.
				if (hmOriginTran != null) {
					Integer originTranID = new Integer(transID);
					Correlator originCorrelator = (Correlator) hmOriginTran.get(originTranID);
					if (originCorrelator != null) 
					{
						// Code for sending shadow transactions
						Set keySet = hmIgnoreTrans.keySet();       // get transaction IDs that we need to ignore
						if (keySet != null) {
							Iterator iter = keySet.iterator();
							while (iter != null && iter.hasNext()) {
								String tranToIgnoreID = (String) iter.next();
								if (tranToIgnoreID != null) {
									Integer ignoreCount = (Integer) hmIgnoreTrans.get(tranToIgnoreID);
									if (ignoreCount != null && ignoreCount.intValue() > 0) {
										Correlator cor = (Correlator) hmIgnoreTranCors.get(tranToIgnoreID);
										if (cor == null) {
											// Without a saved correlator, the shadow transaction
											// is parented on the origin's input correlator.
											cor = new Correlator(true, originCorrelator.getInputCorrelator());
										}
									    initITCAMApplication();
									    initITCAMTransaction();
										if (ITCAMArmApplID > 0 && ITCAMArmTranID > 0) {
											int usedTranID = ITCAMArmTranID;
											int startHandle = armStartWithCorrelatorI(usedTranID, null, cor);
											// An invalid-ID result means the cached IDs are stale,
											// so both are reset and one retry is made.
											if(startHandle == ARM_INVALIDID) {
											//the cached IDs are no longer valid: re-initialize them and retry
											synchronized (ArmJni.class) {
											if (ITCAMArmTranID == usedTranID) {
											ITCAMArmTranID = -1;
											ITCAMArmApplID = -1;
											initITCAMApplication();
											initITCAMTransaction();	
											}
											startHandle = armStartWithCorrelatorI(ITCAMArmTranID, null, cor);	
											}
											}
											// The ignored count is reported through the efficiency
											// argument of the shadow transaction.
											armCompleteTransactionInstanceI(startHandle, ignoreCount.intValue(), 0);
										}
									}
								}
							}
						}
						// Clear the structures
						hmOriginTran.clear();
						hmIgnoreTrans.clear();
						hmTranCounts.clear();
						hmIgnoreTranCors.clear();
					}
				}
			} catch (Throwable ex) {
				// clear the maps in case they had something inserted in them
				hmOriginTran.clear();
				hmIgnoreTrans.clear();
				hmTranCounts.clear();
				// disable the governor and pass the call through
				governorEnabled = false;
			}
			// The real stop always runs, whether or not shadow reporting succeeded.
			rv = armStopI(transID, status, data);
		}
		return rv;
	}


	public static int armStartWithCorrelator(
			int transID,
			MetricData[] data,
			Correlator correlator)
	{
		// A governed or ignored start returns Integer.MAX_VALUE, the same as ARM_TRANSIGNORE_ID,
		// so later calls skip native code.
		int rv = ARM_TRANSIGNORE_ID;

		if (correlator != null) 
		{
			if (governorEnabled)
			{
				boolean ignoreThisTransaction = false;
				if (((correlator.getITMTPFlags() & ARM_TRANSIGNORE_FLAG )) == ARM_TRANSIGNORE_FLAG) {
					ignoreThisTransaction = true;
				}
				Integer count = null;
		
				HashMap hm = (HashMap) hmOriginTransactions.get();
				HashMap hmTranCount = (HashMap) hmTranCounter.get();
				HashMap hmTranIgnore = (HashMap) hmTranIgnoreCounter.get();
				HashMap hmTranIgnoreCors = (HashMap) hmTranIgnoreCorrelators.get();
				Integer iTranID = new Integer(transID);
		
				String tranKey;
		
				// If we are processing inbound correlator, tranKey will include tranID and inbound domainID
				// If not, tranKey is simply tranID
				if (correlator != null) {
					// The key combines the inbound system ID and the transaction ID, so the same
					// transaction from different systems is counted apart.
					tranKey = new StringBuffer().append(Correlator.toHexString(correlator.getInputCurrentSystemID())).append(iTranID).toString();
				} else {
					tranKey = iTranID.toString();
				}

				try
				{
					// Counting happens only after an origin transaction exists in this thread; the
					// first start is never counted.
					if (!ignoreThisTransaction && hm != null && hm.size() != 0 && hmTranCount != null) {
						// At this point we need to see what kind of transaction we have
						// 1. We may need to check how many times we saw this transaction already
						// 2. If we have seen it already MAXTRANOCCURRENCE times, we need to ignore the tran
						// 3. What if we have already decided to ignore transaction?
		
						// Are we already ignoring the transaction? Then just increase the number
						count = (Integer) hmTranCount.get(tranKey);
						if (count == null) {
							// We never saw it before, add to the tranCount
							
							// Check if this transaction has already been completed, if so increase ignore count
							count = (Integer) hmTranIgnore.get(tranKey);
							if (count == null) {
								hmTranCount.put(tranKey, new Integer(1));
							} else {
								hmTranIgnore.put(tranKey, new Integer(count.intValue() + 1));
								ignoreThisTransaction = true;
							}
						} else if (count.intValue() >= MAXTRANOCCURRENCE) {
							// we need to add this transaction to Ignore Hash Table
							count = new Integer(1);
							hmTranCount.remove(tranKey);
							hmTranIgnore.put(tranKey, count);
							ignoreThisTransaction = true;
						} else {
							// we need to increase the count of transactions
							count = new Integer(count.intValue() + 1);
							hmTranCount.put(tranKey, count);
						}
					}
				}
				catch (Throwable ex)
				{
					governorEnabled = false;
				}

				if (!ignoreThisTransaction)
				{
					rv = armStartWithCorrelatorI(transID, data, correlator);
				
					// Save the current correlator for future reference
					if (hm != null && hm.size() == 0 && rv > 0)
					{
						hm.put(new Integer(rv), new Correlator(true, correlator.getOutputCorrelator()));
					}
					
					// If we just hit the max number of occurrence, save the correlator
					if (count != null && count.intValue() == MAXTRANOCCURRENCE) {
						hmTranIgnoreCors.put(tranKey, new Correlator(true, correlator.getOutputCorrelator())); 
					}		
				}
	
				if (ignoreThisTransaction)
				{
					// An ignored transaction forwards its input correlator as output, so
					// downstream stays linked to the caller.
					if (correlator.getARMCorrRequested()) {
						correlator.setARMCorrGenerated(true);
						correlator.setOutputCorrelator(correlator.getInputCorrelator());
					}
						
					rv = ARM_TRANSIGNORE_ID;  // Set RV to the ignore transaction id
				}		
			}
			else 
			{
				// Check if this transaction is ignored
				if (((correlator.getITMTPFlags() & ARM_TRANSIGNORE_FLAG )) == ARM_TRANSIGNORE_FLAG) {
					if (correlator.getARMCorrRequested()) {
						correlator.setARMCorrGenerated(true);
						correlator.setOutputCorrelator(correlator.getInputCorrelator());
					}
					rv = ARM_TRANSIGNORE_ID;  // Set RV to the ignore transaction id
				} else {
					rv = armStartWithCorrelatorI(transID, data, correlator);
				}
			}
		}
		else
		{
			// if we don't have correlator set, we need to return just an error message
			rv = ARM_INVALID;
		}

		return rv;
	}
	

	public static int armUpdate(
			int transID,
			MetricData[] data)
	{
		if (transID == ARM_TRANSIGNORE_ID) {
			return 0;
		}
		return armUpdateI( transID, data);
	}
	
	public static int armCompleteTransactionInstance(
			int transID,
			int efficiency,
			int transactionStatus)
	{
		if (transID == ARM_TRANSIGNORE_ID) {
			return 0;
		}
		
		return armCompleteTransactionInstanceI( transID, efficiency, transactionStatus);
	}
	
	public static int armTransactionInstanceReport( 
			int transID, 
			MetricData[] data, 
			Correlator correlator, 
			int startTimeSeconds, 
			int responseTimeSeconds, 
			int responseTimeNanoseconds, 
			int tranStatus)
	{
		if (transID == ARM_TRANSIGNORE_ID) {
			return 0;
		}
		return armTransactionInstanceReportI( transID, data, correlator, 
											 startTimeSeconds, responseTimeSeconds, 
											 responseTimeNanoseconds, tranStatus);
	}

	public static int armAssociateMetricData(int transInstanceId, byte[] data, int size)
	{
		if (transInstanceId == ARM_TRANSIGNORE_ID) {
			return 0;
		}

		return armAssociateMetricDataI( transInstanceId, data, size);
	}
	

	// key used to store ARM Correlator within MTP 
	public static String armGetCorrelatorKey() {
		return ARM_CORRELATOR_KEY;
	}
	
	/** Returned by ArmJni.armGetCorrelatorKeys()
	 * @return Array of Strings containing possible custom correlator keys
	*/
	public static String[] armGetCorrelatorKeys()
	{
		return ARM_CORRELATOR_KEYS;
	}
	
	//  for invocation of the ArmJni native methods
	private static native int armStartWithCorrelatorI(
			int transID,
			MetricData[] data,
			Correlator correlator);


	private static native int armUpdateI(
			int transID,
			MetricData[] data);

	private static native int armCompleteTransactionInstanceI(
			int transID,
			int efficiency,
			int transactionStatus);
	
	private static native int armTransactionInstanceReportI( 
			int transID, 
			MetricData[] data, 
			Correlator correlator, 
			int startTimeSeconds, 
			int responseTimeSeconds, 
			int responseTimeNanoseconds, 
			int tranStatus);	

	private static native int armAssociateMetricDataI(int transInstanceId, byte[] data, int size);
	
	private static native int armStopI(
			int transID, int status, MetricData[] md);
}
