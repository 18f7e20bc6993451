package com.ibm.btools.modeler;

import org.eclipse.ui.IStartup;

/**
 * Registered with org.eclipse.ui.startup: hands early startup to the activated plug-in
 * instance, which seeds the workspace and requests the licence.
 */
public class ModelerStartup implements IStartup {

	public void earlyStartup() {
		ModelerPlugin.getDefault().earlyStartup();
	}
}
