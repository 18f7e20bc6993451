/*
 * Declares what a threshold table provider offers: building the transactions that can take a
 * threshold, as ThresholdTransactionDefinition entries, from recording data, a where clause, an
 * edge flag, a policy, pattern data and a locale, and reporting whether the advanced threshold
 * view is used.
 */
package com.ibm.tivoli.transperf.core.util.pluggablecomponents.monitor;

import com.ibm.tivoli.transperf.core.ejb.common.ManagementPolicyDetailData;
import com.ibm.tivoli.transperf.core.ejb.common.PatternTransactionData;
import com.ibm.tivoli.transperf.core.ejb.common.TransactionRecordingData;

import java.util.Locale;

public interface ITransactionThresholdTable {

  /**
   * Compile-time copyright notice.
   */
  public static final String COPYRIGHT = "OCO Source Materials" + "\n" + "" + "\n" + "Licensed Materials - Property of IBM" + "\n" + ""
      + "\n" + "5724-C02" + "\n" + "" + "\n" + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved." + "\n" + ""
      + "\n" + "US Government Users Restricted Rights - Use, duplication or" + "\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n";
  
  /**
   * Every argument is passed straight to the implementation, so this interface sets no rule on
   * null arguments or an empty result.
   */
  ThresholdTransactionDefinition[] getTransactionsForThresholding(TransactionRecordingData transactionRecordingData, String whereClause, boolean isEdge,
      ManagementPolicyDetailData policy, PatternTransactionData patternData, Locale locale);

  public boolean usesAdvancedThresholdView();
}
