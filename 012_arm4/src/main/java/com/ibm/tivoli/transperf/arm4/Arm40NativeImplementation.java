/*
 * Binds each Arm40NativeInterface method to a JNI function, so every call on this class runs in
 * the native ARM library rather than in Java. Arm40NativeLibraryLoader sets NATIVE_CLASS as its
 * class name only after System.loadLibrary succeeds for armjni4 or armjni4_64, or for the
 * lib-prefixed names on OS/400. Otherwise it uses NON_NATIVE_CLASS. If the loader yields no
 * object, it creates an Arm40NonNativeImplementation with ARM40_MISC_PACKAGING_ERROR. Whichever
 * instance results is kept in Arm40Common.nativeMethod and shared by all interface objects.
 */
package com.ibm.tivoli.transperf.arm4;

/**
 * This is the ARM 4.0 specification Java native interface definition
 * and implementation.
 *
 */
public class Arm40NativeImplementation implements Arm40NativeInterface
{
    
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
    /**
     * A native method called while no loaded library supplies its function throws
     * UnsatisfiedLinkError, so this class is only usable after the loader's System.loadLibrary
     * call has succeeded.
     */
    public native int armRegisterApplication( 
 		byte[] applicationName, 
 		byte[] contextNames,
		int contextCount,
                Object[] errorHolder,
		byte[] applicationId);
  
    public native int armDestroyApplication( 
 		byte[] applicationId, 
 		int flags,
                Object[] errorHolder);

    public native int armRegisterTransaction(
		byte[] applicationId, 
		byte[] transactionName, 
 		byte[] contextNames,
		int contextCount,
                Object[] errorHolder,
		byte[] transactionId);

    public native int armRegisterMetric(
		byte[] applicationId, 
		byte[] metricName, 
		byte   metricUsage,
		short  metricFormat,
		byte[] contextNames,
		byte[] contextString,
		int    contextCount,
                Object[] errorHolder,
		byte[] metricId);

    public native int armStartApplication(
		byte[] applicationId, 
 		byte[] contextNames,
		byte[] contextValues,
		int contextCount,
                Object[] errorHolder);

    public native int armStopApplication(
		long applicationHandle, 
 		int flags,
                Object[] errorHolder);

    public native int armStopTransaction(
		long   transactionHandle,
		int    status,
 		int    flags, 
                Object[] errorHolder);

    public native int armUpdateTransaction(
		long transactionHandle,
 		int flags, 
                Object[] errorHolder);

    public native int armDiscardTransaction(
		long transactionHandle,
 		int  flags, 
                Object[] errorHolder);

    /**
     * Java passes a long by value, so a block handle produced here can only reach the caller
     * through an array argument such as blockHandle. armUnblockTransaction then takes that handle
     * back as a plain long.
     */
    public native int armBlockTransaction(
		long transactionHandle,
 		int  flags, 
                Object[] errorHolder,
		long[] blockHandle);

    public native int armUnblockTransaction(
		long  transactionHandle,
		long  blockHandle,
		int   flags, 
                Object[] errorHolder);

    public native int armBindThread(
		long transactionHandle,
 		int  flags, 
                Object[] errorHolder);

    public native int armUnbindThread(
		long transactionHandle,
 		int  flags, 
                Object[] errorHolder);

    public native int armReportTransaction(
		long   transactionHandle,
		byte[] correlator,
		int    correlatorLength,
		long   startTime,
		long   endTime,
		byte[] metricValues,
		int    metricCount,
		byte[] detailData,
		int    detailLength,
		int    status,
                Object[] errorHolder);

    public native int armGenerateCorrelator(
		long   transactionHandle,
		byte[] parentCorrelator,
		byte[] correlator,
		int    flags,
		int    correlatorLength,
                Object[] errorHolder,
		byte[] generatedCorrelator);

    public native int armGetCorrelatorLength(
		byte[] correlator,
		int    flags,
		int[]  length);

    public native int armGetCorrelatorFlags(
		byte[] correlator,
		int    offset,
		int    mask,
                boolean[] returnValue);

    public native int armGetErrorMessage(
		int    errorCode,
		int    messageHandle,
		byte[] errorMessage);

    public native int armGetArrivalTime(
		long[] arrivalTime);
		
    public native int armStartTransaction(
		long   applicationHandle,
		byte[] transactionName,
		byte[] identityNames,
		int    identityCount,
		int    flags,
                Object[] errorHolder,
		byte[] transactionId);

    /**
     * Arm40Control.convertToString and convertToNative always pass their encoding field here. That
     * field is the UTF-16 variant fixed at class initialization from isLittleEndian, so strings
     * are converted with the platform's byte order.
     */
    public native String nativeToString(int encoding, byte[] str);

    public native byte[] stringToNative(int encoding, String str);

    /**
     * Arm40Control.getUTF16Variant calls this while Arm40Control initializes. True selects
     * ENCODING_ARM_CHARSET_UTF16LE (1014) and false selects ENCODING_ARM_CHARSET_UTF16BE (1013).
     */
    public native boolean isLittleEndian();
}
