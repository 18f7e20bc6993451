package com.ibm.btools.modeler;

import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * The workbench advisor that BtoolsIDEApplication runs. The modeler's own perspective is
 * not part of this plug-in, so the first window opens without a perspective.
 */
public class BtoolsIDEWorkbenchAdvisor extends WorkbenchAdvisor {

	public String getInitialWindowPerspectiveId() {
		return null;
	}
}
