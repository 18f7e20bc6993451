/*
 * Rewrites a text file during install, replacing or appending a configured value on the lines that
 * contain a search string. install first prepares newString in a fixed order: it expands one
 * $SUBSTR( formula, resolves installer variables, optionally swaps in short names, substitutes
 * INSTALL_DIR, converts slashes, doubles backslashes, adds quotes and escapes the result as a
 * properties value. It then copies the file line by line into a .tmp sibling with the edits,
 * deletes the original and renames the copy into its place. install overwrites fileName,
 * findString and newString with their prepared values. Failures during the copy and swap are
 * caught and logged rather than thrown.
 */
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.log.LogService;
import com.syrerio.ismp.InstallUtilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;

/*
   This action will open and allow modification to an ASCII file.
 */
public class AsciiModLine extends ProductAction {
    private static boolean consoleoutput = true;
    /**
     * Marker of the only formula install expands; ResolveFormulas handles just the first
     * occurrence in newString.
     */
    private static String FUNCTION_NAME = "$SUBSTR(";
    /**
     * Text whose presence marks a line for editing; when null, install copies oldString into it,
     * so by default a line is matched on the text it replaces.
     */
    private String findString;
    /**
     * Text replaced on matching lines when appendString is false; it must be non-null and
     * non-empty for a replacement, because replaceSubString loops on an empty pattern.
     */
    private String oldString;
    /**
     * Replacement or appended text; install rewrites this field through every enabled step before
     * the file is opened.
     */
    private String newString;
    /**
     * Target path, which may hold INSTALL_DIR and installer variables; the working copy is this
     * path plus .tmp.
     */
    private String fileName;
    /**
     * When true, backslashes in newString become '/'; when false, every '/' becomes a backslash,
     * so one of the two conversions always runs.
     */
    private boolean unixStyleSlashes = false;
    /**
     * Same choice as unixStyleSlashes, applied to fileName instead of newString.
     */
    private boolean unixStyleSlashesForFilename = false;
    /**
     * Doubles each backslash in newString; it runs after the slash conversion, so backslashes
     * produced by that conversion are doubled too.
     */
    private boolean doubleSlashes = false;
    /**
     * Wraps newString in double quotes after any doubling, so the quotes themselves are never
     * escaped by that step.
     */
    private boolean isNeedsQuotes = false;
    /**
     * Runs installDir and newString through the external short-name program before INSTALL_DIR is
     * substituted, so the inserted path is already short.
     */
    private boolean isShortNames = false;
    /**
     * When false, installer variables in newString are left exactly as written.
     */
    private boolean isBuiltIn = true;
    /**
     * Restricts edits to lines whose first occurrence of findString is at column 0.
     */
    private boolean isLineBeginsWith = false;
    /**
     * When true, newString is added to the end of a matching line instead of replacing oldString.
     */
    private boolean appendString = false;
    /**
     * When true, newString is escaped with java.util.Properties rules before it is written.
     */
    private boolean isPropertyValue = false;
    private boolean isPassword = false;
    /**
     * When true, lines starting with '#' are copied unchanged without being searched.
     */
    private boolean filterCommentLines = true;

    /**
     * Registers the log service used by writeLog and adds two classes to the built installer; any
     * exception is passed to logEvent instead of ending the build.
     */
    public void build(ProductBuilderSupport builder) {
        try {
            // Associate services.
            builder.putRequiredService("logService");
            System.out.println("Adding InstallUtilities.class");
            builder.putClass("com.syrerio.ismp.InstallUtilities");
            builder.putClass("TWS_InstallBundle");
        } catch (Exception e) {
            logEvent(this, "err", e);
        }
    }

    public void install(ProductActionSupport support) throws ProductException {
        String io_readString;
        String io_writeString;

        // Installer variables in the path are expanded before INSTALL_DIR is substituted and
        // slashes are converted.
        fileName = resolveString(fileName);
        writeLog("Entering AsciiModLine. File: " + fileName);

        // Used both for INSTALL_DIR substitution and, when isShortNames is set, as the base of the
        // short-name command.
        String installDir = resolveString("$P(absoluteInstallLocation)");

        InstallUtilities.getResourceBundle();

        // Defaulting to oldString means a line is edited only where the text to replace actually
        // occurs.
        if (findString == null) {
            findString = new String(oldString);
        }

        // Resolve formulas if the new string value is a formula
        if (newString.indexOf(FUNCTION_NAME) != -1) {
            // The formula runs before resolveString, so its own value is resolved inside
            // ResolveFormulas, and only the first formula in the string is expanded.
            newString = ResolveFormulas(newString);
        }

        int pIdx;
        // Both branches resolve newString the same way; the only difference is that a value
        // containing the lowercase word password also sets isPassword.
        if (isBuiltIn) {
            pIdx = newString.indexOf("password");
            if (pIdx != -1) {
                isPassword = true;
                newString = resolveString(newString);
            } else {
                newString = resolveString(newString);
            }
        }

        // Shortening happens before INSTALL_DIR is replaced, so the short install path is what
        // ends up in newString.
        if (isShortNames) {
            installDir = shorten_filename(installDir);
            newString = shorten_filename(newString);
        }

        // Replace "INSTALL_DIR" with the install location.
        int idx;
        // replaceSubString replaces every occurrence; idx is used only as the test.
        if ((idx = fileName.indexOf("INSTALL_DIR")) != -1) {
            fileName = replaceSubString(fileName, "INSTALL_DIR", installDir);
        }

        if ((idx = newString.indexOf("INSTALL_DIR")) != -1) {
            newString = replaceSubString(newString, "INSTALL_DIR", installDir);
        }

        // Example: with unixStyleSlashes false, C:/app/bin becomes C:\app\bin; with it true,
        // C:\app\bin becomes C:/app/bin.
        if (unixStyleSlashes) {
            newString = replaceSubString(newString, "\\", "/");
        } else {
            newString = replaceSubString(newString, "/", "\\");
        }

        if (unixStyleSlashesForFilename) {
            fileName = replaceSubString(fileName, "\\", "/");
        } else {
            fileName = replaceSubString(fileName, "/", "\\");
        }

        // Example: C:\app becomes C:\\app, and with isNeedsQuotes also set it is written as
        // "C:\\app" including the quotes.
        if (doubleSlashes) newString = insertDoubleSlashes(newString);
        if (isNeedsQuotes) newString = "\"" + newString + "\"";
        // Properties.store is used to escape newString as a properties value. The stored text
        // starts with a "#" comment line and a "#" timestamp line, and indexOf("=") finds the
        // first "=" in that text. What remains after it, without its trailing line separator,
        // becomes newString.
        if (isPropertyValue) {
            Properties props = new Properties();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // The key is fixed and only the escaped value is kept; for example C:\app is
                // stored as NEWSTRINGVALUE=C\:\\app, so newString becomes C\:\\app.
                props.setProperty("NEWSTRINGVALUE", newString);
                props.store(baos, "");
            } catch (IOException ioe) {
                writeLog(support, "Exception" + ioe.getMessage());
            }

            newString = baos.toString();
            newString = newString.substring(newString.indexOf("=") + 1, newString.length() - System.getProperty("line.separator").length());
        }

        /**********************************************************
         * open modify copy and close
         **********************************************************/
        try {
            // If the file cannot be opened, dis stays null; the read loop then throws, the outer
            // catch logs it, and neither the delete nor the rename runs.
            BufferedReader dis = null;
            BufferedWriter dos = null;
            try {
                dis = new BufferedReader(new FileReader(fileName));
            } catch (Exception e) {
                writeLog(support, "Error opening file for reading: " + fileName + ", stacktrace = " + e.getMessage());
            }
            if (dis != null) {
                try {
                    // A leftover .tmp is removed first because the writer opens in append mode and
                    // would otherwise keep old content ahead of the new lines.
                    File b4 = new File(fileName + ".tmp");
                    b4.delete();
                    dos = new BufferedWriter(new FileWriter(fileName + ".tmp", true));
                } catch (Exception e1) {
                    writeLog(support, "Error opening file for writing: " + fileName + ".tmp" + ", stacktrace = " + e1.getMessage());
                }
            }
            try {
            // Every line is written back with newLine, so the output uses the platform line
            // separator whatever the original endings were; an empty line becomes just a
            // separator.
            while ((io_readString = dis.readLine()) != null) {
                if (io_readString.length() > 0) {
                    if ((filterCommentLines) && (io_readString.charAt(0) == '#')) {
                        dos.write(io_readString);
                        dos.newLine();
                    } else {
                        idx = io_readString.indexOf(findString);
                        if (idx != -1) {
                            // When isLineBeginsWith is set and findString first appears later in
                            // the line, the line is copied unchanged.
                            if (((isLineBeginsWith && (idx == 0)) || !isLineBeginsWith)) {
                                if (appendString) {
                                    io_writeString = io_readString + newString;
                                } else {
                                    // Replaces every occurrence of oldString, which may differ
                                    // from findString; for example, with findString port=,
                                    // oldString 8080 and newString 9090, the line port=8080
                                    // becomes port=9090.
                                    io_writeString = replaceSubString(io_readString, oldString, newString);
                                }
                            } else {
                                io_writeString = io_readString;
                            }
                            dos.write(io_writeString);
                            dos.newLine();
                        } else {
                            dos.write(io_readString);
                            dos.newLine();
                        }
                    }
                } else {
                    dos.newLine();
                }
            }
            } finally {
                // The nested finally closes the writer even if closing the reader throws; closing
                // dos also flushes the buffered lines to the .tmp file before it is renamed.
                try {
                    if (dis != null) dis.close();
                } finally {
                    if (dos != null) dos.close();
                }
            }
            File old = null;
            boolean b2 = false;
            try {
                old = new File(fileName);
                // The original is removed first so the temp file can take its name; a failed
                // delete is only logged and the rename is still tried.
                b2 = old.delete();
            } catch (Exception e2) {
                writeLog(support, "Exception deleting file: " + fileName + ", stacktrace = " + e2.getMessage());
            }
            if (!b2) writeLog("In AsciiModLine, Delete failed");
            try {
                File nju = new File(fileName + ".tmp");
                // renameTo reports failure by returning false rather than by throwing, which is
                // why b2 is checked after it.
                b2 = nju.renameTo(old);
            } catch (Exception e3) {
                writeLog(support, "Exception deleting file: " + fileName + ".tmp" + ", stacktrace = " + e3.getMessage());
            }
            if (!b2) writeLog("In AsciiModLine, Rename failed");
        } catch (Exception e) {
            writeLog(support, "In AsciiModLine, got an Exception during file IO, stackTrace: " + e.getMessage());
        }
        return;
    }

    /**
     * Uninstall does nothing, so the edited file is not restored.
     */
    public void uninstall(ProductActionSupport support) throws ProductException {}

    /**
     * Doubles every backslash and copies every other character unchanged; for example a\b becomes
     * a\\b.
     */
    private static String insertDoubleSlashes(String inString) {
        StringBuffer outString = new StringBuffer();
        for (int i = 0; i < inString.length(); i++) {
            if (inString.charAt(i) == '\\') outString.append("\\");
            outString.append(inString.charAt(i));
        }
        return outString.toString();
    }

    /**
     * Replaces every non-overlapping occurrence from left to right, and each search resumes after
     * the replaced text, so a replacement containing the pattern is not searched again; for
     * example a/b/c with / and a backslash gives a\b\c. pattern must not be empty, since indexOf
     * of an empty string matches at startIdx again and the loop never ends.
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

    /**
     * shorten_filename method. This will execute an external program which will
     * get the short name of a file.
     */
    private String shorten_filename(String toShorten) {
        String slash = System.getProperty("file.separator");
        String shortname = null;
        Process proc = null;
        String cmd = null;

        cmd = resolveString("$P(absoluteInstallLocation)");
        // The whole command, including the quoted argument, goes through insertDoubleSlashes, so
        // every backslash in the install path and in toShorten is doubled before exec.
        cmd = insertDoubleSlashes(cmd + slash + "ManagementServer" + slash + "TIMS" + slash + "bin" + slash + "w32-ix86" + slash
                + "getShortName.exe " + "\"" + toShorten + "\"");

        try {
            proc = Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            System.out.println("Exception: " + e.getMessage());
        }
        // If the program cannot be started, the input is returned unchanged.
        if (proc == null) return toShorten;

        InputStream out = proc.getInputStream();

        if (out != null) {
            BufferedReader br1 = new BufferedReader(new InputStreamReader(out));
            String line = null;
            try {
                // Only the first line of output is taken as the short name; any further lines are
                // logged and ignored.
                while ((line = br1.readLine()) != null) {
                    if (shortname == null) {
                        shortname = line;
                    } else {
                        writeLog("More output than just the filename.");
                    }
                }

                br1.close();
            } catch (Exception e) {
                writeLog("Exec command exception while reading process port");
            }
        }

        try {
            InputStream err = proc.getErrorStream();
            // stderr is read only if bytes are already available at this moment, and each line is
            // passed to the log.
            if ((err != null) && (err.available() > 0)) {
                BufferedReader br2 = new BufferedReader(new InputStreamReader(err));
                String line = null;

                while ((line = br2.readLine()) != null) {
                    writeLog(line);
                }
                br2.close();
            }
        } catch (Exception e) {
            writeLog("Exec command  exception while reading process stderr");
        } finally {
            try {
                out.close();
                proc.getErrorStream().close();
            } catch (IOException e) {
                writeLog("Exec command exception while closing process stderr");
            }
            // The process is destroyed once its streams are closed; its exit status is never
            // checked.
            proc.destroy();
        }
        // Falls back to the original name when the program printed nothing.
        return (shortname != null) ? shortname : toShorten;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFindString() {
        return findString;
    }

    public void setFindString(String findString) {
        this.findString = findString;
    }

    public String getOldString() {
        return oldString;
    }

    public void setOldString(String oldString) {
        this.oldString = oldString;
    }

    public String getNewString() {
        return newString;
    }

    public void setNewString(String newString) {
        this.newString = newString;
    }

    public boolean getUnixStyleSlashes() {
        return unixStyleSlashes;
    }

    public boolean isUnixStyleSlashes() {
        return unixStyleSlashes;
    }

    public void setUnixStyleSlashes(boolean unixStyleSlashes) {
        this.unixStyleSlashes = unixStyleSlashes;
    }

    public boolean getDoubleSlashes() {
        return doubleSlashes;
    }

    public boolean isDoubleSlashes() {
        return doubleSlashes;
    }

    public void setDoubleSlashes(boolean doubleSlashes) {
        this.doubleSlashes = doubleSlashes;
    }

    public boolean getIsNeedsQuotes() {
        return isNeedsQuotes;
    }

    public boolean isIsNeedsQuotes() {
        return isNeedsQuotes;
    }

    public void setIsNeedsQuotes(boolean isNeedsQuotes) {
        this.isNeedsQuotes = isNeedsQuotes;
    }

    public boolean getIsShortNames() {
        return isShortNames;
    }

    public boolean isIsShortNames() {
        return isShortNames;
    }

    public void setIsShortNames(boolean isShortNames) {
        this.isShortNames = isShortNames;
    }

    public boolean getIsBuiltIn() {
        return isBuiltIn;
    }

    public boolean isIsBuiltIn() {
        return isBuiltIn;
    }

    public void setIsBuiltIn(boolean isBuiltIn) {
        this.isBuiltIn = isBuiltIn;
    }

    public boolean getIsLineBeginsWith() {
        return isLineBeginsWith;
    }

    public boolean isIsLineBeginsWith() {
        return isLineBeginsWith;
    }

    public void setIsLineBeginsWith(boolean isLineBeginsWith) {
        this.isLineBeginsWith = isLineBeginsWith;
    }

    public boolean getappendString() {
        return appendString;
    }

    public boolean isappendString() {
        return appendString;
    }

    public void setappendString(boolean appendString) {
        this.appendString = appendString;
    }

    public boolean getUnixStyleSlashesForFilename() {
        return unixStyleSlashesForFilename;
    }

    public boolean isUnixStyleSlashesForFilename() {
        return unixStyleSlashesForFilename;
    }

    public void setUnixStyleSlashesForFilename(boolean unixStyleSlashesForFilename) {
        this.unixStyleSlashesForFilename = unixStyleSlashesForFilename;
    }

    public boolean getIsPropertyValue() {
        return isPropertyValue;
    }

    public void setIsPropertyValue(boolean a_isPropertyValue) {
        isPropertyValue = a_isPropertyValue;
    }

    public void setFilterCommentLines(boolean filterCommentLines) {
        this.filterCommentLines = filterCommentLines;
    }

    public boolean getFilterCommentLines() {
        return filterCommentLines;
    }

    /**
     * ResolveFormulas method. Replaces a $SUBSTR(value,first,last) formula with
     * the given substring of the resolved value.
     */
    private String ResolveFormulas(String a_newString) {
        // Expands the first $SUBSTR(value,first,last) using 1-based, inclusive positions. Example:
        // $SUBSTR($P(absoluteInstallLocation),1,2) with an install location of C:\app resolves the
        // value to C:\app, takes substring(0,2), and leaves C: in place of the formula. The value
        // must contain no comma, because the tokenizer splits on commas; a position that is not a
        // number throws NumberFormatException out of install.
        int function_idx = 0, function_end = 0, tok_idx = 0;
        String tok, mid_string, front_string, end_string;
        tok = null;
        front_string = null;
        mid_string = null;
        end_string = null;
        function_idx = a_newString.indexOf(FUNCTION_NAME);
        int comma_idx = a_newString.indexOf(",", function_idx);
        function_end = a_newString.indexOf(")", comma_idx);
        end_string = a_newString.substring(function_idx + FUNCTION_NAME.length(), function_end);
        StringTokenizer st = new StringTokenizer(end_string, ",");
        tok = st.nextToken();
        tok = resolveString(tok);
        Integer first_char = new Integer(st.nextToken());
        Integer last_char = new Integer(st.nextToken());
        mid_string = tok.substring(first_char.intValue() - 1, last_char.intValue());
        front_string = a_newString.substring(0, function_idx);
        end_string = a_newString.substring(function_end + 1);
        a_newString = front_string + mid_string + end_string;
        return a_newString;
    }

    /**
     * When true, writeLog also echoes each message to standard output.
     */
    private boolean consoleOutputEnabled = false;

    public void setConsoleOutputEnabled(boolean value) {
        consoleOutputEnabled = value;
    }

    public boolean getConsoleOutputEnabled() {
        return consoleOutputEnabled;
    }

    /**
     * Logs the message as an event and also writes it to the log service output.
     */
    private void writeLog(ProductActionSupport support, String msg) {
        // The same text is recorded both as a msg1 event and in the log service output.
        support.logEvent(this, "msg1", msg);
        writeLog(msg);
    }

    /**
     * Writes the message to the log service output, and to the console when enabled.
     */
    private void writeLog(String msg) {
        LogService logService = null;
        try {
            // If the log service cannot be obtained, the exception text is printed to standard
            // output and the message is not written.
            logService = (LogService) getServices().getService("logService");
            logService.writeToOutput(msg);
            if (consoleOutputEnabled) System.out.println(msg);
        } catch (ServiceException se) {
            System.out.println(se.toString());
        }
    }
}
