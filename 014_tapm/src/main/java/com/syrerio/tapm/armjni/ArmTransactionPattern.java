package com.syrerio.tapm.armjni;

import java.util.Arrays;

/**
 * Container for patterns information for a single location in a directed acyclic
 * tree that defines the calling relationships between patterns for a parent
 * transaction reporting to a child transaction
 */
public class ArmTransactionPattern {

  private long managementPolicyUUID = 0L;
  private long patternID = 0L;
  private long rootPatternID = 0L;

  public static final int ARM_TRANSUUID_SIZE = 24;
  /**
   * Always exactly ARM_TRANSUUID_SIZE bytes. The setter pads or cuts the input to this length.
   */
  private byte[] parentTransUUID = new byte[ARM_TRANSUUID_SIZE];
  public static final int ARM_MAX_USER_NAME_SIZE=128;	         //#define ARM_MAX_USER_NAME_SIZE	128
  private String userPattern = "";
  public static final int TMTP_MAX_HOSTNAME_SIZE=256;	         //#define TMTP_MAX_HOSTNAME_SIZE	256
  private String hostPattern = "";
  public static final int ARM_MAX_APPLICATION_NAME_SIZE=128;	 //#define ARM_MAX_APPLICATION_NAME_SIZE	128
  private String applPattern = "";
  public static final int ARM_MAX_TRANSACTION_NAME_SIZE=3620;	//#define ARM_MAX_TRANSACTION_NAME_SIZE	3620
  private String transactionPattern = "";

  private static final int TOSTRING_BUFFER_SIZE = 256;

  /**
   * Constructor.
   */
  public ArmTransactionPattern() {
  }

  /**
   * Constructor.
   *
   * @param applPattern
   * @param hostPattern
   * @param transactionPattern
   * @param userPattern
   * @param managementPolicyUUID
   * @param patternID
   * @param rootPatternID
   * @param parentTransUUID
   */
  public ArmTransactionPattern(String applPattern,
                               String hostPattern,
                               String transactionPattern,
                               String userPattern,
                               long managementPolicyUUID,
                               long patternID,
                               long rootPatternID,
                               byte[] parentTransUUID) {
    // The string and UUID fields go through their setters, so the constructor applies the same
    // length limits and null behaviour.
    this.managementPolicyUUID = managementPolicyUUID;
    this.patternID = patternID;
    this.rootPatternID = rootPatternID;
    setParentTransUUID(parentTransUUID);
    setApplPattern(applPattern);
    setHostPattern(hostPattern);
    setTransactionPattern(transactionPattern);
    setUserPattern(userPattern);
  }

  /**
   * Get the application pattern
   *
   * @return String pattern
   */
  public String getApplPattern() {
    return this.applPattern;
  }

  /**
   * Get the host name pattern
   *
   * @return String pattern
   */
  public String getHostPattern() {
    return this.hostPattern;
  }

  /**
   * Get the management policy UUID
   *
   * @return long UUID
   */
  public long getManagementPolicyUUID() {
    return this.managementPolicyUUID;
  }

  /**
   * Get the parent transaction UUID
   *
   * @return byte[] UUID
   */
  public byte[] getParentTransUUID() {
    // Returns a copy, so changes to the returned array do not reach the stored UUID.
    byte[] retVal = new byte[ARM_TRANSUUID_SIZE];
    System.arraycopy(this.parentTransUUID, 0, retVal, 0, ARM_TRANSUUID_SIZE);
    return retVal;
  }

  /**
   * Get the current pattern ID
   *
   * @return long pattern id
   */
  public long getPatternID() {
    return this.patternID;
  }

  /**
   * Get the root pattern ID
   *
   * @return long pattern id
   */
  public long getRootPatternID() {
    return this.rootPatternID;
  }

  /**
   * Get the tranaction pattern
   *
   * @return String pattern
   */
  public String getTransactionPattern() {
    return this.transactionPattern;
  }

  /**
   * Get the user name pattern
   *
   * @return String pattern
   */
  public String getUserPattern() {
    return this.userPattern;
  }

  /**
   * Set the application pattern
   *
   * @param applPattern String pattern
   */
  public void setApplPattern(String applPattern) {
    // A null pattern throws NullPointerException here. At most ARM_MAX_APPLICATION_NAME_SIZE - 1
    // characters are kept. For example, a 200-character pattern keeps its first 127.
    int parmLength = applPattern.length();
    int copyLength;
    if(parmLength >= ARM_MAX_APPLICATION_NAME_SIZE - 1) {
      copyLength = ARM_MAX_APPLICATION_NAME_SIZE - 1;
    }
    else {
      copyLength = parmLength;
    }
    this.applPattern = applPattern.substring(0, copyLength);
  }

  /**
   * Set the host name pattern
   *
   * @param hostPattern String pattern
   */
  public void setHostPattern(String hostPattern) {
    // A null pattern throws NullPointerException here. At most TMTP_MAX_HOSTNAME_SIZE - 1 = 255
    // characters are kept.
    int parmLength = hostPattern.length();
    int copyLength;
    if(parmLength >= TMTP_MAX_HOSTNAME_SIZE - 1) {
      copyLength = TMTP_MAX_HOSTNAME_SIZE - 1;
    }
    else {
      copyLength = parmLength;
    }
    this.hostPattern = hostPattern.substring(0, copyLength);
  }

  /**
   * Set the management policy UUID
   *
   * @param managementPolicyUUID long UUID
   */
  public void setManagementPolicyUUID(long managementPolicyUUID) {
    this.managementPolicyUUID = managementPolicyUUID;
  }

  /**
   * Set the parent transaction UUID
   *
   * @param newParentTransUUID byte[] UUID
   */
  public void setParentTransUUID(byte[] newParentTransUUID) {
    // A fresh array replaces the old one, so the caller's array is never shared. Input shorter
    // than 24 bytes is padded with zeros, and input longer than 24 is cut to its first 24. A null
    // argument throws NullPointerException.
    this.parentTransUUID = new byte[ARM_TRANSUUID_SIZE];
    for(int i=0;i < ARM_TRANSUUID_SIZE;i++) {
      if(i < newParentTransUUID.length) {
        this.parentTransUUID[i] = newParentTransUUID[i];
      }
      else {
        this.parentTransUUID[i] = 0;
      }
    }
  }

  /**
   * Set the current pattern ID
   *
   * @param patternID long pattern id
   */
  public void setPatternID(long patternID) {
    this.patternID = patternID;
  }

  /**
   * Set the root pattern ID
   *
   * @param rootPatternID long pattern id
   */
  public void setRootPatternID(long rootPatternID) {
    this.rootPatternID = rootPatternID;
  }

  /**
   * Set the transaction pattern
   *
   * @param transactionPattern String pattern
   */
  public void setTransactionPattern(String transactionPattern) {
    // A null pattern throws NullPointerException here. At most ARM_MAX_TRANSACTION_NAME_SIZE - 1 =
    // 3619 characters are kept.
    int parmLength = transactionPattern.length();
    int copyLength;
    if(parmLength >= ARM_MAX_TRANSACTION_NAME_SIZE - 1) {
      copyLength = ARM_MAX_TRANSACTION_NAME_SIZE - 1;
    }
    else {
      copyLength = parmLength;
    }
    this.transactionPattern = transactionPattern.substring(0, copyLength);
  }

  /**
   * Set the user name pattern
   *
   * @param userPattern String pattern
   */
  public void setUserPattern(String userPattern) {
    // A null pattern throws NullPointerException here. At most ARM_MAX_USER_NAME_SIZE - 1 = 127
    // characters are kept.
    int parmLength = userPattern.length();
    int copyLength;
    if(parmLength >= ARM_MAX_USER_NAME_SIZE - 1) {
      copyLength = ARM_MAX_USER_NAME_SIZE - 1;
    }
    else {
      copyLength = parmLength;
    }
    this.userPattern = userPattern.substring(0, copyLength);
  }

  /**
   * Get string representation
   *
   * @return String
   */
  public String toString() {
    // Format the component data
    StringBuffer buffer = new StringBuffer(TOSTRING_BUFFER_SIZE);
    buffer.append("ArmTransactionPattern: ");
    buffer.append("Application pattern="); buffer.append(this.getApplPattern());
    buffer.append(", Host pattern="); buffer.append(this.getHostPattern());
    buffer.append(", Mgmt policy uuid="); buffer.append(this.getManagementPolicyUUID());
    buffer.append(", Parent Transaction UUID="); buffer.append(Arrays.toString(this.getParentTransUUID()));
    buffer.append(", Current pattern id="); buffer.append(this.getPatternID());
    buffer.append(", Root pattern id="); buffer.append(this.getRootPatternID());
    buffer.append(", Transaction pattern="); buffer.append(this.getTransactionPattern());
    buffer.append(", User pattern="); buffer.append(this.getUserPattern());
    return buffer.toString();
  }

}
