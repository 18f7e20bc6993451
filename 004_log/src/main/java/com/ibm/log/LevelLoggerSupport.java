package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.Properties;

/**
 *
 * <p>The LevelLoggerSupport is a Logger which incorporates {@link LevelFilter} so
 * that actions on the logger can be restricted by {@link Level}.</p>
 *
 * <p>For more information, see {@link LoggerInternalsSummary}.</p>
 *
 */
public abstract class LevelLoggerSupport extends Logger {
   /**
    * This string constant is never read by any code in this class.
    */
   private static final String CR = "(C) Copyright Example Corp. 2001.";
   /**
    * The level is held in a private LevelFilter rather than a field. This lets isLoggable reuse
    * the filter's comparison rule.
    */
   private LevelFilter levelFilter;

   /**
    * The default constructor.
    */
   public LevelLoggerSupport()
   {
      // Unlike a standalone LevelFilter, which defaults to ALL, a logger starts at INFO.
      levelFilter = new LevelFilter("", Level.INFO);
   }

   /**
    * Create a LevelLoggerSupport with the given name.
    */
   public LevelLoggerSupport(String name)
   {
      super(name);
      // The filter is created after super(name), so the filter does not exist while the superclass
      // constructor is running.
      levelFilter = new LevelFilter("", Level.INFO);
   }

   /**
    * Return the settings for this LevelLoggerSupport as a Properties
    * object.
    *
    * @return Returns a {@link Properties} object containing
    * the settings.
    */
   public Properties getConfig()
   {
      Properties config = super.getConfig();

      // Stored by name so that it can be read back by setConfig.
      config.put("level", getLevel().getName());

      return config;
   }

   /**
    * Set the configuration for this LevelLoggerSupport using the
    * given Properties objects.
    *
    * @param configProps A {@link Properties} object containing the
    * config to be loaded into this logger.
    */
   public void setConfig(Properties configProps)
   {
      // The base configuration is applied first so that this logger's "level" entry is the one
      // that takes effect.
      super.setConfig(configProps);

      String levelStr;

      if ((levelStr = configProps.getProperty("level")) != null) {
         Level level = Level.getLevel(levelStr);

         // An unknown level name is reported and replaced with INFO. Unlike LevelFilter, it is
         // never passed to setLevel as a null.
         if (level == null) {
            LogUtil.errorMsg(
                LogUtil.getLogMsg("ERR_BAD_LEVEL",
                levelStr,
                   getClass().getName() + ".setConfig"));

            level = Level.INFO;
         }

         setLevel(level);
      }
   }

   /**
    * Return the {@link Level} for this LevelLoggerSupport.
    *
    * @return The {@link Level} enabled for this logger.
    */
   public Level getLevel()
   {
      return levelFilter.getLevel();
   }

   /**
    * Set the {@link Level} for this LevelLoggerSupport.
    *
    * @param level A {@link Level} to restrict the amount of output
    * by this logger.  All messages at this level or higher will be
    * output.
    */
   public void setLevel(Level level)
   {
      // The null check here means the filter's own null report never fires through this path.
      if (level != null) {
         levelFilter.setLevel(level);
      } else {
         LogUtil.errorMsg(
            LogUtil.getLogMsg("ERR_NULL_PARM",
                                        getClass().getName() + ".setLevel"));
      }
   }

   /**
    * <p>Return the state of level filtering for this LevelLoggerSupport.</p>
    *
    * <p>This logger bases its decision on whether or not the Level.getValue()
    * is greater than or equal to the value of the level set via
    * {@link #setLevel}.</p>
    *
    * @param level The {@link Level} being tested against the level enabled for this logger.
    *
    * @return whether or not this Filter is loggable for the given level.
    */
   public boolean isLoggable(Level level)
   {
      // Both this logger and its filter must be logging. The filter also tests its own isLogging
      // state.
      return (isLogging() && levelFilter.isLoggable(level));
   }

   public String toString()
   {
      String loggerToString = super.toString();
      
      // Separated by ", " because the superclass text does not end with a delimiter.
      return loggerToString + ", " + getLevel().toString();
   }
}
