package com.ibm.log;

import java.util.Properties;

/**
 * <code>LogComponent</code> is the common interface of every object that the
 * LogManager creates and configures: producers, listeners, formatters and
 * error protocols.
 */
public interface LogComponent
{
    /**
     * Get the name of this component.
     *
     * @return String name of the component.
     */
    public String getName();

    /**
     * Configure this component with values from Properties.
     *
     * @param p Properties containing the desired configuration.
     */
    public void setConfig(Properties p);
}
