package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.util.Properties;

/**
 * 
 *
 * <p>The LevelMemoryHandler queues each LogEvent which is passed to
 * {@link #process}.  LogEvents whose level is greater than or equal
 * to the handler's level trigger a call to {@link #close}.</p>
 *
 */
public class LevelMemoryHandler extends MemoryHandler {
   /**
    * This string constant is never read by any code in this class.
    */
   private static final String CR = "(C) Copyright Example Corp. 2001.";
   static final long serialVersionUID = 6680067691832199251L;
   /**
    * Defaults to ERROR, so by default only ERROR and higher levels trigger a close.
    */
   private Level level = Level.ERROR;

   /**
    * Default constructor.
    */
   public LevelMemoryHandler()
   {
   }

   /**
    * Create a LevelMemoryHandler with the given name.
    */
   public LevelMemoryHandler(String name)
   {
      super(name);
   }

   /**
    * Return this LevelMemoryHandler's configuration.
    *
    * @return The configuration of the object as a Properties object.
    */
   public Properties getConfig()
   {
      Properties config = super.getConfig();

      config.put("level", getLevel().getName());

      return config;
   }

   /**
    * Configure this LevelMemoryHandler using the given Properties object.
    *
    * @param configProps The object containing this LevelMemoryHandler's configuration.
    */
   public void setConfig(Properties configProps)
   {
      // The base configuration is applied first, then the level.
      super.setConfig(configProps);

      String levelStr;

      if ((levelStr = configProps.getProperty("level")) != null) {
         // An unknown name gives null. setLevel then reports the null and keeps the previous
         // trigger level.
         Level level = Level.getLevel(levelStr);

         setLevel(level);
      }
   }

   /**
    * Return the {@link Level} for this LevelMemoryHandler.  LogEvents
    * with a level which is greater than or equal to this level trigger
    * a call to {@link #close}.
    */
   public Level getLevel()
   {
      return level;
   }

   /**
    * Set the {@link Level} for this LevelMemoryHandler.  LogEvents
    * with a level which is greater than or equal to this level trigger
    * a call to {@link #close}.
    */
   public void setLevel(Level level)
   {
      // Null is rejected so that process can call getLevel().getValue() without a null check.
      if (level != null) {
         this.level = level;
      } else {
         LogUtil.errorMsg(
            LogUtil.getLogMsg("ERR_NULL_PARM",
                                 getClass().getName() + ".setLevel"));
      }
   }

   /**
    * Process the provided LogEvent, first passing it to the queueing
    * implementation, and then checking to see if the LogEvent's
    * {@link Level} is greater than or equal to this LevelMemoryHandler's
    * level.  If it is, then call {@link #close}, otherwise do nothing.
    *
    * @param le The LogEvent to process.
    */
   public synchronized void process(LogEvent le)
   {
      if (le != null) {
         // The event is converted before it is queued, so a queued event holds stack-trace text
         // and no live Throwable.
         if (convertExceptions == true) {
            le.convertException();
         }

         // The event is queued even when it triggers a close, so the triggering event is included
         // in what close handles.
         queue.enqueue(le);

         Level level = le.getLevel();

         // Have we hit the level for flushing?
         if (level != null && !level.equals(Level.OFF) &&
             (level.getValue() >= getLevel().getValue())) {
            // Called while the handler's lock is held, so no other process call can enqueue an
            // event in the middle of it.
            close();
         }
      }
   }
   
   public String toString()
   {
      String handlerToString = super.toString();

      // Uses the Level's own toString for the level part.
      return handlerToString + ", level=" + getLevel();
   }
}
