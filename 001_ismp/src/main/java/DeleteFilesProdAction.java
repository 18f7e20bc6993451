/*
 * Deletes a configured list of files and directory trees, either while the product installs or
 * while it uninstalls, as chosen by atInstallTime. install and uninstall each call execute only in
 * the phase that matches the flag. execute drops entries tagged for another operating system,
 * expands installer variables with resolveString, and hands each path to the recursive deleteFile.
 * A failed deletion is reported to the product event log only when logErrors is set. writeLog
 * sends progress to the installer log service and also echoes it to the console.
 */
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;
import com.syrerio.ismp.InstallUtilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ResourceBundle;

public class DeleteFilesProdAction extends ProductAction
{
    /**
     * Always true, so every writeLog message is also printed to standard output.
     */
    private final static boolean consoleoutput = true;

    /**
     * Separator used by deleteFile to build child paths from a directory path and an entry name.
     */
    private String slash = System.getProperty("file.separator");
    private String logException = null;

    // Design properties
    private String[] filesToDelete = new String[0];
    /**
     * True runs the deletions from install, false runs them from uninstall; they never run in both
     * phases.
     */
    private boolean atInstallTime = true;
    /**
     * When true, each path that deleteFile fails to remove is reported through ps.logEvent with a
     * localized message followed by the resolved path.
     */
    private boolean logErrors = false;

    public String[] getFilesToDelete(){return filesToDelete;}
    public boolean getAtInstallTime(){return atInstallTime;}
    public boolean getLogErrors(){return logErrors;};

    public void setFilesToDelete(String[] filesToDelete){this.filesToDelete=filesToDelete;}
    public void setAtInstallTime(boolean atInstallTime){this.atInstallTime=atInstallTime;}
    public void setLogErrors(boolean logErrors){this.logErrors=logErrors;}

    public DeleteFilesProdAction()
    {
    }

    /*
     * This method it called by ProductService during install
     */
    public void install( ProductActionSupport ps ) throws ProductException
    {
        String arg;
        int rc=0;
        // The mirror test in uninstall makes exactly one of the two phases perform the deletions.
        if(atInstallTime)
            execute(ps);
    }

    /*
     * This method is called by ProductService during uninstall
     */
    public void uninstall( ProductActionSupport ps ) throws ProductException
    {
        String arg;
        int rc = 0;
        if(!atInstallTime)
            execute(ps);
    }

    /*
     * Delete each configured file, skipping entries meant for another operating system
     */
    public void execute( ProductActionSupport ps ) throws ProductException
    {
        String file;
        int ix1;
        String osName = System.getProperty("os.name");

        // Entries are handled independently, so one failure does not stop the rest of the list.
        for(int i=0;i<filesToDelete.length;i++)
        {
        	file = filesToDelete[i];
            writeLog("DeleteFileAction: fileToDelete = "+file);

            // An entry of the form "<os.name>><path>" applies only where os.name equals the prefix
            // exactly, case included. For example, "Linux>/tmp/x" is deleted as "/tmp/x" on a host
            // reporting "Linux" and skipped elsewhere. Entries without ">" apply on every system.
            if(  (ix1=file.indexOf(">")) != -1 )
            {
                // system specific
                if( !osName.equals(file.substring(0,ix1)) )
                    continue;

                file=file.substring(ix1+1);
            }
            // The path is expanded with resolveString before deletion, and expanded again for the
            // message, so the log shows the same path that was tried.
            if( !deleteFile(resolveString(file)) && logErrors )
            {
                ResourceBundle labels = InstallUtilities.getResourceBundle();
                ps.logEvent(this, "msg1", labels.getString("BMWIS0533E") +
                                resolveString(file));
            }
        }
    }

    /**
     * Removes a file or a whole directory tree and returns false on the first file it cannot
     * remove, leaving any later entries of that directory in place. The result of a recursive call
     * is not checked, so a subdirectory that could not be emptied shows up only when deleting this
     * directory, which is then not empty, fails.
     */
    private boolean deleteFile(String file)
    {
        File f;
        try
        {
			File tFile = new File(file);
			String[] tempList = null;
			File tempFile = null;

			if(tFile.isDirectory()){
			    // If list() returns null, the loop throws, and the catch below turns that into a
			    // false result.
			    tempList = tFile.list();
			    for (int i = 0; i <tempList.length; i++) {
			        tempFile = new File(file+slash+tempList[i].toString());

			        // A symbolic link to a directory falls through to the else branch, so the link
			        // itself is removed and its target's contents are left alone.
			        if (tempFile.isDirectory() && !Files.isSymbolicLink(tempFile.toPath())){
			            deleteFile(file+slash+tempFile.getName());
			            }
			        else {
						if(!tempFile.delete()){
			                writeLog("Unable to remove "+tempFile.getName()+" from directory "+tFile.getName());
							return false;
						}
					}
			        }
			}
			f = new File(file);
			// This removes the plain file or the now-empty directory. File.delete also returns
			// false for a path that does not exist, so a missing path counts as a failure.
			if(!f.delete()){
				writeLog("Unable to remove "+file+"\n");
				return false;
			}
        }
        catch(Exception e)
        {
            writeLog("An Exception occurred while trying to delete file "+file+"\n");
            writeLog("Exeption Message: "+e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Declares the log service that writeLog needs and bundles the utility class whose resource
     * bundle supplies the error text.
     */
    public void build(ProductBuilderSupport bs)
    {
        bs.putRequiredService("logService");
        try{ bs.putClass("com.syrerio.ismp.InstallUtilities");}catch(IOException e){System.out.println("IOException: "+e.getMessage());}
    }

    void writeLog(String msg)
    {
        try
        {
            ((LogService)getServices().getService("logService")).writeToOutput(msg);
            if(consoleoutput) System.out.println(msg);
        }
        catch(ServiceException e)
        {
            System.out.println(e);
        }
    }

    /**
     * Replaces every non-overlapping occurrence, scanning from left to right. For example,
     * ("a/b/c", "/", "\\") gives "a\b\c".
     */
    private String replaceSubString(String initialString,String searchSubString,String replaceSubString)
    {
        String returnSubString = "";
        int position = 0;
        int position2 = 0;
        position2 = initialString.indexOf(searchSubString);
        while( position2 != -1)
        {
            returnSubString = returnSubString + initialString.substring(position, position2) + replaceSubString;
            position = position2 + searchSubString.length();
            position2 = initialString.indexOf(searchSubString,position);
        }
        returnSubString = returnSubString + initialString.substring(position, initialString.length());
        return returnSubString;
    }
}
