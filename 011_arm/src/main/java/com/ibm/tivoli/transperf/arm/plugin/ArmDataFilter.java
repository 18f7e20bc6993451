/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.ibm.tivoli.transperf.arm.plugin;

public class ArmDataFilter
{
}
