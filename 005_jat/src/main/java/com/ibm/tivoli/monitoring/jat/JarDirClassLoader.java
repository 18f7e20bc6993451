/*
 * Loads classes and resources from JAR and ZIP files located by a FileLoader, whose implicit paths
 * are filtered to regular files ending in .jar or .zip. The add*Paths methods pass path lists
 * straight to that loader. findClass first checks a cache of soft references to classes it has
 * defined; otherwise it reads the class bytes through the file loader and defines them, retrying
 * with the path filters applied first if the bytes fail format checks. Resource lookups go to the
 * same file loader, and each lookup first traces the search paths unless the loader reports they
 * were already traced.
 */
package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;

public class JarDirClassLoader extends TracingClassLoader {
	static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor \n\nCopyright Example Vendor 2006 All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.";
	/**
	 * Maps a class name to a SoftReference to the Class this loader defined, so a cleared entry is
	 * detected and dropped in findExistingClass rather than returned.
	 */
	private HashMap loadedClasses = new HashMap();

	/**
	 * Locates the JAR and ZIP files searched by this class loader.
	 */
	private FileLoader jarDirs;

	/**
	 * The suffix checks are case sensitive, so a file named "LIB.JAR" is rejected; accepted names
	 * still have to pass the modified-file filter of the superclass.
	 */
	private static class JarFilter extends FileLoader.ModifiedFileFilter {
		/** Accepts JAR and ZIP files that the modified-file filter accepts. */
		public boolean accept(File pathname) {
			if (!pathname.isFile())
				return false; // no directories!
			if (pathname.getName().endsWith(".jar"))
				return super.accept(pathname);
			if (pathname.getName().endsWith(".zip"))
				return super.accept(pathname);
			return false;
		}
	}

	public JarDirClassLoader(String pname, CorporateLevelLogger logger) {
		super(pname, logger);
		jarDirs = new FileLoader(pname, logger);
		jarDirs.setImplicitPathFilter(new JarFilter());
	}

	public JarDirClassLoader(String name, ClassLoader parent,
			CorporateLevelLogger debug) {
		super(name, parent, debug);
		jarDirs = new FileLoader(name, debug);
		jarDirs.setImplicitPathFilter(new JarFilter());
	}

	/**
	 * The given FileLoader gets its implicit path filter replaced by a JarFilter, so any filter
	 * already set on it is overwritten.
	 */
	public JarDirClassLoader(String name, ClassLoader parent, FileLoader fl,
			CorporateLevelLogger debug) {
		super(name, parent, debug);
		jarDirs = fl;
		jarDirs.setImplicitPathFilter(new JarFilter());
	}

	/** Add this list of base paths. */
	public void addBasePaths(String pathList) {
		String METHOD_NAME = "addBasePaths";
		trace.entry(entryLevel, INSTANCE, METHOD_NAME);
		jarDirs.addBasePaths(pathList);
		trace.exit(entryLevel, INSTANCE, METHOD_NAME);
	}

	public void addExplicitPaths(String pathList) {
		String METHOD_NAME = "addExplicitPaths";
		trace.entry(entryLevel, INSTANCE, METHOD_NAME);
		jarDirs.addExplicitPaths(pathList);
		trace.exit(entryLevel, INSTANCE, METHOD_NAME);
	}

	public void addImplicitPaths(String parentPathList) {
		final String METHOD_NAME = "addImplicitPaths";
		trace.entry(entryLevel, INSTANCE, METHOD_NAME);
		jarDirs.addImplicitPaths(parentPathList);
		trace.exit(entryLevel, INSTANCE, METHOD_NAME);
	}

	/** Trace the search paths on the first use of the class loader */
	private void traceFirstUse() {
		final String METHOD_NAME = "traceFirstUse";
		if (jarDirs.wasPathTraced())
			return;
		trace.text(displayLevel, INSTANCE, METHOD_NAME, "CLASSPATH for "
				+ "default class loader: "
				+ System.getProperty("java.class.path"));
		jarDirs.traceSearchPaths(displayLevel);
	}

	/**
	 * Locates the named class. If it is not already loaded, this is done by
	 * reading it from a JAR file and defining it to the JVM.
	 * 
	 * @throws ClassNotFoundException
	 */
	protected synchronized Class findClass(String className)
			throws ClassNotFoundException {
		final String METHOD_NAME = "findClass";

		trace.entry(frequentLevel, INSTANCE, METHOD_NAME, className);
		traceFirstUse();

		Class result = findExistingClass(className);
		if (result == null) {
			// The first attempt reads bytes with filterFirst false; only a ClassFormatError from
			// defineClass triggers the second read with filterFirst true. If that second attempt
			// also fails, its ClassFormatError propagates to the caller.
			byte[] buffer = findClassBytes(className, false);
			try {
				result = defineClass(className, buffer, 0, buffer.length);
			} catch (ClassFormatError e) {
				buffer = findClassBytes(className, true);
				result = defineClass(className, buffer, 0, buffer.length);
			}

			String msg = "defineClass " + className + ": "
					+ ((result == null) ? "<null>" : result.getName());
			trace.text(resourceLoadLevel, INSTANCE, METHOD_NAME, msg);
			// Stores the class under its binary name so that a later findClass for the same name
			// reuses it while the reference has not been cleared.
			loadedClasses.put(className, new SoftReference(result));
		}

		trace.exit(frequentLevel, INSTANCE, METHOD_NAME, className);
		return result;
	}

	/**
	 * @return Class the named class if it has already been loaded by this class
	 *         loader
	 */
	synchronized Class findExistingClass(String className) {
		final String METHOD_NAME = "findExistingClass";
		Class cl = null;
		if (loadedClasses.containsKey(className)) {
			Reference ref = (Reference) loadedClasses.get(className);
			cl = (Class) ref.get();
			if (cl == null) {
				// The referent was cleared by the garbage collector, so the stale key is removed
				// and the class will be read and defined again.
				loadedClasses.remove(className);
			}
		}

		trace.text(frequentLevel, INSTANCE, METHOD_NAME, className
				+ ((cl == null) ? " not yet loaded" : " previously loaded"));
		return cl;
	}

	/**
	 * @param filterFirst
	 *            boolean passed to the file loader to select whether the file
	 *            path filters are applied first.
	 * @return Bytes for the requested class
	 * @throws ClassNotFoundException
	 */
	synchronized byte[] findClassBytes(String className, boolean filterFirst)
			throws ClassNotFoundException {
		final String METHOD_NAME = "findClassBytes";
		trace.entry(frequentLevel, INSTANCE, METHOD_NAME, className);

		try {
			// Converts the binary name to a resource path, for example "a.b.C" becomes
			// "a/b/C.class".
			String fileName = className.replaceAll("\\.", "/") + ".class";
			InputStream classStream = jarDirs.openFile(fileName, filterFirst);
			if (classStream == null) {
				throw new ClassNotFoundException(className
						+ " not found by FileLoader");
			}

			try {
				byte[] result = readClassBytesFromStream(classStream);
				classStream.close();
				return result;
			} catch (IOException e) {
				throw new ClassNotFoundException("Error reading class "
						+ className, e);
			}
		} catch (IOException e) {
			// An IOException while opening is reported without the original exception as its
			// cause, unlike a read failure, which keeps it.
			throw new ClassNotFoundException(className
					+ " not opened by FileLoader");
		}
	}

	private static byte[] readClassBytesFromStream(InputStream classStream)
			throws IOException {
		ByteArrayOutputStream classBytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[2048];
		int count = 0;
		// Reads in 2048-byte chunks until read returns -1; a read that returns 0 just loops again.
		while (count != -1) {
			count = classStream.read(buffer);
			if (count != -1)
				classBytes.write(buffer, 0, count);
		}
		return classBytes.toByteArray();
	}

	/**
	 * Locate this resource in the JAR files searched by this class loader.
	 */
	protected synchronized URL findResource(String resourceName) {
		final String METHOD_NAME = "findResource";
		trace.entry(frequentLevel, INSTANCE, METHOD_NAME, resourceName);

		traceFirstUse();
		URL url = jarDirs.getResource(resourceName);

		trace.exit(frequentLevel, INSTANCE, METHOD_NAME, (url == null) ? "<null>"
				: url.toString());
		return url;
	}

	/** Locate the enumeration of resources in the JAR files searched by this class loader. */
	protected Enumeration findResources(String resourceName) {
		final String METHOD_NAME = "findResources";
		trace.entry(frequentLevel, INSTANCE, METHOD_NAME, resourceName);
		traceFirstUse();
		Enumeration en = jarDirs.getResources(resourceName);
		trace.exit(frequentLevel, INSTANCE, METHOD_NAME);
		return en;
	}

	public InputStream getResourceAsStream(String resourceName) {
		final String METHOD_NAME = "getResourceAsStream";
		if (trace != null)
			trace.entry(frequentLevel, INSTANCE, METHOD_NAME, resourceName);
		traceFirstUse();
		// Delegates to the superclass lookup first, and only falls back to opening the name
		// directly through the file loader when that returns null.
		InputStream result = super.getResourceAsStream(resourceName);
		if (result == null) {
			try {
				result = jarDirs.openFile(resourceName);
			} catch (IOException e) {
				trace.text(Level.DEBUG_MAX, INSTANCE, METHOD_NAME, "resource "
						+ resourceName + " not found");
				trace.exception(Level.DEBUG_MAX, INSTANCE, METHOD_NAME, e);
			}
		}
		if (trace != null)
			trace.exit(frequentLevel, INSTANCE, METHOD_NAME,
					result == null ? "<null>" : "<found>");
		return result;
	}
}
