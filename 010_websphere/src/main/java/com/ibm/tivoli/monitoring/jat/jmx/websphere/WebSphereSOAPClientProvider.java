package com.ibm.tivoli.monitoring.jat.jmx.websphere;

import com.ibm.log.CorporateLevelLogger;

/**
 * WebSphere "Simple API" provider for the SOAP connector type (selected by _PROTOCOL SOAP).
 */
public class WebSphereSOAPClientProvider extends WebSphereClientProvider {

	public WebSphereSOAPClientProvider(CorporateLevelLogger trace) {
		super(trace);
		connectorType = "SOAP";
	}
}
