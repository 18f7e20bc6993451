/*
 * Stand-in for the installer engine's Windows registry service
 * (com.installshield.wizard.platform.win32.Win32RegistryService).
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface Win32RegistryService extends Service {
    String getStringValue(int hive, String key, String valueName, boolean expand) throws ServiceException;
}
