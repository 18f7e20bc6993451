package com.ibm.tivoli.transperf.core.util.hex;

/**
 * Hexadecimal text of byte arrays.
 */
public class HexUtils
{
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two upper-case hex digits per byte; a null array gives "".
     */
    public static String byteArrayToHexString(byte[] bytes)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; bytes != null && i < bytes.length; i++)
        {
            buffer.append(DIGITS[(bytes[i] >> 4) & 0xF]);
            buffer.append(DIGITS[bytes[i] & 0xF]);
        }
        return buffer.toString();
    }
}
