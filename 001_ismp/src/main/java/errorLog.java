import com.ibm.log.Level;
import com.syrerio.ismp.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/* ========================================================================= */
/* class errorLog                                                            */
/* writes a message to a fresh error log file                                */
/* ========================================================================= */

public class errorLog
{
	
  /**
   * Writes ST_msg as the only content of "error.log" inside directory ST_Case, and also sends it
   * to the trace. ST_Case is used as a directory path, so a null value yields a file named "null"
   * joined with the separator and "error.log".
   */
  public static void Log ( String ST_msg, String ST_Case )
  {
    Level LVL_debug = Level.DEBUG_MID;
    Logger.writeTraceEntry(LVL_debug, new errorLog(), "Log");
    
    String     S_logName = null;
    FileWriter FW_log    = null;
    BufferedWriter  BW_log = null;
                      
    // error.log inside the given directory
    S_logName = ST_Case
    		   + System.getProperty("file.separator")
               + "error.log";             
    try
    {
		// Remove any previous error log so only this message is kept
		File ER_file = new File(S_logName);
		// The return value is ignored, so when no earlier file exists the write below simply
		// creates a new one. Because of this delete, the append mode below still leaves just this
		// one message in the file.
		ER_file.delete();
		// Write the message to the error log
		FW_log = new FileWriter(S_logName, true);
		// The message is flushed to disk only when the writer is closed.
		BW_log = new BufferedWriter(FW_log);
		BW_log.write(ST_msg);
		BW_log.newLine();
		BW_log.close();
    }
    catch (IOException IO_ex)
    {
		// An I/O failure is only traced, never rethrown, so callers cannot tell whether the file
		// was written.
		LVL_debug = Level.DEBUG_MAX;
		Logger.writeTrace(LVL_debug, 
				"Error opening file for writing: " + 
				S_logName + 
				", stacktrace = " + 
				IO_ex.getMessage());       
    }
    
    // The message is traced even when the file could not be written.
    Logger.writeTrace(Level.DEBUG_MAX, ST_msg);
    
    Logger.writeTraceExit(Level.DEBUG_MID, new errorLog(), "Log");
	    
  }

}
