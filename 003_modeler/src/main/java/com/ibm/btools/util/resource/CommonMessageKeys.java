package com.ibm.btools.util.resource;

/**
 * Supertype of the message key interfaces. Each subtype names its bundle in a
 * <code>RESOURCE_PROPERTY_FILE</code> constant.
 */
public interface CommonMessageKeys {
}
