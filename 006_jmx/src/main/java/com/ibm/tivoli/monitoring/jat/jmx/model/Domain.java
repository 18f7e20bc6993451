package com.ibm.tivoli.monitoring.jat.jmx.model;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Domain class is a special case of a KeyProperty representing the MBean
 * domain. The domain is stored as a keyProperty with a name of
 * "<DOMAIN>".
 */

public class Domain extends KeyProperty implements Serializable {

    private static final String CLASS = "Domain";

    private static final long serialVersionUID = -2136374831902193182L;

    private String previousPattern = null;

    private Pattern regexpPattern = null;

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2009.";

    public Domain(int rank, CorporateLevelLogger trace) {
        super("<DOMAIN>", rank, trace);
    }

    public Domain(CorporateLevelLogger trace) {
        super("<DOMAIN>", trace);
    }

    /**
     * A value of "*" indicates match any value
     */
    protected String getDefaultValue() {
        return "*";
    }

    /**
     * The default pattern is also "*" in this implementation.
     */
    protected String getDefaultPatternValue() {
        return "*";
    }

    /**
     * Special case of matching to support wildcards. The pattern is converted
     * to a regular expression which is cached until the pattern changes.
     */

    public boolean matchesPattern(String value) {

        final String METHOD = "matchesPattern";
        boolean ret = false;
        String pattern = getPatternValue();
        // A null, empty or "*" pattern matches any value without building a regex.
        if (pattern == null || pattern.equals("") || pattern.equals("*")) {
            ret = true;
        } else {
            // The compiled regex is cached and rebuilt only when the pattern text changes.
            // previousPattern starts null, so the first pattern that is not a wildcard always
            // compiles.
            if (!pattern.equals(previousPattern)) {
                StringBuffer p = new StringBuffer(pattern);
                for (int i = 0; i < p.length(); i++) {
                    char c = p.charAt(i);
                    /*
                     * Letters and digits are kept as they are. Every other
                     * character gets a \ escape, unless it's a ? or * which
                     * should be translated to the . or .* regular expression.
                     */
                    if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
                        continue;
                    }
                    else if (c == '*') {
                        // Inserting '.' before the '*' and stepping past both turns '*' into '.*';
                        // e.g. "ab*c" becomes "ab.*c".
                        p.insert(i++, '.');
                    }
                    else if (c == '?') {
                        // This replacement keeps the same length, so the index needs no
                        // adjustment.
                        p.replace(i, i + 1, ".");
                    }
                    else {
                        // The backslash goes in front of the character and i skips past it, so
                        // "a.b" becomes "a\.b" and the dot is matched literally.
                        p.insert(i++, '\\');
                    }
                }
                trace.text(Level.DEBUG_MIN, CLASS, METHOD, "Converting MBean pattern " + pattern + " to regular expression " + p);
                previousPattern = pattern;
                regexpPattern = Pattern.compile(p.toString());
            }
            Matcher regexpMatcher = regexpPattern.matcher(value);
            // matches() requires the whole value to fit, so "ab*" matches "abc" but not "xabc".
            ret = regexpMatcher.matches();
        }
        return ret;
    }

    /**
     * Reset the pattern value for the domain to the default value.
     */

    public void removePattern() {
        setPatternValue(getDefaultValue());
    }

    /**
     * The pattern value must always set but the default value means no
     * checking.
     */

    public boolean hasPatternValue() {
        String pattern = getPatternValue();
        // Only "*" counts as no pattern. A null pattern, as left by removeAllKeyPropertyPatterns,
        // reports true here.
        return !getDefaultValue().equals(pattern);
    }
}
