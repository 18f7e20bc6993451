/*
 * Declares the one contract behind which ARM 4.0 calls are made, so Arm40Common.nativeMethod can
 * hold either the JNI-backed Arm40NativeImplementation or Arm40NonNativeImplementation without
 * callers depending on which one it is. The arm methods return an int code. Array parameters such
 * as transactionId, blockHandle, length and returnValue can carry further values back, since Java
 * passes primitives by value. Most arm methods also take an errorHolder array. The string
 * conversion methods and isLittleEndian serve Arm40Control, which turns Java strings into the byte
 * arrays the arm methods accept.
 */
package com.ibm.tivoli.transperf.arm4;

/**
 * This is the ARM 4.0 specification Java native interface definition
 * used by both non-native and native implementations.
 * @see Arm40NonNativeImplementation
 * @see Arm40NativeImplementation
 *
 */
public interface Arm40NativeInterface
{
    
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    
    public int armRegisterApplication( 
 		byte[] applicationName, 
 		byte[] contextNames,
		int contextCount,
                Object[] errorHolder,
		byte[] applicationId);
  
    public int armDestroyApplication( 
 		byte[] applicationId, 
 		int flags,
                Object[] errorHolder);

    public int armRegisterTransaction(
		byte[] applicationId, 
		byte[] transactionName, 
 		byte[] contextNames,
		int contextCount,
                Object[] errorHolder,
		byte[] transactionId);

    public int armRegisterMetric(
		byte[] applicationId, 
		byte[] metricName, 
		byte   metricUsage,
		short  metricFormat,
		byte[] contextNames,
		byte[] contextString,
		int    contextCount,
                Object[] errorHolder,
		byte[] metricId);

    public int armStartApplication(
		byte[] applicationId, 
 		byte[] contextNames,
		byte[] contextValues,
		int contextCount,
                Object[] errorHolder);

    /**
     * From here on, running applications and transactions are identified by a long handle, which
     * matches the 8-byte ARM_HANDLE given by Arm40Control.HANDLE_SIZE. Registration calls instead
     * identify objects by byte[] ids.
     */
    public int armStopApplication(
		long applicationHandle, 
 		int flags,
                Object[] errorHolder);

    public int armStartTransaction(
		long   applicationHandle,
		byte[] transactionName,
		byte[] identityNames,
		int    identityCount,
		int    flags,
                Object[] errorHolder,
		byte[] transactionId);

    public int armStopTransaction(
		long   transactionHandle,
		int    status,
 		int    flags, 
                Object[] errorHolder);

    public int armUpdateTransaction(
		long transactionHandle,
 		int flags, 
                Object[] errorHolder);

    public int armDiscardTransaction(
		long transactionHandle,
 		int  flags, 
                Object[] errorHolder);

    public int armBlockTransaction(
		long transactionHandle,
 		int  flags, 
                Object[] errorHolder,
		long[] blockHandle);

    public int armUnblockTransaction(
		long  transactionHandle,
		long  blockHandle,
		int   flags, 
                Object[] errorHolder);

    public int armBindThread(
		long transactionHandle,
 		int  flags, 
                Object[] errorHolder);

    public int armUnbindThread(
		long transactionHandle,
 		int  flags, 
                Object[] errorHolder);

    public int armReportTransaction(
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

    public int armGenerateCorrelator(
		long   transactionHandle,
		byte[] parentCorrelator,
		byte[] correlator,
		int    flags,
		int    correlatorLength,
                Object[] errorHolder,
		byte[] generatedCorrelator);

    public int armGetCorrelatorLength(
		byte[] correlator,
		int    flags,
		int[]  length);

    public int armGetCorrelatorFlags(
		byte[] correlator,
		int    offset,
		int    mask,
                boolean[] returnValue);

    public int armGetErrorMessage(
		int    errorCode,
		int    messageHandle,
		byte[] errorMessage);

    /**
     * The return value is a status code, so the arrival time itself can only come back through
     * this long[] argument.
     */
    public int armGetArrivalTime(
		long[] arrivalTime);

    /**
     * encoding is one of the Arm40Control ENCODING_ARM_CHARSET codes. Arm40Control's converters
     * call these methods only with non-null input and return null themselves for null, so the null
     * case never reaches an implementation through them.
     */
    public String nativeToString(int encoding, byte[] str);

    /**
     * An implementation must reverse nativeToString for the same encoding, because Arm40Control
     * uses this pair to go between Java strings and the byte arrays passed to the arm methods.
     */
    public byte[] stringToNative(int encoding, String str);

	/**
	 * This method is used to determine if the platform is little
	 * or big endian.
	 *
	 * @return true if the platform is little endian, false if
	 * the platform is big endian.
	 */
	public boolean isLittleEndian();

}
