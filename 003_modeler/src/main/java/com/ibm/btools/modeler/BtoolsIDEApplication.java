package com.ibm.btools.modeler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ide.ChooseWorkspaceData;
import org.eclipse.ui.internal.ide.ChooseWorkspaceDialog;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.internal.ide.StatusUtil;

/**
 * This class contains the default application state.
 * 
 */
public class BtoolsIDEApplication
implements IPlatformRunnable, IExecutableExtension {

	
	// Minimum Java runtime version:
	// 1.4.1 or later
	private static final int MIN_JVM_VERSION_MAJOR = 1;
	private static final int MIN_JVM_VERSION_MINOR = 4;
	private static final int MIN_JVM_VERSION_SERVICE = 1;

    private static final String PROP_EXIT_CODE = "eclipse.exitcode"; //$NON-NLS-1$

    private static final String WORKSPACE_VERSION_KEY = "org.eclipse.core.runtime"; //$NON-NLS-1$
    private static final String WORKSPACE_VERSION_VALUE = "1"; //$NON-NLS-1$
    /**
     * The name of the folder containing metadata information for the workspace.
     */
    private static final String METADATA_FOLDER = ".metadata"; //$NON-NLS-1$
    /**
     * The name of the file holding the workspace version.
     */
    private static final String VERSION_FILENAME = "version.ini"; //$NON-NLS-1$
    
/**
 * Default constructor
 */
public BtoolsIDEApplication (){
	
	super();

}

/**
 * This method runs the workbench.
 */
public Object run(Object args) throws Exception {
	// The display is created before any check so that the message dialogs and the workbench share
	// it. The outer finally disposes it even if the workbench throws.
	Display display = createDisplay();

	try {
		// create the shell
		Shell shell = new Shell(display, SWT.ON_TOP);
		// check Java version
		if (!checkJavaRuntimeVersion(shell)) {
			Platform.endSplash();
			return EXIT_OK;
		}

		// The temporary shell is disposed in finally whether the check passes, fails or throws, so
		// it never outlives the startup checks. The workbench then opens its own windows on the
		// same display.
		try{
			
			// check for conditions that would prevent running the workbench
			if (!checkInstanceLocation(shell)){
				Platform.endSplash();
				return EXIT_OK;
			}
			
		} finally{
			
	        // close the temporary shell (used only to pop up any messages
	        // that may have been generated during the above check)
	        if (shell != null){
				shell.dispose();
	        }

		}
		// create the workbench with this advisor and run it until it exits
		if (PlatformUI.createAndRunWorkbench(display, new BtoolsIDEWorkbenchAdvisor()) != PlatformUI.RETURN_RESTART) {
			// Any workbench result other than RETURN_RESTART ends normally. On restart,
			// EXIT_RELAUNCH is returned only when the eclipse.exitcode system property already
			// holds that same value; otherwise EXIT_RESTART.
			return EXIT_OK;
		}

		// the workbench requested a restart.
		// 	- if eclipse was started to run a native launcher
		// 		that was resposible for launching exitCode 23, do it.
		return EXIT_RELAUNCH.equals(Integer.getInteger(PROP_EXIT_CODE)) ? EXIT_RELAUNCH : EXIT_RESTART;

	} finally{

        if (display != null){
			display.dispose();
        }

	}

}

/**
 * Return <code>true</code> if the active Java version is compatible with the required
 * minimum version.
 */
private boolean checkJavaRuntimeVersion(Shell shell) {

	// Get the active Java version
	try{

		// Try obtaining the active version
		String javaVersion = System.getProperty("java.version"); //$NON-NLS-1$
	   
		// Check compatibility
		if(isCompatibleVersion(javaVersion)) {
			return true;
		} else{
			StringBuilder message = new StringBuilder();
			message.append(Integer.toString(MIN_JVM_VERSION_MAJOR));
			message.append('.');
			message.append(MIN_JVM_VERSION_MINOR);
			message.append('.');
			message.append(MIN_JVM_VERSION_SERVICE);
			MessageDialog.openError(shell, "Incompatible Java Runtime", //$NON-NLS-1$
					NLS.bind("Java runtime version {0} or later is required.", message.toString())); //$NON-NLS-1$
			return false;
		}
	   
	} catch(SecurityException e) {
		// If the property cannot be read, startup is not blocked.
		return true;
	} catch(NumberFormatException nfe) {
		return true;
	}

}

/**
 * Return <code>true</code> if the argument version is compatible with the 
 * required minimum version.
 */
static private boolean isCompatibleVersion(String version)
{
	// A missing java.version property is treated as incompatible.
	if(version==null) {
		return false;
	}
	
	// Space, dot and underscore split e.g. "1.4.2_05" into 1, 4, 2, 05; only the first three
	// tokens are examined.
	StringTokenizer versionTokenizer = new StringTokenizer(version, " ._"); //$NON-NLS-1$

	try {

		if(versionTokenizer.hasMoreTokens()) {

	  		int major = Integer.parseInt(versionTokenizer.nextToken());
	  		// Compare the tokenized major value
	  		if(major!=MIN_JVM_VERSION_MAJOR) {
	  			return major >MIN_JVM_VERSION_MINOR;
	  		}
 		} else{
	  		return true;
	  	}
	   
	  	if(versionTokenizer.hasMoreTokens()) {
	  		int minor = Integer.parseInt(versionTokenizer.nextToken());
	  		// Compare the tokenized minor value
	  		if(minor!=MIN_JVM_VERSION_MINOR) {
	  			// A differing minor decides on its own: "1.5.0" passes and "1.3.9" fails.
	  			return minor >MIN_JVM_VERSION_MINOR;
	  		}
	  	} else{
  			// A version string with fewer components than the minimum is accepted.
  			return true;
  		}
	  
	  	if(versionTokenizer.hasMoreTokens()) {
	  		// With major 1 and minor 4 the service level decides: "1.4.0" fails and "1.4.1"
	  		// passes.
	  		int micro = Integer.parseInt(versionTokenizer.nextToken());
	  		// Compare the tokenized micro value
	  		return micro >= MIN_JVM_VERSION_SERVICE;
	  	}

	  	return true;
	} catch(SecurityException e) {
		// Any token that is not an integer makes the version count as compatible.
		return true;
	} catch(NumberFormatException nfe) {
		return true;
	}

}

/**
 * Checks for conditions that would prevent running the workbench.
 * @return false to exit without running the workbench
 */
private boolean checkInstanceLocation(Shell shell){

	// -data @none was specified but an ide requires workspace
	Location instanceLoc = Platform.getInstanceLocation();
	
	if (instanceLoc == null){
		MessageDialog.openError(shell, IDEWorkbenchMessages.IDEApplication_workspaceMandatoryTitle, IDEWorkbenchMessages.IDEApplication_workspaceMandatoryMessage);
		return false;
	}

	// -data "/valid/path", workspace already set
	if (instanceLoc.isSet()){

		// make sure the workspace matches the version supported by this IDE
		if (!checkValidWorkspace(shell, instanceLoc.getURL())){
			return false;
		}
	
		// at this point its valid, so try to lock it and use it
		try{

			// The lock is taken before the version file is written, so a workspace held by another
			// instance is never rewritten. A false result or an IOException falls through to the
			// cannot-lock error.
			if (instanceLoc.lock()){
                // write the version of the metadata into a file called version.ini
                // under .metadata
                writeWorkspaceVersion();
				return true;
			}
		} catch (IOException e){
			// error reported below
		}

		// we failed to lock it, so show error and return.
		MessageDialog.openError(shell, IDEWorkbenchMessages.IDEApplication_workspaceCannotLockTitle, IDEWorkbenchMessages.IDEApplication_workspaceCannotLockMessage);
		return false;

	}

	// -data @noDefault or -data not specified, prompt and set
	ChooseWorkspaceData launchData = new ChooseWorkspaceData(instanceLoc.getDefault());

	// On the first pass the chooser may skip the dialog according to its persisted setting.
	boolean force = false;
	while (true){

		URL workspaceUrl = promptForWorkspace(shell, launchData, force);
		
		if (workspaceUrl == null){
			return false;
		}
	
		// if there is an error with the first selection, then force the
		// dialog to open to give the user a chance to correct
		force = true;

		// Set the selected workspace and record the persisted value
		try{
			// With lock set to true, a false result means another instance holds the folder, which
			// leads to the in-use message and another prompt. Only an IllegalStateException ends
			// the launch.
			if (instanceLoc.setURL(workspaceUrl, true)){
				// The recent-workspace data is persisted only after the selected folder is locked.
				launchData.writePersistedData();
				writeWorkspaceVersion();
				return true;
			}
		} catch (IllegalStateException e){
			MessageDialog.openError(shell, IDEWorkbenchMessages.IDEApplication_workspaceCannotBeSetTitle, IDEWorkbenchMessages.IDEApplication_workspaceCannotBeSetMessage);
			return false;
		}

		// by this point it has been determined that the workspace is
		// already in use -- force the user to choose again
		MessageDialog.openError(shell, IDEWorkbenchMessages.IDEApplication_workspaceInUseTitle, IDEWorkbenchMessages.IDEApplication_workspaceInUseMessage);
	}
}

/**
 * Return true if the argument directory is ok to use as a workspace and false
 * otherwise. A version check will be performed, and a confirmation box may be
 * displayed on the argument shell if a different version is detected.
 * 
 * @return true if the argument URL is ok to use as a workspace and false
 *         otherwise.
 */
private boolean checkValidWorkspace(Shell shell, URL url) {
    String version = readWorkspaceVersion(url);

    // if the version could not be read, then there is not any existing
    // workspace data to trample, e.g. perhaps its a new directory that
    // is just starting to be used as a workspace
    if (version == null) {
        return true;
    }

    final int ide_version = Integer.parseInt(WORKSPACE_VERSION_VALUE);
    // A version value that is not an integer throws NumberFormatException, which propagates to the
    // caller.
    int workspace_version = Integer.parseInt(version);
    if (workspace_version == ide_version) {
        return true;
    }

    // At this point workspace has been detected to be from a version
    // other than the current ide version -- find out if they want to use it
    // anyhow.
    String title = IDEWorkbenchMessages.IDEApplication_versionTitle;
    String message = NLS.bind(IDEWorkbenchMessages.IDEApplication_versionMessage, url.getFile());
    MessageBox mbox = new MessageBox(shell, SWT.OK | SWT.CANCEL
            | SWT.ICON_WARNING | SWT.APPLICATION_MODAL);
    mbox.setText(title);
    mbox.setMessage(message);
    // Only OK accepts a workspace with a different version; closing the box counts as cancel.
    return mbox.open() == SWT.OK;
}

/**
 * Look at the argument URL for the workspace's version information. Return
 * that version if found and null otherwise.
 */
private static String readWorkspaceVersion(URL workspace) {
    File data = getVersionFile(workspace, false);
    // Read mode never creates the .metadata folder or the file.
    if (data == null || !data.exists()) {
        return null;
    }

    try {
        Properties props = new Properties();
        FileInputStream is = new FileInputStream(data);
        try {
            props.load(is);
        } finally {
            is.close();
        }
        // Returns null when the key is absent, which the caller treats as no existing workspace
        // data.
        return props.getProperty(WORKSPACE_VERSION_KEY);
    } catch (IOException e) {
        IDEWorkbenchPlugin.log(
                "Could not read version file", //$NON-NLS-1$
                new Status(IStatus.ERROR, IDEWorkbenchPlugin.IDE_WORKBENCH,
                        IStatus.ERROR, e.getMessage() == null ? "" : e //$NON-NLS-1$
                                .getMessage(), e));
    }
    return null;
}

/**
 * Write the version of the metadata into a known file overwriting any
 * existing file contents. Writing the version file isn't really crucial,
 * so the function is empty if any problems occur.
 */
private static void writeWorkspaceVersion() {
    Location instanceLoc = Platform.getInstanceLocation();
    // A read-only location is left untouched.
    if (instanceLoc == null || instanceLoc.isReadOnly()) {
        return;
    }

    File versionFile = getVersionFile(instanceLoc.getURL(), true);
    if (versionFile == null) {
        return;
    }

    OutputStream output = null;
    try {
        // The file holds the single line "org.eclipse.core.runtime=1", in the Properties format
        // that readWorkspaceVersion loads.
        String versionLine = WORKSPACE_VERSION_KEY + '='
                + WORKSPACE_VERSION_VALUE;
        output = new FileOutputStream(versionFile);
        output.write(versionLine.getBytes("UTF-8")); //$NON-NLS-1$
    } catch (IOException e) {
        IDEWorkbenchPlugin.log(
                "Could not write version file", //$NON-NLS-1$
                StatusUtil.newStatus(IStatus.ERROR, e.getMessage(), e));
    } finally {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
        }
    }
}

/**
 * The version file is stored in the metadata area of the workspace. This
 * method returns the file or null if the directory or file does not
 * exist (and the create parameter is false).
 * 
 * @param create
 *            If the directory and file does not exist this parameter
 *            controls whether it will be created.
 * @return The file or null if the version file does not exist or
 *         could not be created.
 */
private static File getVersionFile(URL workspaceUrl, boolean create) {
    if (workspaceUrl == null) {
        return null;
    }

    try {
        // make sure the directory exists
        File metaDir = new File(workspaceUrl.getPath(), METADATA_FOLDER);
        // With create false, a missing folder yields null; with create true, only a failed mkdir
        // does. mkdir makes one level, so the workspace folder itself must already exist.
        if (!metaDir.exists() && (!create || !metaDir.mkdir())) {
            return null;
        }

        // make sure the file exists
        File versionFile = new File(metaDir, VERSION_FILENAME);
        if (!versionFile.exists() && (!create || !versionFile.createNewFile())) {
            return null;
        }

        return versionFile;
    } catch (IOException e) {
        // the version file is optional, so report it as missing
    }
    return null;
}

/**
 * Open a workspace selection dialog on the argument shell, populating the
 * argument data with the user's selection. Perform first level validation on
 * the selection by comparing the version information. This method does not
 * examine the runtime state (e.g. is the workspace already locked?).
 * 
 * @param shell
 * @param launchData
 * @param force
 *            setting to true makes the dialog open regardless of the
 *            showDialog value
 * @return An URL storing the selected workspace or null if the user has
 *         canceled the launch operation.
 */
private URL promptForWorkspace(Shell shell, ChooseWorkspaceData launchData,
        boolean force) {
    URL url = null;
    // Repeats until the chosen folder passes the version check, so cancelling a version warning
    // returns to the chooser.
    do {
        new ChooseWorkspaceDialog(shell, launchData, false, true)
                .prompt(force);
        String selectedWorkspace = launchData.getSelection();
        if (selectedWorkspace == null) {
            return null;
        }

        // always ask again if this doesn't work
        force = true;

        // Create the workspace directory if it doesn't already exist
        File workspaceDirectory = new File(selectedWorkspace);
        // Only the last path segment is created; if its parent is missing, the folder stays
        // absent.
        if (!workspaceDirectory.exists()) {
            workspaceDirectory.mkdir();
        }

        // Finally, return the URL if the selection is valid
        try {
            // N.B. equivalent to 
            //	launchData.getSelectionURL().getURL() except for
            //	encoding (as per 
            //	Location.setURL(URL, boolean)
            //	the dialog should encode
            String path = workspaceDirectory.getAbsolutePath().replace(
                    File.separatorChar, '/');
            // Separators become '/', so C:\ws yields file:C:/ws.
            url = new URL("file", null, path); //$NON-NLS-1$
        } catch (MalformedURLException e) {
            MessageDialog.openError(shell,
                    IDEWorkbenchMessages.IDEApplication_workspaceInvalidTitle,
                    IDEWorkbenchMessages.IDEApplication_workspaceInvalidMessage);
            continue;
        }
    } while (!checkValidWorkspace(shell, url));
    return url;
}

/**
 * Overridable so that a subclass can supply the display.
 */
protected Display createDisplay() {
	return PlatformUI.createDisplay();
}


/**
 * No configuration data is used.
 */
public void setInitializationData(IConfigurationElement config,
		String propertyName, Object data) throws CoreException {
	// Nothing to do
	
}
}
