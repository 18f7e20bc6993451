/*
 * Classifies a message ID string by its pattern of leading letters, then digits, then one
 * indicator character, and maps each recognized type index to its name and total ID length.
 * getTypeIndex does the pattern matching; getIdType and getIdLen are lookups keyed by the index it
 * returns, and both give an empty result (null or 0) for any index they do not list.
 */
package com.ibm.log.util;

public class CBEMsgID {
  private CBEMsgID () {
    // Keep anyone from instantiating this class
  }

  /**
   * Returned by getTypeIndex when no pattern matches; getIdLen gives 0 and getIdType gives null
   * for it.
   */
  public static final int ID_TYPE_INDEX_NONE = 0;

  public static final String ID_TYPE_NAME_IBM631 = "IBM6.3.1";
  public static final int ID_TYPE_INDEX_IBM631 = 631;
  /**
   * Each length is the sum of the three numbers in the type name, which getTypeIndex checks as
   * letters, digits and indicator; for example, 6.3.1 is 6 + 3 + 1 = 10.
   */
  public static final int ID_TYPE_LENGTH_IBM631 = 10;

  public static final String ID_TYPE_NAME_IBM541 = "IBM5.4.1";
  public static final int ID_TYPE_INDEX_IBM541 = 541;
  public static final int ID_TYPE_LENGTH_IBM541 = 10;

  public static final String ID_TYPE_NAME_IBM531 = "IBM5.3.1";
  public static final int ID_TYPE_INDEX_IBM531 = 531;
  public static final int ID_TYPE_LENGTH_IBM531 = 9;

  public static final String ID_TYPE_NAME_IBM441 = "IBM4.4.1";
  public static final int ID_TYPE_INDEX_IBM441 = 441;
  public static final int ID_TYPE_LENGTH_IBM441 = 9;

  public static final String ID_TYPE_NAME_IBM431 = "IBM4.3.1";
  public static final int ID_TYPE_INDEX_IBM431 = 431;
  public static final int ID_TYPE_LENGTH_IBM431 = 8;

  public static final String ID_TYPE_NAME_IBM341 = "IBM3.4.1";
  public static final int ID_TYPE_INDEX_IBM341 = 341;
  public static final int ID_TYPE_LENGTH_IBM341 = 8;

  public static final String ID_TYPE_NAME_IBM331 = "IBM3.3.1";
  public static final int ID_TYPE_INDEX_IBM331 = 331;
  public static final int ID_TYPE_LENGTH_IBM331 = 7;

  /**
   * Any index not in the switch, including ID_TYPE_INDEX_NONE, yields 0.
   */
  public static int getIdLen (int typeIndex) {
    int idLen = 0;
    switch (typeIndex) {
      case ID_TYPE_INDEX_IBM331 : idLen = ID_TYPE_LENGTH_IBM331; break;
      case ID_TYPE_INDEX_IBM341 : idLen = ID_TYPE_LENGTH_IBM341; break;
      case ID_TYPE_INDEX_IBM431 : idLen = ID_TYPE_LENGTH_IBM431; break;
      case ID_TYPE_INDEX_IBM441 : idLen = ID_TYPE_LENGTH_IBM441; break;
      case ID_TYPE_INDEX_IBM531 : idLen = ID_TYPE_LENGTH_IBM531; break;
      case ID_TYPE_INDEX_IBM541 : idLen = ID_TYPE_LENGTH_IBM541; break;
      case ID_TYPE_INDEX_IBM631 : idLen = ID_TYPE_LENGTH_IBM631; break;
      default : idLen = 0; break;
    }
    return idLen;
  }

  public static String getIdType (int typeIndex) {
    String idType = null;
    switch (typeIndex) {
      case ID_TYPE_INDEX_IBM331 : idType = ID_TYPE_NAME_IBM331; break;
      case ID_TYPE_INDEX_IBM341 : idType = ID_TYPE_NAME_IBM341; break;
      case ID_TYPE_INDEX_IBM431 : idType = ID_TYPE_NAME_IBM431; break;
      case ID_TYPE_INDEX_IBM441 : idType = ID_TYPE_NAME_IBM441; break;
      case ID_TYPE_INDEX_IBM531 : idType = ID_TYPE_NAME_IBM531; break;
      case ID_TYPE_INDEX_IBM541 : idType = ID_TYPE_NAME_IBM541; break;
      case ID_TYPE_INDEX_IBM631 : idType = ID_TYPE_NAME_IBM631; break;
      default : idType = null; break;
    }
    return idType;
  }

  /**
   * Only the first 10 characters are examined, so a longer string is still classified by its
   * prefix; a null ID gives ID_TYPE_INDEX_NONE.
   */
  public static int getTypeIndex (String msgID) {
    int index = ID_TYPE_INDEX_NONE;

    // Only the first 10 characters of the message ID are examined
    if (null != msgID) {
      int lthMsgID = msgID.length ();

      // The arrays are sized to the longest type, so every check below can index up to position 9
      // even for short IDs.
      boolean letter[] = new boolean [ID_TYPE_LENGTH_IBM631];
      boolean digit[] = new boolean [ID_TYPE_LENGTH_IBM631];
      boolean indicator[] = new boolean [ID_TYPE_LENGTH_IBM631];

      // See if each of the characters falls within the range specified
      for (int loop = 0; loop < ID_TYPE_LENGTH_IBM631; loop++) {
        if (loop < lthMsgID) {
          char testChar = msgID.charAt (loop);
          letter [loop] = ((testChar >= 'A' && testChar <= 'Z')
               || (testChar >= 'a' && testChar <= 'z'));
          digit [loop] = (testChar >= '0' && testChar <= '9');
          // Indicators are uppercase I, W or E only, and they also count as letters at the same
          // position.
          indicator [loop] = ('I' == testChar || 'W' == testChar || 'E' == testChar);
        } else {
          letter [loop] = false;
          digit [loop] = false;
          indicator [loop] = false;
        }
      }

      // Make sure the first three characters are alpha
      if (letter[0] && letter[1] && letter[2]) {
        // See if it is a 6.3.1 type
        if (letter[3] && letter[4] && letter[5]) {
          // If positions 3 to 5 are all letters, only the 6.3.1 form is tried, so such an ID that
          // fails here never falls back to the 5.m.n checks.
          if (digit[6] && digit[7] && digit[8] && indicator[9]) {
            index = ID_TYPE_INDEX_IBM631;
          }

        // See if it is a 5.m.n type
        } else if (letter[3] && letter[4]) {
          if (digit[5] && digit[6] && digit[7]) {

            // The digit at position 8 decides the kind: "ABCDE1234W" gives 5.4.1, and "ABCDE123W"
            // gives 5.3.1.
            if (digit[8] && indicator[9]) {
              index = ID_TYPE_INDEX_IBM541;
            } else if (indicator[8]) {
              index = ID_TYPE_INDEX_IBM531;
            }
          }

        // See if it is a 4.m.n type
        } else if (letter[3]) {
          if (digit[4] && digit[5] && digit[6]) {
            if (digit[7] && indicator[8]) {
              index = ID_TYPE_INDEX_IBM441;
            } else if (indicator[7]) {
              index = ID_TYPE_INDEX_IBM431;
            }
          }

        // It must be a 3.m.n type
        } else if (digit[3] && digit[4] && digit[5]) {
          // Trace of "ABC123I": position 3 is not a letter, positions 3 to 5 are digits, position
          // 6 is not a digit but is an indicator, so the result is 3.3.1.
          if (digit[6] && indicator[7]) {
            index = ID_TYPE_INDEX_IBM341;
          } else if (indicator[6]) {
            index = ID_TYPE_INDEX_IBM331;
          }
        }
      }
    }
    // The index returned here is the key getIdType and getIdLen accept.
    return index;
  }
}
