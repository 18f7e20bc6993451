/*
 * Runs installer beans listed in a properties file, in order, outside a real installer. Shared
 * WizardServices hold the log, product and registry services, and each bean is registered there
 * under its id. Each bean is created with its no-argument constructor and has its writable
 * properties set from the file. It is then dispatched by type: a ProductAction is built and then
 * installed or uninstalled, a WizardAction is built and executed, and anything else is treated as
 * a WizardBeanCondition and evaluated. A ProductException ends the loop, but the final product
 * line is still printed.
 */
package examples;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.service.product.LocalProductService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.platform.win32.LocalRegistryService;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.log.StreamLogService;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Plays the installer engine for the 001_ismp beans. The product file lists the beans in order
 * ("beans=id1 id2 ..."); for each id it names the class ("id.class"), the call for a product
 * action ("id.call=install|uninstall"), the bean properties ("id.property=value", String[] values
 * split at "|") and optionally a string to resolve and print afterwards ("id.echo"). "ui=awt" runs
 * with a graphical wizard (dialogs need a display), otherwise the install is silent.
 * Usage: IsmpInstaller product.properties
 */
public class IsmpInstaller {
    public static void main(String[] args) throws Exception {
        Properties p = new Properties();
        // try-with-resources closes the file even if load fails.
        try (FileInputStream in = new FileInputStream(args[0])) {
            p.load(in);
        }
        WizardServices services = new WizardServices();
        LocalProductService product = new LocalProductService("/product.xml", "product");
        services.putService("logService", new StreamLogService(System.out));
        services.putService("productService", product);
        services.putService("win32RegistryService", new LocalRegistryService());
        // The temp directory is only registered when the file names one.
        if (p.getProperty("temp") != null) services.putDirectory("temp", p.getProperty("temp"));
        Wizard wizard = new Wizard("awt".equals(p.getProperty("ui")) ? new AWTWizardUI() : null, services);
        // A bare WizardBean tied to the wizard; every condition is given it as its bean.
        WizardBean panel = new WizardBean();
        panel.setWizard(wizard);
        ProductActionSupport support = new ProductActionSupport(services);

        // Ids are split at runs of whitespace after trimming, e.g. " a  b " gives a and b. A
        // missing beans property throws NullPointerException.
        for (String id : p.getProperty("beans").trim().split("\\s+")) {
            // A missing id.class passes null to Class.forName, which throws NullPointerException.
            // The class needs an accessible no-argument constructor.
            Object bean = Class.forName(p.getProperty(id + ".class")).getDeclaredConstructor().newInstance();
            for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                String value = p.getProperty(id + "." + pd.getName());
                // Properties with no value in the file, or with no setter, are left at the bean's
                // default.
                if (value == null || pd.getWriteMethod() == null) continue;
                Class<?> type = pd.getPropertyType();
                // A boolean is parsed with Boolean.valueOf, so anything but "true" in any case
                // gives false. A String[] is split at "|", e.g. "a|b" gives {"a","b"}. Every other
                // type gets the raw String, so invoke throws IllegalArgumentException for a setter
                // taking, say, an int.
                pd.getWriteMethod().invoke(bean, type == boolean.class ? Boolean.valueOf(value)
                                               : type == String[].class ? value.split("\\|") : value);
            }
            // The bean is registered before it runs.
            services.putBean(id, bean);
            // Each branch assigns builder before its bean can throw, and the catch breaks. So
            // builder is always set when the print below is reached.
            ArchiveBuilderSupport builder;
            // Actions keep "done"; only a condition replaces it with its evaluation result.
            Object result = "done";
            try {
                if (bean instanceof ProductAction) {
                    ProductAction action = (ProductAction) bean;
                    action.setBeanId(id);
                    action.setServices(services);
                    action.build((ProductBuilderSupport) (builder = new ProductBuilderSupport()));
                    // Only the exact value "uninstall" uninstalls; a missing or other value
                    // installs.
                    if ("uninstall".equals(p.getProperty(id + ".call"))) action.uninstall(support);
                    else action.install(support);
                } else if (bean instanceof WizardAction) {
                    WizardAction action = (WizardAction) bean;
                    action.setWizard(wizard);
                    action.build((WizardBuilderSupport) (builder = new WizardBuilderSupport()));
                    action.execute(new WizardBeanEvent(action));
                } else {
                    // A bean of any other type fails this cast with ClassCastException, which is
                    // not caught and ends the program.
                    WizardBeanCondition condition = (WizardBeanCondition) bean;
                    condition.setWizardBean(panel);
                    condition.build((WizardBuilderSupport) (builder = new WizardBuilderSupport()));
                    result = condition.evaluateTrueCondition();
                }
            } catch (ProductException e) {
                // Later beans are not run; the loop is left.
                System.out.println("== " + id + ": install stopped, ProductException " + e.getCode() + ": " + e.getMessage());
                break;
            }
            System.out.println("== " + id + ": " + result + "  (build: services " + builder.getRequiredServices()
                               + ", classes " + builder.getClasses() + ")");
            // The echo string is resolved after the bean has run, so it sees the bean's effects on
            // the services.
            if (p.getProperty(id + ".echo") != null) System.out.println("== " + services.resolveString(p.getProperty(id + ".echo")));
        }
        System.out.println("== product: installLocation=" + services.resolveString("$P(installLocation)")
                           + " silentMode=" + services.resolveString("$P(silentMode)"));
    }
}
