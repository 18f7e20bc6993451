package com.ibm.log.util;

import java.net.InetAddress;

/**
 * This class implements support methods for creating GUIDs as described
 * in CBE 1.0.1. Is not intended to be instantiated and provides only
 * static methods.
 */
public class CBEGlobalInstanceID {
  private CBEGlobalInstanceID () {
    // Keep anyone from instantiating this class
  }

  private static final String ALPHA_PREFIX = "JL";

  // Zero-padded hex form of this host's IP address, or of 127.0.0.1
  // if the local address cannot be determined.
  private static final String HOST_IP = getHostIP();

  // The start_time variable is supposed to be time since midnight
  // 1/1/1970, in ms. Description of formatting says it is unsigned
  // hex, and that the uint64 representation of the time should be
  // used (ie, right-justified in a 48-bit field). Starting time is
  // cached here for performance reasons.
  private static final String START_TIME = getStartTime();

  // Number of characters to use when constructing the start_time field
  private static final int START_TIME_FIELD_LEN = 14;

  // Used during start_time field convertion
  private static final long START_TIME_MASK = 0x0000FFFFFFFFFFFFL;

  // This variable keeps track of the sequence part of the GUID.
  // It is started at 0 and incremented whenever a new GUID is
  // to be created.  If it ever passes its maximum value, it
  // wraps around to the minimum integer value.
  private static int seqCounter = 0;

  // Used during sequence field convertion
  private static final int SEQUENCE_FIELD_LEN = 8;

  // Used to mask high-order bits during IP address conversion
  private static final int BYTE_FF = 0xFF;

  // Largest value that fits in a single hex digit
  private static final int  HEX_DIGIT_F = 0x0F;

  /**
   * This method constructs a GUID in accordance with the CBE 1.0.1
   * spec. The resultant GUID is appended to the provided StringBuffer.
   *
   * @param buff StringBuffer to append the GUID to
   */
  public static void appendCBE101GUID (StringBuffer buff) {
    // The GUID is made up of a "prefix" that is unique to the IBM
    // Library and this implementation, an IP address, a timestamp,
    // and a sequence number.
    //
    // HOST_IP and START_TIME are computed once and cached.  HOST_IP
    // is the hex version of this host's IP address, or of 127.0.0.1
    // if it could not be determined.  START_TIME is the string
    // version of the start time in accordance with the spec.
    // The sequence number is generated for every new GUID.
    if (null != buff) {
      String seq = Integer.toHexString(getNextSequence());

      buff.append (ALPHA_PREFIX);
      buff.append (HOST_IP);
      buff.append (START_TIME);

      // Now lets pad out the sequence if we can
      int len = seq.length();
      while (len < SEQUENCE_FIELD_LEN) {
        buff.append ('0');
        len++;
      }
      buff.append (seq);
    }
  }

  /**
   * Get the IP address of the host on which this is run and return it
   * as a string of zero-padded hex characters.
   *
   * @returns String containing a zero-padded hex version of this host's
   *                 IP address
   */
  private static String getHostIP () {
    try {
      StringBuffer temp = new StringBuffer();

      InetAddress inet = InetAddress.getLocalHost();
      // Each byte of the address becomes two hex digits.
      byte[] bytes = inet.getAddress();
      for (int intLoop = 0; intLoop < bytes.length; intLoop++) {
        int intVal = (int) bytes[intLoop] & BYTE_FF;
        if (intVal <= HEX_DIGIT_F) {
          temp.append ('0');
        }
        temp.append (Integer.toHexString(intVal));
      }
      return temp.toString();
    } catch (Exception ex) {
      // If an exception occurs:
      // 1. Assume that localhost really is 127.0.0.1
      // 2. This string contains that value in hex with zero padding
      return "7f000001";
    }
  }

  /**
   * Creates a string-ized version of the current system time with 48
   * bits total and padded out with zeroes appropriately. Does not
   * update as the system time changes.
   *
   * @returns String start_time field of GUID
   */
  private static String getStartTime () {
    StringBuffer temp = new StringBuffer();

    // get a 48-bit timestamp
    long startTime = System.currentTimeMillis() & START_TIME_MASK;
    String time = Long.toHexString(startTime);

    // add in leading zeroes
    int len = time.length();
    while (len < START_TIME_FIELD_LEN) {
      temp.append('0');
      len++;
    }

    // Now add in the old time
    temp.append (time);

    return temp.toString();
  }

  /**
   * This is an internal method to retrieve the next sequence number.
   * Returns an integer that is incremented every time it is called.
   *
   * @returns int The next sequence number to be appended to the GUID
   */
  private static synchronized int getNextSequence () {
    return seqCounter++;
  }
}
