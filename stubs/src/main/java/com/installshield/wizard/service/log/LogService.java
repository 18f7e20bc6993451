/*
 * Stand-in for the installer engine's log service (com.installshield.wizard.service.log.LogService).
 */
package com.installshield.wizard.service.log;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface LogService extends Service {
    void writeToOutput(String message) throws ServiceException;

    void logEvent(Object source, String type, Object message) throws ServiceException;
}
