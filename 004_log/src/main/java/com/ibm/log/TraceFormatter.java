package com.ibm.log;

/**
 * Joins time, class, method, thread name and text with getSeparator(). No line separator is added
 * here.
 */
public class TraceFormatter extends Formatter {

    static final long serialVersionUID = 1763578382627849557L;

    /**
     * Create a new <code>TraceFormatter</code> with a default name.
     */
    public TraceFormatter() {
        super();
    }

    /**
     * Create a new <code>TraceFormatter</code> with the specified name.
     *
     * @param name <code>String</code> naming this <code>Formatter</code>.
     */
    public TraceFormatter(String name) {
        super(name);
    }

    /**
     * Format the specified <code>Event</code>
     * to produce human-readable trace output.
     *
     * @param event   the <code>Event</code> to format.
     * @return <code>String</code> containing the formatted <code>Event</code>.
     */
    public String format(LogEvent event) {

        String sep = getSeparator();

        StringBuffer bfr = new StringBuffer(256);

        // add time stamp
        long timeStamp = event.getTimeStamp();
        bfr.append(getTime(timeStamp));
        bfr.append(sep);

        // add class name
        String attrib = event.getLoggingClass();
        // A null class or method is left out together with its separator, so later fields shift
        // left. The thread name is appended even when null, which prints "null".
        if (attrib != null) {
            bfr.append(attrib);
            bfr.append(sep);
        }

        // add method name
        attrib = event.getLoggingMethod();
        if (attrib != null) {
            bfr.append(attrib);
            bfr.append(sep);
        }

        // add thread id
        bfr.append(event.getThreadName());
        bfr.append(sep);

        // add message with stack trace if any
        bfr.append(getText(event));

        return bfr.toString();
    }
}
