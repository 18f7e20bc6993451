/*
 * Declares a public interface with no methods, so implementing it adds no obligations.
 */
package com.ibm.tivoli.transperf.arm.plugin;

public interface IInstanceRoot
{
}
