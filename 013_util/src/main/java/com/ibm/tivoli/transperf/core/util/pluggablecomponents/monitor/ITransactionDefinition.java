package com.ibm.tivoli.transperf.core.util.pluggablecomponents.monitor;

/**
 * Marks the definition of a transaction that a threshold can be created for.
 */
public interface ITransactionDefinition {
}
