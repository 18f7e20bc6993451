package com.ibm.tivoli.monitoring.jat;

/**
 * Empty class; it declares no fields or methods.
 */
class JarDirClassLoader$1 {}
