package com.ibm.log.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * ISO8601DateFormat is a subclass of {@link java.text.DateFormat}
 * for formatting and parsing date strings in a format compatible
 * with ISO 8601, the International Standard for Date and Time Notation (1997).
 * This DateFormat subclass knows how to parse and format strings with or
 * without Time Zone information embedded.  Strings without Time Zone
 * information are parsed relative to GMT.  Formatted output uses the
 * output time zone and includes its offset.
 * <BR>Sample formatted output:  2001-08-30T11:29:15.167-04:00
 * <BR>Sample accepted input:  2001-08-30T11:29:15.167Z or 2001-08-30T15:29:15.167
 * <P>An ISO 8601 Time Zone specification consists of +/- hours, optionally
 * followed by a colon and minutes.  ISO 8601 Time Zones also accept the letter Z as
 * an alias for GMT Time, Time with no offset,
 * <BR>ISO 8601 Time Zone examples:
 * <UL>
 * <LI>Z   (Alias for GMT Time)
 * <LI>-04 (EST Time, without DST showing)
 * <LI>-04:00  (EST Time, in longer format without DST showing)
 * </UL>
 */

public class ISO8601DateFormat extends DateFormat {
  private static final int SECONDS_PER_MINUTE = 60;
  private static final int SECONDS_PER_HOUR   = 60 * SECONDS_PER_MINUTE;
  private static final int MILLIS_PER_SECOND  = 1000;
  private static final int MILLIS_PER_MINUTE  = 1000 * SECONDS_PER_MINUTE;
  private static final int MILLIS_PER_HOUR    = 1000 * SECONDS_PER_HOUR;

  private static final String ISO_8601_OUTPUT_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

  // These constants define what section of the String buffer gets
  // filled in with the TimeZone.
  private static final int BEGIN_TIMEZONE_FIELD = 23;  // Right after .SSS
  private static final int END_TIMEZONE_FIELD   = 29;  // At EOL

  private static final TimeZone GMT_TIMEZONE = new SimpleTimeZone(0, "GMT");

  // The format method formats the Date using this SimpleDateFormat
  // and then appends the TZ portion.  In general, you will not be
  // safe using setNumberFormat for this formatter, because you can
  // break the fixed width fields.  If the output format changes,
  // then the field positions passed to format need to be updated
  private final SimpleDateFormat outputHelper = new SimpleDateFormat( ISO_8601_OUTPUT_FORMAT );

  // This calendar is used by getTZOffsetSeconds to get the daylight
  // savings offset of a Date.
  private final GregorianCalendar outputTZCalendar =
    new GregorianCalendar(outputHelper.getTimeZone());

  // Strings in this list are parsed by using a SimpleDateFormat in this
  // order.  The preferred format goes first.

  private static final String []ISO_8601_PARSE_FORMATS = {
    "yyyy-MM-dd HH:mm:ss.SSS",    // Formats without TimeZone
    ISO_8601_OUTPUT_FORMAT,
    "yyyy-MM-dd HH:mm:ss",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd HH:mm",
    "yyyy-MM-dd'T'HH:mm",
    "yyyy-MM-dd" };

  private final SimpleDateFormat[] parseHelpers =
    new SimpleDateFormat[ISO_8601_PARSE_FORMATS.length];

  private static final String TZ_GMT_FLAG = "Z";
  private static final String TZ_SEPARATOR = ":";

  private final DecimalFormat tzHourHelper;
  private final DecimalFormat tzMinuteHelper;

  public ISO8601DateFormat() {
    // Initialize the parseHelpers with the GMT TZ for parsing
    for (int i = 0; i < parseHelpers.length; i++) {
      parseHelpers[i] = new SimpleDateFormat( ISO_8601_PARSE_FORMATS[i] );
      parseHelpers[i].setTimeZone( GMT_TIMEZONE );
    }
    // Initialize the DecimalFormats for parsing the TZ field
    tzHourHelper   = new DecimalFormat ("+00;-00");
    tzMinuteHelper = new DecimalFormat ("00;00");
  }

  public StringBuffer format( Date date, StringBuffer appendTo, FieldPosition p ) {
    StringBuffer result = null;
    if ( null != date && null != appendTo ) {
      // The DateFormat has no FieldPosition by default
      if ( null == p ) {
        p = new FieldPosition(0);
      }

      // Append the Date to the output stream
      int TZOffsetSeconds = getTZOffsetSeconds( date );

      int adjustedTZHours = TZOffsetSeconds / SECONDS_PER_HOUR;
      int adjustedTZMinutes = ((TZOffsetSeconds / SECONDS_PER_MINUTE) %
                               SECONDS_PER_MINUTE);
      // Make sure we are always positive
      if (adjustedTZMinutes < 0) {
        adjustedTZMinutes = -adjustedTZMinutes;
      }

      result = appendTo;
      outputHelper.format( date, result, p );

      // Do the time zone
      appendTo.append( tzHourHelper.format( adjustedTZHours ));
      appendTo.append( TZ_SEPARATOR );
      appendTo.append( tzMinuteHelper.format( adjustedTZMinutes ));

      // Now fill in the TZ field, if the date format position has TZ field
      if ( DateFormat.TIMEZONE_FIELD == p.getField() ) {
        p.setBeginIndex( BEGIN_TIMEZONE_FIELD );
        p.setEndIndex( END_TIMEZONE_FIELD );
      }
    }
    return result;
  }

  // Gets the offset of the output time zone for the given date in a
  // thread safe manner: the raw offset plus the daylight savings
  // offset when the date is in daylight time.
  private synchronized int getTZOffsetSeconds (Date date ) {
    TimeZone outTZ = outputHelper.getTimeZone();
    int offset = outTZ.getRawOffset();

    if ( outTZ.inDaylightTime( date )) {
      outputTZCalendar.setTimeZone( outTZ );
      outputTZCalendar.setTime( date );
      offset += outputTZCalendar.get( Calendar.DST_OFFSET );
    }
    return offset / MILLIS_PER_SECOND;
  }

  public Date parse(String source, ParsePosition pos ) {
    Date result = null;
    if ( null != source && null != pos ) {
      int originalIndex = pos.getIndex();
      boolean validPositionIndex =
        ( 0 <= originalIndex
          && originalIndex < source.length() );
      for (int i = 0;
           null == result
             && i < parseHelpers.length
             && validPositionIndex;
           i++ ) {
        result = parseHelpers[i].parse(source, pos );
        if ( null != result ) {
          long milliTZ = 0;
          long milliAdjust;
          if ( source.regionMatches(pos.getIndex(), TZ_GMT_FLAG, 0, 1)) {
            pos.setIndex(pos.getIndex() + 1);
          } else {
            // The sign of the hours also applies to the minutes
            boolean negativeTZ = source.regionMatches(pos.getIndex(), "-", 0, 1);
            Number hours = tzHourHelper.parse(source, pos);
            if ( null != hours ) {
              milliTZ += ( hours.intValue() * MILLIS_PER_HOUR );
              if ( source.regionMatches(pos.getIndex(), TZ_SEPARATOR, 0, 1) ) {
                // The position is moved 1 letter forward
                pos.setIndex(pos.getIndex() + 1);
                Number minutes = tzMinuteHelper.parse(source, pos);
                if ( null != minutes ) {
                  int minutesTZ = minutes.intValue();
                  if ( negativeTZ ) {
                    minutesTZ = -minutesTZ;
                  }
                  milliTZ += ( minutesTZ * MILLIS_PER_MINUTE );
                }
              }
            }
          }
          milliAdjust = result.getTime();
          milliAdjust -= milliTZ;
          result.setTime(milliAdjust);
        }
      }
    }
    return result;
  }

  public void setCalendar( Calendar newCalendar ) {
    outputHelper.setCalendar( newCalendar );
  }

  public void setTimeZone( TimeZone tz ) {
    outputHelper.setTimeZone( tz );
  }
}
