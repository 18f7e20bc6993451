/*
 * Converts between event-type bit masks and space-separated names. The low four bits hold
 * severities and the next twelve hold Java-specific info kinds. Each of these constants is a
 * single bit, so masks combine with OR. longValue parses names into a mask and toString renders a
 * mask back as names, so for ALL, NONE or masks built only from the sixteen named bits, toString's
 * output parses back to the same mask.
 */
package com.ibm.log;

import java.util.StringTokenizer;

public class Type {
    // constants for java-based event types beyond severity

    public static final long NONE       = 0x0;
    /**
     * All 64 bits are set, which equals -1 as a long. It also covers the bits above DEFAULT's
     * sixteen, so it includes every other constant.
     */
    public static final long ALL        = 0xFFFFFFFFFFFFFFFFL;

    // lowest 16 bits
    public static final long INFO       = 0x1;         // 0x000001
    public static final long WARN       = 0x2;         // 0x000002
    public static final long ERROR      = 0x4;         // 0x000004
    public static final long FATAL      = 0x8;         // 0x000008

    // java-based info-level event types
    public static final long API        = 0x10;        // 0x000010
    public static final long CALLBACK   = 0x20;        // 0x000020
    public static final long ENTRY      = 0x40;        // 0x000040
    public static final long EXIT       = 0x80;        // 0x000080
    public static final long MISC       = 0x100;       // 0x000100
    public static final long CREATE     = 0x200;       // 0x000200
    public static final long DELETE     = 0x400;       // 0x000400
    public static final long PRIVATE    = 0x800;       // 0x000800
    public static final long PUBLIC     = 0x1000;      // 0x001000
    public static final long STATIC     = 0x2000;      // 0x002000
    public static final long SVC        = 0x4000;      // 0x004000
    public static final long PERF       = 0x8000;      // 0x008000

    // all of the lowest 16 bits
    public static final long DEFAULT    =   0xFFFF;

    // returns type (mask) for specified string
    public static long longValue(String types) {
        // Parsing starts from zero, so an empty or all-whitespace string, or one holding only
        // unrecognised tokens, yields NONE.
        long result = NONE;
        // split the string into tokens to process them one by one
        StringTokenizer st = new StringTokenizer(types);
        // process each token
        while (st.hasMoreElements()) {
            // get the token to compare to constants
            String type = st.nextToken();

            // Matching is exact and case-sensitive, so a token naming no constant, such as "NONE"
            // or "info", adds no bits. Each token equals at most one name, so the separate if
            // chains never set two constants for one token. Example: "ENTRY EXIT" gives 0x40 |
            // 0x80 = 0xC0.
            if ( type.equals("ALL") )
                result |= ALL;
            if ( type.equals("DEFAULT") )
                result |= DEFAULT;
            if ( type.equals("API") )
                result |= API;
            else if ( type.equals("CALLBACK") )
                result |= CALLBACK;
            else if ( type.equals("CREATE") )
                result |= CREATE;
            else if ( type.equals("DELETE") )
                result |= DELETE;
            else if ( type.equals("ENTRY") )
                result |= ENTRY;
            else if ( type.equals("ERROR") )
                result |= ERROR;
            else if ( type.equals("EXIT") )
                result |= EXIT;
            else if ( type.equals("FATAL") )
                result |= FATAL;
            if ( type.equals("INFO") )
                result |= INFO;
            else if ( type.equals("MISC") )
                result |= MISC;
            else if ( type.equals("PERF") )
                result |= PERF;
            else if ( type.equals("PRIVATE") )
                result |= PRIVATE;
            else if ( type.equals("PUBLIC") )
                result |= PUBLIC;
            else if ( type.equals("STATIC") )
                result |= STATIC;
            else if ( type.equals("SVC") )
                result |= SVC;
            else if ( type.equals("WARN") )
                result |= WARN;
        }
        // Repeated tokens change nothing, because OR-ing the same bit twice leaves the mask
        // unchanged.
        return result;
    }

    // returns string for specified type (mask)
    public static String toString(long types) {
        StringBuffer bfr = new StringBuffer();

        // check for all
        if (types == ALL) {
            // Only the exact all-bits mask prints as ALL. DEFAULT (0xFFFF) instead falls to the
            // per-bit branch and prints all sixteen names.
            bfr.append("ALL");
        }
        // check for none
        else if (types == NONE) {
            bfr.append("NONE");
        }
        // test and assign each possible value
        else {
           // Names come out in alphabetical order, not bit order, each followed by a space. Bits
           // outside the low sixteen have no name, so a mask such as 0x10000 yields an empty
           // string. Example: 0xC0 gives "ENTRY EXIT " before trimming.
           if ((types & API) != 0)
                bfr.append("API ");
            if ((types & CALLBACK) != 0)
                bfr.append("CALLBACK ");
            if ((types & CREATE) != 0)
                bfr.append("CREATE ");
            if ((types & DELETE) != 0)
                bfr.append("DELETE ");
            if ((types & ENTRY) != 0)
                bfr.append("ENTRY ");
            if ((types & ERROR) != 0)
                bfr.append("ERROR ");
            if ((types & EXIT) != 0)
                bfr.append("EXIT ");
            if ((types & FATAL) != 0)
                bfr.append("FATAL ");
            if ((types & INFO) != 0)
                bfr.append("INFO ");
            if ((types & MISC) != 0)
                bfr.append("MISC ");
            if ((types & PERF) != 0)
                bfr.append("PERF ");
            if ((types & PRIVATE) != 0)
                bfr.append("PRIVATE ");
            if ((types & PUBLIC) != 0)
                bfr.append("PUBLIC ");
            if ((types & STATIC) != 0)
                bfr.append("STATIC ");
            if ((types & SVC) != 0)
                bfr.append("SVC ");
            if ((types & WARN) != 0)
                bfr.append("WARN ");
        }

        // Trimming removes the trailing space left by the last appended name.
        return bfr.toString().trim();
    }
}
