/*
 * Stand-in for the installer engine's support object given to a product action at install and
 * uninstall time (com.installshield.product.ProductActionSupport).
 */
package com.installshield.product;

import com.installshield.util.OperationState;
import com.installshield.wizard.service.WizardServices;

public class ProductActionSupport {
    private final WizardServices services;
    private final OperationState operationState = new OperationState();

    public ProductActionSupport(WizardServices services) {
        this.services = services;
    }

    public OperationState getOperationState() { return operationState; }

    public void logEvent(Object source, String type, Object message) {
        services.logEvent(source, type, message);
    }
}
