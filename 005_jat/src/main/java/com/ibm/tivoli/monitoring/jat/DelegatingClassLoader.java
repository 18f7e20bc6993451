package com.ibm.tivoli.monitoring.jat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A system class loader (-Djava.system.class.loader) that also finds the classes of the class
 * loaders added to it, so agent instances can share their paths.
 */
public class DelegatingClassLoader extends TracingClassLoader {

	private final List loaders = new ArrayList();
	/** Set while this thread asks the added loaders, whose parent may be this loader again. */
	private final ThreadLocal asking = new ThreadLocal();

	public DelegatingClassLoader(ClassLoader parent) {
		super("DelegatingClassLoader", parent, null);
	}

	public synchronized void addClassLoader(ClassLoader cl) {
		loaders.add(cl);
	}

	protected Class findClass(String className) throws ClassNotFoundException {
		List copy;
		synchronized (this) {
			copy = new ArrayList(loaders);
		}
		if (asking.get() == null) {
			asking.set(Boolean.TRUE);
			try {
				for (Iterator it = copy.iterator(); it.hasNext();) {
					try {
						return ((ClassLoader) it.next()).loadClass(className);
					} catch (ClassNotFoundException e) {
						// try the next one
					}
				}
			} finally {
				asking.set(null);
			}
		}
		throw new ClassNotFoundException(className);
	}
}
