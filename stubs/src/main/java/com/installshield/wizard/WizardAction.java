/*
 * Stand-in for the installer engine's wizard action base class (com.installshield.wizard.WizardAction):
 * the engine calls execute when the wizard reaches the action.
 */
package com.installshield.wizard;

public class WizardAction extends WizardBean {
    public void execute(WizardBeanEvent event) {
    }
}
