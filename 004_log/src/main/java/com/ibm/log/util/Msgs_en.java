/*
 * Supplies the English text for the logging toolkit's messages as a ListResourceBundle. Each
 * public constant is a lookup key whose value is spelled the same as its name, and the private
 * table pairs each of these keys with its text. A caller passes one of these constants to a
 * ResourceBundle and gets back the text. The texts in the first group begin with a message id and
 * may carry numbered placeholders such as {0}, which are filled with arguments when the text is
 * formatted. The keys after the plug-in comment name short labels and level names instead. Nothing
 * changes after class loading, and getContents hands the table to the ResourceBundle machinery.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * <p>Description: This class holds the message keys and defualt message text for
 *  all of the log manager messages pertaining to the root of the toolkit.</p>
 */
public class Msgs_en extends ListResourceBundle {
	
  /**
   * Holds this class's fully qualified name as text; unlike every other constant in the class, it
   * has no row in the table, so it is not a message key.
   */
  public final static String CLASS_NAME = "com.ibm.log.util.Msgs_en";
  /**
   * The table rows below use these constants rather than literal strings, so changing a value here
   * also changes the key of its row.
   */
  public final static String ERR_NO_LISTENERS = "ERR_NO_LISTENERS";
  /**
   * The two missing-bundle texts differ in whether a file name is known. With a file, the file is
   * {0} and the key is {1}; without one, the key moves to {0}. Callers must order their arguments
   * to match the key they chose.
   */
  public final static String ERR_MISSING_BUNDLE = "ERR_MISSING_BUNDLE";
  public final static String ERR_MISSING_BUNDLE_NO_FILE = "ERR_MISSING_BUNDLE_NO_FILE";
  /**
   * The same split applies here, but the key stays in {0} in both texts. Only the text with a file
   * adds the file name as {1}.
   */
  public final static String ERR_MISSING_KEY = "ERR_MISSING_KEY";
  public final static String ERR_MISSING_KEY_NO_FILE = "ERR_MISSING_KEY_NO_FILE";

  public final static String ERR_WRITE_MSG = "ERR_WRITE_MSG";
  public final static String ERR_READ_EVENTS = "ERR_READ_EVENTS";
  public final static String ERR_OBJ_CREATE = "ERR_OBJ_CREATE";
  /**
   * The full-queue text states that events are being discarded. Its only argument, {0}, is the
   * handler name.
   */
  public final static String ERR_QUEUE_FULL = "ERR_QUEUE_FULL";
  /**
   * {0} is the rejected size; for a requested size of 0 the text reads that the minimum is one and
   * the requested size was 0.
   */
  public final static String ERR_QUEUE_SIZE = "ERR_QUEUE_SIZE";
  /**
   * The text ends in a colon and names only the source in {0}; the invalid key names are meant to
   * follow after it.
   */
  public final static String ERR_DATA_STORE = "ERR_DATA_STORE";

  public final static String HANDLER_OK_0 = "HANDLER_OK_0";
  public final static String HANDLER_OK_1 = "HANDLER_OK_1";
  public final static String HANDLER_OK_2 = "HANDLER_OK_2";

  public final static String ERR_OBJECT_NAME = "ERR_OBJECT_NAME";
  public final static String ERR_NO_DATA_STORE = "ERR_NO_DATA_STORE";
  public final static String ERR_MISSING_CLASS_NAME = "ERR_MISSING_CLASS_NAME";
  public final static String ERR_LOG_CMD_PROTOCOL = "ERR_LOG_CMD_PROTOCOL";
  public final static String ERR_NULL_PARM = "ERR_NULL_PARM";
  public final static String ERR_BAD_PARM = "ERR_BAD_PARM";
  /**
   * The server and connection texts take plain values such as a port, a file name, or a peer and a
   * time; nothing here fixes their format.
   */
  public final static String START_SERVER = "START_SERVER";
  public final static String OUTPUT_TO_FILE = "OUTPUT_TO_FILE";
  public final static String CONNECTION_OPENED = "CONNECTION_OPENED";
  public final static String CONNECTION_CLOSED = "CONNECTION_CLOSED";
  /**
   * The command-server replies in this group end in a newline, unlike most other texts, so they
   * already form complete output lines.
   */
  public final static String LOG_CMD_EMPTY = "LOG_CMD_EMPTY";
  public final static String LOG_CMD_INVALID = "LOG_CMD_INVALID";
  public final static String LOG_CMD_NO_KIDS = "LOG_CMD_NO_KIDS";
  public final static String LOG_CMD_NO_CFG = "LOG_CMD_NO_CFG";
  public final static String LOG_CMD_NO_KEY = "LOG_CMD_NO_KEY";
  /**
   * The retry texts form a sequence: the attempt is a warning naming the handler, then either
   * success as information or failure as an error that reports one discarded event. Neither
   * outcome text takes an argument.
   */
  public final static String RETRY_ATTEMPT = "RETRY_ATTEMPT";
  public final static String RETRY_SUCCEEDED = "RETRY_SUCCEEDED";
  public final static String RETRY_FAILED = "RETRY_FAILED";
  /**
   * The backup texts put the backup file in {0} and the handler in {1}, which is the reverse of
   * the order used by most handler messages.
   */
  public final static String BACKUP_ATTEMPT = "BACKUP_ATTEMPT";
  public final static String ERR_WRITE_BACKUP = "ERR_WRITE_BACKUP";
  public final static String ERR_READ_BACKUP = "ERR_READ_BACKUP";
  public final static String ERR_BACKUP_FULL = "ERR_BACKUP_FULL";
  /**
   * The help text is one string built from adjacent literals joined at compile time. Only its
   * first line carries the id, and it ends with a near-empty line.
   */
  public final static String LOG_CMD_HELP = "LOG_CMD_HELP";
  public final static String ERR_GETTING_HOSTNAME = "ERR_GETTING_HOSTNAME";
  /**
   * The property name and the fallback port appear only as literal text in this message; the sole
   * placeholder, {0}, is the value that could not be read as a number.
   */
  public final static String ERR_CMD_SERVER_PORT = "ERR_CMD_SERVER_PORT";
  public final static String ERR_FILE_NOT_FOUND = "ERR_FILE_NOT_FOUND";
  public final static String ERR_HANDLER_NOT_FOUND = "ERR_HANDLER_NOT_FOUND";
  /**
   * {0} is the handler, {1} the file name and {2} the directory. This is the only text here with
   * three arguments.
   */
  public final static String ERR_BAD_FILENAME = "ERR_BAD_FILENAME";
  public final static String ERR_INVALID_PERMISSION = "ERR_INVALID_PERMISSION";
  public final static String ERR_PORT_IN_USE = "ERR_PORT_IN_USE";
  public final static String WARN_ENCODING_UNSUPPORTED = "WARN_ENCODING_UNSUPPORTED";
  public final static String ERR_LOCALHOST_CMD_SOCKET = "ERR_LOCALHOST_CMD_SOCKET";
  /**
   * The two configuration warnings report that an existing setting stays in effect or that saving
   * is refused; neither describes the operation as failed.
   */
  public final static String WARN_CFG_NOT_MERGED = "WARN_CFG_NOT_MERGED";
  public final static String WARN_CANNOT_SAVE_CFG = "WARN_CANNOT_SAVE_CFG";
  public final static String ERR_BAD_LEVEL = "ERR_BAD_LEVEL";
  public final static String ERR_CMD_SERVER_CONNECT_FAIL = "ERR_CMD_SERVER_CONNECT_FAIL";
  public final static String ERR_DELETE_FILE = "ERR_DELETE_FILE";
  //Keys used by (root) plug-ins.
  public final static String THREAD_NAME = "THREAD_NAME";
  /**
   * From here on the texts carry no id and no placeholders: they are level names, and field labels
   * that end in a colon. Their order differs from the table's, which does not matter, since lookup
   * is by key.
   */
  public final static String LEVEL_DEBUG_MIN = "LEVEL_DEBUG_MIN";
  public final static String LEVEL_INFO = "LEVEL_INFO";
  public final static String COMPONENT = "COMPONENT";
  public final static String LEVEL_ERROR = "LEVEL_ERROR";
  public final static String SERVER = "SERVER";
  public final static String LEVEL_DEBUG_MID = "LEVEL_DEBUG_MID";
  public final static String TIME = "TIME";
  public final static String LEVEL_ALL = "LEVEL_ALL";
  public final static String DATE = "DATE";
  public final static String PRODUCT = "PRODUCT";
  /**
   * Gives the text "(null)" for use wherever an object to be shown is missing.
   */
  public final static String NULL_OBJECT = "NULL_OBJECT";
  /**
   * The two usage lines name a main class and show its optional arguments in square brackets.
   */
  public final static String SV_USAGE = "SV_USAGE";
  public final static String LEVEL_WARNING = "LEVEL_WARNING";
  public final static String CLIENT = "CLIENT";
  public final static String METHOD_NAME = "METHOD_NAME";
  public final static String LEVEL_OFF = "LEVEL_OFF";
  public final static String LEVEL_FATAL = "LEVEL_FATAL";
  public final static String LOGGING_CLASS = "LOGGING_CLASS";
  public final static String LEVEL_DEBUG_MAX = "LEVEL_DEBUG_MAX";
  public final static String ORGANIZATION = "ORGANIZATION";
  public final static String SS_USAGE = "SS_USAGE";

  /**
   * Each row holds a key and then its String text, so getString works for every key.
   * ListResourceBundle rejects a null key or value with a NullPointerException when it loads the
   * rows, and a repeated key would let the later row replace the earlier one.
   */
  private static final Object[][] contents_ = {

    { ERR_NO_LISTENERS, "CJL0001E No listeners are registered with the logger {0}." },
    { ERR_MISSING_BUNDLE, "CJL0002E The message file {0} was not found. The message key is {1} " },
    { ERR_MISSING_BUNDLE_NO_FILE, "CJL0003E No name was specified for the message file. The message key is {0} " },
    { ERR_MISSING_KEY, "CJL0004E Message key {0} was not found in the message file {1} " },
    { ERR_MISSING_KEY_NO_FILE, "CJL0005E Message key {0} was not found in the message file" },

    { ERR_WRITE_MSG, "CJL0006E Handler {0} is unable to write a log event." },
    { ERR_READ_EVENTS, "CJL0007E Handler {0} is unable to read log events from the serial file {1}." },
    { ERR_OBJ_CREATE, "CJL0008E Unable to create the object {0} " },
    { ERR_QUEUE_FULL, "CJL0009E The queue of handler {0} is full. Log events are being discarded." },
    { ERR_QUEUE_SIZE, "CJL0010E The minimum queue size is one. The requested size was {0}." },
    { ERR_DATA_STORE, "CJL0011E The following invalid key names were found in {0}:" },

    { HANDLER_OK_0, "CJL0012I Handler {0} is available again. No events were discarded." },
    { HANDLER_OK_1, "CJL0013E Handler {0} is available again. One event was discarded." },
    { HANDLER_OK_2, "CJL0014E Handler {0} is available again. {1} events were discarded." },

    { ERR_OBJECT_NAME, "CJL0015E An object requested from the Log Manager must have a name." },
    { ERR_NO_DATA_STORE, "CJL0016E The Log Manager cannot create the requested object, because no configuration properties data exists." },
    { ERR_MISSING_CLASS_NAME, "CJL0017E The Log Manager cannot create the object {0} without a class name." },
    { ERR_LOG_CMD_PROTOCOL, "CJL0018E A protocol error occurred sending a command to the Log Command Server. The expected command was {0}. The received command was {1}." },
    { ERR_NULL_PARM, "CJL0019E A null parameter passed to {0} was ignored." },
    { ERR_BAD_PARM, "CJL0020E An invalid parameter {0} was passed to {1} was ignored." },
    { START_SERVER, "CJL0021I Starting the Socket Server on port {0}." },
    { OUTPUT_TO_FILE, "CJL0022I Sending output to the file {0}." },
    { CONNECTION_OPENED, "CJL0023I Established connection with {0} at {1}." },
    { CONNECTION_CLOSED, "CJL0024I Connection from {0} closed at {1}." },
    { LOG_CMD_EMPTY, "CJL0025I No configuration exists for the node {0}.\n" },
    { LOG_CMD_INVALID, "CJL0026E The command {0} is not valid.\n" },
    { LOG_CMD_NO_KIDS, "CJL0027I The configuration node {0} has no children.\n" },
    { LOG_CMD_NO_CFG, "CJL0028I The configuration node {0} does not exist.\n" },
    { LOG_CMD_NO_KEY, "CJL0029I The configuration node {0} does not contain the key {1}.\n" },
    { RETRY_ATTEMPT, "CJL0030W Handler {0} retrying..." },
    { RETRY_SUCCEEDED, "CJL0031I Retry succeeded." },
    { RETRY_FAILED, "CJL0032E Retry failed. One log event was discarded." },
    { BACKUP_ATTEMPT, "CJL0033W Handler {0} executing backup..." },
    { ERR_WRITE_BACKUP, "CJL0034E Unable to write to the backup file, {0} of handler {1}. Log events are being discarded." },
    { ERR_READ_BACKUP, "CJL0035E Unable to read the backup file, {0} of handler {1}. Log events were not recovered." },
    { ERR_BACKUP_FULL, "CJL0036E The backup file, {0} of handler {1} is full. Log events are being discarded." },
    { LOG_CMD_HELP,
	"CJL0037I       Usage:\n" +
	"      logCmd - Displays this help text\n" +
	"      logCmd -h - Displays this help text \n" +
	"      logCmd help - Displays this help text \n" +
	"      logCmd list - Lists the names of all known logging objects (nodes).\n" +
	"      logCmd list name - Lists the names of the children of the node name\n" +
	"      logCmd config name - Lists the properties for the node name\n" +
	"      logCmd set name key=value - Sets a property key for the node name\n" +
	"      logCmd remove name - Removes the configuration node name\n" +
	"      logCmd remove name key - Removes the property key from the node name\n" +
	"      logCmd dump handler - Dumps the buffered events of a memory based handler\n" +
	"      logCmd save [all] - Saves the logging configuration to persistent store\n" +
	"      The following options may be added to the command:\n" +
	"         -o port - Selects the TCP port used to communicate with the Log Manager\n" +
	"      \n" },
    { ERR_GETTING_HOSTNAME, "CJL0038E The PDLogger, {0} could not get the host name." },
    { ERR_CMD_SERVER_PORT, "CJL0039E The TCP/IP port, {0}, specified by environment variable \"jlog.logCmdPort,\" is not a numeric value. The Log Manager will attempt to use the default port number of 9992 instead." },
    { ERR_FILE_NOT_FOUND, "CJL0040E The Log Manager could could not load the property file {0}." },
    { ERR_HANDLER_NOT_FOUND, "CJL0041E There is no configuration node for the handler called {0}. A dump can only occur on an existing handler." },
    { ERR_BAD_FILENAME, "CJL0042E The file handler {0} could not create an output file with name {1} in directory {2}." },
    { ERR_INVALID_PERMISSION, "CJL0043E Handler {0} can not be created: {1} " },
    { ERR_PORT_IN_USE, "CJL0044E The TCP/IP port {0} is already in use. The Log Manager cannot start a log command server." },
    { WARN_ENCODING_UNSUPPORTED, "CJL0045W The Java runtime environment does not support encoding {0}. The console handler will use the default encoding instead." },
    { ERR_LOCALHOST_CMD_SOCKET, "CJL0046E The Log Command Server cannot be started, because the TCP/IP address for the local host is not set or cannot be determined." },
    { WARN_CFG_NOT_MERGED, "CJL0047W Configuration properties have already been set for the logging object {0}. in the current log manager. The previous configuration will remain in effect." },
    { WARN_CANNOT_SAVE_CFG, "CJL0048W The logging configuration cannot be saved, because the log manager is using a read-only data store." },
    { ERR_BAD_LEVEL, "CJL0049E The logging level {0} is not valid. The level INFO will be used instead." },
    { ERR_CMD_SERVER_CONNECT_FAIL, "CJL0050E The log command could not connect to the Log Command Server on port {0}. Make sure that the program that runs the Log Manager is started." },
    { ERR_DELETE_FILE, "CJL0051E The file handler could not delete the file {0}." },

    { THREAD_NAME, "Thread Name:" },
    { LEVEL_DEBUG_MIN, "Debug (Minimal)" },
    { LEVEL_INFO, "Information" },
    { COMPONENT, "Component:" },
    { LEVEL_ERROR, "Error" },
    { SERVER, "Server:" },
    { LEVEL_DEBUG_MID, "Debug (Medium)" },
    { TIME, "Time:" },
    { LEVEL_ALL, "All" },
    { DATE, "Date:" },
    { PRODUCT, "Product:" },
    { NULL_OBJECT, "(null)" },
    { SV_USAGE, "Usage: java com.ibm.log.util.SerialViewer [inFile] [outFile]" },
    { LEVEL_WARNING, "Warning" },
    { CLIENT, "Client:" },
    { METHOD_NAME, "Method:" },
    { LEVEL_OFF, "Off" },
    { LEVEL_FATAL, "Fatal" },
    { LOGGING_CLASS, "Class:" },
    { LEVEL_DEBUG_MAX, "Debug (Maximal)" },
    { ORGANIZATION, "Organization:" },
    { SS_USAGE, "Usage: java com.ibm.log.server.SocketServer [port] [fileName]" }

  };

  /**
   * Returns the shared static array itself rather than a copy. ListResourceBundle reads it into
   * its own lookup map on the first lookup, so changing the array afterwards does not alter texts
   * already loaded.
   */
  public Object[][] getContents() {
    return contents_;
  }

}
