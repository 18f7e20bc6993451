/*
 * Stand-in for the installer engine's build-time support given to wizard beans and conditions
 * (com.installshield.wizard.WizardBuilderSupport).
 */
package com.installshield.wizard;

import com.installshield.archive.ArchiveBuilderSupport;

public class WizardBuilderSupport extends ArchiveBuilderSupport {
}
