package com.ibm.log.util;

import java.text.StringCharacterIterator;
import java.util.ArrayList;

/**
 * Class of static methods for manipulating XML entities and character
 * escapes.
 *
 */
public class XMLUtil {

    /** Utility class must not be instantiated. */
    private XMLUtil() {}

    /** Reserved character <tt>'&amp;'</tt> needs XML entity. */
    public static final char AMPERSAND          = '&';
    /** XML entity <tt>"&amp;amp;"</tt> for '&amp;'. */
    public static final String XML_AMP          = "&amp;";
    /** Reserved character <tt>'&lt;'</tt> needs XML entity. */
    public static final char LEFT_ANGLE_BRACKET = '<';
    /** XML entity <tt>"&amp;lt;"</tt> for '&lt;'. */
    public static final String XML_LT           = "&lt;";
    /** Reserved character <tt>'&gt;'</tt> needs XML entity. */
    public static final char RIGHT_ANGLE_BRACKET= '>';
    /** XML entity <tt>"&amp;gt;"</tt> for '&gt;'. */
    public static final String XML_GT           = "&gt;";
    /** Reserved character <tt>'&#39;'</tt> needs XML entity. */
    public static final char APOSTROPHE         = '\'';
    /** XML entity <tt>"&amp;apos;"</tt> for '&#39;'. */
    public static final String XML_APOS         = "&apos;";
    /** Reserved character <tt>'&quot;'</tt> needs XML entity. */
    public static final char DOUBLE_QUOTE       = '"';
    /** XML entity <tt>"&amp;quot;"</tt> for '&quot;'. */
    public static final String XML_QUOT         = "&quot;";
    /** Character <tt>'&#x0D;'</tt> needs XML entity because raw CR is removed from or replaced
     by LF. */
    public static final char CARRIAGE_RETURN    = '\r';
    /** XML entity <tt>"&amp;#xD;"</tt> for '&#x0D;'. */
    public static final String XML_HEX_CR       = "&#xD;";
    /** Character <tt>'&#x0A;'</tt> needs XML entity. */
    public static final char LINEFEED           = '\n';
    /** XML entity <tt>"&amp;#xA;"</tt> for '&#x0A;'. */
    public static final String XML_HEX_LF       = "&#xA;";
    /** Character <tt>'&#x09;'</tt> needs XML entity. */
    public static final char TAB                = '\t';
    /** XML entity <tt>"&amp;#x9;"</tt> for '&#x09;'. */
    public static final String XML_HEX_TAB      = "&#x9;";
    /** Replacement <tt>"?"</tt> for any char not legal in XML. */
    public static final String UNKNOWN_CHAR     = "?";

    /**
     * These are the bounds of the XML 1.0 Char ranges #x20-#xD7FF and #xE000-#xFFFD. Tab, LF and
     * CR are the only legal characters below #x20.
     */
    public static final char U0020 = (char) 0x0020;
    public static final char UD7FF = (char) 0xD7FF;
    public static final char UE000 = (char) 0xE000;
    public static final char UFFFD = (char) 0xFFFD;

    /**
    * Method which escapes characters from a character as a string or <tt>null</tt>
    * if no escape translation is needed.
    *
    * @param rawCharacter The character to be examined for XML escape needs.
    * @return String The appropriate XML escape, or <tt>null</tt> if no such translation is required for
    * the supplied character.
    */
    public static String getXMLEscapeIfNeeded( final char rawCharacter ) {
       final String escapedStr;

       if (( AMPERSAND == rawCharacter ) ) {
           escapedStr = XML_AMP;
       } else if ( LEFT_ANGLE_BRACKET == rawCharacter ) {
           escapedStr = XML_LT;
       } else if ( RIGHT_ANGLE_BRACKET == rawCharacter ) {
           escapedStr = XML_GT;
       } else if ( APOSTROPHE == rawCharacter ) {
           escapedStr = XML_APOS;
       } else if ( DOUBLE_QUOTE == rawCharacter ) {
           escapedStr = XML_QUOT;
       } else if ( CARRIAGE_RETURN == rawCharacter ) {
           // CR, LF and tab are written as character references. An XML parser turns raw line ends
           // into LF and, in attribute values, white space into spaces, but a reference survives
           // both.
           escapedStr = XML_HEX_CR;
       } else if ( LINEFEED == rawCharacter ) {
           escapedStr = XML_HEX_LF;
       } else if ( TAB == rawCharacter ) {
           // The tab, LF and CR tests must stay before the range test below, or these legal
           // characters would become "?".
           escapedStr = XML_HEX_TAB;
       } else if ( (rawCharacter < U0020) ) {
           // An invalid char for legal XML:
           escapedStr = UNKNOWN_CHAR;
       } else if ( (rawCharacter > UD7FF) && (rawCharacter < UE000) ) {
           // An invalid char for legal XML:
           escapedStr = UNKNOWN_CHAR;
       } else if ( rawCharacter > UFFFD ) {
           // Only #xFFFE and #xFFFF reach here, since char stops at #xFFFF. The gap test above
           // also covers surrogates, so a character outside the BMP, held as a surrogate pair,
           // becomes "??".
           escapedStr = UNKNOWN_CHAR;
       } else {
           escapedStr = null; // no escape needed.
       }
       return escapedStr;
    }

    /** Method which escapes characters from a string.
     * Any character for which a string is returned by getXMLEscapeIfNeeded is translated to that XML-escaped string;
     * other characters are transferred raw.
     *
     * <p>
     * <b>Note:</b> This method always creates a new string from its input. A null or zero-length input always results in
     * a zero-length result.
     *
     * @param rawStr String to be escaped.
     * @return The escaped string.
     */
    public static String escapeXMLString(final String rawStr ) {
        final StringBuffer buff = new StringBuffer();
        if (rawStr != null) {
            final StringCharacterIterator sci = new StringCharacterIterator(rawStr);

            // Write out each character, escaping as required by XML:
            char nextChar = sci.first();
            while ( nextChar != StringCharacterIterator.DONE ) {
                final String xmlEscape = getXMLEscapeIfNeeded(nextChar);
                if (null == xmlEscape) {
                    buff.append(nextChar);
                } else {
                    buff.append(xmlEscape);
                } // end if
                nextChar = sci.next();
            } // end while
        } // end if possible appendable input string (non-null)
        return buff.toString();
    } // end method escapeXMLString

    /** Method which XML-escapes rawStr and splits the result into chunks whose lengths stay below a maximum size,
     * returning the resulting string array. A null input results in an empty array.
     * @param rawStr String that may require XML escaping before use as an XML <tt>pcdata</tt> string.
     * @param maxChunkLen Size of max length chunk permitted in final output strings; must be greater than 0.
     * @return The escaped chunks.
     * @exception IllegalArgumentException if maxChunkLen is 0 or less.
     */
    public static String[] escapeXMLChunks(final String rawStr, final int maxChunkLen) {
    
        final ArrayList array = new ArrayList();
        // This is tested before the null check, so a bad size throws even for null input.
        if (maxChunkLen <= 0) {
            throw new IllegalArgumentException("maxChunkLen<=0");
        } else if (null != rawStr) {
            final StringBuffer buff = new StringBuffer();
            
            // Prepare to walk the string and track current chunk size:
            int currentChunkSize = 0;
            final StringCharacterIterator sci = new StringCharacterIterator(rawStr);

            // Write out each character, escaping as required by XML:
            char nextChar = sci.first();
            while ( nextChar != StringCharacterIterator.DONE ) {
                // Will the next character size cause this chunk to be oversize?:
                final String xmlEscape = getXMLEscapeIfNeeded(nextChar);
                final int charLength;
                if (null == xmlEscape) {
                    charLength = 1; // The raw character can be added below.
                } else {
                    charLength = xmlEscape.length(); // Any needed escape can be added below.
                } // end if cannonical character length: one for a raw character and that string's length for any escaped string

                // A chunk ends before an escape rather than inside it, so no entity is split, and
                // a chunk may reach maxChunkLen exactly. With maxChunkLen 5 and "ab&c": "ab" fills
                // 2, and "&amp;" would make 7, so it starts a new chunk of 5. Then "c" starts a
                // third, giving {"ab", "&amp;", "c"}.
                if ((currentChunkSize + charLength) > maxChunkLen) {
                    // This character would, were it added, make this chunk too large
                    array.add(buff.toString());
                    buff.setLength(0); // clear for reuse.
                    // An escape longer than maxChunkLen still goes whole into one chunk.
                    currentChunkSize = charLength; // the new chunk starts with this character.
                } else {
                    currentChunkSize += charLength;
                } // end if necessary new logging chunk

                if (null == xmlEscape) {
                    buff.append(nextChar);
                } else {
                    buff.append(xmlEscape);
                } // end if
                nextChar = sci.next();
            } // end while
            // The last chunk is always added, so "" gives one empty chunk, while null gives an
            // empty array.
            array.add(buff.toString());
        } // end if possible appendable input string (non-null)
        return (String[])array.toArray(new String[array.size()]);
    } // end method escapeXMLChunks
} // end class XMLUtil
