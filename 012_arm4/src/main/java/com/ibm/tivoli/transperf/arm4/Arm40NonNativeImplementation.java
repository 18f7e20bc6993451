/*
 * Lets ARM 4.0 callers run without the JNI library. Every arm* method ignores its arguments,
 * writes nothing into the output arrays and returns the single code fixed at construction, while
 * the string and byte-order helpers do real work in pure Java. Callers must therefore test the
 * returned code before reading any out-parameter, such as errorHolder, an id buffer or a length
 * array, since those keep whatever the caller put there. getCharset is the one shared helper, used
 * by both conversion methods.
 */
package com.ibm.tivoli.transperf.arm4;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * This is the implementation of the ARM 4.0 Java native interface used
 * when the JNI library can not be loaded.  Every arm* call does nothing
 * and returns the error code this object was created with; the string
 * conversions are done with the Java charsets.
 * @see Arm40NativeInterface
 * @see Arm40NativeLibraryLoader
 */
public class Arm40NonNativeImplementation implements Arm40NativeInterface
{
    /**
     * The return code of every arm* call.
     */
    private final int errorCode;

    public Arm40NonNativeImplementation()
    {
        // Without an explicit code, the object reports the native-library-loading failure from
        // Arm40ErrorCodes.
        this(Arm40ErrorCodes.ARM40_MISC_Native_library_loading_failed);
    }

    public Arm40NonNativeImplementation(int errorCode)
    {
        // Any int is accepted and stored unchanged; no check is made that it is a failure code.
        this.errorCode = errorCode;
    }

    public int armRegisterApplication(byte[] applicationName, byte[] contextNames,
        int contextCount, Object[] errorHolder, byte[] applicationId)
    {
        // applicationId and errorHolder are left as passed, so no application is registered.
        return errorCode;
    }

    public int armDestroyApplication(byte[] applicationId, int flags, Object[] errorHolder)
    {
        return errorCode;
    }

    public int armRegisterTransaction(byte[] applicationId, byte[] transactionName,
        byte[] contextNames, int contextCount, Object[] errorHolder, byte[] transactionId)
    {
        return errorCode;
    }

    public int armRegisterMetric(byte[] applicationId, byte[] metricName, byte metricUsage,
        short metricFormat, byte[] contextNames, byte[] contextString, int contextCount,
        Object[] errorHolder, byte[] metricId)
    {
        return errorCode;
    }

    public int armStartApplication(byte[] applicationId, byte[] contextNames,
        byte[] contextValues, int contextCount, Object[] errorHolder)
    {
        return errorCode;
    }

    public int armStopApplication(long applicationHandle, int flags, Object[] errorHolder)
    {
        return errorCode;
    }

    public int armStartTransaction(long applicationHandle, byte[] transactionName,
        byte[] identityNames, int identityCount, int flags, Object[] errorHolder,
        byte[] transactionId)
    {
        return errorCode;
    }

    public int armStopTransaction(long transactionHandle, int status, int flags,
        Object[] errorHolder)
    {
        return errorCode;
    }

    public int armUpdateTransaction(long transactionHandle, int flags, Object[] errorHolder)
    {
        return errorCode;
    }

    public int armDiscardTransaction(long transactionHandle, int flags, Object[] errorHolder)
    {
        return errorCode;
    }

    /**
     * blockHandle[0] keeps the caller's value.
     */
    public int armBlockTransaction(long transactionHandle, int flags, Object[] errorHolder,
        long[] blockHandle)
    {
        return errorCode;
    }

    public int armUnblockTransaction(long transactionHandle, long blockHandle, int flags,
        Object[] errorHolder)
    {
        return errorCode;
    }

    public int armBindThread(long transactionHandle, int flags, Object[] errorHolder)
    {
        return errorCode;
    }

    public int armUnbindThread(long transactionHandle, int flags, Object[] errorHolder)
    {
        return errorCode;
    }

    public int armReportTransaction(long transactionHandle, byte[] correlator,
        int correlatorLength, long startTime, long endTime, byte[] metricValues,
        int metricCount, byte[] detailData, int detailLength, int status,
        Object[] errorHolder)
    {
        return errorCode;
    }

    public int armGenerateCorrelator(long transactionHandle, byte[] parentCorrelator,
        byte[] correlator, int flags, int correlatorLength, Object[] errorHolder,
        byte[] generatedCorrelator)
    {
        return errorCode;
    }

    /**
     * length[0] is not set; only the return code shows that the call did nothing.
     */
    public int armGetCorrelatorLength(byte[] correlator, int flags, int[] length)
    {
        return errorCode;
    }

    public int armGetCorrelatorFlags(byte[] correlator, int offset, int mask,
        boolean[] returnValue)
    {
        return errorCode;
    }

    public int armGetErrorMessage(int errorCode, int messageHandle, byte[] errorMessage)
    {
        // The parameter errorCode hides the field, so this. is needed; without it, the method
        // would echo the caller's argument.
        return this.errorCode;
    }

    public int armGetArrivalTime(long[] arrivalTime)
    {
        // arrivalTime[0] is left unchanged.
        return errorCode;
    }

    public String nativeToString(int encoding, byte[] str)
    {
        // Decodes with getCharset; for UTF16, the Java decoder reads a leading byte-order mark and
        // assumes big-endian when none is present. A null array throws NullPointerException from
        // the String constructor.
        return new String(str, getCharset(encoding));
    }

    public byte[] stringToNative(int encoding, String str)
    {
        // Unmappable characters are replaced, not rejected: with ASCII, "é" becomes the single
        // byte '?'. UTF16 output starts with a big-endian byte-order mark, so "AB" encodes to six
        // bytes.
        return str.getBytes(getCharset(encoding));
    }

    public boolean isLittleEndian()
    {
        // Reports the JVM's native byte order: true on x86 and false on big-endian hardware.
        return ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
    }

    /**
     * Maps an ENCODING_ARM_CHARSET_* value of Arm40Control to its Java charset;
     * any other value gives the platform default charset.
     */
    private static Charset getCharset(int encoding)
    {
        // Switch labels require compile-time constants, so the Arm40Control encoding values are
        // constant ints; the charset is looked up anew on each call.
        switch (encoding)
        {
            case Arm40Control.ENCODING_ARM_CHARSET_ASCII:   return Charset.forName("US-ASCII");
            case Arm40Control.ENCODING_ARM_CHARSET_UTF8:    return Charset.forName("UTF-8");
            case Arm40Control.ENCODING_ARM_CHARSET_UTF16BE: return Charset.forName("UTF-16BE");
            case Arm40Control.ENCODING_ARM_CHARSET_UTF16LE: return Charset.forName("UTF-16LE");
            case Arm40Control.ENCODING_ARM_CHARSET_UTF16:   return Charset.forName("UTF-16");
            case Arm40Control.ENCODING_ARM_CHARSET_IBM037:  return Charset.forName("IBM037");
            case Arm40Control.ENCODING_ARM_CHARSET_IBM1047: return Charset.forName("IBM1047");
            default:                                        return Charset.defaultCharset();
        }
    }
}
