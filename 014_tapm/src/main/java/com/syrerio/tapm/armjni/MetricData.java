package com.syrerio.tapm.armjni;

/**
 * Metric data of a transaction; the callers pass none.
 */
public class MetricData
{
}
