/*
 * Stand-in for the installer engine's graphical wizard interface (com.installshield.wizard.awt.AWTWizardUI).
 */
package com.installshield.wizard.awt;

import com.installshield.wizard.WizardUI;

public class AWTWizardUI implements WizardUI {
}
