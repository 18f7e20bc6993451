package examples;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyFileDataStore;

/**
 * Example caller of the logging toolkit (004_log): builds its logger and handlers from a
 * properties file through the LogManager, logs one text per argument, and stays up for the
 * given number of seconds so that com.ibm.log.cmd.LogCmd can be run against it.
 * <p>
 * Usage: java examples.LogExample propertiesFile seconds [LEVEL:]text ...
 */
public class LogExample {
  public static void main(String[] args) throws Exception {
    if (args.length < 2) {
      System.err.println("Usage: java examples.LogExample propertiesFile seconds [LEVEL:]text ...");
      System.exit(1);
    }
    LogManager manager = LogManager.getManager(new PropertyFileDataStore(args[0]));
    PDLogger logger = (PDLogger) manager.getLogger("example");
    for (int i = 2; i < args.length; i++) {
      String text = args[i];
      Level level = Level.INFO;
      int colon = text.indexOf(':');
      if (colon > 0 && Level.getLevel(text.substring(0, colon)) != null) {
        level = Level.getLevel(text.substring(0, colon));
        text = text.substring(colon + 1);
      }
      logger.text(level, "examples.LogExample", "main", text);
    }
    Thread.sleep(Long.parseLong(args[1]) * 1000L);
    manager.returnLogger(logger);
    LogManager.deleteManager();
  }
}
