package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Writes log events to a file and rotates it into numbered versions (directory + base + number +
 * extension) once the estimated size reaches maxFileSize. A maxFiles of 1 never rotates, and 0
 * keeps any number of versions. Opening and writing happen under deviceLock.
 */
public class FileHandler extends StreamHandler {
    private static final String CR = "(C) Copyright Example Vendor 1999, 2001.";

    /**
     * A fixed serialVersionUID keeps serialized handlers compatible with this class as long as the
     * serialized fields stay compatible.
     */
    static final long serialVersionUID = 8245488785648540818L;

    /**
     * name of file to log to
     */
    public static final String DEFAULT_FILE_NAME = "log.txt";

    /**
     * file permissions to delete files
     */
    public static final String FILE_PERM_RWD = "read,write,delete";

    /**
     * Property name/value
     *
     * When used in the method setEncoding,
     *   set {@link #encoding} to the
     *   JVM's native file encoding
     */
    public static final String SYSTEM_FILE_ENCODING =
        "SYSTEM.FILE.ENCODING";

    // number of log files to cycle through (e.g. log1.txt .. log5.txt),
    //  or 0 to accumulate logs
    /**
     * Default number of log files to write to ({@value #DEFAULT_FILES})
     */
    protected static final int DEFAULT_FILES = 3;

    // max size of log files in KBytes: 1Kbyte == 1024 bytes
    /**
     * Default max size of log files to write to ({@value #DEFAULT_FILE_SIZE})
     */
    protected static final int DEFAULT_FILE_SIZE = 1024;

    /**
     * symbolic value for unknown file size
     */
    protected static final int FILE_SIZE_UNKNOWN = -1;

    /**
     * the default character set encoding
     */
    protected static final String DEFAULT_ENCODING = "UTF8";

    /**
     * String parts for filename
     */
    public final class FileNameParts {
        // working pathname is directory + basename + extension
        private String directory = null;
        private String baseName  = null;
        /**
         * The extension keeps its leading dot (".txt") and is null when the name has no dot, so
         * rotated names are then base + number with no suffix. The directory always ends with
         * File.separator when built by buildWorkingFileParts.
         */
        private String extension = null;
        private String workingName = null;

        /**
         * get the directory of the file specification
         */
        public String getDirectory() {
            return this.directory;
        }
        public String getBaseName() {
            return  this.baseName;
        }
        public String getExtension() {
            return this.extension;
        }
        public String getWorkingName() {
            return this.workingName;
        }

        public void setDirectory(String dir) {
            this.directory = dir;
        }
        public void setBaseName(String base) {
            this.baseName = base;
        }
        public void setExtension(String ext) {
            this.extension = ext;
        }
        public void setWorkingName(String working) {
            this.workingName = working;
        }
    }

    // on open, append to the file if the file exists,
    //  or truncate it otherwise
    private boolean appending = true;

    // produce an estimate of the file size
    //  not an exact file length:
    //  file length is figured out on first open,
    //  file size is incremented on each write
    protected transient long fileSize = FILE_SIZE_UNKNOWN;

    // maximum number of files to cycle through
    private int maxFiles = DEFAULT_FILES;

    // maximum size of each file, in bytes
    private long maxFileSize = (long)DEFAULT_FILE_SIZE * 1024L;

    // name of encoding to use
    private String encoding = DEFAULT_ENCODING;

    // directory to put the log files in
    //  if this is not specified, the logs go in the current working directory
    private String fileDir = "";

    // file name specified, relative or fully qualified
    private String fileName = DEFAULT_FILE_NAME;

    /**
     * parsed setting for the file name
     *   to turn file name stored in {@link #fileName}
     *   into base-name & extension
     *   which can be modified for the log file rotation
     */
    private FileNameParts fileParts =
        new FileNameParts();

    /**
     * file pointer to the working name of {@link #fileParts}
     */
    private File actualFile = new File(DEFAULT_FILE_NAME);



    /**
     * constructor
     */
    public FileHandler() {
    } // end-constructor



    /**
     * constructor
     *
     * @param   name    name of the device
     */
    public FileHandler(String name) {
        super(name);
    } // end-constructor



    /**
     * constructor
     *
     * @param   name    name of the device
     * @param   fileName
     *
     * @throws AccessControlException if:
     *    a security manager exists and its
     *    SecurityManager.checkPermission method
     *    denies creating the file
     */
    public FileHandler(
                       String name,
                       String fileName
                       ) throws AccessControlException {

        super(name);
        setFileName(fileName);

    } // end-constructor



    /**
     * constructor
     *
     * @param   name    name of the device
     * @param   fileName
     * @param   encoding
     *
     * @throws AccessControlException if:
     *    a security manager exists and its
     *    SecurityManager.checkPermission method
     *    denies creating the file
     */
    public FileHandler(
                       String name,
                       String fileName,
                       String encoding
                       ) throws AccessControlException {

        // The encoding is set after the name, and setEncoding closes the handler, so the next open
        // uses both.
        this(name, fileName);
        setEncoding(encoding);

    } // end-constructor



    /**
     * defines configuration parameters for:
     * <ul>
     * <li>{@link #fileName}
     * <li>{@link #fileDir}
     * <li>{@link #encoding}
     * <li>{@link #maxFiles}
     * <li>{@link #maxFileSize} (as maxFileBytes)
     * <li>{@link #appending}
     * </ul>
     *
     * <p><dl><dt>Description from overriden
     *      {@link com.ibm.log.PropertyGroup#getConfig}
     * </dt>
     * <dd>PropertyGroup objects should respond with their current configuration so that clients can obtain values not specified in the configuration data originally used to set a PropertyGroup.
     * </dd>
     * </dl></p>
     *
     * @return properties
     *
     * @see com.ibm.log.PropertyGroup#setConfig(java.util.Properties)
     */
    public Properties getConfig() {
        // The values are stored as strings so setConfig can read them back. fileDir is left out
        // when empty so a round trip keeps the current-directory default. maxFileBytes is reported
        // rather than maxFileSize to avoid KB truncation: 1500 bytes would read back as 1 KB.
        Properties p = super.getConfig();
        p.put("fileName", this.fileName);
        if (!fileDir.equals("")) {
            p.put("fileDir", fileDir);
        }
        p.put("encoding", getEncoding());
        p.put("maxFiles", new Integer(getMaxFiles()).toString());
        p.put("maxFileBytes", new Long(getMaxFileBytes()).toString());
        p.put("appending", new Boolean(this.appending).toString());
        return(p);
    }



    /**
     * configure.
     *
     * Retrieve configuration parameters for:
     *      <ul>
     *      <li>{@link #fileName}
     *      <li>{@link #fileDir}
     *      <li>{@link #encoding}
     *      <li>{@link #maxFiles}
     *      <li>{@link #maxFileSize} (as maxFileSize or maxFileBytes)
     *      <li>{@link #appending}
     *      </ul>
     *
     * <p><dl><dt>Description from
     *      overriden {@link com.ibm.log.PropertyGroup#setConfig}
     * </dt><dd>
     * Configure a PropertyGroup to use properties extracted
     *      from the supplied Properties object.
     * </dd></dl></p>
     *
     * @see com.ibm.log.PropertyGroup#getConfig
     *
     * @throws AccessControlException if:
     *      security manager exists and its
     *      SecurityManager.checkPermission method denies
     *      creating the file
     */
    public void setConfig(Properties p)
        throws AccessControlException {
        super.setConfig(p);

        // Name and directory are collected first and applied in one setFileNameAndDir call.
        // Setting them one at a time would close, parse and check permission on an in-between
        // path.
        String workinFileName = fileName;
        String workinFileDir = fileDir;
        boolean dirty = false;        // use to update filename

        String s = null;  // new values to assign
        // if a value is specified,
        //   then update the configuration parameter
        if ( (s = p.getProperty("fileName")) != null ) {
            workinFileName = s;
            dirty = true;
        }
        if ( (s = p.getProperty("fileDir")) != null ) {
            workinFileDir = s;
            dirty = true;
        }
        if (dirty) { setFileNameAndDir(workinFileName, workinFileDir); }

        if ( (s = p.getProperty("encoding")) != null ) {
            setEncoding(s);
        }
        if ( (s = p.getProperty("maxFiles")) != null ) {
            // A non-numeric value makes new Integer throw NumberFormatException. Properties
            // applied above it stay in effect, and those below it are not applied.
            setMaxFiles((new Integer(s)).intValue());
        }
        if ( (s = p.getProperty("maxFileSize")) != null ) {
            setMaxFileSize((new Long(s)).longValue());
        }
        // maxFileBytes is applied after maxFileSize, so when both are given the byte value wins.
        if ( (s = p.getProperty("maxFileBytes")) != null ) {
            setMaxFileBytes((new Long(s)).longValue());
        }
        if ( (s = p.getProperty("appending")) != null ) {
            // Boolean parsing accepts "true" in any case; every other string means false.
            setAppending((new Boolean(s)).booleanValue());
        }

    }


    /**
     * get the file name
     *
     * @return the unparsed value of the fileName,
     *      resulting from
     *      a prior call to {@link #setFileName(String)}.
     *
     * @see #setFileName(String)
     */
    public String getFileName() {
        return (fileName);
    } // end-method


    /**
     * set the file name
     *
     * @param   fileName
     *
     * @throws AccessControlException if:
     *      a security manager exists
     *      and its {@link SecurityManager#checkPermission(java.security.Permission)}
     *    method denies creating the file if necessary
     *
     * @see #getFileName
     * @see #setFileNameAndDir
     */
    public void setFileName(String fileName)
        throws AccessControlException {

        // A null name is only reported, and the previous name stays in use.
        if (fileName != null) {
            setFileNameAndDir(fileName, fileDir);
        }
        else {
            String errorMessage =
                LogUtil.getLogMsg(
                                  "ERR_NULL_PARM",
                                  new StringBuffer().append(getClass().getName()).append(".setFileName").toString()
                                  );

            LogUtil.errorMsg(errorMessage);
        }

    } // end-method



    /**
     * get the directory
     *
     * @return the unparsed value of the fileDir,
     *      resulting from a prior call to
     *      to {@link #setFileDir(String)}.
     *
     * @see #setFileDir(String)
     */
    public String getFileDir() {
        return (fileDir);
    } // end-method


    /**
     * set the directory
     *
     * @param   dir
     *
     * @throws AccessControlException if:
     *      a security manager exists
     *      and its {@link SecurityManager#checkPermission(java.security.Permission)}
     *      method denies creating the file
     *      if necessary (returned by fileParts.getWorkingName())
     *
     * @see #getFileName
     * @see #setFileNameAndDir
     */
    public void setFileDir(String dir)
        throws AccessControlException {

        // A null directory is only reported, and the previous directory stays in use.
        if (dir != null) {
            // note the default filename is "log.txt"
            setFileNameAndDir(fileName, dir);
        }
        else {
            String errorMessage =
                LogUtil.getLogMsg(
                                  "ERR_NULL_PARM",
                                  new StringBuffer().append(getClass().getName()).append(".setFileName").toString()
                                  );

            LogUtil.errorMsg(errorMessage);
        }

    } // end-method





    /**
     * set the file name and the file directory
     *
     * @param   fileName
     * @param   fileDir
     *
     * @throws AccessControlException if:
     *         a security manager exists
     *         and its {@link SecurityManager#checkPermission(java.security.Permission)}
     *         method denies creating the file
     *         if necessary (returned by fileParts.getWorkingName())
     *
     * @see #getFileName
     */
    public void setFileNameAndDir(String fileName, String fileDir)
        throws AccessControlException {

        // Closing first flushes buffered output into the old file before the handler is pointed at
        // a new one.
        if (fileName != null) {

            // if the handler is already open, ensure the current information is flushed to the file
            close();

            // set the file name and the dir,
            // and check the the resulting
            // full working-parts is valid
            FileNameParts fp =
                buildWorkingFileParts(fileName, fileDir);

            String workingName = fp.getWorkingName();

            if ( (fp == null) || (workingName == null ) ) {
                String msg = LogUtil.getLogMsg("ERR_BAD_FILENAME",
                                               new String[] {getName(), fileName, fileDir});
                LogUtil.errorMsg(msg);
                return;
            }

            // Since the Logging implementation needs to create Files,
            // make sure the caller is privileged to do that.
            // Calling checkPermission will result in a
            // SecurityException if the caller does not have permission.
            // Also need to request deletion permission in case the
            // file needs to be rotated.
            SecurityManager sm =
                System.getSecurityManager();

            // Permission is checked on the absolute working name and includes delete, because
            // rotation renames and deletes files next to it. A denial throws before any field
            // below is assigned, so the previous configuration stays intact.
            if (sm != null) {
                FilePermission p =
                    new FilePermission(workingName, FILE_PERM_RWD);

                sm.checkPermission(p);
            }

            // The unparsed name and directory are kept for getConfig, and the parsed parts drive
            // every file operation.
            if (fileDir != null) { this.fileDir = fileDir; }
            this.fileName = fileName; // save the unparsed name
            this.fileParts = fp;
        }
        else {
            String errorMessage =
                LogUtil.getLogMsg("ERR_NULL_PARM",
                                  new StringBuffer()
                                  .append(getClass().getName())
                                  .append(".setFileNameAndDir")
                                  .toString()
                                  );

            LogUtil.errorMsg(errorMessage);
        }

        // actualFile is rebuilt in both branches; after a null name it still points at the
        // unchanged working name.
        this.actualFile =
            new File(fileParts.getWorkingName());

    } // end-method


    /**
     * determine the working name of the full log file,
     *    directly from the specified fileName and fileDir.
     *
     * <p>
     * This method does not have side-effects
     * </p>
     *
     * @param   fileName
     * @param   fileDir
     *
     * @return the parts of the log file name:
     *          absolute working name, directory, base name and extension
     */
    protected FileNameParts buildWorkingFileParts(
                                                  String fileName,
                                                  String fileDir
                                                  ) {

        // the constructed working file name
        // Note the fileName could also have a full path
        String workingName = fileName;

        // peel off the base-path, the base-name, and extension
        String dir  = null;
        String file = null;
        String ext  = null;

        // if the fileDir was not defaulted...
        if (!fileDir.equals("")) {
            // normalize slash separator
            workingName = fileDir.replace('/', File.separatorChar);
            // A separator is appended only when missing, so "logs" + "app.log" gives
            // "logs/app.log" rather than "logsapp.log". The file name is always appended to a
            // non-empty fileDir, even when the name has its own path.
            if (!workingName.endsWith(File.separator)) {
                workingName =
                    new StringBuffer().append(workingName).append(File.separator).toString();
            }
            // append the file name to the file dir
            workingName = new StringBuffer().append(workingName).append(fileName).toString();
        }

        // normalize slash separator
        workingName = workingName.replace('/', File.separatorChar);
        File fileObj = new File(workingName);
        // The path is resolved against the current directory at the time of this call. Later
        // rotation and directory listing use this fixed absolute path. Example: fileDir "logs",
        // fileName "app.log" gives working "<cwd>/logs/app.log", directory "<cwd>/logs/", base
        // "app", extension ".log".
        workingName = fileObj.getAbsolutePath();

        fileObj = new File(workingName);
        // getParent is null only for a path with no parent. The trailing separator lets callers
        // concatenate directory + name directly.
        dir = fileObj.getParent();
        if (dir != null) {
            // ensure the directory ends with File.separator
            if (!dir.endsWith(File.separator)) {
                dir = new StringBuffer().append(dir).append(File.separator).toString();
            }
        }

        // Note a single file name may have multiple extensions
        //   (e.g. file.txt.Z); only the last one is split off
        int extStart = -1;
        String name = fileObj.getName();
        // Only the last dot splits: "app.log.gz" gives base "app.log" and ext ".gz", so the first
        // rotated file is "app.log1.gz". A name like ".log" gives an empty base and ext ".log".
        extStart = name.lastIndexOf('.');
        if (extStart == -1) {
            // no extension,
            // i.e. append integer to end of entire file name
            file = name;
            ext = null;
        }
        else {
            // file name has extension
            // from start of the name to pos(dot)-1, i.e. not include "dot"
            file = name.substring(0, extStart);
            // from pos(dot) to to end of the name
            ext  = name.substring(extStart);
        }

        // create the underlying pieces
        FileNameParts fp = new FileNameParts();
        fp.setWorkingName(workingName);
        fp.setDirectory(dir);
        fp.setBaseName(file);
        fp.setExtension(ext);

        // return data
        return(fp);

    } // end-method




    /**
     * get the encoding for the log files
     *
     * @return the encoding of the log files
     */
    public String getEncoding() {
        return (encoding);
    } // end-method




    /**
     * set the encoding for the log files
     *
     * @param   encoding
     */
    public void setEncoding(String encoding) {
        // setEncoding(SYSTEM_FILE_ENCODING) will cause the encoding to be set
        // to the value of property file.encoding,
        // or to DEFAULT_ENCODING if that property is not set
        if ( (SYSTEM_FILE_ENCODING).equals(encoding) ) {
            // SYSTEM_FILE_ENCODING is resolved here, once, so the stored value is a concrete
            // charset name rather than the marker.
            encoding = System.getProperty("file.encoding");
            if (null == encoding) {
                encoding = DEFAULT_ENCODING;
            }
        }
        // The name is not validated here. An unsupported charset surfaces as
        // UnsupportedEncodingException when openFile builds the OutputStreamWriter. Closing first
        // makes the next open use the new encoding.
        if (encoding != null) {

            // if the handler is already open, ensure the current information is flushed to the file
            close();

            this.encoding = encoding;
        }
        else {
            String errorMessage =
                LogUtil.getLogMsg("ERR_NULL_PARM", new StringBuffer().append(getClass().getName()).append(".setEncoding").toString());

            LogUtil.errorMsg(errorMessage);
        }

    } // end-method




    /**
     * get the number of log file versions directly kept
     * by this output device
     *
     * @return number of log files in the rotation,
     *          or 0 if the number of rotated files is not limited
     */
    public int getMaxFiles() {
        return (maxFiles);
    } // end-method



    /**
     * set the number of log file versions to save.
     * To keep rotated files without limit, specify 0.
     *
     * @param   maxFiles
     *              number of log files, or 0 for no limit
     */
    public void setMaxFiles(int maxFiles) {
        // 0 is accepted and means no limit. 1 means a single file that open never rotates.
        if (maxFiles >= 0) {
            this.maxFiles = maxFiles;
        }
        else {
            String errorMessage =
                LogUtil.getLogMsg("ERR_BAD_PARM", new Integer(maxFiles),
                                  new StringBuffer().append(getClass().getName()).append(".setMaxFiles").toString());

            LogUtil.errorMsg(errorMessage);
        }

    } // end-method


    /**
     * get the maximum size of each file, in Kbytes.
     *
     * <p>
     * Note this method converts the
     * {@link #getMaxFileBytes} return value from bytes to Kbytes:
     * </p>
     * <pre>
     *   Kbytes = bytes / 1024
     * </pre>
     * @return
     *     maximum size, in Kbytes:
     *     <pre>KBytes = bytes / 1024</pre>
     *
     * @see #getMaxFileBytes
     */
    public long getMaxFileSize() {
        // Integer division truncates: 1500 bytes reports as 1 KB, and anything under 1024 bytes
        // reports as 0.
        return (maxFileSize / 1024L);
    } // end-method



    /**
     * get the maximum size of each file, in bytes
     *
     * @return maximum size, in bytes, of a file
     *
     * @see #getMaxFileSize
     */
    public long getMaxFileBytes() {
        return (maxFileSize);
    } // end-method



    /**
     * set the maximum size of each file, in Kbytes
     *
     * <p>
     * Note {@link #maxFileSize} holds
     * bytes, but here we specify Kbytes.  Hence:
     * </p>
     * <pre>
     *   maxFileSize = Kbytes * 1024
     * </pre>
     *
     * @param maxFileSize
     *
     * @see #getMaxFileSize
     * @see #setMaxFileBytes
     */
    public void setMaxFileSize(long maxFileSize) {
        if (maxFileSize > 0) {
            // The default 1024 KB becomes 1,048,576 bytes. Values above Long.MAX_VALUE / 1024 wrap
            // around in the multiplication.
            this.maxFileSize = maxFileSize*1024L;
        }
        else {
            String errorMessage =
                LogUtil.getLogMsg("ERR_BAD_PARM", new Long(maxFileSize),
                                  new StringBuffer().append(getClass().getName()).append(".setMaxFileSize").toString());

            LogUtil.errorMsg(errorMessage);
        }
    } // end-method


    /**
     * set the maximum size of each file, in bytes
     *
     * @see #setMaxFileSize
     */
    public void setMaxFileBytes(long maxFileBytes) {
        if (maxFileBytes > 0) {
            this.maxFileSize = maxFileBytes;
        }
        else {
            String errorMessage =
                LogUtil.getLogMsg("ERR_BAD_PARM", new Long(maxFileBytes),
                                  new StringBuffer().append(getClass().getName()).append(".setMaxFileBytes").toString());

            LogUtil.errorMsg(errorMessage);
        }
    } // end-method



    /**
     * determine whether to append to existing log data
     *
     * @return <b>true</b> if will append log data
     *             to existing log file(s)
     */
    public boolean isAppending() {
        return (this.appending);
    } // end-method



    /**
     * set to append to an existing the log, or overwrite
     *
     * @param   append
     */
    public void setAppending(boolean append) {

        // if the handler is already open, ensure the current information is flushed to the file
        close();

        // The flag takes effect at the next open, because the stream is closed first. false makes
        // that open truncate the file.
        this.appending = append;

    } // end-method



    /**
     * ensure the path to the logfile exists
     */
    protected final boolean makePath() {

        // This always returns true. If the directories cannot be created, the failure shows up
        // when FileOutputStream is constructed in openFile.
        File d = null;

        // create the directory
        String name = getWorkingName();
        name = name.replace('/', File.separatorChar);
        String p = new File(name).getParent();
        // ignore the case when the filename does
        // not contain a path specification
        if (p != null) {
            d = new File(p);
            if (!d.exists()) {
                d.mkdirs();
            }
        }
        return (true);

    } // end-method



    /**
     * absolute path name of the current log file
     *
     * @see #setFileName
     */
    protected final String getWorkingName() {
        return (fileParts.getWorkingName());
    } // end-method

    // getWorkingDir, getWorkingBase, getWorkingExt:
    // expose the parsed file name parts read-only to subclasses
    protected final String getWorkingDir() {
        return (fileParts.getDirectory());
    } // end-method

    protected final String getWorkingBase() {
        return (fileParts.getBaseName());
    } // end-method

    protected final String getWorkingExt() {
        return (fileParts.getExtension());
    } // end-method




    /**
     * open the internal file-handle routines
     *
     * <p>
     * rotate files if desired, and open the Writer/handle streams
     * to the resulting log file (and encoding, if any).
     * </p>
     * @param doRotate
     *              <b>true</b> to rotate file versions, else
     *              <b>false</b>
     *
     * @throws Exception if the log file cannot be opened
     */
    private void openFile(boolean doRotate) throws Exception {

        // ensure the call to the rotation routines and
        // the Writer open are called together
        synchronized (super.deviceLock) {

            // Close the old stream *before* opening
            // a new one
            close();

            // The order is close, create directories, rotate, then open. The old stream must be
            // released before renameTo moves the working file, and directories must exist before
            // the listing and the new stream.
            this.makePath();

            // a file is rotating, hence delete the "oldest" files
            if (doRotate) {

                // Extra versions are deleted before the shift, so after each file moves up one
                // number the highest stays below maxFiles.
                Vector dirList =
                    deleteExtraFiles(getDirList());

                renameFiles(dirList);

            }

            String wn = getWorkingName();

            // the actual file handle to the log file
            this.actualFile = new File(wn);
            // the file-size used to calculate current
            // file rotation
            fileSize = isAppending() ? this.actualFile.length() : 0L;

            // FileOutputStream creates a missing file and truncates an existing one when appending
            // is false.
            FileOutputStream fos =
                new FileOutputStream(wn, isAppending());

            // hand the stream off to anything else
            // which may want to reference it
            setOutputStream(fos);

            // setup the encoding
            OutputStreamWriter osw;
            try {
                osw = new OutputStreamWriter(fos, getEncoding());
            } catch (IOException e) {
                fos.close();
                throw e;
            }

            // ...and pass it off to a BufferedWriter
            super.bWriter =
                new BufferedWriter(osw);

            // open becomes true only after the writer exists. If any step above throws, open stays
            // false and the next write retries the whole sequence.
            super.open = true;

        } // end-synchronized

    } // end-method



    /**
     * prepare this output device to receive log records
     *
     * <p>
     * If the file is not opened, does not exist, or is to be rotated,
     * the file-open processing is invoked, which:
     * </p>
     * <ul>
     * <li>creates the directories in the path if they do not exist
     * <li>(optionally) renames any existing log files
     * <li>creates/opens the log file name for writing
     * </ul>
     *
     * @throws AccessControlException if:
     *     a security manager exists
     *     and its {@link SecurityManager#checkPermission(java.security.Permission)}
     *       method denies creating the file
     *
     * @throws Exception if the log file cannot be opened
     *              or the {@link #writeHeader} method throws an Exception
     *
     * @see #write(LogEvent)
     * @see #close
     */
    public void open() throws Exception, AccessControlException {

        int versions = 0;

        // without a security manager, access the file directly;
        // otherwise use privileged actions
        SecurityManager sm = System.getSecurityManager();

        boolean doesFileExist = false;
        boolean isRotateNecessary = false;

        // Without a security manager the file is accessed directly. Otherwise doPrivileged makes
        // the checks use this code's permissions rather than those of every caller on the stack.
        if (sm == null) {
            if (actualFile == null) {
                this.actualFile =
                    new File(fileParts.getWorkingName());
            }
            doesFileExist = actualFile.exists();
            // The length is read from disk only while the size is unknown; after that, writes keep
            // the estimate current.
            if (fileSize == FILE_SIZE_UNKNOWN) {
                fileSize = actualFile.length();
            }
        }
        else {
            try {
                doesFileExist =
                    ((Boolean) AccessController.doPrivileged(
                                                             new PrivilegedExceptionAction() {

                                                                 public Object run()
                                                                     throws Exception {
                                                                     return (new Boolean(actualFile.exists()));
                                                                 }
                                                             }
                                                             ))
                    .booleanValue();
                if (fileSize == FILE_SIZE_UNKNOWN) {
                    fileSize = ((Long) AccessController.doPrivileged(
                                                                     new PrivilegedExceptionAction() {

                                                                         public Object run()
                                                                             throws Exception {
                                                                             long fs = (actualFile != null)
                                                                                 ? actualFile.length()
                                                                                 : 0L;
                                                                             return (new Long(fs));
                                                                         }
                                                                     }
                                                                     ))
                        .longValue();
                }
            }
            catch (PrivilegedActionException e) {
                // There was a problem during the doPrivileged call.
                // The PrivilegedActionException should contain the
                // original exception.
                throw (e.getException());
            }
        }
        // a single log file is never rotated
        isRotateNecessary = ((getMaxFiles() != 1) && (fileSize >= maxFileSize));

        // if the stream is not opened,
        // or a file rotation is necessary,
        // or the file is gone,
        // then proceed with opening the log and write the header
        if ((!open) || isRotateNecessary || (!doesFileExist)) {

            // ensure the output file is at least in its initial default state (log.txt)
            if (fileParts.getWorkingName() == null) {
                setFileNameAndDir(DEFAULT_FILE_NAME, "");
            }

            // Rotation is due when maxFiles is not 1 and the estimated size has reached
            // maxFileSize. The file is reopened when it is closed, due to rotate, or no longer on
            // disk. With maxFiles 1 the single file grows past the limit.
            if (sm == null) {
                openFile(isRotateNecessary);
            }
            else {
                try {
                    // The anonymous action can only read a final local, so the computed flag is
                    // copied.
                    final boolean doRotate = isRotateNecessary;

                    AccessController.doPrivileged(
                                                  new PrivilegedExceptionAction() {

                                                      public Object run()
                                                          throws Exception {
                                                          // openFile runs inside the privileged block, so its
                                                          // mkdirs, rename, delete and open run with this
                                                          // code's permissions.
                                                          FileHandler.this.openFile(doRotate);

                                                          return null;
                                                      } // end-inner-run
                                                  } // end-inner-PrivAction
                            ); // end-AccessController
                }
                catch (PrivilegedActionException e) {
                    // There was a problem during the doPrivileged call.
                    // The PrivilegedActionException should contain the
                    // original exception.
                    throw (e.getException());
                }
            }
            // The header is written after every (re)open, including each rotation and a reopen of
            // an existing file in append mode.
            writeHeader();
        }
    } // end-open



    /**
     * write the LogEvent object to the stream,
     * performing a lazy open if necessary
     *
     * <p>
     * The formatter object returns the formatted LogEvent,
     * which is then written to the Writer object,
     * followed by a line separator if configured.
     * The Writer stream is then explicitly flushed.
     * </p>
     *
     * @param   le
     *
     * @throws Exception if the file cannot be opened or written
     *
     * @see #close
     * @see #open
     */
    public void write(LogEvent le) throws Exception {

        // deviceLock is held across open, format, write and flush, so a rotation cannot split a
        // record or interleave with another thread's record.
        synchronized (super.deviceLock) {

            // open runs before every record, so rotation is checked before each write and a file
            // can exceed the limit by up to one record.
            this.open();
            String msg = getFormatter().format(le);
            super.bWriter.write(msg, 0, msg.length());
            if (StreamHandler.addLineSep) {
                super.bWriter.write(StreamHandler.lineSeparator, 0, StreamHandler.lineSeparatorLength);
            }
            // Flushing each record keeps the file current at the cost of a system write per event.
            // The size estimate that follows counts message characters, not encoded bytes or the
            // line separator.
            super.bWriter.flush();

            // estimate the file size so we do not query the file size each time
            this.fileSize +=
                (msg.length());
        }
    } // end-method



    /**
     * Log the header information, if any is returned by getFormatter().getHeader()
     *
     * @throws Exception if an error occurs while writing the header or flushing the stream
     */
    protected void writeHeader() throws Exception {
        // A null header writes nothing and leaves the size estimate unchanged.
        String msg = getFormatter().getHeader();

        // nothing to write if the header is null
        if (msg != null) {
            super.bWriter.write(msg, 0, msg.length());
            super.bWriter.flush();
            this.fileSize += msg.length();
        }
    } // end-method



    /**
     * get the list of files in the same directory
     * as the current log file
     *
     * @return vector of current directory's rotated log files,
     *          each entry is a partial name
     *          (e.g. log1.txt), sorted by {@link #sortFiles}
     */
    protected final Vector getDirList() {

        // only report names of files which fall under the
        // conditions of file rotation, i.e. created by the rename rules
        LogFilenameFilter filter =
            new LogFilenameFilter();

        Vector v = new Vector();
        File dirPath = new File(fileParts.getDirectory());
        // The filter returns bare names such as "log2.txt". list returns null when the directory
        // cannot be read or is not a directory, and that is treated as no versions.
        String[] files = dirPath.list(filter);

        // add the elements to the vector
        if (files != null) {
            for (int j = 0; j < files.length; j++) {
                v.addElement(files[j]);
            }
        }

        // sort the contents of the current directory,
        // which are assumed to be the previous logs
        return (sortFiles(v));

    } // end-method




    /**
     * rotate the log files:
     * each rotated file is renamed to the next higher number
     * (dir + base + number + ext), then the current log file
     * is renamed to number 1.
     * If the current log file cannot be renamed, its contents
     * are copied to number 1 and the file is truncated.
     *
     * @param sortedVector
     *              the vector of the rotated file names in the log directory,
     *              sorted in descending order of their file number
     *
     * @see #getDirList()
     */
    protected final void renameFiles(Vector sortedVector) {

        String working = fileParts.getWorkingName();
        String workingDir = fileParts.getDirectory();
        String workingBase = fileParts.getBaseName();
        String workingExt = fileParts.getExtension();
        String workingWithExt = null;

        String nfn = null;

        // number given to the highest numbered file
        int maxTry = sortedVector.size() + 1;

        // The names must be in descending order so each rename target is already free. Example:
        // [log2.txt, log1.txt] with size 2 starts at 3, giving log2→log3, log1→log2, then
        // log.txt→log1. Names are renumbered by position, so [log5.txt, log2.txt] becomes log3.txt
        // and log2.txt.
        Enumeration files = sortedVector.elements();
        // while there are log files, move them up the chain
        // e.g. log1.txt moves to log2.txt
        while (files.hasMoreElements()) {
            // the full pathname for the old file
            String oldName = (String) files.nextElement();
            String from = new StringBuffer().append(workingDir).append(oldName).toString();
            if (workingExt == null) {
                workingWithExt = new StringBuffer().append(workingDir).append(workingBase).append(maxTry).toString();
            }
            else {
                workingWithExt =
                    new StringBuffer()
                        .append(workingDir)
                        .append(workingBase)
                        .append(maxTry)
                        .append(workingExt)
                        .toString();
            }
            File f = new File(from);
            File d = new File(workingWithExt);

            f.renameTo(d);
            // the next file gets the next lower number
            --maxTry;
        } // end-while

        // rotate the current file into position one (1)
        if (workingExt == null) {
            nfn = new StringBuffer().append(workingDir).append(workingBase).append("1").toString();
        }
        else {
            nfn =
                new StringBuffer().append(workingDir).append(workingBase).append("1").append(workingExt).toString();
        }

        File movedfile = new File(working);
        File newfile = new File(nfn);
        // If the working file cannot be renamed, its bytes are copied to number 1 in 4096-byte
        // chunks and, once the copy succeeds, the file is truncated in place. That leaves number 1
        // holding the old contents and an empty working file.
        boolean s = movedfile.renameTo(newfile);
        if (s == false) {
            // copy out contents to new file
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(movedfile);
                fos = new FileOutputStream(newfile);
                int len = 4096;
                byte[] b = new byte[len];
                int ch = -1;

                while ((ch = fis.read(b)) != -1) {
                    fos.write(b, 0, ch);
                }
                fis.close();
                fos.close();
            }
            catch (IOException ioe2) {
                // the contents were not copied, so keep the working file as it is
                return;
            }
            finally {
                try { if (fis != null) { fis.close(); } } catch (IOException ioe5) { }
                try { if (fos != null) { fos.close(); } } catch (IOException ioe6) { }
            }

            try {
                // truncate the current log file
                RandomAccessFile rafObj = new RandomAccessFile(movedfile, "rw");
                // set length to 0 bytes...
                long eofPosition = 0;
                // Setting the size to unknown makes the size be reread, though openFile reads the
                // length again right after rotation anyway.
                rafObj.setLength(eofPosition);
                rafObj.close();
                // the file size has to be determined again
                fileSize = FILE_SIZE_UNKNOWN;

                // The caller waits one second while holding deviceLock. An interrupt ends the wait
                // early.
                Thread.sleep(1000);
            }
            catch (InterruptedException ioe) {
            }
            catch (IOException ioe4) {
            }
        } // end-file-not-moved-handler
    } // end-method



    /**
     * sort a vector of file names so that
     * iteration through the names will be in descending
     * order of their file number.
     * @param v
     *              vector containing the file names in the
     *              file rotation sequence
     *          example: data2.txt data1.txt data3.txt
     *              becomes data3.txt data2.txt data1.txt
     *
     * @return sorted vector
     */
    protected final Vector sortFiles(Vector v) {

        File f = null;
        String fname1 = null;
        String fname2 = null;
        int filenum1 = 0;
        int filenum2 = 0;

        String workingBase = fileParts.getBaseName();
        String workingExt = fileParts.getExtension();

        // This is an in-place exchange sort, O(n²), comparing numbers parsed from the names.
        // Numeric comparison puts log10 above log9, unlike string order. Every name must have the
        // base + number (+ ext) form the filter enforces, or parseInt throws
        // NumberFormatException.
        if (workingExt == null) {
            // use the base length as the offset into the name,
            // the rest of the name is the file number
            int offsetName = workingBase.length();

            for (int i = 0; i < v.size(); i++) {

                f = new File((String) v.elementAt(i));
                fname1 = f.getName();
                // With base "log", "log12" gives substring(3) = "12".
                filenum1 = Integer.parseInt(fname1.substring(offsetName));

                for (int j = i + 1; j < v.size(); j++) {
                    f = new File((String) v.elementAt(j));
                    fname2 = f.getName();
                    filenum2 = Integer.parseInt(fname2.substring(offsetName));
                    if (filenum1 < filenum2) {
                        v.setElementAt(fname2, i);
                        v.setElementAt(fname1, j);
                        fname1 = fname2;
                        filenum1 = filenum2;
                    }
                }
            }
        }
        else {
            // use the base length as the offset into the name,
            // the file number ends where the extension starts
            int offsetName = workingBase.length();

            for (int i = 0; i < v.size(); i++) {

                f = new File((String) v.elementAt(i));
                fname1 = f.getName();
                int lastDotPos1 = fname1.lastIndexOf(workingExt);
                // With base "log" and ext ".txt", "log12.txt" has the extension at index 5, so
                // substring(3, 5) = "12".
                filenum1 = Integer.parseInt(fname1.substring(offsetName, lastDotPos1));

                for (int j = i + 1; j < v.size(); j++) {
                    f = new File((String) v.elementAt(j));
                    fname2 = f.getName();
                    int lastDotPos2 = fname2.lastIndexOf(workingExt);
                    filenum2 = Integer.parseInt(fname2.substring(offsetName, lastDotPos2));
                    if (filenum1 < filenum2) {
                        v.setElementAt(fname2, i);
                        v.setElementAt(fname1, j);
                        fname1 = fname2;
                        filenum1 = filenum2;
                    }
                }
            }
        }
        return v;
    } // end-method




    /**
     * remove extra log files, such that the
     *        number of log file versions do not
     *        exceed that value specified
     *
     * @param v
     *              list of files to cycle through,
     *              highest file number first
     *
     * @return vector holding revised list of files
     *          to be moved into log file versions
     *
     * @see #fileDir
     * @see #fileName
     */
    protected final Vector deleteExtraFiles(Vector v) {

        String dir = fileParts.getDirectory();
        // With maxFiles 0 nothing is deleted and every version is kept.
        int max = getMaxFiles();
        // with a limit on the number of files,
        // delete the highest numbered files until there is
        // room for the current log file to be rotated in
        if (max > 0) {
            // One slot is kept for the current file. With maxFiles 3, at most one numbered file
            // survives here, the shift makes it log2, and the current file becomes log1, for three
            // files in all. The front of the list holds the highest numbers, so those go first.
            // With maxFiles 1, max becomes 0 and this loop would run until firstElement throws on
            // the empty vector. open never rotates in that case.
            max--;

            while (v.size() >= max) {
                File f = new File(new StringBuffer().append(dir).append((String) v.firstElement()).toString());
                f.delete();
                v.removeElement(v.firstElement());
            }
        }

        return v;

    } // end-method




    /**
     * delete this log file's current file versions,
     * without first closing the log's stream handler...
     */
    private void deleteIfFileExists() {

        // This runs without closing the stream; deleteLog closes it before calling here.
        String wn = getWorkingName();
        String dir = getWorkingDir();

        if (wn != null) {
            // delete the log files- working file name and its versions
            Vector files = this.getDirList();

            Enumeration e = files.elements();
            while (e.hasMoreElements()) {
                // Only names the filter accepts are deleted, which means numbers below the current
                // maxFiles. Versions numbered higher, left from a larger earlier limit, stay on
                // disk.
                File pathName = new File(dir, (String) e.nextElement());
                // if the file exists, then delete it
                if (pathName.exists()) {
                    // remove the file from the file system
                    if (!pathName.delete()) {
                        // log a message about the failure
                        LogUtil.errorMsg(
                                         LogUtil.getLogMsg("ERR_DELETE_FILE", pathName.getName())
                                         );
                    }
                }
            }

            // note the function getDirList does not return
            // the working file name,
            //   hence must delete this separately
            File workingFile = new File(wn);

            // if the file exists, then delete it
            if (workingFile.exists()) {
                // remove the file from the file system
                if (!workingFile.delete()) {
                    // log a message about the failure
                    LogUtil.errorMsg(
                                     LogUtil.getLogMsg("ERR_DELETE_FILE", workingFile.getName())
                                     );
                }
            }

        } // endif-getWorkingName
    } // end-method




    /**
     * delete this file-writer's existing log files
     *
     * @throws AccessControlException if a security exception occurs while attempting to
     *              delete the old log files
     */
    public void deleteLog() throws AccessControlException {

        synchronized (super.deviceLock) {

            // The stream is closed first so the working file is not held open during deletion. The
            // next write reopens and recreates it.
            close();

            SecurityManager sm =
                System.getSecurityManager();

            if (sm == null) {

                deleteIfFileExists();

            } // end-no-security-mgr
            else {

                // PrivilegedAction is enough here because deleteIfFileExists throws no checked
                // exception; failed deletes are only logged.
                AccessController.doPrivileged(new PrivilegedAction() {
                        public Object run() {

                            FileHandler.this.deleteIfFileExists();

                            return null;
                        } // end-run
                    } // end-action
                    ); // end-AccessController-call

            } // end-security-mgr

        } // end-synchronized
    } // end-method



    /**
     * return string representing this object
     * @return string version of this object
     */
    public String toString() {
        String s = super.toString();
        // The reported fileSize is the KB limit from getMaxFileSize, not the current size
        // estimate.
        return (new StringBuffer().append(s).append(", file=").append(getWorkingName()).append(", files=").append(getMaxFiles())
                .append(", fileSize=").append(getMaxFileSize()).toString());
    } // end-method



    // FilenameFilter to identify rotated files created by this handler
    class LogFilenameFilter implements FilenameFilter {

        // accept a file name of the form base + number + extension
        //  (e.g. "foo1.txt"), where the number is at least 1 and,
        //  if the number of files is limited, less than that limit
        public boolean accept(File dir, String name) {

            boolean ret = false;
            String workingBase = fileParts.getBaseName();
            String workingExt = fileParts.getExtension();

            // The limit is read on every call, so the accepted range follows the current maxFiles.
            int max = getMaxFiles();

            try {
                int workingBaseLen = workingBase.length();
                if (workingExt == null) {
                    // file name prefix check, then parse the number
                    if (name.startsWith(workingBase)) {
                        // the name is a presumed log file...
                        int filenum = Integer.parseInt(name.substring(workingBaseLen));
                        if ((filenum >= 1) && ((max == 0) || (filenum < max))) {
                            ret = true;
                        }
                    }
                }
                else {
                    // file name prefix check, then parse the number
                    if (name.startsWith(workingBase)) {
                        // file name suffix check, then parse the number
                        if (name.endsWith(workingExt)) {
                            // the name is a presumed log file...
                            int filenum = Integer.parseInt(name.substring(workingBaseLen, name.lastIndexOf(workingExt)));
                            if ((filenum >= 1) && ((max == 0) || (filenum < max))) {
                                ret = true;
                            }
                        }
                    }
                }
            }
            catch (NumberFormatException e) {
                // The working file itself ("log.txt" leaves an empty number) and names like
                // "logfile.txt" fail to parse and are rejected here. "log-3.txt" parses to -3 and
                // is rejected by the range test.
                ret = false;
            }
            return ret;
        } // end-method
    } // end-inner-class

} // eof
