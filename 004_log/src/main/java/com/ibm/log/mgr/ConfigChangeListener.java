package com.ibm.log.mgr;

import java.util.EventListener;

/**
 * <code>ConfigChangeListener</code> is notified when the configuration in a
 * DataStore changes.
 */
public interface ConfigChangeListener extends EventListener
{
    /**
     * Called when a configuration changes.
     *
     * @param e the change.
     */
    public void configChange(ConfigChangeEvent e);
}
