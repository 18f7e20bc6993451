package com.ibm.tivoli.transperf.core.util;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Characters that have a meaning in a regular expression.
     */
    private static final String REGEX_CHARS = "\\^$.|?*+()[]{}";

    /**
     * Escapes the regular expression characters of a name with a backslash, so a pattern built
     * from it matches the name as written. For example, "a.b*" gives "a\.b\*".
     *
     * @param str the name, may be null
     * @return the escaped name, null for null
     */
    public static String escapeString(String str) {
        if (str == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (REGEX_CHARS.indexOf(c) != -1) {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        return escaped.toString();
    }
}
