package com.syrerio.tapm.armjni;

import java.util.Date;

/**
 * Container for setting for a specific transaction instance
 */
public class ArmSettings {

  // Constants used to indicate applicable days of week
  public static final byte DAYSOFWEEK_SUNDAY_ENUM = (byte)1;
  /**
   * The day constants are single bits, so days combine with OR. For example, Monday|Friday = 2|32
   * = 34, and all seven days = 127, which still fits a positive byte.
   */
  public static final byte DAYSOFWEEK_MONDAY_ENUM = (byte)2;
  public static final byte DAYSOFWEEK_TUESDAY_ENUM = (byte)4;
  public static final byte DAYSOFWEEK_WEDNESDAY_ENUM = (byte)8;
  public static final byte DAYSOFWEEK_THURSDAY_ENUM = (byte)16;
  public static final byte DAYSOFWEEK_FRIDAY_ENUM = (byte)32;
  public static final byte DAYSOFWEEK_SATURDAY_ENUM = (byte)64;

  /**
   * No setter or constructor checks ranges. Values are stored exactly as given.
   */
  private boolean collectInstanceData;
  private short collectOnFailureCount;
  /**
   * Holds an OR of the DAYSOFWEEK_ constants. Test a day with (daysOfWeekToMeasure &
   * DAYSOFWEEK_MONDAY_ENUM) != 0.
   */
  private byte daysOfWeekToMeasure;
  private long endDateTime;
  private int javaFlags;
  private boolean measureByPattern;
  private int percentSampleRate;
  private int perMinuteSampleRate;
  private long startDateTime;
  /**
   * Stored as a signed byte, so the largest interval this can hold is 127 seconds. Larger values
   * cast into it wrap negative.
   */
  private byte uploadInterval;
  private long uploadStartTime;
  /**
   * The long constructor does not set the four hour and minute fields. They stay 0 until their
   * setters are called.
   */
  private int startHourOfDay;
  private int startMinOfDay;
  private int endHourOfDay;
  private int endMinOfDay;

  /**
   * Only the starting capacity of the toString buffer. StringBuffer grows past it as needed.
   */
  private static final int TOSTRING_BUFFER_SIZE = 256;

  /**
   * Constructor.
   */
  public ArmSettings() {
  }

  /**
   * Constructor
   *
   * @param collectInstanceData whether or not instance data should be collected
   * @param collectOnFailureCount number of times transaction should be collected
   *                              upon failure
   * @param daysOfWeekToMeasure one or more of <CODE>DAYSOFWEEK_xxxx_ENUM</CODE>
   * @param endDateTime end date/time definition is no longer valid
   * @param javaFlags java flags
   * @param measureByPattern whether or not transaction measured by union of all TCFs
   *                         or single combined TCF
   * @param percentSampleRate percentage of all hits to measure
   * @param perMinuteSampleRate number of transaction instances per-minute to measure
   * @param startDateTime epoch time millisecond basis, start date/time definition is valid
   * @param uploadInterval upload interval (in seconds)
   * @param uploadStartTime time that uploaded, should occur
   */
  public ArmSettings(boolean collectInstanceData,
                     short collectOnFailureCount,
                     byte daysOfWeekToMeasure,
                     long endDateTime,
                     int javaFlags,
                     boolean measureByPattern,
                     int percentSampleRate,
                     int perMinuteSampleRate,
                     long startDateTime,
                     byte uploadInterval,
                     long uploadStartTime) {
    // This is a plain field copy with no validation. For example, a percentSampleRate above 100 or
    // a negative count is kept as is.
    this.collectInstanceData = collectInstanceData;
    this.collectOnFailureCount = collectOnFailureCount;
    this.daysOfWeekToMeasure = daysOfWeekToMeasure;
    this.endDateTime = endDateTime;
    this.javaFlags = javaFlags;
    this.measureByPattern = measureByPattern;
    this.percentSampleRate = percentSampleRate;
    this.perMinuteSampleRate = perMinuteSampleRate;
    this.startDateTime = startDateTime;
    this.uploadInterval = uploadInterval;
    this.uploadStartTime = uploadStartTime;
  }

  /**
   * Gets whether or not instance data should be collected.
   *
   * @return boolean <CODE>true</CODE> if instance data should be collected.
   */
  public boolean isCollectInstanceData() {
    return this.collectInstanceData;
  }

  /**
   * Get the number of times transaction should be collected upon failure.
   *
   * @return number of times
   */
  public short getCollectOnFailureCount() {
    return this.collectOnFailureCount;
  }

  /**
   * Gets one or more of the DAYSOFWEEK_xxxx_ENUM constants that indicate
   * which days the transaction is to be collected.
   *
   * @return the combined flag values.
   * @see #DAYSOFWEEK_SUNDAY_ENUM
   * @see #DAYSOFWEEK_MONDAY_ENUM
   * @see #DAYSOFWEEK_TUESDAY_ENUM
   * @see #DAYSOFWEEK_WEDNESDAY_ENUM
   * @see #DAYSOFWEEK_THURSDAY_ENUM
   * @see #DAYSOFWEEK_FRIDAY_ENUM
   * @see #DAYSOFWEEK_SATURDAY_ENUM
   */
  public byte getDaysOfWeekToMeasure() {
    return this.daysOfWeekToMeasure;
  }

  /**
   * Returns the end date/time definition is no longer valid.
   *
   * @return epoch time, millisecond basis, end date/time definition is no longer valid
   */
  public long getEndDateTime() {
  return this.endDateTime;
  }

  /**
   * Gets the java flags
   *
   * @return flags
   */
  public int getJavaFlags() {
    return this.javaFlags;
  }

  /**
   * Gets whether or not transaction is to be measured by union of all
   * TCFs or single combined TCF.
   *
   * @return boolean <CODE>true</CODE> if transaction should be measured
   *         by union of all TCFs.
   */
  public boolean isMeasureByPattern() {
    return this.measureByPattern;
  }

  /**
   * Returns the percentage of all hits that are to be measured.
   *
   * @return the percentage rate.
  */
  public int getPercentSampleRate() {
    return this.percentSampleRate;
  }

  /**
   * Returns the number of transaction instances per-minute to be measured.
   *
   * @return the number per-minute
   */
  public int getPerMinuteSampleRate() {
    return this.perMinuteSampleRate;
  }

  /**
   * Gets the start date/time definition is valid
   *
   * @return epoch time, millisecond basis, start date/time definition is valid.
   */
  public long getStartDateTime() {
    return this.startDateTime;
  }

  /**
   * Gets the upload interval in seconds
   * @return interval
   */
  public byte getUploadInterval() {
    return this.uploadInterval;
  }

  /**
   * Gets the time that uploaded should occur.
   *
   * @return epoch time, millisecond basis, upload should occur.
   */
  public long getUploadStartTime() {
    return this.uploadStartTime;
  }
  
  /**
   * Gets the start hour of day for day record.
   *
   * @return hour for start time
   */
  public int getStartHourOfDay() {
    return this.startHourOfDay;
  }

  /**
   * Gets the start minute of hour, for day record.
   *
   * @return minute for start time
   */
  public int getStartMinOfDay() {
    return this.startMinOfDay;
  }

  /**
   * Gets the end hour of day for day record.
   *
   * @return hour for end time
   */
  public int getEndHourOfDay() {
    return this.endHourOfDay;
  }

  /**
   * Gets the end minute of hour, for day record.
   *
   * @return minute for end time
   */
  public int getEndMinOfDay() {
    return this.endMinOfDay;
  }

  /**
   * set whether or not instance data should be collected.
   *
   * @param collectInstanceData if true indicates instance data should be collected.
   */
  public void setCollectInstanceData(boolean collectInstanceData) {
    this.collectInstanceData = collectInstanceData;
  }

  /**
   * Set the number of times transaction should be collected upon failure.
   *
   * @param collectOnFailureCount number of times
   */
  public void setCollectOnFailureCount(short collectOnFailureCount) {
    this.collectOnFailureCount = collectOnFailureCount;
  }

  /**
   * Set one or more of the DAYSOFWEEK_xxxx_ENUM constants that indicate
   * which days the transaction is to be collected.
   *
   * @param days the combined flag values.
   * @see #DAYSOFWEEK_SUNDAY_ENUM
   * @see #DAYSOFWEEK_MONDAY_ENUM
   * @see #DAYSOFWEEK_TUESDAY_ENUM
   * @see #DAYSOFWEEK_WEDNESDAY_ENUM
   * @see #DAYSOFWEEK_THURSDAY_ENUM
   * @see #DAYSOFWEEK_FRIDAY_ENUM
   * @see #DAYSOFWEEK_SATURDAY_ENUM
   */
  public void setDaysOfWeekToMeasure(byte days) {
    this.daysOfWeekToMeasure = days;
  }

  /**
   * Sets the end date/time definition is no longer valid.
   *
   * @param endDateTime epoch time, millisecond basis, end date/time definition is
   *                    no longer valid
   */
  public void setEndDateTime(long endDateTime) {
    this.endDateTime = endDateTime;
  }

  /**
   * set the java flags
   *
   * @param flags the flags
   */
  public void setJavaFlags(int flags) {
    this.javaFlags = flags;
  }

  /**
   * Sets whether or not transaction is to be measured by union of all
   * TCFs or single combined TCF.
   *
   * @param measuredByPattern if true indicates should be measured
   *         by union of all TCFs.
   */
  public void setMeasureByPattern(boolean measuredByPattern) {
    this.measureByPattern = measuredByPattern;
  }

  /**
   * Sets the percentage of all hits that are to be measured.
   *
   * @param percentage the percentage rate.
  */
  public void setPercentSampleRate(int percentage) {
    this.percentSampleRate = percentage;
  }

  /**
   * Sets the number of transaction instances per-minute to be measured.
   *
   * @param number the number per-minute
   */
  public void setPerMinuteSampleRate(int number) {
    this.perMinuteSampleRate = number;
  }

  /**
   * Sets the start date/time definition is valid
   *
   * @param startDateTime epoch time, millisecond basis, start date/time definition is valid.
   */
  public void setStartDateTime(long startDateTime) {
    this.startDateTime = startDateTime;
  }

  /**
   * Sets the upload interval in seconds
   * @param interval the interval
   */
  public void setUploadInterval(byte interval) {
    this.uploadInterval = interval;
  }

  /**
   * Sets the time that uploaded should occur.
   *
   * @param time epoch time, millisecond basis, upload should occur.
   */
  public void setUploadStartTime(long time) {
    this.uploadStartTime = time;
  }

  /**
   * Set the start hour of day for day record.
   *
   * @param startHour the hour
   */
  public void setStartHourOfDay(int startHour) {
      this.startHourOfDay = startHour;
  }

  /**
   * Set the start minute of hour, for day record.
   *
   * @param startMin the minute
   */
  public void setStartMinOfDay(int startMin) {
      this.startMinOfDay = startMin;
  }

  /**
   * Set the end hour of day for day record.
   *
   * @param endHour the hour
   */
  public void setEndHourOfDay(int endHour) {
      this.endHourOfDay = endHour;
  }

  /**
   * Set the end minute of hour, for day record.
   *
   * @param endMin the minute
   */
  public void setEndMinOfDay(int endMin) {
      this.endMinOfDay = endMin;
  }

  /**
   * Provides a string representation
   * @return String formatted
   */
  public String toString() {
    // Format the settings data
    StringBuffer buffer = new StringBuffer(TOSTRING_BUFFER_SIZE);
    buffer.append("ArmSettings: ");
    buffer.append("collectInstanceData="); buffer.append(this.collectInstanceData);
    buffer.append(", collectOnFailureCount="); buffer.append(this.collectOnFailureCount);
    buffer.append(", daysOfWeekToMeasure="); buffer.append(this.daysOfWeekToMeasure);
    buffer.append(", endDateTime="); buffer.append(this.endDateTime);
    // The epoch-millisecond fields are also shown as local dates. A field still at its default of
    // 0 prints as the epoch start.
    buffer.append(" ["); buffer.append(new Date(this.endDateTime).toString()); buffer.append("]");
    buffer.append(", javaFlags="); buffer.append(this.javaFlags);
    buffer.append(", measureByPattern="); buffer.append(this.measureByPattern);
    buffer.append(", percentSampleRate="); buffer.append(this.percentSampleRate);
    buffer.append(", perMinuteSampleRate="); buffer.append(this.perMinuteSampleRate);
    buffer.append(", startDateTime="); buffer.append(this.startDateTime);
    buffer.append(" ["); buffer.append(new Date(this.startDateTime).toString()); buffer.append("]");
    buffer.append(", uploadInterval="); buffer.append(this.uploadInterval);
    buffer.append(", startHourOfDay="); buffer.append(this.startHourOfDay);
    buffer.append(", startMinOfDay="); buffer.append(this.startMinOfDay);
    buffer.append(", endHourOfDay="); buffer.append(this.endHourOfDay);
    buffer.append(", endMinOfDay="); buffer.append(this.endMinOfDay);
    buffer.append(", uploadStartTime="); buffer.append(this.uploadStartTime);
    buffer.append(" ["); buffer.append(new Date(this.uploadStartTime).toString()); buffer.append("]");
    return buffer.toString();
  }

}
