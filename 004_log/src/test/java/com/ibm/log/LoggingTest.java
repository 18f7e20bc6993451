/*
 * Exercises the logging toolkit from a caller's side: each test builds loggers and attaches
 * handlers or filters as listeners, logs text, then checks files under target/004-logging or
 * handler queue counts. Events pass from a logger through any filter to the handlers, so each
 * test's asserts show which links dropped or kept an event. Tests that touch shared state, such as
 * the LogManager singleton, the LogUtil error writer or a system property, put it back in finally
 * blocks. Tests that write files first remove outputs left by earlier runs, so counts and contents
 * reflect only the current run.
 */
package com.ibm.log;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyDataStore;
import com.ibm.log.mgr.ReloadableFileDataStore;
import com.ibm.log.util.BackupErrorProtocol;
import com.ibm.log.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** A caller logging through loggers, filters, handlers, formatters and error protocols. */
class LoggingTest {

  /**
   * Shared base directory; each test creates it itself, since test order is not fixed.
   */
  static final Path DIR = Paths.get("target", "004-logging");

  @Test
  void levelsAndFiltersDecideWhatEachHandlerWrites() throws Exception {
    Files.createDirectories(DIR);
    Path file = DIR.resolve("levels.log");
    // A leftover file from an earlier run could otherwise satisfy the contains checks.
    Files.deleteIfExists(file);
    SimpleLevelLogger logger = new SimpleLevelLogger("levels");
    // Trace: INFO is below WARN and stops at the logger, WARN reaches the file but not the ERROR
    // filter, and ERROR reaches both, so the file holds two lines and memory holds one.
    logger.setLevel(Level.WARN);
    FileHandler fileHandler = new FileHandler("file", file.toString());
    LevelFilter errorsOnly = new LevelFilter("errors", Level.ERROR);
    MemoryHandler memory = new MemoryHandler("memory");
    errorsOnly.addLogEventListener(memory);
    logger.addLogEventListener(fileHandler);
    logger.addLogEventListener(errorsOnly);

    logger.text(Level.INFO, "info text");
    logger.text(Level.WARN, "warning text");
    logger.text(Level.ERROR, "error text");
    // The file is read only after the handler is closed.
    fileHandler.close();

    String text = Files.readString(file);
    assertFalse(text.contains("info text"), text);
    assertTrue(text.contains("warning text") && text.contains("error text"), text);
    assertEquals(1, memory.getQueueCount());
  }

  @Test
  void everyFormatterRendersTheEvent() {
    // Each formatter gets a fresh stream handler and logger, so one formatter's output cannot pass
    // another's check.
    LogEventFormatter[] formatters = {new Formatter(), new TraceFormatter(), new EnhancedFormatter(),
        new EnhancedTraceFormatter(), new TivTraceFormatter(), new PDXMLFormatter(), new CBE101Formatter()};
    for (LogEventFormatter f : formatters) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      StreamHandler handler = new StreamHandler("stream", out);
      handler.setFormatter(f);
      CorporateLevelLogger logger = new CorporateLevelLogger("formats");
      logger.addLogEventListener(handler);
      // Uses the form that also passes the caller object and method name, so formatters that print
      // those fields get them.
      logger.text(Level.ERROR, this, "everyFormatterRendersTheEvent", "formatted text");
      handler.close();
      assertTrue(out.toString().contains("formatted text"), f.getClass() + ": " + out);
    }
  }

  @Test
  void backupErrorProtocolReplaysEventsOnceTheHandlerWorks() throws Exception {
    Files.createDirectories(DIR);
    // A plain file is used as the handler's directory, so the first write fails and the error
    // protocol takes the event.
    Path notADir = DIR.resolve("plain-file");
    Files.writeString(notADir, "");
    Path good = DIR.resolve("backup-target");
    Files.createDirectories(good);
    Files.deleteIfExists(good.resolve("out.log"));
    FileHandler handler = new FileHandler("failing");
    handler.setFileNameAndDir("out.log", notADir.toString());
    BackupErrorProtocol backup = new BackupErrorProtocol("backup");
    backup.setBackupDir(DIR.toString());
    handler.setErrorProtocol(backup);
    SimpleLevelLogger logger = new SimpleLevelLogger("backed");
    logger.addLogEventListener(handler);

    logger.text(Level.ERROR, "written while failing");
    // After the failed write, the protocol reports that cleanup must run before the next write.
    assertTrue(backup.isCleanupRequired());
    // Pointing the handler at a real directory lets the next write succeed; the check below
    // expects the backed-up event to come first.
    handler.setFileNameAndDir("out.log", good.toString());
    logger.text(Level.ERROR, "written after recovery");
    handler.close();

    String text = Files.readString(good.resolve("out.log"));
    // The first test proves the early text is present, and the comparison proves it comes before
    // the later text.
    assertTrue(text.indexOf("written while failing") >= 0
        && text.indexOf("written while failing") < text.indexOf("written after recovery"), text);
  }

  @Test
  void managerBuildsChildrenWithTheirParentsKeys() throws Exception {
    // app.level NOPE is not a valid level, and the formatter is set on the parent key handlers,
    // not on handlers.memory; the asserts expect INFO with an error message, and a TraceFormatter
    // on the child.
    String props = String.join("\n",
        "app.className=com.ibm.log.CorporateLevelLogger",
        "app.level=NOPE",
        "app.listenerNames=handlers.memory",
        "handlers.formatterName=trace",
        "handlers.memory.className=com.ibm.log.MemoryHandler",
        "trace.className=com.ibm.log.TraceFormatter", "");
    StringWriter errors = new StringWriter();
    // Captures the manager's error messages; System.err is restored in finally.
    LogUtil.setErrWriter(new PrintWriter(errors, true));
    // Drops any manager from another test, so getManager builds one from this store.
    LogManager.deleteManager();
    try {
      LogManager manager = LogManager.getManager(new PropertyDataStore(new ByteArrayInputStream(props.getBytes())));
      CorporateLevelLogger app = (CorporateLevelLogger) manager.getLogger("app");
      // A second lookup must return the same logger object, not a new one.
      assertSame(app, manager.getLogger("app"));
      assertEquals(Level.INFO, app.getLevel());
      assertTrue(errors.toString().contains("The logging level NOPE is not valid"), errors.toString());

      Handler memory = (Handler) app.getLogEventListeners()[0];
      assertTrue(memory instanceof MemoryHandler);
      assertTrue(memory.getFormatter() instanceof TraceFormatter);
    } finally {
      LogManager.deleteManager();
      LogUtil.setErrWriter(new PrintWriter(System.err, true));
    }
  }

  @Test
  void reloadableStoreReadsItsFileAgainInThePropertyFileDirectory() throws Exception {
    Path file = Files.createDirectories(DIR).resolve("reload.properties");
    Files.writeString(file, "app.level=ERROR\n");
    // The store is given only a bare file name, which this property makes it look up in DIR.
    System.setProperty("jlog.propertyFileDir", DIR.toString());
    try {
      ReloadableFileDataStore store = new ReloadableFileDataStore("reload.properties");
      // The file changes after the store has read it, so WARN can appear only through
      // reloadFromFile.
      Files.writeString(file, "app.level=WARN\n");
      store.reloadFromFile();
      assertEquals("WARN", store.getConfig("app").getProperty("level"));
    } finally {
      System.clearProperty("jlog.propertyFileDir");
    }
  }

  @Test
  void fileHandlerKeepsNumberedVersions() throws Exception {
    Path dir = DIR.resolve("versions");
    Files.createDirectories(dir);
    // Empties the directory so the file count below counts only this run's files.
    for (File f : dir.toFile().listFiles()) f.delete();
    FileHandler handler = new FileHandler("versions");
    handler.setFileNameAndDir("trace.log", dir.toString());
    handler.setMaxFiles(2);
    // Twenty lines of at least 36 characters each come to over 720 bytes against a 200-byte limit,
    // forcing several rollovers; the assert expects exactly two files to remain.
    handler.setMaxFileBytes(200);
    SimpleLevelLogger logger = new SimpleLevelLogger("versions");
    logger.addLogEventListener(handler);
    for (int i = 0; i < 20; i++) {
      logger.text(Level.ERROR, "line " + i + " of the numbered versions test");
    }
    handler.close();
    String[] names = dir.toFile().list();
    assertEquals(2, names.length, String.join(",", names));
  }

  @Test
  void memoryHandlerHoldsEventsUpToItsRaisedCapacity() {
    MemoryHandler handler = new MemoryHandler("raised");
    // One more than the default, so the count fails if the default still caps the queue.
    int capacity = handler.getQueueCapacity() + 1;
    handler.setQueueCapacity(capacity);
    SimpleLevelLogger logger = new SimpleLevelLogger("raised");
    logger.addLogEventListener(handler);
    for (int i = 0; i < capacity; i++) {
      logger.text(Level.ERROR, "event " + i);
    }
    assertEquals(capacity, handler.getQueueCount());
  }

  @Test
  void serialAndThreadHandlersWorkAgainAfterClose() throws Exception {
    Files.createDirectories(DIR);
    Files.deleteIfExists(DIR.resolve("reopen.ser"));
    SerialFileHandler serial = new SerialFileHandler("reopen.ser", DIR.toString());
    ThreadHandler thread = new ThreadHandler("reopen");
    MemoryHandler memory = new MemoryHandler("reopen-memory");
    thread.addLogEventListener(memory);
    SimpleLevelLogger logger = new SimpleLevelLogger("reopen");
    logger.addLogEventListener(serial);
    logger.addLogEventListener(thread);
    // Both handlers are closed after each event, so the second event is logged only if they reopen
    // after close.
    for (String text : new String[] {"one", "two"}) {
      logger.text(Level.ERROR, text);
      serial.close();
      thread.close();
    }
    // Two events read back means the write after reopening kept the first event instead of
    // replacing it.
    assertEquals(2, serial.readSerializedEvents().size());
    assertEquals(2, memory.getQueueCount());
  }

  @Test
  void dailyFileHandlerWritesTheDatedFileIntoItsDirectory() throws Exception {
    Path dir = DIR.resolve("daily");
    Files.createDirectories(dir);
    for (File f : dir.toFile().listFiles()) f.delete();
    DailyFileHandler handler = new DailyFileHandler("daily", dir.toString(), "day.log");
    SimpleLevelLogger logger = new SimpleLevelLogger("daily");
    logger.addLogEventListener(handler);
    logger.text(Level.ERROR, "daily text");
    handler.close();
    String[] names = dir.toFile().list();
    // Exactly one file must exist, named from the base name with a part inserted after day_ and
    // before .log.
    assertTrue(names.length == 1 && names[0].matches("day_.+\\.log"), String.join(",", names));
    assertTrue(Files.readString(dir.resolve(names[0])).contains("daily text"));
  }
}
