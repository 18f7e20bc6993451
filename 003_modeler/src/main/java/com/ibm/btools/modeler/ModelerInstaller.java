package com.ibm.btools.modeler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.update.core.BaseInstallHandler;
import org.eclipse.update.core.IFeature;
import org.eclipse.update.core.IFeatureContentConsumer;
import org.eclipse.update.core.IInstallHandlerEntry;
import org.eclipse.update.core.INonPluginEntry;
import org.eclipse.update.core.IPluginEntry;
import org.eclipse.update.core.IVerificationListener;
import org.eclipse.update.core.InstallMonitor;

/**
 * handler for activation and deactivation of license inventory signatures
 * 
 */
public class ModelerInstaller extends BaseInstallHandler {
   static final String COPYRIGHT =
      "Copyright IBM Corporation 2007.";
   
   /**
    * Absolute ITLM directory path ending in a separator, so file names can be appended directly.
    * Computed once per handler instance from the platform install location.
    */
   private final String ITLM_DIR = Platform.getInstallLocation().getURL().getFile() + "ITLM" + File.separator;
   private final String ITLM_INVENTORY_SIGNATURE_PREFIX = "WBMDLR"; 
   private final String ITLM_INVENTORY_SIGNATURE_DEACTIVATED_SUFFIX = ".SYS2.OFF";
   private final String ITLM_INVENTORY_SIGNATURE_ACTIVATED_SUFFIX = ".SYS2";
   
   private File signatureFile;
      
   public ModelerInstaller() {
      // check if ITLM dir exists within the eclipse installation directory
      File itlmDir = new File(ITLM_DIR);      
      // mkdir creates only the last level and its result is ignored; the install location itself
      // must already exist.
      if(!itlmDir.isDirectory() || !itlmDir.exists()) {
         // if no then create it
         itlmDir.mkdir();
      }
   }
   
   /**
    * Runs after the platform configures this feature. It activates the signature named by the
    * feature's first non-plugin entry, starting from its ".SYS2.OFF" name because that is the form
    * written to disk at download.
    */
   public void completeConfigure() throws CoreException {
      super.completeConfigure();
      // activate the license inventory signature of this feature
      String filePath = ITLM_DIR + feature.getNonPluginEntries()[0].getIdentifier();      
      
      // The check ignores case, but convertToDeactivated compares case-sensitively, so a name
      // ending in ".sys2.off" is kept unchanged here.
      if (!filePath.toUpperCase().endsWith(ITLM_INVENTORY_SIGNATURE_DEACTIVATED_SUFFIX.toUpperCase())) {
         // use the deactivated file name
         filePath = convertToDeactivated(filePath);
      }
      File deactivationInventorySignatureFile = new File(filePath);
      // Activating first renames every currently active signature in the directory to ".OFF", so
      // only this feature's signature stays active.
      activateInventorySignature(deactivationInventorySignatureFile);      
   }

   /**
    * Install path: signatureFile is set only by nonPluginDataDownloaded. If that step failed with
    * an IOException, signatureFile is still null when this runs.
    */
   public void completeInstall(IFeatureContentConsumer consumer)
         throws CoreException {
      super.completeInstall(consumer);
      // rename the installed deactivated license inventory signature to activated
      activateInventorySignature(signatureFile);      
   }

   /**
    * Mirror of completeConfigure: the name is turned into its ".SYS2" form, and that file, if
    * present, is renamed back to ".SYS2.OFF".
    */
   public void completeUnconfigure() throws CoreException {
      super.completeUnconfigure();
      
      // deactivate the license inventory signature of this feature
      String filePath = ITLM_DIR + feature.getNonPluginEntries()[0].getIdentifier();
      if (filePath.toUpperCase().endsWith(ITLM_INVENTORY_SIGNATURE_DEACTIVATED_SUFFIX.toUpperCase())) {      
         // use the activated file name
         filePath = convertToActivated(filePath);
      }
      
      File activationInventorySignatureFile = new File(filePath);
      deactivateInventorySignature(activationInventorySignatureFile);     
   }   
   
   /**
    * Uninstall deactivates every active signature starting with the prefix, not only this
    * feature's.
    */
   public void completeUninstall() throws CoreException {
      super.completeUninstall();
      // listFiles returns null if the directory does not exist or cannot be read. The loop below
      // relies on the directory the constructor creates.
      File[] inventorySignatures = getActiveInventorySignatures();
      for(int i = 0; i < inventorySignatures.length; i++) {
         deactivateInventorySignature(inventorySignatures[i]);
      }
   }
   
   public void configureCompleted(boolean provisionalConfigure)
      throws CoreException {
      super.configureCompleted(provisionalConfigure);
   }

   public void configureInitiated() throws CoreException {
      super.configureInitiated();
   }
   
   public void initialize(
         int location,
         IFeature feature,
         IInstallHandlerEntry entry,
         InstallMonitor monitor)
      throws CoreException {
      super.initialize(location, feature, entry, monitor);
   }

   public void installCompleted(boolean provisionalInstall)
      throws CoreException {
      super.installCompleted(provisionalInstall);
   }

   public void installInitiated() throws CoreException {
      super.installInitiated();
   }
   
   /**
    * Copies the downloaded signature into the ITLM directory under its deactivated name.
    * Activation happens later, in completeInstall or completeConfigure.
    */
   public void nonPluginDataDownloaded(
         INonPluginEntry[] result,
         IVerificationListener verifier)
      throws CoreException {
      super.nonPluginDataDownloaded(result, verifier);
      try {
         // get local archive file with license inventory signature 
         File archiveLicenseFile = feature.getFeatureContentProvider()
         .getNonPluginEntryArchiveReferences(
               result[0], monitor)[0].asFile();
         // create new file based on license inventory signature file
         // except new file is deactivated
         String filePath = ITLM_DIR + result[0].getIdentifier();
         
         if (!filePath.toUpperCase().endsWith(ITLM_INVENTORY_SIGNATURE_DEACTIVATED_SUFFIX.toUpperCase())) {         
            // rename file to deactivated
            filePath = convertToDeactivated(filePath);
         }
         
         File deactivationLicenseFile = new File(filePath);
         
         // copy contents of license inventory signature
         FileInputStream itlmInputStream = new FileInputStream(archiveLicenseFile);
         // The copy goes character by character through the default platform charset, so the
         // signature content must survive that encoding round trip.
         FileReader fr = new FileReader(archiveLicenseFile);
         FileWriter fw = new FileWriter(deactivationLicenseFile);
         
         int c;
         
         // copy all chars from input file reader (source) to output file writer (target)
         while ((c=fr.read()) != -1) {
           fw.write(c);  
         }
         
         // Streams are closed only on the success path. If read or write throws, they stay open,
         // and the exception is only printed, not rethrown.
         fr.close();
         fw.close();
         
         // set signature file
         signatureFile = deactivationLicenseFile;
      } catch (IOException exception) {
         exception.printStackTrace();
      }
   }
   
   public void pluginsDownloaded(IPluginEntry[] result) throws CoreException {
      super.pluginsDownloaded(result);
   }
   
   public void unconfigureCompleted(boolean provisionalUnconfigure)
   throws CoreException {
      super.unconfigureCompleted(provisionalUnconfigure);
   }
   
   public void unconfigureInitiated() throws CoreException {
      super.unconfigureInitiated();
   }
   
   public void uninstallCompleted(boolean provisionalUninstall)
   throws CoreException {
      super.uninstallCompleted(provisionalUninstall);
   }

   public void uninstallInitiated() throws CoreException {
      super.uninstallInitiated();
   }
   
   private String convertToActivated(String filePath) {
     // create filepath based on filePath except new file is activated
     String activationFilePath = filePath;
     
     // check if file is deactivated
     if(filePath.endsWith(ITLM_INVENTORY_SIGNATURE_DEACTIVATED_SUFFIX)) {
        // Example: ".../ITLM/WBMDLRX.SYS2.OFF" becomes ".../ITLM/WBMDLRX.SYS2". lastIndexOf keeps
        // any earlier occurrence of the suffix inside the path.
        String filePrefix = filePath.substring(0, filePath.lastIndexOf(ITLM_INVENTORY_SIGNATURE_DEACTIVATED_SUFFIX));
        activationFilePath = filePrefix + ITLM_INVENTORY_SIGNATURE_ACTIVATED_SUFFIX;
     }
     
     return activationFilePath;
   }
   
   /**
    * Matches names that start with "WBMDLR" and end with ".SYS2", both ignoring case. ".SYS2.OFF"
    * files do not end with ".SYS2", so deactivated signatures are excluded.
    */
   private File[] getActiveInventorySignatures() {
      String dirPath = this.ITLM_DIR;
      File dir = new File(dirPath);
      
      FilenameFilter filenameFilter = new FilenameFilter() {
         /* (non-Javadoc)
          * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
          */
         public boolean accept(File dir, String name) {
            String filename = name.toUpperCase(); 
            if(filename.startsWith(ITLM_INVENTORY_SIGNATURE_PREFIX.toUpperCase()) && 
                  filename.endsWith(ITLM_INVENTORY_SIGNATURE_ACTIVATED_SUFFIX.toUpperCase())) {
               return true;
            } else {
               return false;
            }
         }
      };
      
      File[] inventorySignatures = dir.listFiles(filenameFilter);
      
      return inventorySignatures;
   }
   
   /**
    * The order matters: deactivating the others first keeps a single active signature, and the
    * target is renamed last.
    */
   private void activateInventorySignature(File file) {
      // activate current license inventory file and deactivate all other license inventory files
      File[] activeInventorySignatures = getActiveInventorySignatures();
      for(int i=0; i<activeInventorySignatures.length; i++) {
         deactivateInventorySignature(activeInventorySignatures[i]);
      }
      
      // get absolute path of deactivation license file
      String file_path  = file.getAbsolutePath();
      String activationFilePath = null;
      
      // rename file to activated
      activationFilePath = convertToActivated(file_path);
      File activationLicenseFile = new File(activationFilePath);
      
      // A missing file is skipped silently. The boolean result of renameTo is ignored, so a failed
      // rename leaves the old name in place.
      if(file.exists()) {
         file.renameTo(activationLicenseFile);
      }
   }
   
   private void deactivateInventorySignature(File file) {
      // get absolute path of activation license file
      String file_path  = file.getAbsolutePath();
      
      if(file.exists()) {
         file.renameTo(new File(convertToDeactivated(file_path)));
      }
   }
   
   /**
    * Precondition: a path not already ending in ".SYS2.OFF" must contain ".SYS2". Otherwise
    * lastIndexOf returns -1 and substring throws. Example: "WBMDLRX.SYS2" becomes
    * "WBMDLRX.SYS2.OFF".
    */
   private String convertToDeactivated(String filePath) {
      // create filepath based on filePath except new file is deactivated
      String deactivationFilePath = filePath;
      
      // check if file is not yet deactivated
      if(!filePath.endsWith(ITLM_INVENTORY_SIGNATURE_DEACTIVATED_SUFFIX)) {
         String filePrefix = filePath.substring(0, filePath.lastIndexOf(ITLM_INVENTORY_SIGNATURE_ACTIVATED_SUFFIX));
         deactivationFilePath = filePrefix + ITLM_INVENTORY_SIGNATURE_DEACTIVATED_SUFFIX;
      }
      
      return deactivationFilePath;
   }   
}
