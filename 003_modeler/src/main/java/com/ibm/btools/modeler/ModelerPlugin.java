package com.ibm.btools.modeler;

import com.ibm.btools.modeler.resource.MessageKeys;
import com.ibm.btools.util.logging.LogHelper;
import com.ibm.btools.util.resource.UtilResourceBundleSingleton;
import com.ibm.it.rome.xslm.Exceptions.ITLMException;
import com.ibm.it.rome.xslm.Exceptions.ITLMNoValidLicenseException;
import com.ibm.it.rome.xslm.Exceptions.ITLMNotEnoughCapacityException;
import com.ibm.it.rome.xslm.Exceptions.ITLMServerNotRespondingException;
import com.ibm.it.rome.xslm.ITLMApplicationLicense;
import com.ibm.it.rome.xslm.ITLMApplicationToolkit;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.update.configurator.ConfiguratorUtils;
import org.osgi.framework.BundleContext;

/**
 *  The plug-in class for the Modeler plug-in. Handles initialization of the licensing.
 */
public class ModelerPlugin extends Plugin
   implements IStartup
{
   static final String COPYRIGHT = "Copyright IBM Corporation 2007.";

   // The shared instance.
	private static ModelerPlugin plugin;
	private static final String ITLM_TRACE_FILE = "ITLM-toolkit.trace"; //$NON-NLS-1$
	
	private static final String ITLM_LOG_FILE = "ITLM-toolkit.log"; //$NON-NLS-1$
	
	// The unique ID of the Publisher who generated the Publisher Key
	private static final String publisherID =
		"PUBLISHER_ID_PLACEHOLDER"; //$NON-NLS-1$
	// The Product ID of the product this application belongs to
	private static final String productID = "PRODUCT_ID_PLACEHOLDER"; //$NON-NLS-1$
	
	// The Version ID of this application.
	private static final String versionID = "VERSION_ID_PLACEHOLDER"; //$NON-NLS-1$
	
	// The Feature ID of the functionality this application provides
	private static final String featureID = "FEATURE_ID_PLACEHOLDER"; //$NON-NLS-1$
	
 	private static final String WORKSPACE_CONFIG_FOLDER_NAME = "workspace-config";  //$NON-NLS-1$

	
	// The obtained license, or null if no license was obtained.
	private ITLMApplicationLicense license = null;

	/**
	 * The constructor.
	 */
	public ModelerPlugin() {
		super();
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static ModelerPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
	
	/**
	 * Initialize the toolkit and request a license.
	 */
	private void initializeITLM(){
	    if(LogHelper.isTraceEnabled())
    		LogHelper.traceEntry(this,this,"initializeITLM()","","com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        
		// A license is requested only once per plugin instance; later calls return right after the
		// entry trace.
		if(license != null){
		    return;
		}
		try{
			IPath traceFile = this.getStateLocation().append(ModelerPlugin.ITLM_TRACE_FILE);
			IPath logFile = this.getStateLocation().append(ModelerPlugin.ITLM_LOG_FILE);
			// Maps the LogHelper trace level to the toolkit debug level: 3 gives 3000, 6 gives
			// 2000, and 7, 1 or 2 give 1000. Any other level keeps the 3000 default.
			int debugLevel = 3000;
			//check trace level
			if(LogHelper.getTraceLevel() == 3) {
				debugLevel = 3000; //internal info for debugging
			}
			else if(LogHelper.getTraceLevel() == 6) {
				debugLevel = 2000; //informational info for debugging
			}
			else if((LogHelper.getTraceLevel() == 7) 
					||(LogHelper.getTraceLevel() == 1) 
					||(LogHelper.getTraceLevel() == 2)) {
				debugLevel = 1000; //critical info for debugging
			}
			ITLMApplicationToolkit toolkit =
                ITLMApplicationToolkit.getInstance(traceFile.toOSString(),logFile.toOSString(),debugLevel);
				
			try{
				license =
					toolkit.requestBasicLicense(
						this.hexDecode(ModelerPlugin.publisherID),
						this.hexDecode(ModelerPlugin.productID),
						this.hexDecode(ModelerPlugin.versionID),
						this.hexDecode(ModelerPlugin.featureID),
						null);
				
				LogHelper.log(6, ModelerPlugin.getDefault(), MessageKeys.class, 
						   "MLR0201", new String[] {Integer.toString(license.getStatus())}, null, "initializeITLM()"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			catch (ITLMNoValidLicenseException nvl) {
	            LogHelper.log(7, ModelerPlugin.getDefault(), MessageKeys.class, 
				   "MLR0101", null, nvl, "initializeITLM()"); //$NON-NLS-1$ //$NON-NLS-2$
			} 
			catch (ITLMNotEnoughCapacityException ncl) {
	            LogHelper.log(7, ModelerPlugin.getDefault(), MessageKeys.class, 
				   "MLR0101", null, ncl, "initializeITLM()"); //$NON-NLS-1$ //$NON-NLS-2$
			} 
			catch (ITLMServerNotRespondingException snr) {
	            LogHelper.log(7, ModelerPlugin.getDefault(), MessageKeys.class, 
				   "MLR0101", null, snr, "initializeITLM()"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} 
		catch (ITLMException ie) {
            LogHelper.log(7, ModelerPlugin.getDefault(), MessageKeys.class, 
			   "MLR0101", null, ie, "initializeITLM()"); //$NON-NLS-1$ //$NON-NLS-2$
		}
        
        if(LogHelper.isTraceEnabled())
            LogHelper.traceExit(this,this,"initializeITLM()","","com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	}

	/**
	 * Implements the IStartup interface. Gets a licence
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {
	    if(LogHelper.isTraceEnabled())
	        LogHelper.traceEntry(this,this,"earlyStartup()","","com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		// The workspace is seeded before the license check, so it runs whether or not a license is
		// obtained.
		initializeWorkspace();
		
		initializeITLM();
		
		if(isModelerStandalone()){
			// Standalone with no license: the dialog runs asynchronously on the UI thread because
			// earlyStartup is not called on it. The workbench is closed after the user dismisses
			// the dialog.
			if(license == null){
				// show the error asynchronously on the display of the first workbench window, then close the workbench
				PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell().getDisplay().asyncExec(
						new Runnable() {
							/* (non Javadoc)
							 * @see java.lang.Runnable#run()
							 */
                            public void run() {
								ErrorDialog dlg = new ErrorDialog(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(), UtilResourceBundleSingleton.INSTANCE.getMessage(MessageKeys.class, "MLR0200"), //$NON-NLS-1$
											null,
											new Status(4, "com.ibm.btools.modeler", 4, UtilResourceBundleSingleton.INSTANCE.getMessage(MessageKeys.class, "MLR0100"), null), //$NON-NLS-1$ //$NON-NLS-2$
											4);
								dlg.open();
								PlatformUI.getWorkbench().close();
							}
						});
							
			} 
			// we have a license, so call the earlyStartup method of the perspective bundle
			else{
				// Casts the bundle object returned by Platform.getBundle to IStartup. The cast
				// only succeeds if that object implements IStartup.
				IStartup bundle = (IStartup) Platform.getBundle("com.ibm.btools.blm.ui.perspective"); //$NON-NLS-1$
				bundle.earlyStartup();
			}
		}
		// running integrated
		else{		
			// Integrated with no license: nothing is blocked here. The listener, registered on the
			// first window and on the workbench, repeats the check as parts, perspectives and
			// windows change.
			if(license==null){
				// add a listener to the workbench that checks for a license
				ITLMPartListener listener = new ITLMPartListener(false);				
				PlatformUI.getWorkbench().getWorkbenchWindows()[0].getPartService().addPartListener(listener);
				PlatformUI.getWorkbench().getWorkbenchWindows()[0].addPerspectiveListener(listener);
				PlatformUI.getWorkbench().addWindowListener(listener);
			}
		}
		
	    if(LogHelper.isTraceEnabled())
    		LogHelper.traceExit(this,this,"earlyStartup()","","com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$		
	}
	
	/**
	 * Copies install-location/workspace-config into the workspace root, including subfolders.
	 * Files that already exist in the workspace are never overwritten, so user changes survive
	 * later starts.
	 */
	private void initializeWorkspace() {
		String src = new StringBuilder(String.valueOf(Platform.getInstallLocation().getURL().getPath())).append(WORKSPACE_CONFIG_FOLDER_NAME).toString(); 
		File sourceFile = new File(src);
		String targetlocation = ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString();
		File targetFile = new File(targetlocation);

		if (!sourceFile.isDirectory()) {
			return;	
		}
		copyFolder(sourceFile, targetFile, true);
	}

	
	private void copyFolder(File src, File dest, boolean subDir) {
		if (!src.exists()) {
			return;
		}
		
		File[] files = src.listFiles();
		
		for (int i = 0; i < files.length; i++) {
			try {
				File onefile = new File(new StringBuilder(String.valueOf(dest.getCanonicalPath())).append(File.separator).append(files[i].getName()).toString()); 
	
				if (files[i].isDirectory()) {
					if (subDir) {
						if (!onefile.exists())
							onefile.mkdirs();
						copyFolder(files[i], onefile, subDir);
					}
				} else if (files[i].exists() && !onefile.exists()) {
					FileReader fr = new FileReader(files[i]);
					FileWriter fw = new FileWriter(onefile);

					int c;
							
					while ((c = fr.read()) != -1) {
						fw.write(c);
					}
					fr.close();
					fw.close();
				}
			} catch (IOException exception) {
				logException("initializeWorkspace()", "MLR0300E", exception, null); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Similar to earlyStartup except checks for a license and returns boolean indicating success
	 * encapsulates the required functionality from the earlyStartup method
	 * @param display This is the display object to be used for showing the error dialog asynchronously
	 * @return true if we got an ITLM license, false otherwise
	 */
	public Boolean earlyStartupIntegrated(final Display display){	
		// Returns true without requesting a license when standalone, because earlyStartup already
		// enforces the license in that case.
		final boolean returnValue;
		
	    if(LogHelper.isTraceEnabled())
	        LogHelper.traceEntry(this,this,"earlyStartupIntegrated()","","com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		if(isModelerStandalone())
			return new Boolean(true);
		
		initializeITLM();

		if(this.license == null){
			returnValue = false;
			// With a null display, false is returned and no dialog is shown.
			if(display != null) display.asyncExec(new Runnable() {
				public void run() {
					ErrorDialog dlg = new ErrorDialog(display.getActiveShell(), UtilResourceBundleSingleton.INSTANCE.getMessage(MessageKeys.class, "MLR0200"), //$NON-NLS-1$
									null,new Status(4, "com.ibm.btools.modeler", 4, UtilResourceBundleSingleton.INSTANCE.getMessage(MessageKeys.class, "MLR0100"), null), 4); //$NON-NLS-1$ //$NON-NLS-2$
					dlg.open();
				}
			});
		}
		else returnValue = true;
	    if(LogHelper.isTraceEnabled())
	        LogHelper.traceExit(this,this,"earlyStartupIntegrated()","Return value: " + returnValue,"com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new Boolean(returnValue);
	}

	/**
	 * Releases the license when the plug-in is stopped.
	 */
	public void stop(BundleContext context) throws Exception {
	    if(LogHelper.isTraceEnabled())
	        LogHelper.traceEntry(this,this,"shutdown()","","com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		// The license is released only if one was obtained. This happens before super.stop so the
		// plugin is still active while releasing.
		if (this.license != null) {
			this.license.release();
		}
		
		super.stop(context);	
		
	    if(LogHelper.isTraceEnabled())
    		LogHelper.traceExit(this,this,"shutdown()","","com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Converts a hex string to bytes, ignoring case. Example: "0aFf" gives {0x0A, (byte)0xFF}. An
	 * odd trailing character is dropped, since the length is halved. Non-hex characters are not
	 * rejected; their raw char value goes into the shift.
	 */
	public byte[] hexDecode(String value) {
		String hexString = value.toLowerCase();
		byte[] data = new byte[hexString.length() / 2];

		for (int i = 0; i < data.length; i++) {
			int hex1 = hexString.charAt(i * 2);
			int hex2 = hexString.charAt((i * 2) + 1);

			if ((hex1 >= 48) && (hex1 <= 57)) {
				hex1 = hex1 - 48;
			} else if ((hex1 >= 97) && (hex1 <= 102)) {
				hex1 = hex1 - 97;
				hex1 = hex1 + 10;
			}

			if ((hex2 >= 48) && (hex2 <= 57)) {
				hex2 = hex2 - 48;
			} else if ((hex2 >= 97) && (hex2 <= 102)) {
				hex2 = hex2 - 97;
				hex2 = hex2 + 10;
			}

			// The high nibble is shifted left 4 and the low nibble added, e.g. 'f' (15) and 'f'
			// (15) give 255, which is stored as -1.
			data[i] = (byte) ((hex1 << 4) + hex2);
		}

		return data;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {

		super.start(context);
	}
	
	/**
	 * determines if the modeler is running standalone or integrated
	 * @return true if the modeler plug-in is the primary feature, false otherwise
	 */
	public boolean isModelerStandalone(){

		String primaryFeature = ConfiguratorUtils.getCurrentPlatformConfiguration().getPrimaryFeatureIdentifier();
		
		// Standalone means this bundle's symbolic name equals the primary feature ID of the
		// current platform configuration.
		boolean returnValue = this.getBundle().getSymbolicName().equals(primaryFeature);
		
		return returnValue;
	}
	
	/**
	 * A method logs exceptions.
	 * 
	 * @param methodName
	 * @param key
	 * @param e
	 * @param params
	 */
	private void logException(String methodName,String key, Exception e, String[] params){
		if(LogHelper.isTraceEnabled())
    		LogHelper.traceEntry(this,this,"logException()","","com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
        LogHelper.log(7, this, MessageKeys.class, 
        		key, params, e, methodName);
    
		if(LogHelper.isTraceEnabled())
    		LogHelper.traceExit(this,this,"logException()","","com.ibm.btools.modeler");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

}
