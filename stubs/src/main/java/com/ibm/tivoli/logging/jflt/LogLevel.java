// Stand-in for the outside logging toolkit's com.ibm.tivoli.logging.jflt.LogLevel:
// the levels the project uses, each handing on to the matching com.ibm.log.Level of 004_log.
package com.ibm.tivoli.logging.jflt;

import com.ibm.log.Level;

public final class LogLevel {
    public static final LogLevel ERROR = new LogLevel(Level.ERROR);
    public static final LogLevel DEBUG_MIN = new LogLevel(Level.DEBUG_MIN);
    public static final LogLevel DEBUG_MID = new LogLevel(Level.DEBUG_MID);
    public static final LogLevel DEBUG_MAX = new LogLevel(Level.DEBUG_MAX);

    final Level level;

    private LogLevel(Level level) {
        this.level = level;
    }

    public String toString() {
        return level.getName();
    }
}
