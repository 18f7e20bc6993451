/*
 * Stand-in for the Windows registry behind the registry service: string values held in memory,
 * filled by the host. With expand, %NAME% is replaced by the environment variable NAME.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalRegistryService implements Win32RegistryService {
    private final Map<String, String> values = new HashMap<>();

    public void setStringValue(int hive, String key, String valueName, String value) {
        values.put(hive + "\\" + key + "\\" + valueName, value);
    }

    public String getStringValue(int hive, String key, String valueName, boolean expand) throws ServiceException {
        String value = values.get(hive + "\\" + key + "\\" + valueName);
        if (value == null) throw new ServiceException("registry value not found: " + key + "\\" + valueName);
        if (!expand) return value;
        Matcher m = Pattern.compile("%([^%]+)%").matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String env = System.getenv(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(env == null ? m.group() : env));
        }
        return m.appendTail(sb).toString();
    }
}
