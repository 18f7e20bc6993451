/*
 * Acts as the installer engine for the tests. Each instance gets its own folder under
 * target/ismp-test, a services registry whose log service writes into an in-memory buffer, and a
 * product service whose installLocation is that folder. The temp directory also points at that
 * folder. The constructor finally evaluates SetSilentModeWizCondition with a wizard that has no
 * UI, which records silent mode in the shared IsSilentMode flag. Tests create actions through
 * action(), run them with support(), and read back log, files and product properties.
 */
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.service.product.LocalProductService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.log.StreamLogService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Plays the installer engine for the tests: services, a silent wizard and a log to read back. */
class TestInstaller {
    final ByteArrayOutputStream log = new ByteArrayOutputStream();
    final WizardServices services = new WizardServices();
    final LocalProductService product = new LocalProductService("/product.xml", "product");
    final Wizard wizard = new Wizard(null, services);
    final File dir;

    TestInstaller(String name) throws Exception {
        // The nanoTime suffix keeps two instances with the same name in separate folders.
        dir = new File("target/ismp-test/" + name + System.nanoTime());
        dir.mkdirs();
        // The print stream is autoflushed, so tests can read log.toString() straight after an
        // action runs.
        services.putService("logService", new StreamLogService(new PrintStream(log, true)));
        services.putService("productService", product);
        services.putDirectory("temp", dir.getPath());
        product.setProductBeanProperty("/product.xml", "product", "installLocation", dir.getPath());
        SetSilentModeWizCondition silent = new SetSilentModeWizCondition();
        silent.setWizardBean(bean());
        // The Wizard is created with a null UI. Evaluating the condition here sets silent mode
        // before any test runs an action.
        silent.evaluateTrueCondition();
    }

    <T extends ProductAction> T action(T action) {
        // An action needs its services before build or install. Returning the same object keeps
        // the caller's type.
        action.setServices(services);
        return action;
    }

    WizardBean bean() {
        WizardBean bean = new WizardBean();
        bean.setWizard(wizard);
        return bean;
    }

    ProductActionSupport support() {
        return new ProductActionSupport(services);
    }

    File file(String name, String... lines) throws Exception {
        File f = new File(dir, name);
        // Creates the parent folders needed by nested names such as "tree/sub/a.txt". With no
        // lines, Files.write creates an empty file.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), Arrays.asList(lines));
        return f;
    }

    Object productProperty(String name) throws Exception {
        return product.getProductBeanProperty("/product.xml", "product", name);
    }
}
