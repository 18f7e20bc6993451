package com.ibm.tivoli.transperf.core.ejb.common;

/**
 * Data passed to ITransactionThresholdTable; this project only hands it on.
 */
public class PatternTransactionData {
}
