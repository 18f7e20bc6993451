/*
 * Holds the details for one transaction that a threshold could be built from: its application
 * name, group and instance, its user, its transaction name, and two property tables. Every
 * accessor only reads or writes one field, with no checks or copying. toString gathers all seven
 * values into one line of text for logging and tracing.
 */
package com.ibm.tivoli.transperf.core.util.pluggablecomponents.monitor;

import java.util.Hashtable;

/**
 * Used to contain enough information to create a threshold for a transaction's PerformanceDataSet.
 *
 */
public class TransactionDefinition implements ITransactionDefinition {
  
  /**
   * Compile-time copyright notice.
   */
  public static final String COPYRIGHT = "OCO Source Materials"
                         + "\n"
                         + ""
                         + "\n"
                         + "Licensed Materials - Property of IBM"
                         + "\n"
                         + ""
                         + "\n"
                         + "5724-C02"
                         + "\n"
                         + ""
                         + "\n"
                         + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved."
                         + "\n"
                         + ""
                         + "\n"
                         + "US Government Users Restricted Rights - Use, duplication or"
                         + "\n"
                         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
                         + "\n";

  /**
   * All seven fields are package-private and start as null, so same-package code and the subclass
   * can reach them directly, and an unset value reads as null.
   */
  String _appName = null;

  String _appGroup = null;

  String _appInstance = null;

  String _user = null;

  String _transactionName = null;

  /**
   * Both property tables are held as Hashtable objects; whatever table a caller passes in is the
   * same object the getter later returns.
   */
  Hashtable _appProperties = null;

  Hashtable _transactionProperties = null;

  public String getAppGroup() {
    return _appGroup;
  }

  public void setAppGroup(String appGroup) {
    _appGroup = appGroup;
  }

  public String getAppInstance() {
    return _appInstance;
  }

  public void setAppInstance(String appInstance) {
    _appInstance = appInstance;
  }

  public String getAppName() {
    return _appName;
  }

  public void setAppName(String appName) {
    _appName = appName;
  }

  public Hashtable getAppProperties() {
    return _appProperties;
  }

  /**
   * Only the reference is stored, so changes the caller makes to the table afterwards also show
   * through getAppProperties.
   */
  public void setAppProperties(Hashtable appProperties) {
    _appProperties = appProperties;
  }

  public String getTransactionName() {
    return _transactionName;
  }

  public void setTransactionName(String transactionName) {
    _transactionName = transactionName;
  }

  public Hashtable getTransactionProperties() {
    return _transactionProperties;
  }

  public void setTransactionProperties(Hashtable transactionProperties) {
    _transactionProperties = transactionProperties;
  }

  public String getUser() {
    return _user;
  }

  public void setUser(String user) {
    _user = user;
  }
  
  /**
   * Each value sits between bars, so an empty string shows as "||" and an unset one as "|null|";
   * for example, an application name of Shop appears as "application name: |Shop|, ", and the
   * property tables are printed with Hashtable's own toString.
   */
  public String toString() {
    StringBuffer sbuf = new StringBuffer();
    sbuf.append ("Transaction Definition:[ ");
    sbuf.append("application name: |" + _appName + "|, ");
    sbuf.append("application group: |" + _appGroup + "|, ");
    sbuf.append("application instance: |" + _appInstance + "|, ");
    sbuf.append("application properties: |" + _appProperties + "|, ");
    sbuf.append("transaction name: |" + _transactionName + "|, ");
    sbuf.append("transaction properties: |" + _transactionProperties + "|, ");
    sbuf.append("user name: |" + _user + "|, ");
    sbuf.append("]");
    return sbuf.toString();
    
  }
  
  
}
