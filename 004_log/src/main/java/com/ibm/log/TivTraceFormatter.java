package com.ibm.log;

import com.ibm.log.util.ISO8601DateFormat;

import java.util.Date;

/**
 * Formats logged events into text records used by OMEGAMON and Tivoli.
 * <p>
 * Each record starts with <code>RECORD_SEPARATOR</code> and its
 * subfields are separated by <code>SUBFIELD_SEPARATOR</code>.
 *
 * @see com.ibm.log.Formatter
 */
public class TivTraceFormatter extends Formatter {
	/**
	 * Control characters placed at the start of each record and between fields. Only
	 * RECORD_SEPARATOR is used by format().
	 */
	public static final char RECORD_SEPARATOR = 30;
	public static final char FIELD_SEPARATOR = 31;
	public static final String SUBFIELD_SEPARATOR = " - ";
	
    /**
     * A single static instance is shared by every formatter. Whether concurrent format() calls are
     * safe depends on ISO8601DateFormat.
     */
    private static ISO8601DateFormat dateFmt = new ISO8601DateFormat();

    /**
     * Creates a new
     * <code>TivTraceFormatter</code>
     * object with the specified name.
     * <p>
     * The TivTraceFormatter object adds a record separator, i.e. an ASCII 30
     * character, at the start of each log record.
     * 
     * @see com.ibm.log.Formatter#format(LogEvent)
     * @see com.ibm.log.Formatter#getConfig
     * @see com.ibm.log.Formatter#setConfig(Properties)
     * 
     * @param name The name of this formatter used for error reporting
     * and identification purposes.
     * 
     * @see java.util.Properties
     */
    public TivTraceFormatter(String name) {
        super(name);
    }

    /**
     * Creates a new
     * <code>TivTraceFormatter</code>
     * object with a default name.
     * 
     * @see com.ibm.log.Formatter#getConfig
     * @see com.ibm.log.Formatter#setConfig(Properties)
     * 
     * @param none
     * @see java.util.Properties
     * 
     */
    public TivTraceFormatter() {
        super();
    }

    /**
     * Returns a file record that has been formatted using the
     * Tivoli Trace format. The record ends with the line separator.
     * 
     * @see #format(LogEvent)
     * 
     * @param event The event that is used as the source for the formatting
     * operation.
     * @return The formatted event.
     */
    public String format(LogEvent event) {
        StringBuffer buffer = new StringBuffer(256);
        Date date = null;
        Object server = null;
        String text = null;

        buffer.append(RECORD_SEPARATOR);
        date = new Date(event.getTimeStamp());
        // Record layout: [time] - LEVEL - server - thread - class.method - messageIdtext, followed
        // by the line separator. The message id and the text are not separated.
        buffer.append("[" +  dateFmt.format(date) + "]");
        buffer.append(SUBFIELD_SEPARATOR);
        buffer.append(getLevelStr(event.getLevel().getValue()));
        event.getLevel();
        buffer.append(SUBFIELD_SEPARATOR);
        // Null thread, class, method and message-id values become empty strings, but a null server
        // name causes a NullPointerException in getShortServerName.
        buffer.append(getShortServerName(event.getServer()));
        buffer.append(SUBFIELD_SEPARATOR);
        buffer.append((((text = event.getThreadName()) == null) ? "" : text));
        buffer.append(SUBFIELD_SEPARATOR);
        buffer.append((((text = event.getLoggingClass()) == null) ? "" : text));
        buffer.append(".");
        buffer.append((((text = event.getLoggingMethod()) == null) ? "" : text));
        buffer.append(SUBFIELD_SEPARATOR);
        buffer.append((((text = event.getMessageId()) == null) ? "" : text));
        buffer.append(getText(event));
        buffer.append(lineSep);

        return(buffer.toString());
    }

    private String getShortServerName(String serverName) {
    	int index = serverName.indexOf(".");
    	// Keeps the part before the first dot. For example, "host.example.com" becomes "host", and
    	// a name with no dot is returned unchanged.
    	return serverName.substring(0, index==-1 ? serverName.length() : index); 
    }
    
    /**
     * Converts a request level into a descriptive string.
     *
     * @param level A request level.
     * @return The name of the level as a string.
     */
    protected String getLevelStr(int level) {
        String levelStr;

        // Every label is five characters wide so that the fields line up. Both 6000 and 7000 map
        // to "ERROR", and any unlisted value maps to "OTHER".
        switch (level) {
            case Level.INFO_INDEX:
                levelStr = "INFO ";
                break;

            case Level.DEBUG_MIN_INDEX:
                levelStr = " MIN ";
                break;

            case Level.DEBUG_MID_INDEX:
                levelStr = " MID ";
                break;

            case Level.DEBUG_MAX_INDEX:
                levelStr = " MAX ";
                break;

			case Level.WARNING_INDEX:
				levelStr = "WARN ";
				break;

			case Level.ERROR_INDEX:
				levelStr = "ERROR";
				break;

			case Level.FATAL_INDEX:
				levelStr = "ERROR";
				break;

			default:
                levelStr = "OTHER";
                break;
        }               // End of "switch(level)"

        return(levelStr);
    }

    /**
     * Formats a message contained within an event using
     * the Tivoli Trace format. The text consists of
     * the message and any stack trace that may have
     * been included when the event was created. If
     * both text and stack trace are included, then
     * the stack trace follows on the next line.
     *
     * @see #format(LogEvent)
     *
     * @param event The event that includes any text
     * to be formatted.
     * @return The formatted string.
     */
    protected String getText(LogEvent event) {
        StringBuffer buffer = new StringBuffer(256);

        buffer.append(this.getMessage(event));

        String text = event.getStackTrace();

        if (text != null) {
            // The stack trace is moved onto its own line, indented by two spaces, only when the
            // event also has text. Otherwise it follows the message directly.
            if (event.getText() != null) {
                buffer.append(lineSep);
                buffer.append("  ");
            }

            buffer.append(text);
        }
        return(buffer.toString());
    }
}
