/*
 * Stand-in for the installer engine's console wizard interface
 * (com.installshield.wizard.console.ConsoleWizardUI).
 */
package com.installshield.wizard.console;

import com.installshield.wizard.WizardUI;

public class ConsoleWizardUI implements WizardUI {
}
