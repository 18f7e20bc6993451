package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 *       The ConsoleHandler class wraps a <b>System.out</b> stream so it can 
 *       write messages to the console.  It extends a {@link StreamHandler} 
 *       class.
 */
public class ConsoleHandler
            extends StreamHandler {

  
  /**
   *       Default constructor. 
   */  
  public ConsoleHandler() {
    setOutputStream(System.out);
  }
  
  /**
   *       Constructor that sets name.
   *
   * @param name the handler name
   */
  public ConsoleHandler(String name) {
    super(name);
    setOutputStream(System.out);
  }

  /**
   *       Opens the System.out device for writing, using the console code
   *       page if it is supported.
   */
  public void open() throws Exception {

    synchronized (deviceLock) {

      // Calling open while already open does nothing, so the header is written only once per open.
      if (!open) {
        
        String codePage = LogUtil.getConsoleCodePage();
        OutputStreamWriter writer = null;
        
        // A null code page, or one the platform cannot encode, falls back to the platform default
        // encoding. An unsupported code page logs a warning on each open.
        if (codePage != null) {
          try {
            writer = new OutputStreamWriter(getOutputStream(), codePage);
          } catch(UnsupportedEncodingException uee) {
            LogUtil.errorMsg(LogUtil.getLogMsg("WARN_ENCODING_UNSUPPORTED", codePage));
            writer = null;
          }
        }
        if (writer == null) {
          writer = new OutputStreamWriter(getOutputStream());
        }
           
        bWriter = new BufferedWriter(writer);
        open = true;
        writeHeader();
      }
    }
  }

  
  /**
   *       Writes the trailer and closes the System.out device.
   */  
  public void close() {
    synchronized(deviceLock) {

      try {
        // A failure while writing the trailer is ignored, so the handler always ends up closed.
        writeTrailer();
      } catch (Exception ignored) {}

      // The writer is dropped but not closed, so System.out stays open for other users.
      bWriter = null;
      open = false;
    }
  }
  
  
  static final long serialVersionUID = -2600435936988691764L;

  private static final String CR =
  "(C) Copyright IBM Corp. 1998, 2001.";
  
}
