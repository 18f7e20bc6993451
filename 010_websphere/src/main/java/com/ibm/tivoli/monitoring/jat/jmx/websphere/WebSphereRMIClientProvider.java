package com.ibm.tivoli.monitoring.jat.jmx.websphere;

import com.ibm.log.CorporateLevelLogger;

/**
 * WebSphere "Simple API" provider for the RMI connector type (selected by _PROTOCOL RMI).
 */
public class WebSphereRMIClientProvider extends WebSphereClientProvider {

	public WebSphereRMIClientProvider(CorporateLevelLogger trace) {
		super(trace);
		connectorType = "RMI";
	}
}
