package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Finds files by name in a list of places: base paths (directories whose files are read
 * directly), explicit paths (JAR or ZIP files) and implicit paths (directories whose JAR and
 * ZIP files that pass the implicit path filter are searched). Path lists are separated by ';'
 * or the platform's path separator. Places that do not exist are skipped.
 */
public class FileLoader {

	private static final String CLASS = "FileLoader";

	/** Accepts the files that can be read. */
	public static class ModifiedFileFilter implements FileFilter {
		public boolean accept(File pathname) {
			return pathname.canRead();
		}
	}

	private final String name;
	private final CorporateLevelLogger trace;
	private final List baseDirs = new ArrayList();
	private final List explicitFiles = new ArrayList();
	private final List implicitDirs = new ArrayList();
	private FileFilter implicitPathFilter = new ModifiedFileFilter();
	private boolean pathTraced = false;

	public FileLoader(String name, CorporateLevelLogger trace) {
		this.name = name;
		this.trace = trace;
	}

	public void setImplicitPathFilter(FileFilter filter) {
		implicitPathFilter = filter;
	}

	public synchronized void addBasePaths(String pathList) {
		baseDirs.addAll(split(pathList));
	}

	public synchronized void addExplicitPaths(String pathList) {
		explicitFiles.addAll(split(pathList));
	}

	public synchronized void addImplicitPaths(String pathList) {
		implicitDirs.addAll(split(pathList));
	}

	private static List split(String pathList) {
		List files = new ArrayList();
		String[] paths = pathList.split("[;" + File.pathSeparator + "]");
		for (int i = 0; i < paths.length; i++) {
			if (paths[i].trim().length() > 0)
				files.add(new File(paths[i].trim()));
		}
		return files;
	}

	public boolean wasPathTraced() {
		return pathTraced;
	}

	public synchronized void traceSearchPaths(Level level) {
		pathTraced = true;
		trace.text(level, name, "traceSearchPaths", "base paths " + baseDirs + ", explicit paths "
				+ explicitFiles + ", implicit paths " + implicitDirs);
	}

	/**
	 * The places to search in order. With filterFirst the JAR files of the implicit paths come
	 * first, else the base paths, then the explicit and the implicit paths.
	 */
	private synchronized List getSearchList(boolean filterFirst) {
		List implicitJars = new ArrayList();
		for (Iterator it = implicitDirs.iterator(); it.hasNext();) {
			File[] jars = ((File) it.next()).listFiles(implicitPathFilter);
			if (jars != null) {
				Arrays.sort(jars);
				implicitJars.addAll(Arrays.asList(jars));
			}
		}
		List list = new ArrayList();
		if (filterFirst)
			list.addAll(implicitJars);
		list.addAll(baseDirs);
		list.addAll(explicitFiles);
		if (!filterFirst)
			list.addAll(implicitJars);
		return list;
	}

	public InputStream openFile(String fileName) throws IOException {
		return openFile(fileName, false);
	}

	/** The contents of the first file found under this name, or null. */
	public InputStream openFile(String fileName, boolean filterFirst) throws IOException {
		for (Iterator it = getSearchList(filterFirst).iterator(); it.hasNext();) {
			File place = (File) it.next();
			if (place.isDirectory()) {
				File f = new File(place, fileName);
				if (f.isFile())
					return new FileInputStream(f);
			} else if (place.isFile()) {
				ZipFile zip;
				try {
					zip = new ZipFile(place);
				} catch (IOException e) {
					trace.exception(Level.ERROR, CLASS, "openFile", e);
					continue;
				}
				try {
					ZipEntry entry = zip.getEntry(fileName);
					if (entry != null) {
						InputStream in = zip.getInputStream(entry);
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) > 0)
							bytes.write(buf, 0, n);
						return new ByteArrayInputStream(bytes.toByteArray());
					}
				} finally {
					zip.close();
				}
			}
		}
		return null;
	}

	public URL getResource(String resourceName) {
		Enumeration urls = getResources(resourceName);
		return urls.hasMoreElements() ? (URL) urls.nextElement() : null;
	}

	/** The URLs of all files found under this name, in search order. */
	public Enumeration getResources(String resourceName) {
		List urls = new ArrayList();
		for (Iterator it = getSearchList(false).iterator(); it.hasNext();) {
			File place = (File) it.next();
			try {
				if (place.isDirectory()) {
					File f = new File(place, resourceName);
					if (f.isFile())
						urls.add(f.toURI().toURL());
				} else if (place.isFile()) {
					ZipFile zip = new ZipFile(place);
					try {
						if (zip.getEntry(resourceName) != null)
							urls.add(new URL("jar:" + place.toURI().toURL() + "!/" + resourceName));
					} finally {
						zip.close();
					}
				}
			} catch (MalformedURLException e) {
				trace.exception(Level.ERROR, CLASS, "getResources", e);
			} catch (IOException e) {
				trace.exception(Level.ERROR, CLASS, "getResources", e);
			}
		}
		return Collections.enumeration(urls);
	}
}
