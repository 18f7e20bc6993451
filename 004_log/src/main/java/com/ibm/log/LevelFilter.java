package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.Properties;

/**
 *
 * <p>The <b>LevelFilter</b> allows you to filter by level.  By setting the level
 * on the filter, it is possible to filter the logging messages based on their 
 * {@link Level}.</p>
 *
 * <p>For example:</p>
 *
 * <p><pre>
 * import com.ibm.log.*;
 *
 * Logger logger = new LevelLogger("myapp.log");
 * LevelFilter levelFilter = new LevelFilter("my levelFilter");
 * MessageFormatter htmlFormatter = new HtmlMessageFormatter();
 * FileHandler htmlHandler = new FileHandler("C:/logs", "mylog", ".html");
 *
 * // Set the level we're interested in.
 * levelFilter.setLevel(Level.ERROR);
 *
 * // Specify the formatter and the filter
 * logger.addFormatter(htmlFormatter);
 * logger.addFilter(levelFilter);
 * 
 * // Specify the writer
 * logger.addHandler(htmlHandler);
 * </pre></p>
 *
 * <p>We have now created a logger, a levelFilter, a formatter, and a handler and told
 * the logger that its writing through the handler and that it's formatting
 * its output using the formatter, and finally that it's only interested in
 * messages with a level of ERROR.</p>
 *
 * <p>For more information, please look at the Javadoc, specifically 
 * the {@link Logger},
 * {@link Handler}, 
 * {@link MessageFormatter}, 
 * and {@link Filter} classes.</p>
 *
 */
public class LevelFilter extends Filter {
   /**
    * This string constant is never read by any code in this class.
    */
   private static final String CR = "(C) Copyright Example Corp. 2001.";
   static final long serialVersionUID = 7693778762172659639L;
   /**
    * Starts at Level.ALL, so a filter that has no level configured passes every level whose value
    * is at least that of ALL.
    */
   private Level level = Level.ALL;

   /**
    * Default constructor.
    */
   public LevelFilter()
   {
   }

   /**
    * Create a LevelFilter with the given name.
    */
   public LevelFilter(String name)
   {
      // The level stays at its Level.ALL default. Only the three-argument constructor sets it.
      super(name);
   }

   /**
    * Create a LevelFilter with the given name and initialized to the given
    * {@link Level}.
    */
   public LevelFilter(String name, Level level)
   {
      super(name);
      // A null level is reported through setLevel and leaves the Level.ALL default in place, so
      // construction still succeeds.
      setLevel(level);
   }

   /**
    * Return this LevelFilter's configuration.
    *
    * @return The configuration of the object as a Properties object.
    */
   public Properties getConfig()
   {
      Properties config = super.getConfig();

      // Stored by name so that setConfig can turn it back into a Level with Level.getLevel.
      config.put("level", getLevel().getName());

      return config;
   }

   /**
    * Configure this LevelFilter using the given Properties object.
    *
    * @param configProps The object containing this LevelFilter's configuration.
    */
   public void setConfig(Properties configProps)
   {
      // The base configuration is applied first, then the level. This way a "level" entry here is
      // not overwritten by the superclass.
      super.setConfig(configProps);

      String levelStr;

      if ((levelStr = configProps.getProperty("level")) != null) {
         // An unrecognised name can come back as null. setLevel then reports the null and keeps
         // the current level.
         Level level = Level.getLevel(levelStr);

         setLevel(level);
      }
   }

   /**
    * Return the {@link Level} for this LevelFilter.
    */
   public Level getLevel()
   {
      return level;
   }

   /**
    * Set the {@link Level} for this LevelFilter.
    */
   public void setLevel(Level level)
   {
      // Null is rejected rather than stored, so getLevel never returns null. isLoggable and
      // getConfig rely on this when they call getLevel().getValue() and getName() without a check.
      if (level != null) {
         this.level = level;
      } else {
         LogUtil.errorMsg(
            LogUtil.getLogMsg("ERR_NULL_PARM",
                                        getClass().getName() + ".setLevel"));
      }
   }

   /**
    * <p>Return the state of the simple filtering.</p>
    *
    * <p>This filter bases its decision on whether or not the LogEvent.getLevel
    * has a {@link Level#getValue} which is greater than or equal to the
    * value of the level set via {@link #setLevel}.</p>
    *
    * @param le The {@link LogEvent} being tested.
    *
    * @return whether or not this Filter is loggable for this level.
    */
   public boolean isLoggable(LogEvent le)
   {
      // A null event is never loggable.
      boolean retCode = false;

      if (le != null) {
         Level level = le.getLevel();

         // An event with no level is passed whenever logging is on. The level-based
         // overload is never consulted for it.
         if (level == null) {
            retCode = isLogging();
         } else {
            retCode = isLoggable(level);
         }
      }

      return retCode;
   }

   /**
    * <p>Return the state of level filtering.</p>
    *
    * <p>This filter bases its decision on whether or not the Level.getValue()
    * is greater than or equal to the value of the level set via {@link #setLevel}.</p>
    *
    * @param level The level being tested.
    *
    * @return whether or not this Filter is loggable for this level.
    */
   public boolean isLoggable(Level level)
   {
      // Passes when logging is on and the event's value is at least the filter's. For example,
      // with the filter at ERROR, ERROR and anything above pass, and any lower level is dropped. A
      // null level never passes here.
      return (isLogging() && (level != null) && (level.getValue() >= getLevel().getValue()));
   }

   public String toString()
   {
      String filterToString = super.toString();
      
      // No separator goes between the filter text and the level text. The loggers add ", " in
      // their own toString methods.
      return filterToString + getLevel().toString();
   }

}
