/*
 * Stand-in for the installer engine's wizard bean base class (com.installshield.wizard.WizardBean).
 */
package com.installshield.wizard;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class WizardBean {
    private Wizard wizard;

    public Wizard getWizard() { return wizard; }

    public void setWizard(Wizard wizard) { this.wizard = wizard; }

    public WizardServices getServices() { return wizard.getServices(); }

    public Service getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public void build(WizardBuilderSupport support) {
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }
}
