package com.ibm.log;

/**
 * Directs log output to "System.err".
 */
public class ErrorHandler extends ConsoleHandler {
    static final long serialVersionUID = 5358748665156211802L;

    /**
     * Constructor.
     */
    public ErrorHandler()
    {
        super();
        // Set after the superclass constructor, so System.err replaces whatever stream
        // ConsoleHandler chose.
        setOutputStream(System.err);
    }

    /**
     * Creates a named ErrorHandler.
     * @param name - the name of this ErrorHandler
     */
    public ErrorHandler(String name ) {
        super(name);
        setOutputStream( System.err );
    }
}
