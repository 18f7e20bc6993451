/*
 * Hands out the single Architecture and one cached AgentFactory per agent type string.
 * getArchitecture builds a CPCImpl on its first call and afterwards only checks that the requested
 * type agrees with it. getAgentFactory maps a type to a factory class name, loads and constructs
 * that class reflectively through a new JarDirClassLoader over the common jar directory, and
 * caches the result. Both methods are synchronized on the class.
 */
package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.tivoli.monitoring.jat.exception.AgentArchitectureException;
import com.ibm.tivoli.monitoring.jat.exception.AgentTypeException;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ArchitectureFactory
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM \n\n" +
		"Copyright IBM Corp. 2006 All Rights Reserved\n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"IBM Corp.";

	private static final String CLASS = "ArchitectureFactory";
	private static HashMap agentFactories = new HashMap();
	private static Architecture arch = null;
	public static final String JMXType = "JMX";
	public static final String JDBCType = "JDBC";
	public static final String DirectorType = "REST";
	public static final String HTTPType = "HTTP";

	
	/**
	 * The type and logger of the first call are neither checked nor reused later. A later call
	 * passes when getType(type) equals arch.Type(); with "XYZ", getType returns null and
	 * AgentArchitectureException is thrown.
	 */
	static public synchronized Architecture getArchitecture(String type, CorporateLevelLogger trace) throws AgentArchitectureException {
		// Only the CPCI architecture is supported
		if (arch == null) {
			CPCImpl cpc = new CPCImpl();
			cpc.setTrace(trace);
			arch = cpc;
		} else {
			if (!arch.Type().equals(getType(type))) {
				throw new AgentArchitectureException("Mixed architectures not allowed:  existing=" + arch.Type() + " new=" + type);
			}
		}
		return arch;
	}
	
	/**
	 * null, "" and "CPCI" all give "CPCI", and every other value gives null.
	 */
	static public String getType(String type) {
		if (type == null || type.equals("") || type.equals("CPCI")) {
			return "CPCI";
		}
		return null;
	}
	
	static public synchronized AgentFactory getAgentFactory(String agentType, PathFinder paths, String prodCode, CorporateLevelLogger trace) throws AgentTypeException {
		final String METHOD = "getAgentFactory";
		trace.entry(Level.DEBUG_MID, CLASS, METHOD, agentType);
		// Keys are exact strings, so "JMX" and "jmx" would be cached separately; AgentControl
		// normalizes the case before calling.
		AgentFactory factory = (AgentFactory) agentFactories.get(agentType);
		if (factory == null) {
			String className = null;
			if (agentType.equals(JMXType)) {
				className = "com.ibm.tivoli.monitoring.jat.jmx.JmxAgentFactory";
			} else if (agentType.equals(JDBCType)) {
				className = "com.ibm.tivoli.monitoring.jat.jdbc.JdbcAgentFactory";
			} else if (agentType.equals(DirectorType)) {
				className = "com.ibm.tivoli.monitoring.jat.director.RestAgentFactory";
			} else if (agentType.equals(HTTPType)) {
				className = "com.ibm.tivoli.monitoring.jat.http.HttpAgentFactory";
			} else {
				className = "com.ibm.tivoli.monitoring.jat.JavaAgentFactory";
			}
			
			// The context class loader is switched to the new loader while the class is loaded and
			// constructed, and the saved one is put back in finally, even when construction fails.
			ClassLoader savecl = Thread.currentThread().getContextClassLoader();
			JarDirClassLoader cl = new JarDirClassLoader("Factory " + agentType, trace);
			// Add common directories
			cl.addImplicitPaths(paths.getCommonJarDir());
			
			trace.text(Level.DEBUG_MID, CLASS, METHOD, "setContextClassLoader to " + cl.getClass().getName() + ": " + cl.toString());
			Thread.currentThread().setContextClassLoader(cl);
			Object o = null;
	        try {
	        	
	        	// Create a new instance of the plugin implementation
	        	Class c = cl.loadClass(className);
	        	// The factory class must have a public constructor taking a CorporateLevelLogger.
	        	// Every failure becomes an AgentTypeException and nothing is cached, so the next
	        	// call tries again.
	        	Class[] constructorArgClasses = new Class[] {CorporateLevelLogger.class};
	    		Constructor constructor = c.getConstructor(constructorArgClasses);
	    	    Object[] constructorArgs = new Object[] { trace };
	    	    o = constructor.newInstance(constructorArgs);
	  			factory = (AgentFactory) o;
	        } catch (ClassCastException e) {
	    		trace.text(Level.ERROR, CLASS, METHOD, "got object of class " + (o == null ? "<null>" : o.getClass().getName()));
	    		trace.exception(Level.ERROR, CLASS, METHOD, e);
	    		throw new AgentTypeException(e);
	        } catch (NoSuchMethodException e) {
	    		trace.text(Level.ERROR, CLASS, METHOD, "No constructor " + className + "()");
	    		trace.exception(Level.ERROR, CLASS, METHOD, e);
	    		throw new AgentTypeException(e);
	        } catch (Throwable e) {
	    		trace.exception(Level.ERROR, CLASS, METHOD, e);
	    		throw new AgentTypeException(e);
	        } finally {
				trace.text(Level.DEBUG_MID, CLASS, METHOD, "restore setContextClassLoader to " + savecl.getClass().getName() + ": " + savecl.toString());
				Thread.currentThread().setContextClassLoader(savecl);
	        }
			agentFactories.put(agentType, factory);		
		}
		return factory;
	}

}
