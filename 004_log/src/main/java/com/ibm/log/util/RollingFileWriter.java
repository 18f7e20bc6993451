package com.ibm.log.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.AccessControlException;
import java.util.HashMap;

/**
 * <p>
 * This class provides rolling-file capabilities for writing character streams. 
 * </p>
 * <p>
 * A {@code RollingFileWriter} instance may create and utilize multiple files for a single
 * stream of writes. When the current file reaches the configured maximum size, it is rolled
 * over: the existing rollover files are renamed to the next higher number, the highest one
 * is deleted, and writing continues in a fresh current file.
 * </p>
 * <p>
 * <b>File Naming:</b>
 * A file naming 'base' consists of the file name less the final extension and 
 * the dot '.' preceding the extension.</p>
 *
 * <ul>
 * <li>{@code "MyServerLog"} &nbsp;...&nbsp; is base {@code "MyServerLog"}, with no extension</li>
 * <li>{@code "MyServerLog.txt"} &nbsp;...&nbsp; is base {@code "MyServerLog"}, with extension {@code "txt"}</li>
 * <li>{@code "MyServerLog.20030625.txt"} &nbsp;...&nbsp; is base {@code "MyServerLog.20030625"}, with extension {@code "txt"}</li>
 * </ul>
 *
 * <p>
 * A base name which ends in a digit gets an underscore '{@code _}' appended for the rollover
 * file names, to prevent confusion with the rollover number.</p>
 *
 * <p>
 * Sample <em>current</em> and <em>rollover</em> file names:
 *
 * <ul>
 * <li>{@code "<directory>/MyServerLog"}</li>
 *     <ul>
 *     <li>Current/write file name: '<nobr>{@code <directory>/MyServerLog}</nobr>'</li>
 *     <li>Rollover file names: '<nobr>{@code <directory>/MyServerLog<n>}</nobr>'</li>
 *     </ul>
 * <li>{@code "<directory>/MyServerLog.txt"}</li>
 *     <ul>
 *     <li>Current/write file name: '<nobr>{@code <directory>/MyServerLog.txt}</nobr>'</li>
 *     <li>Rollover file names: '<nobr>{@code <directory>/MyServerLog<n>.txt}</nobr>'</li>
 *     </ul>
 * <li>{@code "<directory>/MyServerLog.20030625.txt"}&nbsp;...&nbsp;(base '<nobr>{@code MyServerLog.20030625}</nobr>')</li>
 *     <ul>
 *     <li>Current/write file name: '<nobr>{@code <directory>/MyServerLog.20030625.txt}</nobr>'</li>
 *     <li>Rollover file names: '<nobr>{@code <directory>/MyServerLog.20030625_<n>.txt}</nobr>'</li>
 *     </ul>
 * <li>{@code "<directory>/MyServerLog_.txt"}</li>
 *     <ul>
 *     <li>Current/write file name: '<nobr>{@code <directory>/MyServerLog_.txt}</nobr>'</li>
 *     <li>Rollover file names: '<nobr>{@code <directory>/MyServerLog_<n>.txt}</nobr>'</li>
 *     </ul>
 * </ul>
 * </p>
 */

public class RollingFileWriter extends java.io.Writer {
    
    // Static class constants:
    
    /** The implementation/JVM dependent "current directory" value: The string ".". */
    public static final String CURRENT_DIR = ".";
    /** String consisting of a single character &mdash; the file extension dot character ('.'). */
    public static final String FILE_EXTENSION_DOT = ".";
    /** String consisting of no characters. */
    public static final String EMPTY_STRING = "";
    /** String consisting of a single character &mdash; the underscore '_' character. */
    public static final String FILE_DIGIT_SEPARATOR = "_";
    /** The default character encoding to use for a rolled file: The string "UTF8". */
    public static final String DEFAULT_ENCODING = "UTF8";
    /** The default number of rolled files (current file is not counted): The integer 3. */
    public static final int DEFAULT_FILES = 3;
    /** The default number of bytes to allow written to a rolled file before rolling again: The long 1048576 (2^20). */
    public static final long DEFAULT_FILE_BYTES = 1048576L;
    
    /** The security string for file read, write, and delete access required: The string "read,write,delete". */
    public static final String FILE_PERM_RWD = "read,write,delete";
    
    
    // Member data:
    
    /** The file is not opened at construction time. */
    private boolean isOpened = false;
    
    /** The character encoding to use for current and rolled files. */
    private String outputEncoding = null;
    /** The canonical path of the current file. */
    private String filePath = null;
    /** The directory of the current file. */
    private String fileDirectory = CURRENT_DIR;
    /** The file name of the current file, without directory information. */
    private String fileName = null;
    /** The part of the filename preceding the final extension dot ('.'). */
    private String fileBaseName = null;
    /** The part of the filename following the final extension dot ('.'). */
    private String fileExtension = EMPTY_STRING; 
    
    /** Number of rollover files kept besides the current file. */
    private int maxOutputFiles = 0;
    /** The absolute maximum size of files written to, in bytes. Also give maximum size of rolled files. */
    private long maxFileBytes = 0L;
    /** The amount written to the current target destination file. */
    private long currentBytes = 0L;
    
    /**
     * The stream used to access the file.
     */
    private FileOutputStream foutStream = null;
    
    /**
     * The stream used to convert characters to bytes.
     */
    private OutputStreamWriter opsWriter = null;
    /**
     * The buffered writer which buffers character data pieces.
     */
    private BufferedWriter buffWriter = null;
    
    
    /** Global table which links file paths to RollingFileWriter instances. */
    private static final HashMap instanceTable = new HashMap(); 
    
    // Operational methods:
    
    
    /**
     * Method to request the configured file's name base prior to the file name extension.
     * 
     * @return the file name base prior to the file name extension.
     */
    public String getBaseName() {
        return fileBaseName;
    } // end getBaseName
    
    
    
    /**
     * Method to request the configured file's directory.
     * 
     * @return the file's directory.
     */
    public String getDirectory() {
        return fileDirectory;
    } // end getDirectory
    
    
    
    /**
     * Method to request the configured file's name extension.
     * 
     * @return the file's name extension.
     */
    public String getExtension() {
        return fileExtension;
    } // end getExtension
    
    
    
    /**
     * Method to request the configured file's name, without path or directory specification.
     * 
     * @return the file name, without path or directory specification.
     */
    public String getFileName() {
        return fileName;
    } // end getFileName
    
    
    
    /**
     * Method to request the configured character encoding to use for current or rolled files.
     * 
     * @return outputEncoding The character encoding to use for current or rolled files.
     */
    public String getEncoding() {
        return outputEncoding;
    } // end getEncoding
    
    
    
    /**
     * Method which specifies the character encoding to be used.  
     * This value will be used when converting characters to bytes.  
     * If the encoding changes, the current file is closed.
     * 
     * <p>This method takes the internal write lock. <b>If an exception occurs, the 
     * instance may be in an unknown or corrupt state.</b>
     * 
     * @param encoding Name of the desired character encoding.
     * @exception IOException Thrown on any output stream I/O error trying to write 
     * or flush remaining data on the existing stream.
     */
    public void setEncoding(final String encoding) throws IOException {
        // lock is the Writer field. The private constructor relies on the implicit no-argument
        // super constructor, so it is this object. A null current encoding is compared without
        // calling equals on it, and an unchanged value keeps the file open.
        synchronized (lock) {
            boolean changed;
            if (null == outputEncoding) {
                changed = (encoding != null);
            } else {
                changed = !outputEncoding.equals(encoding);
            }
            if (changed) {
                // Buffered characters are flushed through the writer built for the old encoding.
                // The next write then reopens the file with the new one.
                outputEncoding = encoding;
                internalClose();
            } // end if changed
        } 
    } // end setEncoding
    
    
    
    /**
     * Method to request the configured absolute maximum size of files written to, in bytes. Also gives maximum size of rolled files.
     * 
     * @return<br>
     * <b>maxFileBytes:</b>
     * The configured absolute maximum size of the file written to, in bytes.
     */
    public long getMaxBytes() {
        return maxFileBytes;
    } // end getMaxBytes
    
    
    
    /**
     * Method which specifies the absolute maximum size of files written to, in bytes. Also gives maximum size of 
     * rolled files. If the value changes, the current file is closed.
     * 
     * <p>This method takes the internal write lock. <b>If an exception occurs, the instance may be in an unknown or 
     * corrupt state.</b>
     *
     * @param aMaxFileBytes An absolute file size maximum.
     * @exception IOException Thrown on any output stream I/O error trying to write or flush remaining data on the
     * existing stream.
     */
    public void setMaxBytes(final long aMaxFileBytes) throws IOException {
        synchronized (lock) {
            // After the close, the next write re-reads the file size from disk, so a file already
            // over a lowered limit rolls over at once.
            if (this.maxFileBytes != aMaxFileBytes) {
                this.maxFileBytes = aMaxFileBytes;
                internalClose();
            }
        }
    } // end setMaxBytes
    
    
    
    /**
     * Method to request the configured number of rollover files.
     * 
     * @return The configured rollover file-number limit.
     */
    public int getNumFiles() {
        return maxOutputFiles;
    } // end getNumFiles
    
    
    
    /**
     * Sets the number of rollover files. If the value changes, the current file is closed.
     *
     * @param aMaxFiles The number of rollover files.
     *
     * @exception IOException
     */
    public void setNumFiles(final int aMaxFiles) throws IOException {
        synchronized (lock) {
            if (this.maxOutputFiles != aMaxFiles) {
                // Rollover files numbered above a lowered count stay on disk, since rollover and
                // deleteLogs only touch numbers up to the current count.
                this.maxOutputFiles = aMaxFiles;
                internalClose();
            }
        }
    } // end setNumFiles
    
    
    
    /**
     * Method which returns the canonical path of the current output file.
     * 
     * @return The path to the current output file.
     */
    public String getPath() {
        return filePath;
    } // end getPath
    
    
    
    /**
     * Writes a single character to the underlying stream.
     *
     * @param charInput A single character to be written to the destination.
     *
     * @exception IOException
     */
    public void write(final int charInput) throws IOException {
        synchronized (lock) {
            // Check for a need to rollover:
            this.ensureOpenNotFull();
            buffWriter.write(charInput);
            // The count is in characters, not encoded bytes. With UTF8, a character such as 'é'
            // counts 1 but takes 2 bytes, so the file can pass maxFileBytes before it rolls.
            currentBytes++; // buffered write
        }
    } // end write(int)
    
    
    
    /**
     * Writes a portion of an array of characters to the underlying stream.
     *
     * @param charInput An array of characters to be written to the destination.
     * @param offset Offset from which to start taking characters.
     * @param numChars Number of characters to be written.
     *
     * @exception IOException
     */
    public void write(final char[] charInput, final int offset, final int numChars) throws IOException {
        synchronized (lock) {
            // Check for a need to rollover:
            this.ensureOpenNotFull();
            // The check comes before the write, so one write can pass the limit and the roll
            // happens on the next write. With a limit of 1048576 and a count of 1048570, a
            // 100-character write leaves 1048670, and the following write rolls over.
            buffWriter.write(charInput, offset, numChars);
            currentBytes += numChars; // buffered write
        }
    } // end write(char[], int, int)
    
    
    
    /**
     * Writes a portion of a string to the underlying stream.
     *
     * @param strInput A string to be written to the destination.
     * @param offset Offset from which to start taking characters.
     * @param numChars Number of characters to be written.
     *
     * @exception IOException
     */
    public void write(final String strInput, final int offset, final int numChars) throws IOException {
        synchronized (lock) {
            // Check for a need to rollover:
            this.ensureOpenNotFull();
            buffWriter.write(strInput, offset, numChars);
            currentBytes += numChars; // buffered write
        }
    } // end write(String, int, int)
    
    
    
    /**
     * Writes a string to the underlying stream.
     *
     * @param strInput A string to be written to the destination.
     *
     * @exception IOException
     */
    public void write(final String strInput) throws IOException {
        synchronized (lock) {
            // Check for a need to rollover:
            this.ensureOpenNotFull();
            // A null string writes nothing, but the check above has already run, so the file may
            // have been opened or rolled over.
            if (null != strInput) {
                final int inputLength = strInput.length();
                buffWriter.write(strInput, 0, inputLength);
                currentBytes += inputLength; // buffered write
            }
        }
    } // end write(String)
    
    
    
    /**
     * Flushes the stream and the underlying stream, if the file is open.
     *
     * @exception IOException
     */
    public void flush() throws IOException {
        synchronized (lock) {
            // Before the first write or after close, there is nothing to flush.
            if (isOpened) {
                buffWriter.flush();
            }
        }
    } // end flush
    
    
    
    /**
     * Flushes, then closes, the stream and the underlying stream. In the case of an exception,
     * the file should be considered closed.
     * 
     * <p>This method takes the internal write lock. <b>If an exception occurs, the instance may be
     * in an unknown or corrupt state.</b>
     *
     * @exception IOException
     */
    public void close() throws IOException {
        synchronized (lock) {
            // The writer stays usable: the next write reopens the file for appending.
            internalClose();  
        }
    } // end close
    
    
    
    /**
     * Flushes the stream and the underlying stream, closes the current file, 
     * and deletes the current file and all rollover files.
     * 
     * <p>This method takes the internal write lock. <b>If an exception occurs, the instance may be
     * in an unknown or corrupt state.</b>
     *
     * @exception IOException
     */
    public void deleteLogs() throws IOException {
        synchronized (lock) {
            internalClose();
            // Numbers 0 through maxOutputFiles inclusive, the same range a rollover keeps.
            for (int ii=0; ii<=maxOutputFiles; ii++) {
                final File rolloverFile = getRolloverFile(ii);
                final boolean deleted = rolloverFile.delete();
                // delete also returns false for a file that does not exist, so only a file still
                // present is reported.
                if ( !deleted && rolloverFile.exists() ) {
                    LogUtil.errorMsg("CJL0000X Failed '"+rolloverFile+"' delete");
                }
            }
        }
    } // end deleteLogs
    
    
    
    /**
     * Method which composes a path from a directory and a file name, joined by the
     * platform file separator. A null or zero-length directory is replaced by the
     * current directory {@code "."}.
     *
     * @param pathDirectory The directory portion of the resulting path.
     * @param basename The file name portion of the resulting path.
     * 
     * @return fullPath The full path of the file, including directory and filename.
     */
    public static String composePath(final String pathDirectory, final String basename) {
        final String fullPath;
        if ((null != pathDirectory) && (0 != pathDirectory.length())) {
            fullPath = pathDirectory + File.separator + basename;
        } else {
            fullPath = CURRENT_DIR + File.separator + basename;
        }
        return fullPath;
    } // end composePath(String, String)
    
    
    
    /**
     * Ensures that the current typical {@code write} method can proceed without encountering an unopened 
     * output stream or an output file that is larger than the allowable maximum configured file size. 
     * Checks current size, and if too large rolls the files over.
     * Opens the current file if it is not already open.
     * 
     * @exception IOException
     */
    private void ensureOpenNotFull() throws IOException {
        // Be sure the current file is open:
        if (!isOpened) {
            // Capture the current file size before opening:
            final File currentFile = new File( this.getPath() );
            // internalClose resets the count to 0, so the size is taken from disk. Data appended
            // by an earlier open or run then counts toward the limit.
            currentBytes = currentFile.length();
        }
        // A limit of 0 or less rolls over before every write.
        if (currentBytes >= maxFileBytes) {
            // This method closes the file and shifts the rollover files
            this.doRollover();
        } 
        // doRollover leaves the file closed, so after a rollover this opens a new, empty current
        // file.
        if (!isOpened) {
            this.internalOpen();
        }
    } // end ensureOpenNotFull
    
    
    
    /** Method which checks to see if the Java security manager permits read, write and delete
     * access to the provided file. 
     * 
     * @param pathname The filepath String for which the security manager check is to occur.
     * 
     * @exception AccessControlException
     */
    private void checkAccess(final String pathname) throws java.security.AccessControlException {
        final SecurityManager FSM = System.getSecurityManager();
        if (FSM != null) {
            // Only the canonical current path is checked, once at construction, and rollover names
            // are not checked here. Without a security manager, no check is made.
            FSM.checkPermission(new FilePermission(pathname, FILE_PERM_RWD));
        }
    } // end checkAccess
    
    
    
    /**
     * Method which composes the path of a current or rollover file from a directory, a name base,
     * a rollover number and an extension. A null or zero-length directory is replaced by
     * {@code "."}; a rollover number of 0 adds no number; a null or zero-length extension
     * adds no dot and extension.
     * 
     * @param pathDir The directory portion of the resulting path.
     * @param basename The name base of the file.
     * @param rolloverNumber The rolled-file number.
     * @param extStr The extension of the file, or a zero-length or null string to require none.
     * 
     * @return fullPath The full path of the file, including directory and filename.
     */
    private static String composePath(final String pathDir, final String basename, final int rolloverNumber, final String extStr) {
        String filePath;
        if ((null != pathDir) && (0 != pathDir.length())) {
            filePath = pathDir + File.separator + basename;
        } else {
            filePath = CURRENT_DIR + File.separator + basename;
        }
        // Add the numeric suffix to the name base, as necessary:
        if (0 != rolloverNumber) {
            // The number follows the base directly. initPath appends '_' to a base ending in a
            // digit, so base "log1" with number 2 gives "log1_2" rather than "log12".
            filePath += Integer.toString(rolloverNumber);
        }
        // Add a dot and any (non-zero-length) extension specificiation, as needed:
        if ((null != extStr) && (0 != extStr.length())) {
            filePath += FILE_EXTENSION_DOT + extStr;
        }
        return filePath;
    } // end composePath(String, String, int, String)
    
    
    
    /**
     * Does the current rollover.
     * Closes the current file if open, deletes the highest-numbered rollover file, and renames
     * each remaining file, including the current file, to the next higher number.
     */
    private void doRollover() throws IOException {
        // Close the current file, if the file is open:
        if (isOpened) {
            this.internalClose();
        }
        // Drop the last file:
        int rolledNumber = 0;
        // For "app.log" with 3 files: app3.log is deleted, then app2.log becomes app3.log,
        // app1.log becomes app2.log and app.log becomes app1.log. With 0 files, the name for
        // number 0 is app.log itself, so a rollover discards the log.
        final File deleteFile = getRolloverFile(maxOutputFiles);
        if (deleteFile.exists()) { 
            final boolean deleted = deleteFile.delete();
            if ( !deleted ) { 
                LogUtil.errorMsg("CJL0000X Failed '"+deleteFile+"' delete");
            }
        }
        
        // Rename all other files, starting from maxOutputFiles - 1 down:
        for (int ii=(maxOutputFiles - 1); ii>=0; ii--) {
            final File rollFile = getRolloverFile(ii);
            if (rollFile.exists() ) {
                final File nextFile = getRolloverFile(ii + 1);
                final boolean renamed = rollFile.renameTo(nextFile);
                if ( !renamed ) {
                    LogUtil.errorMsg("CJL0000X Failed '"+rollFile+"' rename");
                }
            }
        }
        
        // Let this class's ensureOpenNotFull reopen the file later as needed
    } // end doRollover
    
    
    
    /**
     * Get the indicated rollover file.
     * 
     * @param fileNumber Which file; 0 is the current file.
     * @return The rollover file.
     */
    private File getRolloverFile(final int fileNumber) {
        final String rolledName = composePath(fileDirectory, fileBaseName, fileNumber, fileExtension);
        return new File(rolledName);
    } // end getRolloverFile
    
    
    
    /**
     * Method which opens the log file for appending, presuming it is not already open,
     * creating missing parent directories.
     *
     * @exception IOException
     */
    private void internalOpen() throws IOException {
        if (!isOpened) {
            final File pathFile = new File(this.getPath());
            final File pathDir = pathFile.getParentFile();
            // If the directories cannot be made, the FileOutputStream constructor below throws.
            if ((null != pathDir) && !pathDir.exists() ) {
                pathDir.mkdirs();
            }
            // Open the file for appending, then decorate
            foutStream = new FileOutputStream(pathFile.getPath(),true);
            try {
                opsWriter = new OutputStreamWriter(foutStream,outputEncoding);
            } catch (IOException e) {
                foutStream.close();
                foutStream = null;
                throw e;
            }
            buffWriter = new BufferedWriter(opsWriter);
            isOpened = true;
            
            // The file is opened for appending, so the count starts at the existing size. Nothing
            // new has been written yet.
            currentBytes = pathFile.length();
            
            isOpened = true;
        }
    } // end internalOpen
    
    
    
    /**
     * Flushes and closes the log file, if it is open.
     *
     * @exception IOException
     */
    private void internalClose() throws IOException {
        if (isOpened) {
            // The flush must come first. It pushes buffered characters through the encoder into
            // the file before the byte stream is closed.
            buffWriter.flush();
            foutStream.close();
            opsWriter.close();
            buffWriter.close();
            
            foutStream = null;
            opsWriter = null;
            buffWriter = null;
            // The next size check or open takes the size from disk again.
            currentBytes = 0;
            isOpened = false;
        }
    } // end internalClose
    
    
    
    /**
     * This method sets the path of the file and derives its directory, name, name base and extension.
     *
     * @param pathName Path where output will occur.
     *
     * @exception IOException thrown when the path is null or cannot be resolved.
     * @exception java.security.AccessControlException is thrown when the caller Java security manager does not provide 
     * read, write and delete access to the file.
     */
    private void initPath(final String pathName) throws IOException, java.security.AccessControlException {
        if (null == pathName) {
            throw new IOException();
        }
        final File pathHandle = new File(pathName);
        // The canonical form resolves relative parts and '..', so the stored path, directory and
        // name are absolute. It throws IOException if the path cannot be resolved.
        final File cannonicalPath = pathHandle.getCanonicalFile();
        if ((null == cannonicalPath) || (null == cannonicalPath.getName())  ) {
            throw new IOException();
        }
        final String filePathName = cannonicalPath.getPath();
        
        // Test if Java security manager permits read, write and delete access for this location:
        checkAccess(filePathName);
        
        // Define the active file path and directory:
        filePath = filePathName;
        fileDirectory = cannonicalPath.getParent();
        if ((null == fileDirectory) || (0 == fileDirectory.length()) ) {
            fileDirectory = CURRENT_DIR; // implementation/JVM dependent
        }
        fileName = cannonicalPath.getName();
        
        // Now determine the file's name base and any extension:
        final int lastExtensionDot = fileName.lastIndexOf(FILE_EXTENSION_DOT);
        // "app.log" gives base "app" and extension "log", and "a.b.txt" gives "a.b" and "txt".
        // "app" and ".profile" keep the whole name as base, and "app." gives base "app" with no
        // extension.
        if (-1 == lastExtensionDot) {
            // A naked name: No dots in file name:
            fileBaseName = fileName;
            fileExtension = EMPTY_STRING;
        } else if (0 == lastExtensionDot) {
            // No filename portion prior to the final dot (a 'hidden' file):
            fileBaseName = fileName;
            fileExtension = EMPTY_STRING;
        } else if (fileName.length() <= (lastExtensionDot + 1) ) {
            // No filename portion after the final dot (a trailing dot):
            fileBaseName = fileName.substring(0, lastExtensionDot); // file name without the dot
            fileExtension = EMPTY_STRING;
        } else {
            // Base name excluding final dot position, and extension after the final dot:
            fileBaseName = fileName.substring(0, lastExtensionDot);
            fileExtension = fileName.substring(lastExtensionDot + 1);
        }
        // A base name that ends in a digit gets a separator before the rollover number:
        final int trailingCharPos = fileBaseName.length() - 1;
        final char trailingChar = fileBaseName.charAt(trailingCharPos);
        // For example, "log2.txt" gets base "log2_", which keeps the trailing digit apart from the
        // rollover number.
        if (Character.isDigit(trailingChar)) {
            fileBaseName += FILE_DIGIT_SEPARATOR; // append '_'
        }
    } // end initPath
    
    
    
    /**
     * Method returns the RollingFileWriter instance for the given path, creating it on first request.
     *
     * @param filePath The file path of the RollingFileWriter.
     * @return The RollingFileWriter for the path.
     * @exception IOException thrown if a new instance cannot be created for the path.
     */
    
    public static RollingFileWriter getSingletonWriter(final String filePath) throws IOException {
        RollingFileWriter result = null;
        synchronized (instanceTable) {
            // Keys are the strings as passed, not canonical paths, so two spellings of one file
            // get two writers. The table lock makes concurrent first requests share one instance,
            // and a failing constructor stores nothing. Entries are never removed here, so a later
            // request returns the same writer even after close.
            if ( instanceTable.containsKey(filePath) ) {
                result = (RollingFileWriter)(instanceTable.get(filePath));
            } else {
                result = new RollingFileWriter(filePath);
                instanceTable.put(filePath, result);
            }

        }
        return result;
    } // end getSingletonWriter
    
    
    
    
    /**
     * Creates a writer for the given path with the default encoding, number of files
     * and maximum file size. The file is not opened until the first write.
     *
     * @param pathName Filename and path to the output file.
     *
     * @exception IOException is thrown if the path is null or cannot be resolved.
     * @exception java.security.AccessControlException is thrown when the caller Java security manager does not provide 
     * read, write and delete access to the file.
     */
    private RollingFileWriter(final String pathName) throws java.security.AccessControlException, IOException { // default and singular constructor
        // The path is resolved and checked before any default is set, so a bad path throws before
        // an instance exists.
        this.initPath(pathName);
        outputEncoding = DEFAULT_ENCODING;
        
        // Add the defaults:
        maxOutputFiles = DEFAULT_FILES;
        maxFileBytes = DEFAULT_FILE_BYTES;
    } // end RollingFileWriter
    
    
    
} // end class RollingFileWriter
