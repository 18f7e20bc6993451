package com.ibm.tivoli.transperf.arm4;

/**
 * This class is used to store constants that are used as values
 * when either calling an ARM API or a Java API representing an
 * ARM object.  The names of constants here match the names
 * of constants in the ARM 4.0 specification.
 *
 */
public class Arm40Control
{

    /**
     * copyright statement
     */
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * the length of the ARM_HANDLE type is 8 bytes
     */
    public static final int HANDLE_SIZE = 8;


    /**
     * Length of ARM transaction ID in bytes = 16
     */
    public static final int ID_SIZE = 16;


    /**
     * The specified operation is performed using default behavior
     */
    public static final int ARM_FLAG_NONE = 0;

    /**
     * ASCII character encoding
     */
    public static final int ENCODING_ARM_CHARSET_ASCII = 3;

    /**
     * UTF-8 character encoding
     */
    public static final int ENCODING_ARM_CHARSET_UTF8 = 106;

    /**
     * UTF-16BE (big endian) character encoding
     */
    public static final int ENCODING_ARM_CHARSET_UTF16BE = 1013;

    /**
     * UTF-16LE (little endian) character encoding
     */
    public static final int ENCODING_ARM_CHARSET_UTF16LE = 1014;

    /**
     * UTF-16 character encoding
     */
    public static final int ENCODING_ARM_CHARSET_UTF16 = 1015;

    /**
     * IBM Cp390 character encoding
     */
    public static final int ENCODING_ARM_CHARSET_IBM037 = 2028;

    /**
     * IBM Cp390 character encoding
     */
    public static final int ENCODING_ARM_CHARSET_IBM1047 = 2102;

   /**
    * UTF16 variant
    */
   public static final int encoding = getUTF16Variant();

    // Constant values fixed for now.
    public static final int encodingLE = ENCODING_ARM_CHARSET_UTF16LE;
    /**
     * These two are fixed constants. encoding is the only one that follows the platform's byte
     * order.
     */
    public static final int encodingBE = ENCODING_ARM_CHARSET_UTF16BE;

    /** 
     * The number of bytes in a character
     */
    public static final int BYTES_PER_CHAR = 2;

    /**
     * The length of ARM error message in characters.
     */
    public static final int ERROR_MESSAGE_MAX_CHAR = 256;

    /* private constants used internally; not defined by ARM */

    /**
     * The length of a correlator
     */
    public static final int ARM_CORRELATOR_LENGTH = 112;

    /**
     * offset in correlator of the buffer containing the TMTP flags
     */
    public static final int ARM_TRACEFLAGS_OFFSET = 3;

    /**
     * offset in correlator of ARM version number
     */
    public static final byte ARM_VERSION_OFFSET = 4;

    /**
     * offset in correlator of management server id
     */
    public static final byte ARM_MANAGEMENTSERVERID_OFFSET = 8;


    /**
     * offset in correlator of policy id
     */
    public static final byte ARM_POLICYID_OFFSET = 24;

    /**
     * offset in correlator of the trigger transaction id
     */
    public static final byte ARM_ORIGINTRANSID_OFFSET = 44;

    /**
     * offset in correlator of the unique id for each correlator
     */
    public static final byte ARM_TRANSID_OFFSET = 64;

    /**
     * offset in correlator of OBTP Java application trace flags
     * (not part of format)
     */
    public static final int ARM_JAVAAPPTRACEFLAGS_OFFSET = 80;

    /**
     * offset in correlator of the trigger transaction pattern id
     */
    public static final byte ARM_ORIGINPATTERNID_OFFSET = 96;

    /**
     * offset in correlator of the application id
     */
    public static final byte ARM_APPID_OFFSET = 100;


    /**
     * offset in correlator of the transaction pattern id
     */
    public static final byte ARM_PATTERNID_OFFSET = 104;


    /**
     * offset in correlator of TMTP agent tracing flags
     */
    public static final int ARM_TMTPFLAGS_OFFSET = 108;

    /**
     * offset in correlator of OBTP Java application flags
     * (not part of format)
     */
    public static final int ARM_JAVAAPPFLAGS_OFFSET = 110;

    /**
     * agent level tracing mask
     */
    public static final int ARM_AGENTTRACE_MASK = 128;

    /**
     * OBTP java application tracing mask
     */
    public static final int ARM_APPTRACE_MASK = 64;

    /** 
     * mask to extract a byte
     */
    public static final int BYTE1_MASK = 0xFF; 

    /**
     * OBTP java application tracing
     */
    public static final int APPLICATION_TRACE = 1;

    /**
     * TMTP agent tracing
     */
    public static final int AGENT_TRACE = 2;

    /**
     * OBTP tracing flag
     */
    public static final int FLAG_TRACE_REQUEST = 1;

    /**
     * correlator offset for length
     */
    public static final int CORRELATOR_OFFSET_LENGTH = 0;

    /**
     * correlator offset for format
     */
    public static final int CORRELATOR_OFFSET_FORMAT = 2;

    /**
     * correlator offset for flags
     */
    public static final int CORRELATOR_OFFSET_FLAGS = 3;

    /**
     * Sentinel values used to mark an invalid correlator header, metric usage, metric format and
     * block handle.
     */
    public static final byte CORRELATOR_FORMAT_INVALID = (byte) 127;

    public static final byte CORRELATOR_FLAGS_INVALID = 0;

    public static final short CORRELATOR_LENGTH_INVALID = 4;

    public static final short CORRELATOR_INVALID = -1;


    public static final int BLOCK_HANDLE_INVALID = -1;


    public static final byte ARM_METRIC_USAGE_INVALID = -1;

    public static final byte ARM_METRIC_FORMAT_INVALID = -1;

    /**
     *  unsigned int
     */
    public static final byte ARM_METRIC_FORMAT_COUNTER32 = 1;

    /**
     * unsigned long
     */
    public static final byte ARM_METRIC_FORMAT_COUNTER64 = 2;

    /**
     *  2 32 bit unsigned ints representing time in msecs: (seconds, msecs)
     */
    public static final byte ARM_METRIC_FORMAT_CNTRDIVR32 = 3;

    /**
     *  int
     */
    public static final byte ARM_METRIC_FORMAT_GAUGE32 = 4;

    /**
     *  long
     */
    public static final byte ARM_METRIC_FORMAT_GAUGE64 = 5;

    /**
     *  2 ints representing time in milliseconds: (seconds, msecs)
     */
    public static final byte ARM_METRIC_FORMAT_GAUGEDIVR32 = 6;

    /**
     * The numeric identifiers used in this technique is presented in a signed
     * 4-bytes integer format (32 bits). Regardless of the long argument type
     * being used, only the value in the 4 low order bytes is used. The
     * ARM_ORDER4_LSBFIRST and ARM_ORDER4_MSBFIRST define the byte order
     * of each of the first 4 bytes to be used. This order is used for the
     * striping process in the case when the 32-bit value is repeated.
     *  int
     */
    public static final byte ARM_METRIC_FORMAT_NUMERICID32 = 7;

    /**
     * This technique differs from the ARM_METRIC_FORMAT_NUMERICID32 by
     * encoding the long type value in its total signed 8-bytes format.
     *  long
     */
    public static final byte ARM_METRIC_FORMAT_NUMERICID64 = 8;

    /**
     * This technique is to be used only for environments where only local tran-
     * saction grouping is applicable. The string associated with this IDENTITY is
     * constructed in 2 parts: an arbitrary string UTF-8 encoded is followed by a
     * 4 bytes signed integer number whose range is the following value: x>=1. If
     * the grouping is not to be striped over individual nodes, the caller of the
     * Arm_CreateMetricGroupDefinition() must provide the integer value 0.
     *  int 
     */
    public static final byte ARM_METRIC_FORMAT_STRING32 = 10;

    /**
     *  maximum number of metrics per MetricGroup
     */
    public static final byte ARM_METRIC_MAX_METRIC_COUNT = 7;

    

    /**
     * This method is used to convert a native encoding byte[] into a String.

     * @param str byte[] to convert
     * @return str as a Java String
     */
     public static String convertToString(byte[] str)
     {
         // A null input returns null without calling the implementation.
         String ret = null;
         if (str != null)
           ret = Arm40Common.nativeMethod.nativeToString(encoding, str);
         return ret;
     }   
   

    /**
     * This method is used to convert a Java String to a native encoding byte[].
     *
     * @param str String to convert
     * @return str as a native encoding byte[]
     */
    public static byte[] convertToNative(String str)
    {
        // A null input returns null, so callers must handle a null byte[].
        byte[] ret = null;
        if (str != null)
          ret = Arm40Common.nativeMethod.stringToNative(encoding, str);
        return ret;
    }   

    /**
     * This method is used to convert String[] to a native encoding byte[][].
     *
     * @param str array of String to convert
     * @return str as an array of native encoding byte[]
     */
    public static byte[][] convertToNative(String[] str)
    {
        // A null array gives null, and an empty array gives an empty byte[][].
        byte[][] nativeEncodingByteArray = null;
        if (str == null)
          return nativeEncodingByteArray;
        // Each element is converted separately, so null elements stay null in the result.
        nativeEncodingByteArray = new byte[str.length][];
        for(int i = 0; i < nativeEncodingByteArray.length; i++)
        {
            nativeEncodingByteArray[i] = convertToNative(str[i]);
        }
        return nativeEncodingByteArray;
    }

    /**
     * This method is used to determine if the platform is little
     * or big endian and to return UTF-16BE or UTF-16LE accordingly.
     *
     * @return UTF-16LE if the platform is little endian, UTF-16BE if
     * the platform is big endian.
     */
    public static int getUTF16Variant() {
                 // Runs during static initialisation of encoding, so it requires that
                 // Arm40Common.nativeMethod is already set.
                 int  variant;
      if (Arm40Common.nativeMethod.isLittleEndian())
          variant = ENCODING_ARM_CHARSET_UTF16LE;
      else
          variant =  ENCODING_ARM_CHARSET_UTF16BE;

      // Only two results are possible, UTF-16LE (1014) or UTF-16BE (1013).
      return variant;
    }
}
