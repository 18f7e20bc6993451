/*
 * Stand-in for the installer engine's wizard bean event (com.installshield.wizard.WizardBeanEvent).
 */
package com.installshield.wizard;

import java.util.EventObject;

public class WizardBeanEvent extends EventObject {
    public WizardBeanEvent(WizardBean source) {
        super(source);
    }
}
