package com.ibm.log.util;

/**
 * The Version class provides Logging Toolkit version identification data.
 *
 * <p>The main method prints the Logging Toolkit for Java version
 * and build identifier.
 *
 */
public class Version {
    /** copyright statement. */
    private static final String CR =  "(C) Copyright IBM Corp. 2000.";
    
    
    /**
     * String providing the version identifier.
     */
    public static final String JLOG_VERSION = "Version 3.1.7";
    
    /**
     * String providing the build identifier.
     */
    public static final String JLOG_BUILD = "20090518A";
    
    /**
     * Prints the version and build identification to standard output.
     *
     * @param args Argument array, ignored.
     */
    public static void main(final String[] args) {
        // Prints one line: the toolkit name, JLOG_VERSION and JLOG_BUILD, separated by single
        // spaces.
        System.out.println("Logging Toolkit for Java "+JLOG_VERSION+" "+JLOG_BUILD);
        // Exits explicitly with status 0.
        System.exit(0);
    }
    
} /* end Version */
