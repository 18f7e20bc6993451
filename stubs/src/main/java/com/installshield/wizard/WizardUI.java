/*
 * Stand-in for the installer engine's wizard user interface type (com.installshield.wizard.WizardUI).
 */
package com.installshield.wizard;

public interface WizardUI {
}
