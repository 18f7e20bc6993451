/*
 * Holds a 24-byte transaction identifier as a serializable value. Constructors and setBytes copy
 * bytes into an array the object owns, while getBytes hands that array out directly. Equality
 * treats the ANYTRANSACTION value as a wildcard. hashCode caches its result until setBytes resets
 * it, and toString renders the bytes as hex.
 */
package com.ibm.tivoli.transperf.arm.plugin;

import com.ibm.tivoli.transperf.core.util.hex.HexUtils;

import java.util.Arrays;

public class ArmTransactionUUID implements java.io.Serializable
{

    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of Examplesoft\n\n" + "5724-C02\n\n"
            + "(C) Copyright Examplesoft Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    /**
     * Zero means the hash has not been computed yet, so a byte sequence whose hash really is zero
     * is recomputed on each call.
     */
    private int hash = 0;

    /**
     * Both copy paths take exactly this many bytes; a shorter source array makes System.arraycopy
     * throw, and bytes past index 23 are ignored.
     */
    private static int UUID_BYTE_LEN = 24;

    /**
     * The wildcard value has bytes 0 to 19 set to zero and bytes 20 to 23, four bytes, set to
     * 0xff.
     */
    private static int ANY_ID_OFFSET = 20;

    private byte[] Bytes = new byte[UUID_BYTE_LEN];

    /**
     * Built by the no-argument constructor, so any instance made that way equals this wildcard.
     */
    public static final ArmTransactionUUID ANYTRANSACTION = new ArmTransactionUUID();

    public ArmTransactionUUID(byte[] bytes)
    {
        System.arraycopy(bytes, 0, Bytes, 0, UUID_BYTE_LEN);
    }

    public ArmTransactionUUID()
    {
        Arrays.fill(Bytes, (byte) 0);
        Arrays.fill(Bytes, ANY_ID_OFFSET, UUID_BYTE_LEN, (byte) 0xff);
    }

    /**
     * Returns true if the bytes match or if either side has the wildcard bytes; null or any other
     * type gives false.
     */
    public boolean equals(Object obj)
    {
        boolean result = false;

        if (obj instanceof ArmTransactionUUID)
        {
            ArmTransactionUUID uuid = (ArmTransactionUUID) obj;

            // ----------------------------------------------------------------------|
            // NOTE: The use of the ANYTRANSACTION is intended to be a "wildcard" |
            // value|
            // where the value represents any valid uuid. |
            // ----------------------------------------------------------------------|

            if (Arrays.equals(Bytes, uuid.getBytes())
                    || Arrays.equals(Bytes, ANYTRANSACTION.getBytes())
                    || Arrays.equals(uuid.getBytes(), ANYTRANSACTION.getBytes()))
            {
                result = true;
            }
        }
        return result;
    }

    public byte[] getBytes()
    {
        return Bytes;
    }

    public void setBytes(byte[] bytes)
    {
        // The cached hash is reset here, so hashCode reflects the new bytes after this call.
        System.arraycopy(bytes, 0, Bytes, 0, UUID_BYTE_LEN);
        hash = 0;
    }

    public int hashCode()
    {
        int h = hash;
        if (h == 0 && Bytes != null)
        {
            int len = Bytes.length;

            for (int i = 0; i < len; i++)
            {
                // Java bytes are signed, so 0xff adds -1 here; for a leading pair of bytes 1 and
                // 2, h is 31*1+2 = 33 after two steps.
                h = 31 * h + Bytes[i];
            }

            hash = h;
        }
        return h;
    }

    public String toString()
    {
        StringBuffer rc = new StringBuffer();

        rc.append(HexUtils.byteArrayToHexString(Bytes));

        return rc.toString();
    }
}
