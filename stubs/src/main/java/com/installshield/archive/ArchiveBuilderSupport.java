/*
 * Stand-in for the installer engine's archive builder (com.installshield.archive.ArchiveBuilderSupport):
 * records what a bean asks to be put into the installer archive at build time.
 */
package com.installshield.archive;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchiveBuilderSupport {
    private final List<String> requiredServices = new ArrayList<>();
    private final List<String> classes = new ArrayList<>();
    private final List<String> archives = new ArrayList<>();

    public void putRequiredService(String serviceName) {
        requiredServices.add(serviceName);
    }

    /** Finds the class file on the class path; a class that is not there cannot be archived. */
    public void putClass(String className) throws IOException {
        String resource = className.replace('.', '/') + ".class";
        if (ArchiveBuilderSupport.class.getClassLoader().getResource(resource) == null) {
            throw new FileNotFoundException("class not found: " + className);
        }
        classes.add(resource);
    }

    /** Adds the entries of a jar or zip file that the filter accepts. */
    public void putArchive(String archive, AllArchiveFilter filter) throws IOException {
        try (ZipFile zip = new ZipFile(archive)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                String name = e.nextElement().getName();
                if (filter.accept(name)) classes.add(name);
            }
        }
        archives.add(archive);
    }

    public List<String> getRequiredServices() { return requiredServices; }

    public List<String> getClasses() { return classes; }

    public List<String> getArchives() { return archives; }
}
