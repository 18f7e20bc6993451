package com.ibm.log.util;

import com.ibm.log.ConsoleHandler;
import com.ibm.log.FileHandler;
import com.ibm.log.Handler;
import com.ibm.log.LogEvent;
import com.ibm.log.SerialFileHandler;

import java.util.Vector;

/**
 * Reads serialized log events from a file and passes them to a console
 * or file handler.
 */

public class SerialViewer {
    /** copyright statement. */
    private static final String CR =  "(C) Copyright IBM Corp. 1998, 2001.";

    // Input and output handlers.
    SerialFileHandler inHandler = new SerialFileHandler();
    Handler outHandler = null;

    /**
     * This main method is for running the SerialViewer from command line.
     * The method calls the <b>deserialize</b> method to do the actual work.
     *
     * <p>Examples of using this utility:
     * <ul>
     * <li>{@code java com.ibm.log.util.SerialViewer <infile>}</li>
     * <li>{@code java com.ibm.log.util.SerialViewer <infile> <outfile>}</li>
     * </ul>
     *
     */
    public static void main(final String[] args) {
        int exitStatus = 0; // assume success.

        // Create a Viewer.
        SerialViewer viewer = null;

        // Check usage.
        final int parmCount = args.length;
        if (parmCount == 1) {
            viewer = new SerialViewer(args[0]);
        } else if (parmCount == 2) {
            viewer = new SerialViewer(args[0], args[1]);
        } else {
            // Bad usage!
            LogUtil.errorMsg(LogUtil.getLogMsg("SV_USAGE"));
            exitStatus = 1;
        }

        // Perform deserialization.
        if (viewer != null) {
            viewer.deserialize();
        }

        // The status is 1 only for wrong usage. A read failure is reported but still exits with 0.
        System.exit(exitStatus);
    }

    /**
     * The constructor.
     * @param inName Name of input file.
     */
    public SerialViewer(final String inName) {
        inHandler.setFileName(inName);
        outHandler = new ConsoleHandler();
    }

    /**
     * The constructor.
     * @param inName Name of input file.
     * @param outName Name of output file.
     */
    public SerialViewer(final String inName, final String outName) {
        // Only this form names the input handler, and that name appears in the read-failure
        // message.
        inHandler.setName("SerialViewer");
        inHandler.setFileName(inName);
        final FileHandler tmp = new FileHandler();
        tmp.setFileName(outName);
        outHandler = tmp;
    }

    /**
     * Does the deserialization: calls process in output handler for each event taken
     * from the input file.
     */
    private void deserialize() {
        try {
            // All events are read before any is output, so a read failure outputs nothing.
            final Vector events = inHandler.readSerializedEvents();
            for(int ii=0;ii<events.size();ii++){
                final LogEvent logEvent = (LogEvent)events.elementAt(ii);
                outHandler.process(logEvent);
            }
        } catch (Exception ex) {
	    // Reached when reading or any process call fails. Events output before the failure stay
	    // output, and both handlers are still closed below.
	    LogUtil.errorMsg( LogUtil.getLogMsg( "ERR_READ_EVENTS", inHandler.getName(), inHandler.getFileName() ) );
	    ex.printStackTrace();
        }
        // Close the handlers and end.
        inHandler.close();
        outHandler.close();
    }
}
