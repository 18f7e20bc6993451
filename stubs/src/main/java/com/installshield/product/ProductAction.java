/*
 * Stand-in for the installer engine's product action base class (com.installshield.product.ProductAction):
 * the engine sets the bean id and services, calls build at build time and install or uninstall
 * when the product is installed or uninstalled.
 */
package com.installshield.product;

import com.installshield.wizard.service.WizardServices;

public class ProductAction {
    private String beanId;
    private WizardServices services;

    public String getBeanId() { return beanId; }

    public void setBeanId(String beanId) { this.beanId = beanId; }

    public WizardServices getServices() { return services; }

    public void setServices(WizardServices services) { this.services = services; }

    public void build(ProductBuilderSupport support) {
    }

    public void install(ProductActionSupport support) throws ProductException {
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    public String resolveString(String s) {
        return services.resolveString(s);
    }

    public void logEvent(Object source, String type, Object message) {
        services.logEvent(source, type, message);
    }
}
