/*
 * Install action that deletes a file or a whole directory tree at a configured path. install
 * replaces INSTALL_DIR with the install location, converts slashes one way or the other, resolves
 * installer variables and, unless the result is the text null, passes it to deleteFile; a failed
 * delete is recorded as an event carrying a resource bundle message. deleteFile deletes the
 * entries of a directory first, recursing into subdirectories, then the directory itself. An
 * optional extension filter limits which entries of each directory are listed, and symbolic links
 * to directories are deleted as links rather than followed.
 */
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;
import com.syrerio.ismp.InstallUtilities;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ResourceBundle;

public class DeleteFileAction extends ProductAction {
    /**
     * Constant true, so writeLog echoes every message to standard output.
     */
    private static final boolean consoleoutput = true;
    /**
     * Separator used to join directory entries onto their parent path in deleteFile.
     */
    private String slash = System.getProperty("file.separator");
    private String logException = null;
    private String fileToDelete = null;

    public String getFileToDelete() {
        return (fileToDelete);
    }

    public void setFileToDelete(String value) {
        fileToDelete = value;
    }

    /**
     * When true, backslashes in the path become '/'; otherwise every '/' becomes a backslash.
     */
    private boolean filenameUsesUnixSlashes = false;

    public boolean getFilenameUsesUnixSlashes() {
        return (filenameUsesUnixSlashes);
    }

    public void setFilenameUsesUnixSlashes(boolean value) {
        filenameUsesUnixSlashes = value;
    }

    /**
     * Extension without the dot, since FileExtensionFilter adds it; null or a value of one
     * character or fewer lists every entry.
     */
    private String extensionFilter = null;

    public String getExtensionFilter() {
        return (extensionFilter);
    }

    public void setExtensionFilter(String value) {
        extensionFilter = value;
    }

    private ResourceBundle rBundle = null;

    public void install(ProductActionSupport support) throws ProductException {
        String s;
        int k = 0;
        int idx;

        // INSTALL_DIR is replaced before the slash conversion, so the separators of the install
        // location are converted as well.
        if ((idx = fileToDelete.indexOf("INSTALL_DIR")) != -1) {
            fileToDelete = replaceSubString(fileToDelete, "INSTALL_DIR", resolveString("$P(absoluteInstallLocation)"));
        }

        if (filenameUsesUnixSlashes) {
            writeLog("DeleteFileAction: Changing Windows slashes to Unix slashes");
            fileToDelete = replaceSubString(fileToDelete, "\\", "/");
        } else {
            writeLog("DeleteFileAction: Changing Unix slashes to Windows slashes");
            fileToDelete = replaceSubString(fileToDelete, "/", "\\");
        }

        // A resolved value of null in any letter case, after trimming, means there is nothing to
        // delete.
        if (resolveString(fileToDelete).trim().equalsIgnoreCase("null")) {
            return;
        } else {
            if (!deleteFile(resolveString(fileToDelete))) {
                support.logEvent(this, "msg1", InstallUtilities.getResourceBundle().getString("BMWIS0533E") + resolveString(fileToDelete));
            }
        }
    }

    private boolean deleteFile(String path) {
        try {
            File fileToDelete = new File(path);
            String[] strings = null;
            if (fileToDelete.isDirectory()) {
                // A one-character extension counts as no filter, so every entry is listed.
                if ((extensionFilter == null) || (extensionFilter.length() <= 1)) {
                    writeLog("Not currently using file filters");
                    strings = fileToDelete.list();
                } else {
                    writeLog("Using file filter " + extensionFilter);
                    strings = fileToDelete.list(new FileExtensionFilter(extensionFilter));
                }

                int i = 0;
                // If list fails it returns null, and strings.length then throws; the catch below
                // turns that into false.
                while (i < strings.length) {
                    File file = new File(path + slash + strings[i].toString());
                    // The result of the recursive call is not checked: a subdirectory that cannot
                    // be emptied leaves entries behind, and the final delete of this directory
                    // then fails.
                    if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
                        deleteFile(path + slash + file.getName());
                    } else {
                        // The first file that cannot be deleted ends the walk with false, leaving
                        // the remaining entries in place.
                        if (!file.delete()) {
                            writeLog("Unable to remove " + file.getName() + " from directory " + fileToDelete.getName());
                            return false;
                        }
                    }
                    i++;
                }
            }
            // For a plain file this is its only delete; a directory is removed here only if
            // nothing is left in it, so filtered-out entries make this fail.
            if (!(new File(path).delete())) {
                writeLog("Unable to remove " + path + "\n");
                return false;
            }
        } catch (Exception e) {
            writeLog("An Exception occurred while trying to delete file " + path + "\n");
            writeLog("Exeption Message: " + e.getMessage());
            return false;
        }
        return true;
    }

    public void uninstall(ProductActionSupport support) throws ProductException {}

    public void build(ProductBuilderSupport builder) {
        // Associate services.
        builder.putRequiredService("logService");
        try {
            // The inner class is named by its binary name with $ so it is packaged with the
            // installer; an IOException only prints a message.
            builder.putClass("DeleteFileAction$FileExtensionFilter");
            builder.putClass("com.syrerio.ismp.InstallUtilities");
        } catch (IOException e) {
            System.out.println("Unable to include inner class FileExtensionFilter.");
        }
    }

    void writeLog(String str) {
        LogService logService = null;
        try {
            logService = (LogService) getServices().getService("logService");
            logService.writeToOutput(str);
            if (consoleoutput) System.out.println(str);
        } catch (ServiceException se) {
            System.out.println(se);
        }
    }

    /**
     * Replaces every non-overlapping occurrence from left to right; pattern must not be empty, or
     * the loop never ends. Example: a/b with / and a backslash gives a\b.
     */
    private String replaceSubString(String string, String pattern, String replaceWith) {
        String tempString = "";
        int startIdx = 0;

        int idx = string.indexOf(pattern);
        while (idx != -1) {
            tempString += string.substring(startIdx, idx) + replaceWith;
            startIdx = idx + pattern.length();
            idx = string.indexOf(pattern, startIdx);
        }
        return tempString + string.substring(startIdx, string.length());
    }

    /* Accepts file names that end with the given extension. */
    class FileExtensionFilter implements FilenameFilter {
        private String extension;
        public FileExtensionFilter(String fileExtension) {
            extension = "." + fileExtension;
        }
        public boolean accept(File directory, String fileName) {
            return fileName.endsWith(extension);
        }
    }
}
