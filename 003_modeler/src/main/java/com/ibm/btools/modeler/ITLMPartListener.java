package com.ibm.btools.modeler;

import com.ibm.btools.modeler.resource.MessageKeys;
import com.ibm.btools.util.logging.LogHelper;
import com.ibm.btools.util.resource.UtilResourceBundleSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * While fHasValidLicense is false, closes every part whose id starts with com.ibm.btools or
 * appears in fNonStandardEditorIds, and shows an error dialog. With a valid license every check
 * returns at once.
 */
public class ITLMPartListener implements IPartListener2, IWindowListener, IPerspectiveListener {
	

	static final String COPYRIGHT = "Copyright Example Vendor 2007."; //$NON-NLS-1$

	private boolean fHasValidLicense;
	private boolean fErrorDialogShown = false;
	private boolean fInitialized = false;
	// String[] array containing the names of modeler parts that are not in the standard
	// modeler model editor
	// Note: if a problem plugin is added to the ITLM monitoring, the strings
	// in this should be changed
	private String [] fNonStandardModelerPartIDs =
	{"Process Editor", "Swimlane Viewer",  //$NON-NLS-1$ //$NON-NLS-2$
			"Simulation Editor", "Report Designer Editor"}; //$NON-NLS-1$ //$NON-NLS-2$
	// List of parts that should/should not be closed, created from the String[] array above
	// Note: AS IS  monitoring closes ALL com.ibm.btools.* editors;
	private List fNonStandardEditorIds = null;
	
	private Boolean fDisplayingDialog;
	public ITLMPartListener(boolean isValid) {

		fHasValidLicense = isValid;
		fErrorDialogShown = false;
		fInitialized = false;
		fNonStandardEditorIds = Arrays.asList(fNonStandardModelerPartIDs);
		fDisplayingDialog = new Boolean(false);
		
		// Schedule the initial check of the open parts on the UI thread
		final Display display = PlatformUI.getWorkbench().getWorkbenchWindows().length > 0 ?
				PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell().getDisplay() : null;
		// With no window open yet, no initial scan is scheduled; windowActivated and perspective
		// events run it later.
		if (display != null) {
			// Deferred to the event loop, so the scan runs after construction and listener
			// registration complete.
			display.asyncExec(new Runnable(){
				public void run() {
					initializeWorkbench();
				}
			});
		}	
	}
	
	
	/**
	 * Activating a guarded part while unlicensed closes it and queues the error dialog. The exit
	 * trace is logged only on that path.
	 */
	public void partActivated(IWorkbenchPartReference partRef) {
		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceEntry(ModelerPlugin.getDefault(), this,
					"partActivated()", "", "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		// Do nothing if we have a valid license
		if (fHasValidLicense==true) {
			return;
		}
		
		// and do nothing if we are dealing with the ERROR view, because this is a special case view which is always allowed during the grace period
		if (partRef.getId().equals("com.ibm.btools.blm.ui.errorview.view.ErrorView")) { //$NON-NLS-1$
			return;
		}
		
		// Close the workbench part only if it is an instance of com.ibm.btools.*
		// or is listed in fNonStandardEditorIds list
		if (!(partRef.getId()).startsWith("com.ibm.btools") &&  //$NON-NLS-1$
			!fNonStandardEditorIds.contains(partRef.getId())){
			return;
		}
		// The part is closed before the dialog is queued, so the dialog appears over a workbench
		// without it.
		closePart(partRef);
		// display error dialog, since an invalid part has been opened
		displayErrorDialog(partRef.getPage().getWorkbenchWindow().getShell().getDisplay());		

		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceExit(ModelerPlugin.getDefault(), this,
					"partActivated()", "", "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
	}

	private void initializeWorkbench() {
		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceEntry(ModelerPlugin.getDefault(), this,
					"initializeWorkbench()", "", "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		final ArrayList editorParts=new ArrayList();
		final ArrayList invalidParts=new ArrayList();
		// Objects used to temporarily store editor and view parts
		// during initialization
		IEditorReference[] editorReferences = null;
		IViewReference[] viewReferences = null;
		
		int windows = 0;
		
		IWorkbenchPage[] pages=null;
		
		fInitialized = true;
		
		// Do nothing if we have a valid license
		if (fHasValidLicense==true) {
			return;
		}
		windows = PlatformUI.getWorkbench().getWorkbenchWindows().length;
		for (int i=0; i<windows; i++) {
			pages = PlatformUI.getWorkbench().getWorkbenchWindows()[i].getPages();
			// The list is cleared per window, not per page, so a part from an earlier page of the
			// same window is checked again and can appear more than once in invalidParts.
			editorParts.clear();
			for (int j=0; j<pages.length; j++) {
				// Add the editor/view references to the arraylist created above
				// so that they can be closed (or not) if necessary
				editorReferences = pages[j].getEditorReferences();
				editorParts.addAll(Arrays.asList(editorReferences));
				viewReferences = pages[j].getViewReferences();
				editorParts.addAll(Arrays.asList(viewReferences));
				
				// comparing the ids to the id's of views/editors that should be 
				// closed if they are open at invalid license time
				for (Iterator iterator = editorParts.iterator(); iterator.hasNext();) {
					IWorkbenchPartReference partRef = (IWorkbenchPartReference) iterator.next();
					if (((partRef.getId()).startsWith("com.ibm.btools")) ||  //$NON-NLS-1$
						(fNonStandardEditorIds.contains(partRef.getId()))) {
						invalidParts.add(partRef);
					}
				}				
			}
		}	
		// now close editors that should be closed
		if (!invalidParts.isEmpty()) {
			// display error dialog
			displayErrorDialog(pages[0].getWorkbenchWindow().getShell().getDisplay());
			// The dialog is queued on the display of the last scanned window before any part
			// closes.
			for (Iterator iterator = invalidParts.iterator(); iterator.hasNext();) {
				IWorkbenchPartReference partRef = (IWorkbenchPartReference) iterator.next();
				closePart(partRef);
			}
		}
		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceExit(ModelerPlugin.getDefault(), this,
					"initializeWorkbench()", "", "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
	
	/**
	 * Helper method that closes the part corresponding to the argument
	 * IWorkbenchPageReference object
	 * 
	 * @param partRef Workbench part that needs to be closed
	 */
	private void closePart(IWorkbenchPartReference partRef) {
		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceEntry(ModelerPlugin.getDefault(), this,
					"closePart()", partRef.toString(), "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// get the actual ui part object that corresponds to the reference
		IWorkbenchPart part = partRef.getPart(false);
		// getPart(false) does not restore a part that was never instantiated, so such a part is
		// left open.
		if (part==null || partRef.getPage()==null) return;
		
		if (part instanceof IEditorPart) {
			// Passing true prompts the user to save a dirty editor before it closes.
			partRef.getPage().closeEditor((IEditorPart)part, true);
		} else if (part instanceof IViewPart) {
			partRef.getPage().hideView((IViewPart)part);
		}
		
		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceExit(ModelerPlugin.getDefault(), this,
					"closePart()", partRef.toString(), "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	

	public void partBroughtToTop(IWorkbenchPartReference partRef) {}
	public void partClosed(IWorkbenchPartReference partRef) {}
	public void partDeactivated(IWorkbenchPartReference partRef) {}
	public void partOpened(IWorkbenchPartReference partRef) {}
	public void partHidden(IWorkbenchPartReference partRef) {}
	public void partVisible(IWorkbenchPartReference partRef) {}
	public void partInputChanged(IWorkbenchPartReference partRef) {}

	/**
	 * Method used to display an error dialog using the argument Display object
	 * 
	 * @param display the current display
	 */
	private void displayErrorDialog(Display display){
		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceEntry(ModelerPlugin.getDefault(), this,
					"displayErrorDialog()", "", "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		if (display!=null) {
			synchronized (fDisplayingDialog) {
				// fDisplayingDialog keeps at most one error dialog queued or open at a time, so
				// repeated activations don't stack dialogs.
				if (fDisplayingDialog.equals(Boolean.TRUE)) {
					// the error dialog is already being displayed
					return;
				} else {
					fDisplayingDialog = new Boolean(true);
				}
			}
			// asyncExec defers the modal dialog, so the listener callback returns before the
			// dialog blocks.
			display.asyncExec(new Runnable(){
				public void run() {
					new ErrorDialog(
							display.getActiveShell(),
							UtilResourceBundleSingleton.INSTANCE.getMessage(MessageKeys.class, "MLR0200"), //$NON-NLS-1$
							null,
							new Status(IStatus.ERROR, "com.ibm.btools.modeler", //$NON-NLS-1$
									IStatus.ERROR,
									UtilResourceBundleSingleton.INSTANCE.getMessage(MessageKeys.class, "MLR0101"), //$NON-NLS-1$
									null),
									IStatus.ERROR).open();
					// ErrorDialog.open blocks until the dialog is closed, so the flag is cleared
					// only after the user dismisses it.
					synchronized (fDisplayingDialog) {
						fDisplayingDialog = new Boolean(false);
					}
				}
			});			
		}
		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceExit(ModelerPlugin.getDefault(), this,
					"displayErrorDialog()", "", "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWindowListener#windowActivated(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void windowActivated(IWorkbenchWindow window) {
		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceEntry(ModelerPlugin.getDefault(), this,
					"windowActivated()", "", "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
		IWorkbenchPage pages[] = window.getPages();
		boolean compInstance = false;
		
		// Do nothing if we have a valid license
		if (fHasValidLicense==true) {
			return;
		}
		
		IWorkbenchPartReference editorParts[] = null, viewParts[] = null;
		// Scans only this window. An editor match ends the loops through their conditions; a view
		// match breaks out via the label.
		parts:
			for (int i = 0; i < pages.length && !compInstance; i++) {
				editorParts = pages[i].getEditorReferences();
				
				// check editor parts for license check
				for (int j = 0; j < editorParts.length && !compInstance; j++) {
					if ((editorParts[j].getId()).startsWith("com.ibm.btools") ||  //$NON-NLS-1$
						(fNonStandardEditorIds.contains(editorParts[j].getId()))){
						compInstance = true;
					}
				}
				
				// check  view parts for license check
				viewParts = pages[i].getViewReferences();
				for (int j = 0; j < viewParts.length && !compInstance; j++) {
					if ((viewParts[j].getId()).startsWith("com.ibm.btools") ||  //$NON-NLS-1$
						(fNonStandardEditorIds.contains(viewParts[j].getId()))){
						compInstance = true;
						break parts;
					}
				}
			}
		
		// call initialise workbench as it tries to do everything that the partActivated()
		// method does, but for the case that it was not activated...
		if (compInstance) initializeWorkbench();
		
		if (LogHelper.isTraceEnabled() == true) {
			LogHelper.traceExit(ModelerPlugin.getDefault(), this,
					"windowActivated()", "", "com.ibm.btools.modeler"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWindowListener#windowClosed(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void windowClosed(IWorkbenchWindow window) {
		// Removes both registrations so that a closed window no longer calls back into this
		// listener.
		window.getPartService().removePartListener(this);
		window.removePerspectiveListener(this);
	}


	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWindowListener#windowDeactivated(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void windowDeactivated(IWorkbenchWindow window) {}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWindowListener#windowOpened(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void windowOpened(IWorkbenchWindow window) {
		window.getPartService().addPartListener(this);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPerspectiveListener#perspectiveActivated(org.eclipse.ui.IWorkbenchPage, org.eclipse.ui.IPerspectiveDescriptor)
	 */
	public void perspectiveActivated(IWorkbenchPage page,
			IPerspectiveDescriptor perspective) {
		// call initialise workbench as it tries to do everything that the partActivated()
		// method does, but for the case that it was not activated...
		initializeWorkbench();
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPerspectiveListener#perspectiveChanged(org.eclipse.ui.IWorkbenchPage, org.eclipse.ui.IPerspectiveDescriptor, java.lang.String)
	 */
	public void perspectiveChanged(IWorkbenchPage page,
			IPerspectiveDescriptor perspective, String changeId) {

		// Reference comparison matches the interned "reset" literal that
		// IWorkbenchPage.CHANGE_RESET holds.
		if ("reset"==changeId) { //$NON-NLS-1$
			// call initialise workbench as it tries to do everything that the partActivated()
			// method does, but for the case that it was not activated...
			initializeWorkbench();
		}
	}

}
