/*
 * Wizard condition that is true when a configured file is a regular file, a configured directory
 * exists, or both hold when both are configured. evaluateTrueCondition resolves the two paths
 * through the wizard services, logs them, and picks the test from whichever values are non-empty;
 * with neither set it returns false. build requests the log service that writeLog looks up.
 */
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;

import java.io.File;

public class CheckForDirFileWizardCondition extends WizardBeanCondition {
    private String fileToCheck = null;
    private String dirToCheck = null;

    public void setFileToCheck(String val) {
        fileToCheck = val;
    }

    public String getFileToCheck() {
        return fileToCheck;
    }

    public void setDirToCheck(String val) {
        dirToCheck = val;
    }

    public String getDirToCheck() {
        return dirToCheck;
    }

    private boolean consoleOutputEnabled = false;

    public void setConsoleOutputEnabled(boolean value) {
        consoleOutputEnabled = value;
    }

    public boolean getConsoleOutputEnabled() {
        return consoleOutputEnabled;
    }

    public boolean evaluateTrueCondition() {
        boolean conditionMet = false;

        if (fileToCheck != null) {
            // The resolved value replaces the stored one, so later evaluations resolve an already
            // expanded path.
            fileToCheck = getWizardBean().getServices().resolveString(fileToCheck);
        }
        if (dirToCheck != null) {
            dirToCheck = getWizardBean().getServices().resolveString(dirToCheck);
        }
        writeLog("File to check for: " + fileToCheck);
        writeLog("Dir  to check for: " + dirToCheck);

        // Empty strings count as unset. When both are set, both must hold: an existing file next
        // to a missing directory gives false.
        if ((fileToCheck != null && !fileToCheck.equalsIgnoreCase("")) && (dirToCheck != null && !dirToCheck.equalsIgnoreCase(""))) {
            File givenFile = new File(fileToCheck);
            File givenDir = new File(dirToCheck);
            if (givenFile.isFile() && givenDir.isDirectory()) {
                conditionMet = true;
            }
        } else if (fileToCheck != null && !fileToCheck.equalsIgnoreCase("")) {
            File givenFile = new File(fileToCheck);
            if (givenFile.isFile()) {
                conditionMet = true;
            }
        } else if (dirToCheck != null && !dirToCheck.equalsIgnoreCase("")) {
            File givenDir = new File(dirToCheck);
            if (givenDir.isDirectory()) {
                conditionMet = true;
            }
        }

        return conditionMet;
    }

    public void build(WizardBuilderSupport builder) {
        builder.putRequiredService("productService");
        builder.putRequiredService("logService");
    }

    /**
     * If the log service cannot be obtained, the exception text is printed to standard output and
     * the message is not written.
     */
    private void writeLog(String msg) {
        LogService logService = null;
        try {
            logService = (LogService) getWizardBean().getServices().getService("logService");
            logService.writeToOutput(msg);
            if (consoleOutputEnabled) System.out.println(msg);
        } catch (ServiceException se) {
            System.out.println(se.toString());
        }
    }

    /**
     * The text depends only on getEvaluate; the file and directory are not part of it.
     */
    public java.lang.String describe() {
        String output = "Bean Must ";
        // 2: evaluate when the bean is not active
        if (getEvaluate() == 2) {
            output += "not ";
        }
        output += "be active";
        return output;
    }

    public String defaultName() {
        return "Product Bean Check for file, directroy, or both condition";
    }
}
