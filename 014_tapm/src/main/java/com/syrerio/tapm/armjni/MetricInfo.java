package com.syrerio.tapm.armjni;

/**
 * Metric description of a transaction; the callers pass none.
 */
public class MetricInfo
{
}
