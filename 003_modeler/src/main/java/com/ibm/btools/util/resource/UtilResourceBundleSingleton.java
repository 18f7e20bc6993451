package com.ibm.btools.util.resource;

import java.util.ResourceBundle;

/**
 * Reads messages from the bundle that a message key interface names in its
 * <code>RESOURCE_PROPERTY_FILE</code> constant.
 */
public class UtilResourceBundleSingleton {

	public static final UtilResourceBundleSingleton INSTANCE = new UtilResourceBundleSingleton();

	private UtilResourceBundleSingleton() {
	}

	public String getMessage(Class keys, String key) {
		try {
			String bundleName = (String) keys.getField("RESOURCE_PROPERTY_FILE").get(null); //$NON-NLS-1$
			return ResourceBundle.getBundle(bundleName, java.util.Locale.getDefault(), keys.getClassLoader()).getString(key);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(keys.getName(), e);
		}
	}
}
