package com.ibm.log.cmd;

/**
 * <code>CommandServer</code> is implemented by the servers that accept
 * commands for a running LogManager.
 */
public interface CommandServer
{
    /**
     * Starts the server.
     */
    public void start();

    /**
     * Stops the server.
     */
    public void stop();
}
