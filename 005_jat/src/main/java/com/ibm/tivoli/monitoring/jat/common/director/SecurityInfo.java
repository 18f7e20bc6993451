/*
 * Collects REST credentials and trust store settings when the object is constructed. The user id
 * and password come from the map and are joined into a Base64 user:password token. The trust store
 * file and password come first from JVM system properties; if a system property is unset, the map
 * value is used and also written back into that system property for the whole JVM.
 */
package com.ibm.tivoli.monitoring.jat.common.director;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.util.Base64;
import java.util.Map;

public class SecurityInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Co. \n\nCopyright Example Co. 2009 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Co.";
	private static final String CLASS = "SecurityInfo";
	public static final String TRUST_STORE_FILE = "javax.net.ssl.trustStore";
	public static final String TRUST_STORE_PASSWORD = "javax.net.ssl.trustStorePassword";
	private String userid;
    private String password;
    private String trustStore;
    private String trustStorePassword;
    private String m_encoding;
    

	public SecurityInfo(Map env, CorporateLevelLogger trace){
		init(env,trace);
		
	}
	private void init(Map env, CorporateLevelLogger trace){
		final String METHOD = "init"; 
		userid = (String)env.get("KQZ_REST_USER");
		password = (String)env.get("KQZ_REST_PASSWORD");
		
		// System properties take precedence, so map values are used only when these return null.
		trustStore=System.getProperty(TRUST_STORE_FILE);
		trustStorePassword=System.getProperty(TRUST_STORE_PASSWORD);
		
		// build the base64 encoded userid:password
		if ((userid != null) && (password != null)) {
			String userIdAndPassword = userid + ":" + password;

			// The bytes come from the platform default charset. For example, user id user and
			// password pw give user:pw, which encodes to dXNlcjpwdw==.
			m_encoding = Base64.getEncoder().encodeToString(userIdAndPassword.getBytes());			
		}
		else {
			// If either value is missing, getAuthdata returns null. The logger must be non-null
			// here, since it is called only on this path.
			m_encoding = null;
			trace.text(Level.WARN, CLASS, METHOD,"Warning: no userid or password was found.  Authorization can not be attempted");
		}		
		
		if (trustStore==null) {
			trustStore = (String)env.get("KQZ_REST_TRUSTSTORE");
			if(trustStore!=null) {
				// This sets a JVM-wide property, so every later reader sees it, including a later
				// SecurityInfo, which then takes it from the system property.
				System.setProperty(TRUST_STORE_FILE, trustStore);
			}
		}
		if (trustStorePassword==null) {
			trustStorePassword= (String)env.get("KQZ_REST_TRUSTSTORE_PASSWORD");
			if (trustStorePassword!=null) {
				System.setProperty(TRUST_STORE_PASSWORD, trustStorePassword);
			}
		}
	}
	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	
	public String getTrustStore() {
		return trustStore;
	}
	
	public String getTrustStorePassword() {
		return trustStorePassword;
	}
	
	/**
	 * Returns only the Base64 token, without any scheme prefix, or null when credentials were
	 * missing.
	 */
	public String getAuthdata() {
		return m_encoding;
	}

	
	
}
