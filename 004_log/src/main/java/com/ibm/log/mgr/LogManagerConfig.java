package com.ibm.log.mgr;

import com.ibm.log.LogComponent;
import com.ibm.log.util.LogUtil;

/**
 * The wrapper for LogComponent configuration.
 * To avoid storing in the configuration data table whether
 * a LogComponent is currently in use or not, fullConfig is a
 * table of LogManagerConfig objects rather than LogComponent objects.
 */

public class LogManagerConfig
{
  private static final String CR = "(C) Copyright IBM Corp. 2001.";

  /** inUseCount as described in getInUseCount() */
  private int inUseCount = 0;

  /** The actual LogComponent instance it holds */
  private LogComponent object = null;

  /** Standard bean constructor */
  public LogManagerConfig()
  {
  } //-- constructor()

  /** Access LogComponent instance*/
  public LogComponent getObject()
  {
    return object;
  } //-- getObject(): LogComponent

  /** set LogComponent instance*/
  public void setObject(LogComponent val)
  {
    object = val;
  } //-- setObject


  /** Access the inUseCount
   * <BR>
   * A count of uses of the object handed out and not yet returned.
   */
  public int getInUseCount()
  {
    return inUseCount;
  } //-- getInUseCount(): int

  /** set inUseCount*/
  public void setInUseCount(int val)
  {
    // Negative values are rejected with a log message, so the count stays non-negative.
    if (val >= 0) {
      inUseCount = val;
    }
    else {
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM",getClass().getName()+".setInUseCount"));
    }
  } //-- setInUseCount

  /**
   * Increment inUseCount
   * @return the incremented inUseCount
   */
  public int incrementInUseCount()
  {
    // There is no upper bound; each call adds one use.
    return ++inUseCount;
  } //-- incrementInUseCount

  /**
   * Decrement inUseCount, but won't decrement below zero
   * @return the decremented inUseCount
   */
  public int decrementInUseCount()
  {
    // Floored at zero. An extra return yields 0 again rather than -1, and LogManager removes the
    // entry at 0.
    if (inUseCount > 0) inUseCount--;
    return inUseCount;
  } //-- decrementInUseCount


} //-- LogManagerConfig
