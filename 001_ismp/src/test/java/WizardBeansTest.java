/*
 * Checks the wizard beans against a TestInstaller environment. SetInstallLocation reads the
 * install location from a Unix init script, or from a registry value when os.name is switched to
 * Windows. The directory and file condition is tested on real paths. The silent-mode condition is
 * tested with and without a console UI, by reading the product property and the IsSilentMode flag
 * it updates. Because IsSilentMode is static, the last test restores silent mode for the tests
 * that run later.
 */
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.platform.win32.LocalRegistryService;
import com.syrerio.ismp.IsSilentMode;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

class WizardBeansTest {

    @Test
    void setInstallLocationReadsTheInitScriptOrTheRegistry() throws Exception {
        // The test only runs on Linux systems that have /etc/init.d.
        assumeTrue(System.getProperty("os.name").equals("Linux") && new File("/etc/init.d").isDirectory());
        TestInstaller host = new TestInstaller("location");
        // The commented line is skipped. From the start line, the path before the suffix "lcf/bin"
        // gives /opt/product.
        File init = host.file("endpoint", "# /old/lcf/bin", "  sh /opt/product/lcf/bin/lcfd.sh start");
        SetInstallLocation action = new SetInstallLocation();
        action.setWizard(host.wizard);
        // The "../.." prefix climbs out of the folder that the name is resolved against, so the
        // absolute path of the test file follows.
        action.setUnixFile("../.." + init.getAbsolutePath());
        action.setUnixSuffix("lcf/bin");
        action.execute(new WizardBeanEvent(action));
        assertEquals("/opt/product", host.productProperty("installLocation"));

        LocalRegistryService registry = new LocalRegistryService();
        // The value carries the suffix "lcf" and a trailing space, and the expected location is
        // "/opt/win".
        registry.setStringValue(4, action.getKey(), action.getValueName(), "/opt/win/lcf ");
        host.services.putService("win32RegistryService", registry);
        // Changing os.name sends execute down its Windows branch. The finally block sets Linux
        // again so later tests are not affected.
        System.setProperty("os.name", "Windows XP");
        try {
            action.execute(new WizardBeanEvent(action));
        } finally {
            System.setProperty("os.name", "Linux");
        }
        assertEquals("/opt/win", host.productProperty("installLocation"));
    }

    @Test
    void conditionsCheckPathsAndRecordSilentMode() throws Exception {
        TestInstaller host = new TestInstaller("conditions");
        host.file("app.properties");
        CheckForDirFileWizardCondition check = new CheckForDirFileWizardCondition();
        check.setWizardBean(host.bean());
        check.setDirToCheck("$P(absoluteInstallLocation)");
        check.setFileToCheck("$P(absoluteInstallLocation)/app.properties");
        assertTrue(check.evaluateTrueCondition());
        check.setFileToCheck("$P(absoluteInstallLocation)");
        // The file check is given a folder path, so the condition becomes false even though the
        // directory exists.
        assertFalse(check.evaluateTrueCondition());

        // The TestInstaller constructor has already recorded silent mode as TRUE.
        assertEquals(Boolean.TRUE, host.productProperty("silentMode"));
        assertTrue(IsSilentMode.get());
        WizardBean console = new WizardBean();
        console.setWizard(new Wizard(new ConsoleWizardUI(), host.services));
        SetSilentModeWizCondition silent = new SetSilentModeWizCondition();
        silent.setWizardBean(console);
        // A wizard with a console UI is not silent. The condition still evaluates true while it
        // records FALSE in both places.
        assertTrue(silent.evaluateTrueCondition());
        assertEquals(Boolean.FALSE, host.productProperty("silentMode"));
        assertFalse(IsSilentMode.get());
        new TestInstaller("silent-again"); // silent again for the tests that follow
    }
}
