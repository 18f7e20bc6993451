package com.ibm.tivoli.monitoring.jat.jmx.sap.rmip4;

/**
 * High level context variables of the SAP connector delegate; none of them is used.
 */
public interface ABHConstants {
}
