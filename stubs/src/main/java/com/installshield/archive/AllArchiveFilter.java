/*
 * Stand-in for the installer engine's archive filter (com.installshield.archive.AllArchiveFilter):
 * accepts every entry of an archive.
 */
package com.installshield.archive;

public class AllArchiveFilter {
    public boolean accept(String entryName) {
        return true;
    }
}
