package com.ibm.log;

/**
 * <code>LogEventFormatter</code> is implemented by the objects that turn a
 * <code>LogEvent</code> into text for a handler.
 */
public interface LogEventFormatter extends LogComponent
{
    /**
     * Formats a log event.
     *
     * @param event the <code>LogEvent</code> to format.
     * @return String the formatted text.
     */
    public String format(LogEvent event);

    /**
     * Gets the text written before the first event.
     *
     * @return String the header, or null to write nothing.
     */
    public String getHeader();

    /**
     * Gets the text written after the last event.
     *
     * @return String the trailer, or null to write nothing.
     */
    public String getTrailer();
}
