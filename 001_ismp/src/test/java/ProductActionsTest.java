/*
 * Runs each product action against the services and folder that TestInstaller builds, then checks
 * the files it leaves, the text in the log stream and any ProductException it throws. $P(...)
 * placeholders resolve through the product service, whose installLocation is the test folder. The
 * last test builds several actions and wizard beans into builder supports, then compares the
 * services and classes they record.
 */
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.WizardBuilderSupport;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class ProductActionsTest {

    @Test
    void asciiModLineEditsMatchingLinesAndKeepsComments() throws Exception {
        TestInstaller host = new TestInstaller("modline");
        // The commented line and the real line both hold HOME. Only the uncommented one is
        // expected to change.
        File conf = host.file("server.conf", "# home=HOME", "home=HOME", "");
        AsciiModLine action = host.action(new AsciiModLine());
        action.setFileName("$P(absoluteInstallLocation)/server.conf");
        action.setUnixStyleSlashesForFilename(true);
        action.setUnixStyleSlashes(true);
        action.setOldString("HOME");
        action.setNewString("$P(absoluteInstallLocation)/app");
        action.install(host.support());
        // The expected value is built from the absolute folder with "/app" appended, which shows
        // that $P(absoluteInstallLocation) resolved inside the new string as well as in the file
        // name.
        assertEquals(List.of("# home=HOME", "home=" + host.dir.getAbsolutePath() + "/app", ""),
                     Files.readAllLines(conf.toPath()));
    }

    @Test
    void deleteFilesProdActionDeletesEntriesForThisOsAtInstallOnly() throws Exception {
        TestInstaller host = new TestInstaller("delfiles");
        File tree = host.file("tree/sub/a.txt").getParentFile().getParentFile();
        File other = host.file("other.txt");
        File outside = host.file("outside/keep.txt");
        Files.createSymbolicLink(new File(tree, "link").toPath(), outside.getParentFile().getAbsoluteFile().toPath());
        String missing = new File(host.dir, "missing").getPath();
        DeleteFilesProdAction action = host.action(new DeleteFilesProdAction());
        // Each entry has the form "os>path". The entry for the running os.name is deleted, the
        // "OtherOS" entry is skipped, and the entry with no prefix names a path that does not
        // exist.
        action.setFilesToDelete(new String[] {System.getProperty("os.name") + ">" + tree.getPath(),
                                              "OtherOS>" + other.getPath(), missing});
        action.setLogErrors(true);
        // Uninstall leaves the tree in place; only install deletes.
        action.uninstall(host.support());
        assertTrue(tree.exists());
        action.install(host.support());
        assertFalse(tree.exists());
        assertTrue(outside.exists());
        assertTrue(other.exists());
        // setLogErrors makes the action write the paths it could not delete to the log, here the
        // missing folder.
        assertTrue(host.log.toString().contains("unable to delete the following files or directories: " + missing));
    }

    @Test
    void deleteFileActionDeletesOnlyTheFilteredEntries() throws Exception {
        TestInstaller host = new TestInstaller("delfile");
        File old = host.file("logs/old.log");
        File kept = host.file("logs/keep.txt");
        DeleteFileAction action = host.action(new DeleteFileAction());
        // The INSTALL_DIR prefix resolves to the install location. The log line at the end shows
        // it as the absolute test folder.
        action.setFileToDelete("INSTALL_DIR/logs");
        action.setFilenameUsesUnixSlashes(true);
        // The filter "log" removes old.log but keeps keep.txt.
        action.setExtensionFilter("log");
        action.install(host.support());
        assertFalse(old.exists());
        assertTrue(kept.exists());
        assertTrue(host.log.toString().contains("following files or directories: " + host.dir.getAbsolutePath() + "/logs"));
    }

    @Test
    void execCommandActionReportsAWrongExitCode() throws Exception {
        TestInstaller host = new TestInstaller("exec");
        ExecCommandAction action = host.action(new ExecCommandAction());
        action.setCommand("/bin/sh");
        action.setCommandUsesUnixSlashes(true);
        // The shell prints a line that uses the environment variable, then exits with 3. That does
        // not match the success code 0, so with abort on failure set, install throws.
        action.setParameterArray(new String[] {"-c", "echo out-$GREETING; exit 3"});
        action.setEnvironmentArray(new String[] {"GREETING=hello"});
        action.setSuccessCompletionCode("0");
        action.setInstallAction(true);
        action.setAbortOnFailure(true);
        action.setMessageOnFailure("setup of $P(installLocation) failed");
        ProductException e = assertThrows(ProductException.class, () -> action.install(host.support()));
        // 601 is the code that the action's ProductException carries here.
        assertEquals(601, e.getCode());
        assertTrue(host.log.toString().contains("out-hello"));
        assertTrue(host.log.toString().contains("[err] ExecCommandAction: BMWIS0528E Install command failed"));
        assertTrue(host.log.toString().contains("setup of " + host.dir.getPath() + " failed"));
        // each message shown in silent mode replaces error.log; the output lines come last
        assertEquals("out-hello", Files.readString(new File(host.dir, "error.log").toPath()).trim());
        // a second run executes the same command again
        assertThrows(ProductException.class, () -> action.install(host.support()));
        // Two failed runs leave the configured command unchanged.
        assertEquals("/bin/sh", action.getCommand());
    }

    @Test
    void getPropertyValueReadsOneKeyOrTheDefault() throws Exception {
        TestInstaller host = new TestInstaller("getprop");
        // As Java literals these write "C:" followed by four backslashes, and eight backslashes
        // before "server". Properties loading halves each run to two and four, and the action
        // halves them again. The results are C:\product and \\server\share.
        File props = host.file("app.properties", "port=8080", "dir=C:\\\\\\\\product", "share=\\\\\\\\\\\\\\\\server\\\\share");
        GetPropertyValueProductAction action = host.action(new GetPropertyValueProductAction());
        action.setPropertiesFile(props.getPath());
        action.setPropertyName("dir");
        action.install(host.support());
        assertEquals("C:\\product", action.getPropertyValue());
        action.setPropertyName("share");
        action.install(host.support());
        assertEquals("\\\\server\\share", action.getPropertyValue());
        action.setPropertyName("user");
        // The key is missing, so the default is used, and $D(temp) resolves to the temp directory
        // that TestInstaller points at the test folder.
        action.setValueIfNotFound("$D(temp)");
        action.install(host.support());
        assertEquals(host.dir.getPath(), action.getPropertyValue());
    }

    @Test
    void buildRecordsServicesAndClasses() throws Exception {
        TestInstaller host = new TestInstaller("build");
        ProductBuilderSupport product = new ProductBuilderSupport();
        host.action(new AsciiModLine()).build(product);
        host.action(new DeleteFileAction()).build(product);
        host.action(new DeleteFilesProdAction()).build(product);
        host.action(new ExecCommandAction()).build(product);
        // The services are compared as a list, so repeats count: four logService entries and one
        // productService entry, in build order.
        assertEquals(List.of("logService", "logService", "logService", "logService", "productService"), product.getRequiredServices());
        // The classes are compared as sets, so their order and any repeats do not matter.
        assertEquals(Set.of("com/syrerio/ismp/InstallUtilities.class", "TWS_InstallBundle.class", "errorLog.class",
                            "DeleteFileAction$FileExtensionFilter.class", "readStream.class"), Set.copyOf(product.getClasses()));
        WizardBuilderSupport wizard = new WizardBuilderSupport();
        new SetInstallLocation().build(wizard);
        new CheckForDirFileWizardCondition().build(wizard);
        new SetSilentModeWizCondition().build(wizard);
        // The wizard beans add their services to one list in build order, so the three beans'
        // entries appear one after another.
        assertEquals(List.of("logService", "productService", "win32RegistryService", "productService",
                             "logService", "logService", "productService"), wizard.getRequiredServices());
    }
}
