package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

/**
 *
 * <p>The LogEvent encapsulates all of the information necessary for the
 * logging of a LogEvent and provides the interface to accessing that
 * information.</p>
 *
 * <p>LogEvent provides map-like methods so that additional data can be
 * manipulated using key/value pairs.</p>
 *
 */
public class LogEvent implements Serializable {
   /**
    * This string constant is never read by any code in this class.
    */
   private static final String CR = "(C) Copyright Example Corp. 2001.";
   static final long serialVersionUID = 8783775590051976528L;

   /**
    * Records whether a type was given. It is needed because the type field alone cannot tell an
    * unset type from a given value of 0.
    */
   private boolean typeValid;

   /**
    * Created only on the first put. Until then get, containsKey and getKeysAndValues report that
    * the map is empty.
    */
   private HashMap extensions = null;

   // data members
   private Level level = null;
   private long  timeStamp;

   private long type = 0L;

   private Object inserts[] = null;
   
   private String client = null;
   private String component = null;
   private String correlationId = null;
   private String loggingClass = null;
   private String loggingMethod = null;
   private String messageKey = null;
   private String messageFile = null;
   private String messageText = null;
   private String messageId = null;
   private String organization = null;
   private String product = null;
   private String productInstance = null;
   private String server = null;
   private String serverFormat = null;
   private String stackTrace = null;
   private String threadName;
   private Throwable throwable = null;

   /**
    * The default LogEvent constructor.
    */
   public LogEvent()
   {
      typeValid = false;
      // The time is taken at construction, so it is the creation time and not the time the event
      // is handled.
      timeStamp = System.currentTimeMillis();
      // This records the thread that creates the event, which need not be the thread that handles
      // it.
      threadName = Thread.currentThread().getName();
   }

   /**
    * Create a LogEvent with an exception as its message.
    *
    * @param t The exception.
    */
   public LogEvent(Throwable t)
   {
      // Every constructor except the all-fields one starts with this(), so they all set the
      // timestamp and thread name.
      this();
      throwable = t;
   }

   /**
    * Create a LogEvent with an exception as its message, and where
    * additional text to assist in diagnosing the exception exists.
    *
    * @param t    The exception.
    * @param text The additional text.
    */
   public LogEvent(Throwable t, String text)
   {
      this();
      throwable = t;
      messageText = text;
   }

   /**
    * Create a LogEvent with a message using the given message key from the given
    * message file.  The {@link MessageResourceBundle} may be used if the resource
    * bundle is located in the classpath.  Otherwise, a standard java.util.ResourceBundle
    * implementation must be used.
    *
    * @param msgKey   The key resolving to the message text.
    * @param msgFile  The message file containing <b>msgKey</b>'s entry.
    * @param inserts  The array of inserts needed for text formatting.
    */
   public LogEvent(String msgKey, String msgFile, Object inserts[])
   {
      this();
      messageKey  = msgKey;
      messageFile = msgFile;
      this.inserts = inserts;
   }

   /**
    * Create a LogEvent with the given message.
    *
    * @param text     The message text.
    * @param inserts  The array of inserts needed for text formatting.
    */
   public LogEvent(String text, Object inserts[])
   {
      this();
      messageText = text;
      this.inserts = inserts;
   }

   /**
    * Create a LogEvent with an exception as its message and a given LogEvent type.
    *
    * @param type The type.
    * @param t    The exception.
    */
   public LogEvent(long type, Throwable t)
   {
      this();
      // Only constructors that take a type mark it as valid, and those take the type even when it
      // is 0.
      typeValid = true;
      this.type = type;
      throwable = t;
   }

   /**
    * Create a LogEvent with an exception as its message, a given LogEvent type,
    * and where additional text to assist in diagnosing the exception exists.
    *
    * @param type The type.
    * @param t    The exception.
    * @param text The additional text.
    */
   public LogEvent(long type, Throwable t, String text)
   {
      this();
      typeValid = true;
      this.type = type;
      throwable = t;
      messageText = text;
   }

   /**
    * Create a LogEvent with a given LogEvent type using the given message key from the given
    * message file.  The {@link MessageResourceBundle} may be used if the resource
    * bundle is located in the classpath.  Otherwise, a standard java.util.ResourceBundle
    * implementation must be used.
    *
    * @param type     The type.
    * @param msgKey   The key resolving to the message text.
    * @param msgFile  The message file containing <b>msgKey</b>'s entry.
    * @param inserts  The array of inserts needed for text formatting.
    */
   public LogEvent(long type, String msgKey, String msgFile, Object inserts[])
   {
      this();
      typeValid   = true;
      this.type   = type;
      messageKey  = msgKey;
      messageFile = msgFile;
      this.inserts = inserts;
   }

   /**
    * Create a LogEvent with the given type and message.
    *
    * @param type     The type.
    * @param text     The message text.
    * @param inserts  The array of inserts needed for text formatting.
    */
   public LogEvent(long type, String text, Object inserts[])
   {
      this();
      typeValid = true;
      this.type = type;
      messageText = text;
      this.inserts = inserts;
   }

   /**
    * Create a LogEvent with an exception as its message and a given {@link Level}.
    *
    * @param level   The level.
    * @param t       The exception.
    */
   public LogEvent(Level level, Throwable t)
   {
      this();
      this.level = level;
      throwable = t;
   }

   /**
    * Create a LogEvent with an exception as its message, a given {@link Level} ,
    * and where additional text to assist in diagnosing the exception exists.
    *
    * @param level The level.
    * @param t     The exception.
    * @param text  The additional text.
    */
   public LogEvent(Level level, Throwable t, String text)
   {
      this();
      throwable = t;
      this.level = level;
      messageText = text;
   }

   /**
    * Create a LogEvent with a given {@link Level} using the given message key from the given
    * message file.  The {@link MessageResourceBundle} may be used if the resource
    * bundle is located in the classpath.  Otherwise, a standard java.util.ResourceBundle
    * implementation must be used.
    *
    * @param level    The level.
    * @param msgKey   The key resolving to the message text.
    * @param msgFile  The message file containing <b>msgKey</b>'s entry.
    * @param inserts  The array of inserts needed for text formatting.
    */
   public LogEvent(Level level, String msgKey, String msgFile, Object inserts[])
   {
      this();
      this.level  = level;
      messageKey  = msgKey;
      messageFile = msgFile;
      this.inserts  = inserts;
   }

   /**
    * Create a LogEvent with the given {@link Level} and message.
    *
    * @param level    The level.
    * @param text     The message text.
    * @param inserts  The array of inserts needed for text formatting.
    */
   public LogEvent(Level level, String text, Object inserts[])
   {
      this();
      this.level = level;
      messageText = text;
      this.inserts  = inserts;
   }

   /**
    * Create a LogEvent with an exception as its message.
    *
    * @param level        The level.
    * @param loggerClass  The class doing the logging.
    * @param loggerMethod The method doing the logging.
    * @param t            The exception.
    * @param org          The organization information.
    * @param prod         The product information.
    * @param clientID     The clientID information.
    * @param cmp          The component information.
    * @param svr          The server information.
    */
   public LogEvent(Level    level,       Object   loggerClass,
                   String   loggerMethod, Throwable t,
                   String   org,         String   prod,      String cmp,
                   String   clientID,    String   svr)
   {
      this();
      // The class may be given as a String or as an instance. A null becomes the NULL_OBJECT log
      // message, not a null field.
      loggingClass = convertClassName(loggerClass);
      loggingMethod = loggerMethod;
      this.level   = level;
      throwable    = t;
      organization = org;
      product      = prod;
      component    = cmp;
      client       = clientID;
      server       = svr;
   }

   /**
    * Create a LogEvent with an exception as its message.
    *
    * @param level        The level.
    * @param loggerClass  The class doing the logging.
    * @param loggerMethod The method doing the logging.
    * @param t            The exception.
    * @param text         The exception text.
    * @param org          The organization information.
    * @param prod         The product information.
    * @param clientID     The clientID information.
    * @param cmp          The component information.
    * @param svr          The server information.
    */
   public LogEvent(Level    level,       Object   loggerClass,
                   String   loggerMethod, Throwable t,         String text,
                   String   org,         String   prod,      String cmp,
                   String   clientID,    String   svr)
   {
      this();
      loggingClass = convertClassName(loggerClass);
      loggingMethod = loggerMethod;
      throwable    = t;
      this.level   = level;
      messageText  = text;
      organization = org;
      product      = prod;
      component    = cmp;
      client       = clientID;
      server       = svr;
   }

   /**
    * Create a LogEvent with a message using the given message key from the given
    * message file.  The {@link MessageResourceBundle} may be used if the resource
    * bundle is located in the classpath.  Otherwise, a standard java.util.ResourceBundle
    * implementation must be used.
    *
    * @param level        The level.
    * @param loggerClass  The class doing the logging.
    * @param loggerMethod The method doing the logging.
    * @param msgKey       The key resolving to the message text.
    * @param msgFile      The message file containing <b>msgKey</b>'s entry.
    * @param inserts      The array of inserts needed for text formatting.
    * @param org          The organization information.
    * @param prod         The product information.
    * @param clientID     The clientID information.
    * @param cmp          The component information.
    * @param svr          The server information.
    */
   public LogEvent(Level    level,         Object   loggerClass,
                   String   loggerMethod,
                   String   msgKey,        String   msgFile,   Object inserts[],
                   String   org,
                   String   prod,         String   cmp,
                   String   clientID,     String   svr)
   {
      this();
      loggingClass  = convertClassName(loggerClass);
      loggingMethod = loggerMethod;
      this.level    = level;
      messageKey    = msgKey;
      messageFile   = msgFile;
      this.inserts  = inserts;
      organization  = org;
      product       = prod;
      component     = cmp;
      client        = clientID;
      server        = svr;
   }

   /**
    * Create a LogEvent with the given message text.
    *
    * @param level        The level.
    * @param loggerClass  The class doing the logging.
    * @param loggerMethod The method doing the logging.
    * @param text         The message text.
    * @param inserts      The array of inserts needed for text formatting.
    * @param org          The organization information.
    * @param prod         The product information.
    * @param clientID     The clientID information.
    * @param cmp          The component information.
    * @param svr          The server information.
    */
   public LogEvent(Level    level,         Object   loggerClass,
                   String   loggerMethod,  String   text,
                   Object   inserts[],
                   String   org,
                   String   prod,          String   cmp,
                   String   clientID,      String   svr)
   {
      this();
      loggingClass  = convertClassName(loggerClass);
      loggingMethod = loggerMethod;
      this.level    = level;
      messageText   = text;
      this.inserts  = inserts;
      organization  = org;
      product       = prod;
      component     = cmp;
      client        = clientID;
      server        = svr;
   }

   /**
    * Create a LogEvent with an exception as its message.
    *
    * @param level        The level.
    * @param loggerClass  The class doing the logging.
    * @param loggerMethod The method doing the logging.
    * @param t            The exception.
    * @param org          The organization information.
    * @param prod         The product information.
    * @param clientID     The clientID information.
    * @param cmp          The component information.
    * @param svr          The server information.
    * @param svrFormat    The server format of the message text.
    * @param prodInstance The instance of the product.
    * @param correlID     The correlation ID.
    */
   public LogEvent(Level    level,         Object   loggerClass,
                   String   loggerMethod,  Throwable t,
                   String   org,
                   String   prod,          String   cmp,
                   String   clientID,      String   svr,
                   String   svrFormat,     String   prodInstance,
                   String   correlID)
   {
      this();
      loggingClass  = convertClassName(loggerClass);
      loggingMethod = loggerMethod;
      this.level    = level;
      throwable     = t;
      organization  = org;
      product       = prod;
      component     = cmp;
      client        = clientID;
      server        = svr;
      serverFormat  = svrFormat;
      productInstance  = prodInstance;
      correlationId = correlID;
   }

   /**
    * Create a LogEvent with an exception and additional message text.
    *
    * @param level        The level.
    * @param loggerClass  The class doing the logging.
    * @param loggerMethod The method doing the logging.
    * @param t            The exception.
    * @param text         The message text.
    * @param org          The organization information.
    * @param prod         The product information.
    * @param clientID     The clientID information.
    * @param cmp          The component information.
    * @param svr          The server information.
    * @param svrFormat    The server format of the message text.
    * @param prodInstance The instance of the product.
    * @param correlID     The correlation ID.
    */
   public LogEvent(Level    level,         Object   loggerClass,
                   String   loggerMethod,
                   Throwable t,            String   text,
                   String   org,
                   String   prod,          String   cmp,
                   String   clientID,      String   svr,
                   String   svrFormat,     String   prodInstance,
                   String   correlID)
   {
      this();
      loggingClass  = convertClassName(loggerClass);
      loggingMethod = loggerMethod;
      throwable     = t;
      this.level    = level;
      messageText   = text;
      organization  = org;
      product       = prod;
      component     = cmp;
      client        = clientID;
      server        = svr;
      serverFormat  = svrFormat;
      productInstance  = prodInstance;
      correlationId = correlID;
   }

   /**
    * Create a LogEvent with a message using the given message key from the given
    * message file.  The {@link MessageResourceBundle} may be used if the resource
    * bundle is located in the classpath.  Otherwise, a standard java.util.ResourceBundle
    * implementation must be used.
    *
    * @param level        The level.
    * @param loggerClass  The class doing the logging.
    * @param loggerMethod The method doing the logging.
    * @param msgKey       The key resolving to the message text.
    * @param msgFile      The message file containing <b>msgKey</b>'s entry.
    * @param inserts      The array of inserts needed for text formatting.
    * @param org          The organization information.
    * @param prod         The product information.
    * @param clientID     The clientID information.
    * @param cmp          The component information.
    * @param svr          The server information.
    * @param svrFormat    The server format of the message text.
    * @param prodInstance The instance of the product.
    * @param correlID     The correlation ID.
    */
   public LogEvent(Level    level,         Object   loggerClass,
                   String   loggerMethod,  String   msgKey,
                   String   msgFile,       Object   inserts[],
                   String   org,
                   String   prod,          String   cmp,
                   String   clientID,      String   svr,
                   String   svrFormat,     String   prodInstance,
                   String   correlID)
   {
      this();
      loggingClass  = convertClassName(loggerClass);
      loggingMethod = loggerMethod;
      this.level    = level;
      messageKey    = msgKey;
      messageFile   = msgFile;
      this.inserts  = inserts;
      organization  = org;
      product       = prod;
      component     = cmp;
      client        = clientID;
      server        = svr;
      serverFormat  = svrFormat;
      productInstance  = prodInstance;
      correlationId = correlID;
   }

   /**
    * Create a LogEvent with the given message text.
    *
    * @param level        The level.
    * @param loggerClass  The class doing the logging.
    * @param loggerMethod The method doing the logging.
    * @param text         The message text.
    * @param inserts      The array of inserts needed for text formatting.
    * @param org          The organization information.
    * @param prod         The product information.
    * @param clientID     The clientID information.
    * @param cmp          The component information.
    * @param svr          The server information.
    * @param svrFormat    The server format of the message text.
    * @param prodInstance The instance of the product.
    * @param correlID     The correlation ID.
    */
   public LogEvent(Level    level,         Object   loggerClass,
                   String   loggerMethod,  String   text,
                   Object   inserts[],
                   String   org,
                   String   prod,          String   cmp,
                   String   clientID,      String   svr,
                   String   svrFormat,     String   prodInstance,
                   String   correlID)
   {
      this();
      loggingClass  = convertClassName(loggerClass);
      loggingMethod = loggerMethod;
      this.level    = level;
      messageText   = text;
      this.inserts  = inserts;
      organization  = org;
      product       = prod;
      component     = cmp;
      client        = clientID;
      server        = svr;
      serverFormat  = svrFormat;
      productInstance  = prodInstance;
      correlationId = correlID;
   }
   /**
    * Create a LogEvent with everything specified.  Null values (and a type
    * of 0) leave the corresponding field unset.
    *
    * @param level        The level.
    * @param type         The type.
    * @param loggingClass The class doing the logging.
    * @param loggingMethod The method doing the logging.
    * @param msgKey       The key resolving to the message text.
    * @param msgFile      The message file containing <b>msgKey</b>'s entry.
    * @param text         The message text.
    * @param inserts      The array of inserts needed for text formatting.
    * @param org          The organization information.
    * @param prod         The product information.
    * @param clientID     The clientID information.
    * @param cmp          The component information.
    * @param svr          The server information.
    * @param svrFormat    The server format of the message text.
    * @param prodInstance The instance of the product.
    * @param correlID     The correlation ID.
    * @param stackTrace   The stack trace text.
    * @param timeStamp    The timestamp.
    * @param threadName   The name of the thread.
    */
   public LogEvent(Level    level,
                   long     type,
                   String   loggingClass,
                   String   loggingMethod,
                   String   msgKey,
                   String   msgFile,
                   String   text,
                   Object   inserts[],
                   String   org,
                   String   prod,
                   String   cmp,
                   String   clientID,
                   String   svr,
                   String   svrFormat,
                   String   prodInstance,
                   String   correlID,
                   String   stackTrace,
                   long     timeStamp,
                   String   threadName)
   {
      // This constructor does not call this(), so each field not given keeps its default. The
      // thread name stays null unless one is passed.
      if (level     != null) this.level  = level;
      // A type of 0 counts as not given, so typeValid stays false for it. The type-taking
      // constructors differ here, since they mark even 0 as valid.
      if (type      != 0L)   { typeValid = true; this.type = type; }
      if (loggingClass != null) this.loggingClass = loggingClass;
      if (loggingMethod != null) this.loggingMethod = loggingMethod;
      if (msgKey    != null) messageKey  = msgKey;
      if (msgFile   != null) messageFile = msgFile;
      if (text      != null) messageText = text;
      if (inserts   != null) this.inserts  = inserts;
      if (org       != null) organization  = org;
      if (prod      != null) product    = prod;
      if (cmp       != null) component   = cmp;
      if (clientID  != null) client       = clientID;
      if (svr       != null) server     = svr;
      if (svrFormat != null) serverFormat = svrFormat;
      if (prodInstance != null) productInstance = prodInstance;
      if (stackTrace!= null) this.stackTrace = stackTrace;
      if (correlID  != null) correlationId = correlID;
      // The given timestamp is always used, even 0, because there is no default time to fall back
      // to.
      this.timeStamp = timeStamp;
      if (threadName != null) this.threadName = threadName;
   }

   /**
    * <p>Gets the timestamp of this LogEvent expressed in milliseconds since
    * January 1st, 1970.</p>
    * <i>Set automatically when the LogEvent is created.</i>
    *
    * @return Current timestamp.
    */
   public long getTimeStamp()
   {
      return timeStamp;
   }

   /**
    * <p>Gets the name of the thread which created this LogEvent.</p>
    * <i>Set automatically when the LogEvent is instantiated.</i>
    *
    * @return The thread name.
    */
   public String getThreadName()
   {
      return threadName;
   }

   /**
    * <p>Return a String containing the result of a stack trace being
    * output to a {@link PrintWriter} backed by a {@link StringWriter}.</p>
    *
    * @return The output from a <code>printStackTrace</code> as a String.
    */
   public String getStackTrace()
   {
      // The stack trace is built once and cached, so later calls return the same text even after
      // the Throwable has been dropped. A stack trace passed to the all-fields constructor always
      // wins over the Throwable.
      if ((stackTrace == null) && (throwable != null)) {

         StringWriter out = new StringWriter();
         PrintWriter writer = new PrintWriter(out);

         // The PrintWriter is not flushed, and the text is read straight from the StringWriter.
         throwable.printStackTrace(writer);

         stackTrace = out.toString();
      }

      return stackTrace;
   }

   /**
    * <p>This method will load the stackTrace member of the LogEvent from
    * the exception and then drop the exception.  This ensures
    * that the exception's stackTrace is available for the Handlers.</p>
    */
   public void convertException()
   {
      // Does nothing when there is no Throwable, so calling it twice is harmless.
      if (throwable != null) {
         //-------------------------
         // Turn the throwable into
         // a stackTrace.
         //-------------------------
         getStackTrace();

         // Get rid of the throwable; only the stackTrace is kept.

         throwable = null;
      }
   }

   /**
    * Gets the valid state of the LogEvent type field.
    * <p><i>Set automatically by the non-Level based constructors.</i></p>
    *
    * @return true if type is valid, else false.
    */
   public boolean isTypeValid()
   {
      return typeValid;
   }

   /**
    * Gets the client ID that created this LogEvent.  A client is an application entity which is driving the
    * underlying Core business component.
    * e.g. 'Purchase Order Fulfillment'
    *
    * @return The client name.
    */
   public String getClient()
   {
      return client;
   }

   /**
    * Gets the component that created this LogEvent within the Core's Organization and Product hierarchy.
    * e.g. 'PO License Search'
    *
    * @return The component name.
    */
   public String getComponent()
   {
      return component;
   }

   /**
    * Gets the correlation id of this LogEvent used to identify multiple requests that pertain to the
    * same overall transaction.
    *
    * @return The correlation id.
    */
   public String getCorrelationId()
   {
      return correlationId;
   }

   /**
    * Gets the array of data values required by the MessageResourceBundle instance to compose
    * the LogEvent's message.
    * e.g.
    * {'vendor A', 'PO00001'}
    *
    * @return The array of inserts to be used for the value substitutions.
    */
   public Object[] getInserts()
   {
      return inserts;
   }

   /**
    * <p>Gets the LogEvent's severity level.</p>
    *
    * @return LogEvent's severity level.
    */
   public Level getLevel()
   {
      return level;
   }
   
   /**
    * Gets the class requesting the LogEvent to be written.
    *
    * @return The requesting class.
    */
   public String getLoggingClass()
   {
      return loggingClass;
   }

   /**
    * Gets the method requesting the LogEvent to be written.
    *
    * @return The requesting method.
    */
   public String getLoggingMethod()
   {
      return loggingMethod;
   }

   /**
    * <p>Gets the key used to look up the message text.</p>
    *
    * @return The key used to lookup the message text.
    */
   public String getMessageKey()
   {
      return messageKey;
   }
   
   /**
    * <p>Get the file containing the message to be logged.
    *
    * @return The file containing the message entry.
    */
   public String getMessageFile()
   {
      return messageFile;
   }

   /**
    * Gets the organization for the application component that created this LogEvent.
    * e.g. 'Enterprise Rental Division'
    *
    * @return The associated organization.
    */
   public String getOrganization()
   {
      return organization;
   }

   /**
    * Gets the product for the application component that created this LogEvent.
    *
    * @return Name of the associated product.
    */
   public String getProduct()
   {
      return product;
   }

   /**
    * Gets the product instance ID for the application component that created this LogEvent.
    * e.g. 'Production'
    *
    * @return The product instance name.
    */
   public String getProductInstance()
   {
      return productInstance;
   }

   /**
    * Gets the server that created this LogEvent.
    * e.g. 'Vendor Licensing Server'
    *
    * @return The host server name.
    */
   public String getServer()
   {
      return server;
   }

   /**
    * Gets the server type that created this LogEvent.
    * e.g. 'Licensing.VendorLicensing'
    *
    * @return The format of the message text.
    */
   public String getServerFormat()
   {
      return serverFormat;
   }

   /**
    * Gets the text attached to the LogEvent.
    * e.g.
    * 'LM10003: No licenses left'
    *
    * @return The message text.
    */
   public String getText()
   {
      return messageText;
   }

   /**
    * <p>Gets the type classification for the LogEvent other than {@link Level} severity.</p>
    * <i>Set automatically by the non-Level based constructors.</i>
    *
    * e.g.
    * <ul>
    * <li>type = 0x00000001 &#8594; Program Action</li>
    * <li>type = 0x00000002 &#8594; Trade Action</li>
    * </ul>
    * @return The user-defined type.
    */
   public long getType()
   {
      return type;
   }

   /**
    * Convenience method to get the Throwable associated with this LogEvent.
    * Note that if the exception is converted to a stackTrace when the
    * LogEvent is handled then this will return null.  If no exception
    * has been set this will also return null.
    *
    * @return null if reported exceptions are being converted to stackTraces
    */
   public Throwable getThrowable()
   {
      return throwable;
   }

   /**
    * Converts the className to a String.
    *
    * @param object The object to use to get the String for the class.
    * @return If object is a String, it is returned as is.  If it is any other {@link Object}, the
    * return string is the result of object.getClass().getName().  If it is null, the
    * "NULL_OBJECT" log message is returned.
    */
   protected String convertClassName(Object object)
   {
      String result = null;

      if (object != null) {
         if (object instanceof String) {
            result = (String)object;
         } else {
            result = object.getClass().getName();
         }
      } else {
         // A null class gives the NULL_OBJECT log message rather than a null name.
         result = LogUtil.getLogMsg("NULL_OBJECT");
      }

      return result;
   }
   
   /**
    * <p>Associates the specified text value with the specified key in this Map.
    * If the Map previously contained a mapping for this key, the old value is
    * replaced by the supplied value.  This method ensures that there is a backing
    * Map implementation by delegation.</p>

    * <i>NB - Don't override this method except to 'completely' replace how the
    * Map implementation works.</i>
    *
    * @return Previous value associated with the specified key, or null if there was no mapping for the key.
    */
   public Object put(String key, Object value)
   {
      // The backing map is created lazily on first use
      if (extensions == null) {
         // The keys are Strings, and a null value can be stored.
         extensions = new HashMap();
      }

      // The value is stored by reference, and the previous value is returned.
      return extensions.put(key, value);
   }

   /**
    * <i>NB - Don't override this method except to 'completely' replace how the
    * Map implementation works.</i>
    *
    * @return The value to which the key is mapped, or null if this map contains no mapping for the key.
    */
   public Object get(String aKey)
   {
      Object map = null;

      if (extensions != null) {
         // A key that is present with a null value cannot be told apart from a missing key. Use
         // containsKey to tell them apart.
         map = extensions.get(aKey);
      }

      return map;
   }

   /**
    * <i>NB - Don't override this method except to 'completely' replace how the
    * Map implementation works.</i>
    *
    * @return true if this map contains a mapping for the specified key.
    */
   public boolean containsKey(String key)
   {
      boolean result = false;

      if (extensions != null) {
         result = extensions.containsKey(key);
      }

      return result;
   }

   /**
    * <i>NB - Don't override this method except to 'completely' replace how the
    * Map implementation works.</i>
    *
    * @return An iterator of the keys and values for this mapping.
    */
   public Iterator getKeysAndValues()
   {
      Iterator keysAndValues = null;

      if (extensions != null) {
         // Returns null rather than an empty iterator when nothing has been put.
         keysAndValues = extensions.entrySet().iterator();
      }

      return keysAndValues;
   }

   /**
    * Make sure that we don't send non-serializable objects around
    * in the inserts array.
    */
   private void writeObject(ObjectOutputStream out) throws IOException
   {
      // Convert the exception to a stackTrace now, if we haven't already
      getStackTrace();

      // Every element that cannot be serialized is replaced in the live inserts array with its
      // toString() text. This means writing the event also changes it.
      if (inserts != null) {
         // May get changed to a String
         Object newLocation;

         for (int i = 0; i < inserts.length; i++) {
            newLocation = inserts[i];

            // Null elements are left in place, and the defaults write them as null.
            if (null != newLocation &&
                !(newLocation instanceof Serializable)) {
               inserts[i] = newLocation.toString();
            }
         }
      }
      
      // This runs after getStackTrace, so the stack-trace text is written along with the
      // Throwable.
      if (null != out) out.defaultWriteObject();
   }

   // == MessageId support ======================================================

   //------------------------------
   // Access the message ID
   //------------------------------
   public String getMessageId()
   {
      return messageId;
   }

   //------------------------------
   // Set the message ID
   //------------------------------
   public synchronized void setMessageId(String msgID)
   {
      // A null message ID is ignored, so once an ID is set it can be replaced but never cleared.
      if (msgID != null) {
         messageId = msgID;
      }
   }
}
