/*
 * Stand-in for the installer engine's log service implementation: writes the install log and
 * the logged events to a stream.
 */
package com.installshield.wizard.service.log;

import java.io.PrintStream;

public class StreamLogService implements LogService {
    private final PrintStream out;

    public StreamLogService(PrintStream out) {
        this.out = out;
    }

    public void writeToOutput(String message) {
        out.println(message);
    }

    public void logEvent(Object source, String type, Object message) {
        out.println("[" + type + "] " + source.getClass().getName() + ": " + message);
    }
}
