/*
 * Builds the REST endpoint address from an environment map, filling in defaults for any key that
 * is absent. The constructor reads the map once, so later changes to the map have no effect.
 * getURL joins the base URL and the context root into one string.
 */
package com.ibm.tivoli.monitoring.jat.common.director;

import java.util.Map;

public class HostInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Co. \n\nCopyright Example Co. 2009 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Co.";
	
	private String hostname = null;
	/**
	 * Always https, because nothing in this class reads the protocol from the map or changes it.
	 */
	private String protocol = "https";
	private String contextRoot;
	private String port = null;

	
	public HostInfo(Map env){
		init(env);
		
	}
	/**
	 * The map must not be null, and each value must be a String or the cast fails. For example, a
	 * map with only KQZ_REST_PORT_NUMBER=9443 gives host localhost, port 9443 and context root
	 * ibm/director/rest/.
	 */
	private void init(Map env){
		hostname = (String)env.get("KQZ_REST_SERVER_NAME");
		if (hostname==null)hostname="localhost";
		port = (String)env.get("KQZ_REST_PORT_NUMBER");
		if (port==null)port=String.valueOf(8422);
		
		contextRoot = (String)env.get("KQZ_REST_WEB_CONTEXT");
		if (contextRoot==null)contextRoot= "ibm/director/rest/";
		
	}
	/**
	 * @return url for the REST connection
	 */
	public String getURL(){
		return (getBaseURL() + contextRoot);
	}
	
	/**
	 * @return base URL. Host name, protocol, and port
	 */
	public String getBaseURL(){
		// Always ends with a slash, which is why the default context root has no leading slash.
		return protocol+"://"+hostname+":"+port+"/";
	}
	
	/**
	 * @return the hostname
	 */
	public String getHostname() {
		return hostname;
	}
	/**
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}
	/**
	 * @return the contextRoot
	 */
	public String getContextRoot() {
		return contextRoot;
	}
	/**
	 * @return the port
	 */
	public String getPort() {
		return port;
	}
	
	
	
	
	
	

}
