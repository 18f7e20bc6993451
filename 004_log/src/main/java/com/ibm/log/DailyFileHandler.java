package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Properties;

/**
 *  The DailyFileHandler class writes to a new log file each day. The current date
 *  is appended to the base file name.
 */
public class DailyFileHandler extends FileHandler {

  private static final String CR =
    "(C) Copyright Example Software Co. 2001.";

  static final long serialVersionUID = 8861094114973975832L;

  /** Formats the date used in file names and computes the current day. */
  private transient Formatter dateFormatter = new Formatter();

  /** true = daylight savings time in effect.                          */
  private transient boolean daylightTime;
  
  /** The current day, used to detect when to roll over to a new file. */
  private transient long today = System.currentTimeMillis() / Formatter.MS_IN_DAY;

 
  /**
   * Creates a DailyFileHandler with default values.
   */
  public DailyFileHandler()  {
    super();
    init();
  }
  
  /**
   * Creates a new handler with the specified name.
   * @param loggerName  The name for the handler.
   */
  public DailyFileHandler(String loggerName) {
    super(loggerName);
    init();
  }

  /**
   * Creates a new handler with the specified name and working directory.
   * @param loggerName  The name for the handler.
   * @param workingDir  The working directory for files
   */
  public DailyFileHandler(String loggerName, String workingDir)  {
    super(loggerName);
    setFileDir(workingDir);
    init();
  }
  
  /**
   * Creates a new handler with the specified name, working directory and file name.
   * @param loggerName  The name for the handler.
   * @param workingDir  The working directory for files
   * @param fileName    The name of the current log file
   */
  public DailyFileHandler(String loggerName, String workingDir, String fileName)  {
    super(loggerName);
    setFileNameAndDir(fileName, workingDir);
    init();
  }

  /**
  * Initializes the instance variables.
  */
  private void init()  {
    // Only one file is kept per day; the daily name is what keeps one day's file apart from the
    // next.
    setMaxFiles(1);
    long nowTime = System.currentTimeMillis();              
    // The daylight flag is saved here, and again whenever the file rolls over.
    daylightTime = dateFormatter.isDaylightTime(nowTime); 
    // The computed day is compared with getToday in open() to find the moment to roll to a new
    // file.
    today = dateFormatter.getToday(nowTime);
  }
  
  /**
   * Get the configuration parameters of this handler in a Properties object.
   * In addition to the parameters of FileHandler, the key dateFormat holds the
   * date pattern used in the file name.
   * @return Properties  The parametric values.
   */
  public Properties getConfig() {
    Properties tConfig = super.getConfig();
    // Stored as the SimpleDateFormat pattern string, which setConfig passes back to
    // setDateFormat(String).
    tConfig.put("dateFormat", getDateFormat().toPattern());

    return tConfig;
  }
    
  /**
   * Sets the configuration for this handler to the properties specified by managedObject.
   * The parameter values are those described in its companion get method.
   * If no parameter is passed for a property, that value is not updated.
   * @param managedObject The configuration parameters to be used.
   */
  public void setConfig(Properties managedObject) {
    super.setConfig(managedObject);
    String tmpStr;
    if ((tmpStr = managedObject.getProperty("dateFormat")) != null) 
      setDateFormat(tmpStr);
  }
  
  /**
  * Builds the file name parts and appends the current date to the base name
  * and the working name.
  * @param fileName  The name of the file
  * @param fileDir   The directory of the file
  *@return The filename encapsulated in FileNameParts
  */
  protected FileNameParts buildWorkingFileParts(String fileName,
                                                String fileDir)
  {
    FileNameParts fnParts = super.buildWorkingFileParts(fileName, fileDir);

    // Transient field is null after deserialization.
    if (dateFormatter == null)
      dateFormatter = new Formatter();

    // Make a new workingName based off TODAY
    String fn = fnParts.getBaseName() + '_' +
            dateFormatter.getDate(System.currentTimeMillis());

    // The date goes in after the directory and before the extension. For base name "trace",
    // extension ".log" and date "20010315" the result is "trace_20010315.log".
    fnParts.setBaseName(fn);
    fnParts.setWorkingName(fnParts.getDirectory() + fn + fnParts.getExtension());
    return fnParts;
  }

  /**
  * Return the date format used to construct the date in the current log file name.
  *@return The date format
  */
  public SimpleDateFormat getDateFormat() {
    return dateFormatter.getDateFormat();
  }

  /**
  * Sets the format that constructs the date in the current log file name.
  *@param dateFormat The date format 
  */
  public void setDateFormat(SimpleDateFormat dateFormat) {
    if (dateFormat != null)
      dateFormatter.setDateFormat(dateFormat);
    else
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", 
                        this.getClass().getName() + ".setDateFormat(SimpleDateFormat)"));
  }

  /**
  * Sets the format pattern that constructs the date in the current log file name.
  *@param fmt The format pattern 
  */
  public void setDateFormat(String fmt) {
    if (fmt != null)
      dateFormatter.setDateFormat(fmt);
    else
      LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", 
                        this.getClass().getName() + ".setDateFormat(String)"));
  }

  /**
  * Opens the file for output. If the handler is not open, the file is full
  * or a new day has started, the current file is closed and a new one is opened.
  */
  public void open() throws Exception {
    synchronized (deviceLock) {
      boolean rolled = false;
      // Size-based rollover applies only when more than one file is kept; init sets the count to
      // one.
      if (getMaxFiles() != 1 && fileSize >= getMaxFileSize())
        rolled = true;

      // Transient field is null after deserialization.
      if (dateFormatter == null)
        dateFormatter = new Formatter();

      long nowTime = System.currentTimeMillis();                    
      long todayDate = dateFormatter.getToday(nowTime);

      // A new file is opened when the handler is closed, when the size limit has been reached, or
      // when the day number has changed since the last open.
      if (! open || rolled || today != todayDate) {
        close();
      
        // The day is updated before the file name is rebuilt, so the next open with the same day
        // keeps the file.
        today = todayDate;
        daylightTime = dateFormatter.isDaylightTime(nowTime);
      
        // Setting the same name again rebuilds the working name, so the new date enters the file
        // name.
        setFileName(getFileName());
        super.open();
      }
    }
  }
}
