package com.ibm.log.util;

/*******************************************************************************
 * Contains constants used by LogNode and its descendants
 * 
 * <P><b>Type of class</b>
 * <br>
 * &nbsp;&nbsp;non-replaceable logging utility classes
 ******************************************************************************/

public class LogConstants {
  /**
   * Version identifier.
   */
  public static final String LOG_VERSION = "Version 3.1.7";

  /**
   * Configuraton attribute name for the addLineSeparator property,
   * specifying if the line separator should be added to formatted log records
   * prior to writing them.
   */
  public static final String CFG_ADD_LINE_SEP = "addLineSeparator";

  /**
   * Configuration attribute name for the appending property, determining
   * whether log data will be appended to an existing file or will overwrite it.
   */
  public static final String CFG_APPENDING = "appending";

  /**
   * Configuration attribute name for the backupCapacity property,
   * specifying the number of backup files kept for each log file when
   * creating a new log file.
   */
  public static final String CFG_BACKUP_CAPACITY = "backupCapacity";

  /**
   * Configuration attribute name for the backupDir property, specifying
   * the directory where backup files will be stored.
   */
  public static final String CFG_BACKUP_DIR = "backupDir";

  /**
   * Configuration attribute name for the loader class name for external
   * classes (e.g. listeners, formatters, filters).
   */
  public static final String CFG_CLASS_NAME = "className";

  /**
   * Configuration attribute name for the client property, specifying the
   * name of the client for log messages.
   */
  public static final String CFG_CLIENT = "client";

  /**
   * Configuration attribute name for the component property, specifying the
   * name of the component foruser-defined data.
   */
  public static final String CFG_COMPONENT = "component";

  /**
   * Configuration attribute name for the convertExceptions property,
   * specifying whether log exceptions should be converted to messages
   * recorded in the main log file, or written to a separate exception log
   * file.
   */
  public static final String CFG_CONVERT_EXCEPTIONS = "convertExceptions";

  /**
   * Configuration attribute name for the daemon property, specifying whether
   * the dispatcher thread of the Handler is a daemon thread.
   */
  public static final String CFG_DAEMON = "daemon";

  /**
   * Configuration attribute name for the dateFormat property, assigning
   * a format for the "date" section of a timestamp that can be used by
   * java.text.SimpleDateFormat.
   */
  public static final String CFG_DATE_FORMAT = "dateFormat";

  /**
   * Configuration attribute name for the description property, specifying a
   * text string for a log stream description.
   */
  public static final String CFG_DESCRIPTION = "description";

  /**
   * Configuration attribute name for the descriptionFile property, specifying
   * the name of the file containing log stream descriptions.
   */
  public static final String CFG_DESCRIPTION_FILE = "descriptionFile";

  /**
   * Configuration attribute name for the descriptionKey property, specifying
   * a key for finding a description from an alternate source (e.g. a
   * resource bundle).
   * 
   */
  public static final String CFG_DESCRIPTION_KEY = "descriptionKey";

  /**
   * Configuration attribute name for the dumpEvents property, specifying
   * whether the Handler should dump contents of the event queue.
   */
  public static final String CFG_DUMP_EVENTS = "dumpEvents";

  /**
   * Configuration attribute name for the encoding property, specifying the
   * desired encoding for writing log events.
   */
  public static final String CFG_ENCODING = "encoding";

  /**
   * Configuration attribute name for the object to send errors to
   * 
   */
  public static final String CFG_ERROR_PROTOCOL_NAME = "errorProtocolName";

  /**
   * Configuration attribute name for the fileDir property, specifying the
   * directory where the log file will be element.  Can be fully-qualified
   * or relative to the current user working directory.
   */
  public static final String CFG_FILE_DIR = "fileDir";

  /**
   * Configuration attribute name for the fileName property, specifying the
   * name of the log file relative to the value of the fileDir property.
   */
  public static final String CFG_FILE_NAME = "fileName";

  /**
   * Configuration attribute name for the filterName property, specifying
   * the name of a configured LogFilter.
   */
  public static final String CFG_FILTER_NAME = "filterName";

  /**
   * Configuration attribute name for the formatterName property, specifying
   * a the name of a configured LogFormatter.
   */
  public static final String CFG_FORMATTER_NAME = "formatterName";

  /**
   * Configuration attribute name for the forceAsMessage property, specifying
   * whether message data entered into a Handler&rsquo;s message queue are to be
   * forced to message destinations in a synchronous manner, regardless of their
   * event-specific forced-write configurations.
   */
  public static final String CFG_FORCE_AS_MSG = "forceAsMessage";

  /**
   * Configuration attribute name for the forceAsTrace property,
   * specifying whether trace data entered into a Handler&rsquo;s message
   * queue are to be forced to trace destinations in a synchronous manner.
   */
  public static final String CFG_FORCE_AS_TRC = "forceAsTrace";

  /**
   * Configuration attribute name for the level property, specifying a
   * threshold on the granularity of events that are logged.
   */
  public static final String CFG_LEVEL = "level";

  /**
   * Configuration attribute name for the listenerNames property, specifying a LogListeners
   * associated with a Handler.
   */
  public static final String CFG_LISTENER_NAMES = "listenerNames";

  /**
   * Configuration attribute name for the locale property, specifying the
   * user&rsquo;s locale in language{@code _}country format.
   */
  public static final String CFG_LOCALE = "locale";

  /**
   * Configuration attribute name for the object that the object's algorithm
   * uses on logging.
   */
  public static final String CFG_LOGGING = "logging";

  /**
   * Configuration attribute name for the mask property, specifying a set of
   * message units that, if not presenting in the Handler&rsquo;s threshold
   * level, are used in conjunction with the level property to identify a
   * message that may potentially be logged.
   */
  public static final String CFG_MASK = "mask";

  /**
   * Configuration attribute name for the maxFiles property, specifying the
   * number of versioned files kept for each log file when creating a new
   * log file
   */
  public static final String CFG_MAX_FILES = "maxFiles";

  /**
   * Configuration attribute name for the maxFileSize property, specifying
   * the maximum desired file size in bytes or kilobytes for each log file.
   */
  public static final String CFG_MAX_FILE_SIZE = "maxFileSize";

  /**
   * Configuration attribute name for the maxFileBytes property, specifying
   * the maximum desired file size in bytes for each log file.
   */
  public static final String CFG_MAX_FILE_BYTES = "maxFileBytes";

  /**
   * Configuration attribute name for the maxMsgCats property, a JVM-wide
   * limit on the number of Java {@code java.util.ResourceBundle}s cached
   * by this log.
   */
  public static final String CFG_MAX_MSG_CATS = "maxMsgCats";

  /**
   * Configuration attribute name for the maxRetries property, an upper
   * limit on the number of times that the socketserver Handler will try to
   * connect to the configured socket server.
   */
  public static final String CFG_MAX_RETRIES = "maxRetries";

  /**
   * Configuration attribute name for the messageFile property, specifying a
   * text string identifying the name of the file containing alternate
   * messages.
   */
  public static final String CFG_MESSAGE_FILE = "messageFile";

  /**
   * Configuration attribute name for the minRepeatTime property, specifying
   * the amount of elapsed time, in seconds, that must elapse between the
   * output of duplicate error messages.
   */
  public static final String CFG_MIN_REPEAT_TIME = "minRepeatTime";

  /**
   * Configuration attribute name for the name property, specifying a name
   * for log objects.
   */
  public static final String CFG_NAME = "name";

  /**
   * Configuration attribute name for the organization property, specifying
   * the name of the organization associated with the log file.
   */
  public static final String CFG_ORGANIZATION = "organization";

  /**
   * Configuration attribute name for the product property, specifying the
   * name of the product associated with the log file.
   */
  public static final String CFG_PRODUCT = "product";

  /**
   * Configuration attribute name for the productInstance property,
   * specifying the name of the product instance associated with the log
   * file.
   */
  public static final String CFG_PRODUCT_INSTANCE = "productInstance";

  /**
   * Configuration attribute name for the queueCapacity property, specifying
   * the desired size of the Handler&rsquo;s message queue.
   */
  public static final String CFG_QUEUE_CAPACITY = "queueCapacity";

  /**
   * Configuration attribute name for the retryInterval property,
   * specifying the number of seconds the socketserver Handler will wait
   * between successive attempts to connect to the configured socket
   * server.
   */
  public static final String CFG_RETRY_INTERVAL = "retryInterval";

  /**
   * Configuration attribute name for the separator property, specifying
   * the way in which contents of a LogEvent are separated before writing to
   * the Handler&rsquo;s log stream.
   */
  public static final String CFG_SEPARATOR = "separator";

  /**
   * Configuration attribute name for the server property, specifying a
   * hostname for a socketserver Handler.
   */
  public static final String CFG_SERVER = "server";

  /**
   * Configuration attribute name for the serverFormat property, specifying the
   * required format for socketserver output.
   */
  public static final String CFG_SERVER_FORMAT = "serverFormat";

  /**
   * Configuration attribute name for properties shared by all Component
   * objects in the Log.
   */
  public static final String CFG_SINGLE_COMPONENT = "singleComponent";

  /**
   * Configuration attribute name for properties shared by all Product objects
   * in the Log.
   */
  public static final String CFG_SINGLE_PRODUCT = "singleProductId";

  /**
   * Configuration attribute name for properties shared by all ProductInstance
   * objects in the Log.
   */
  public static final String CFG_SINGLE_PRODUCT_INSTANCE = "singleProductInstance";

  /**
   * Configuration attribute name for properties shared by all Handlers sending
   * to the socketserver.
   */
  public static final String CFG_SINGLE_SERVER = "singleServer";

  /**
   * Configuration attribute name for the socketPort property, specifying the
   * port used with the socketserver Handler.
   */
  public static final String CFG_SOCKET_PORT = "socketPort";

  /**
   * Configuration attribute name for the socketServer property, specifying
   * that the Handler is being configured to send output to a specific
   * socketserver.
   */
  public static final String CFG_SOCKET_SERVER = "socketServer";

  /**
   * Configuration attribute name for the timeFormat property, assigning
   * a format for the "time" section of a timestamp that can be used by
   * java.text.SimpleDateFormat.
   */
  public static final String CFG_TIME_FORMAT = "timeFormat";

  /**
   * Configuration attribute name for the showStackTrace property of the
   * MessageErrorProtocol.
   */
  public static final String CFG_SHOW_STACK_TRACE = "showStackTrace";

  /**
   * Constant used for method entry in trace messages
   */
  public static final String ENTRY = "Entry";

  /**
   * Constant used for method entry in trace messages
   */
  public static final String ENTRY_ONE_PARM = "Entry, parm 1 = {0}";

  /**
   * Constant used for method entry in trace messages
   */
  public static final String ENTRY_TWO_PARMS = "Entry, parm 1 = {0}, parm 2 = {1}";

  /**
   * Constant used for method exit in trace messages
   */
  public static final String EXIT = "Exit";

  /**
   * Constant used for method exit in trace messages
   */
  public static final String EXIT_RC = "Exit, return value = {0}";

  /**
   * Used with DateFormat setters to indicate that the date and time should be
   * formatted using default "LOCALIZED" pattern.
   */
  public static String LOCALIZED_DATE_TIME = "LOCALIZED";

  /**
   * The configuration element name for jlog.
   */
  public static final String CFG_JLOG = "jlog";

  /**
   * The property name for whether the toolkit responds to socket based
   * logging commands. If set to {@code true} the toolkit will not
   * respond to socket based logging commands.  Otherwise the toolkit
   * will respond to the commands by default.
   * 
   * @see #ENV_NO_LOG_CMD
   * @see #PROP_LOG_CMD_PORT
   */
  public static final String PROP_NO_LOG_CMD = "noLogCmd";

  /**
   * This property name represents the port number that the Log will use for
   * logging commands.  The property should be set to the value of an available
   * TCP port on the server, for example {@code 8765}. If set to 0 the toolkit
   * will select an available port.
   * 
   * @see #PROP_NO_LOG_CMD
   * @see #ENV_LOG_CMD_PORT
   */
  public static final String PROP_LOG_CMD_PORT = "logCmdPort";

  /**
   * The property name for whether the toolkit responds to socket based
   * logging commands. If set to {@code true} the toolkit will not
   * respond to socket based logging commands.  Otherwise the toolkit
   * will respond to the commands by default.
   * 
   * @see #PROP_NO_LOG_CMD
   * @see #ENV_LOG_CMD_PORT
   */
  public static final String ENV_NO_LOG_CMD = "jlog." + PROP_NO_LOG_CMD;

  /**
   * The property name for the port number that the toolkit logging command
   * socket will use. If set to 0 the toolkit will select an available port.
   * 
   * @see #PROP_LOG_CMD_PORT
   * @see #ENV_NO_LOG_CMD
   */
  public static final String ENV_LOG_CMD_PORT = "jlog." + PROP_LOG_CMD_PORT;

  /**
   * The property name for the directory where property files are searched
   * for.
   */
  public static final String ENV_PROPERTY_FILE_DIR = "jlog.propertyFileDir";
}
