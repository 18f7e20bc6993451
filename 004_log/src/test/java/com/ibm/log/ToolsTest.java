/*
 * Runs the toolkit's programs as a user would: Version, the SocketServer usage check, SerialViewer
 * and the example each run in a child JVM through run, while the socket transfer and LogCmd talk
 * over sockets on local ports inside this JVM. Child JVMs get -Djlog.noLogCmd=true and this test's
 * class path, and their exit code and merged output become the results checked. The LogCmd test
 * turns on the command listener of a LogManager through system properties and restores them in
 * finally.
 */
package com.ibm.log;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.log.cmd.LogCmd;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.ibm.log.server.SocketServer;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The toolkit's programs: Version, SocketServer, SerialViewer, LogCmd and the example. */
class ToolsTest {

  static final Path DIR = Paths.get("target", "004-tools");

  /**
   * Binding port 0 lets the system pick a port; the socket is closed before the port number is
   * returned for use.
   */
  static int freePort() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) {
      return s.getLocalPort();
    }
  }

  /** Runs a main in a child JVM and gives its exit code and output. */
  static Object[] run(String... mainAndArgs) throws Exception {
    // The child uses this JVM's java executable and class path, so it loads the same classes.
    List<String> cmd = new ArrayList<>(Arrays.asList(
        Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-Djlog.noLogCmd=true", "-cp", System.getProperty("java.class.path")));
    cmd.addAll(Arrays.asList(mainAndArgs));
    // Stderr is merged into stdout, so usage and error text show up in the returned output.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Reading the output to its end before waitFor keeps the child from blocking on a full pipe.
    String out = new String(p.getInputStream().readAllBytes());
    return new Object[] {p.waitFor(), out};
  }

  static String waitForText(Path file, String text) throws Exception {
    String content = "";
    // Polls every 50 ms, up to 100 times, about five seconds; the last content is returned even if
    // the text never appeared, so the caller's assert shows it.
    for (int i = 0; i < 100 && !content.contains(text); i++) {
      Thread.sleep(50);
      content = Files.exists(file) ? Files.readString(file) : "";
    }
    return content;
  }

  @Test
  void versionPrintsTheToolkitLine() throws Exception {
    Object[] r = run("com.ibm.log.util.Version");
    assertEquals(0, r[0]);
    assertEquals("Logging Toolkit for Java Version 3.1.7 20090518A", ((String) r[1]).trim());
  }

  @Test
  void socketServerWritesWhatASocketHandlerSends() throws Exception {
    Files.createDirectories(DIR);
    Path file = DIR.resolve("server.log");
    Files.deleteIfExists(file);
    int port = freePort();
    FileHandler handler = new FileHandler("server", file.toString());
    SocketServer server = new SocketServer(port);
    server.addLogEventListener(handler);
    // The server runs on its own thread; the sleep gives it time to start listening before the
    // client connects.
    new Thread(server).start();
    Thread.sleep(300);

    SimpleLevelLogger client = new SimpleLevelLogger("client");
    SocketHandler socket = new SocketHandler("socket", "elsewhere.invalid", port);
    // The unresolvable host given to the constructor is replaced here, so the event goes to the
    // local server.
    socket.setServer("localhost");
    client.addLogEventListener(socket);
    client.text(Level.ERROR, "sent over the socket");
    // The server writes the event on its own thread, so the file is polled rather than read once.
    String content = waitForText(file, "sent over the socket");
    server.stop();
    assertTrue(content.contains("sent over the socket"), content);
    socket.setPort(SocketServer.DEFAULT_PORT);
    assertEquals(SocketServer.DEFAULT_PORT, socket.getPort());

    // A port that is not a number must make the server print usage and exit with code 1.
    Object[] usage = run("com.ibm.log.server.SocketServer", "notAPort");
    assertEquals(1, usage[0]);
    assertTrue(((String) usage[1]).contains("Usage: java com.ibm.log.server.SocketServer"));
  }

  @Test
  void serialViewerWritesTheSavedEvents() throws Exception {
    Files.createDirectories(DIR);
    Path in = DIR.resolve("events.ser");
    Path out = DIR.resolve("events.txt");
    Files.deleteIfExists(in);
    Files.deleteIfExists(out);
    SerialFileHandler saver = new SerialFileHandler(in.toString());
    SimpleLevelLogger logger = new SimpleLevelLogger("saver");
    logger.addLogEventListener(saver);
    logger.text(Level.WARN, "first saved event");
    logger.text(Level.ERROR, "second saved event");
    saver.close();

    // The viewer turns the serialized file into text; order is checked because the events were
    // saved WARN first.
    assertEquals(0, run("com.ibm.log.util.SerialViewer", in.toString(), out.toString())[0]);
    String text = Files.readString(out);
    assertTrue(text.indexOf("first saved event") < text.indexOf("second saved event")
        && text.contains("first saved event"), text);
  }

  /**
   * Prepends -o with the port, clears out, and uses out for both normal and error output, so out
   * holds only this command's text; it returns execute's code.
   */
  static int logCmd(int port, ByteArrayOutputStream out, String... args) throws Exception {
    List<String> a = new ArrayList<>(Arrays.asList("-o", Integer.toString(port)));
    a.addAll(Arrays.asList(args));
    out.reset();
    return new LogCmd(a.toArray(new String[0]), InputStream.nullInputStream(), out, out).execute();
  }

  @Test
  void logCmdReconfiguresDumpsAndSavesARunningManager() throws Exception {
    Files.createDirectories(DIR);
    Path props = DIR.resolve("logcmd.properties");
    Files.writeString(props, String.join("\n",
        "app.className=com.ibm.log.CorporateLevelLogger",
        "app.level=ERROR",
        "app.listenerNames=buffer",
        "buffer.className=com.ibm.log.MemoryHandler",
        "buffer.listenerNames=sink",
        "sink.className=com.ibm.log.MemoryHandler", ""));
    int port = freePort();
    // These properties turn on the manager's command listener on the chosen port and must be set
    // before getManager builds the manager.
    System.setProperty("jlog.noLogCmd", "false");
    System.setProperty("jlog.logCmdPort", Integer.toString(port));
    LogManager.deleteManager();
    LogManager manager = LogManager.getManager(new PropertyFileDataStore(props.toString()));
    try {
      CorporateLevelLogger app = (CorporateLevelLogger) manager.getLogger("app");
      MemoryHandler buffer = (MemoryHandler) manager.getObject("buffer");
      MemoryHandler sink = (MemoryHandler) manager.getObject("sink");
      ByteArrayOutputStream out = new ByteArrayOutputStream();

      assertEquals(0, logCmd(port, out, "list"));
      assertTrue(out.toString().contains("buffer"));
      assertEquals(0, logCmd(port, out, "set", "app", "level=DEBUG_MAX"));
      assertEquals(Level.DEBUG_MAX, app.getLevel());
      // Only the first '=' separates key from value, so the stored value is a=b.
      assertEquals(0, logCmd(port, out, "set", "app", "note=a=b"));
      assertEquals("a=b", manager.getDataStore().getConfig("app").getProperty("note"));

      // With the level raised to DEBUG_MAX, this event reaches the buffer but is not passed on to
      // the sink yet.
      app.text(Level.DEBUG_MAX, this, "test", "kept in memory");
      assertEquals(1, buffer.getQueueCount());
      assertEquals(0, sink.getQueueCount());
      // Dumping moves the queued event to the buffer's listener: buffer drops to 0 and sink rises
      // to 1.
      assertEquals(0, logCmd(port, out, "dump", "buffer"));
      assertEquals(0, buffer.getQueueCount());
      assertEquals(1, sink.getQueueCount());

      assertEquals(0, logCmd(port, out, "save"));
      // save writes the changed level back into the properties file.
      assertTrue(Files.readString(props).contains("app.level=DEBUG_MAX"));

      assertEquals(1, logCmd(port, out, "bogus"));
      // Nothing listens on a new free port, so the connection is refused.
      assertThrows(ConnectException.class, () -> logCmd(freePort(), new ByteArrayOutputStream(), "list"));
    } finally {
      LogManager.deleteManager();
      System.setProperty("jlog.noLogCmd", "true");
      System.clearProperty("jlog.logCmdPort");
    }
  }

  @Test
  void logCmdEndsWhenTheServerClosesWithoutAReturnCode() throws Exception {
    try (ServerSocket server = new ServerSocket(0)) {
      new Thread(() -> {
        try (Socket client = server.accept()) {
          // The fake server accepts, then closes its output without sending a return code.
          client.shutdownOutput();
          client.getInputStream().readAllBytes();
        } catch (Exception e) { }
      }).start();
      // LogCmd must end with EOFException; the preemptive timeout fails the test if it waits
      // forever instead.
      assertTimeoutPreemptively(Duration.ofSeconds(10),
          () -> assertThrows(EOFException.class, () -> logCmd(server.getLocalPort(), new ByteArrayOutputStream(), "list")));
    }
  }

  @Test
  void exampleLogsThroughItsPropertiesFile() throws Exception {
    File log = new File("target/example.log");
    log.delete();
    // DEBUG_MIN text is expected to be filtered out by the example's configuration, while the
    // plain text is written to target/example.log.
    Object[] r = run("examples.LogExample", "examples/log/jlog.properties", "0",
        "example text", "DEBUG_MIN:filtered out");
    assertEquals(0, r[0], (String) r[1]);
    String content = Files.readString(log.toPath());
    assertTrue(content.contains("example text") && !content.contains("filtered out"), content);
  }
}
