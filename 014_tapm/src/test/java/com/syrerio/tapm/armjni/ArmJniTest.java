/*
 * Tests ArmJni in two ways. ArmJniUnitTest runs in a child JVM with and without the armjni library
 * on java.library.path. Then, in this JVM, the performance governor is checked: it ignores child
 * starts beyond a limit and reports how many it ignored.
 */
package com.syrerio.tapm.armjni;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** ArmJni and its test program against the armjni stand-in (target/native). */
class ArmJniTest {

  static final Path DIR = Paths.get("target", "014-armjni");

  /**
   * Starts a fresh JVM on target/classes so that each run can have its own library path. Output
   * and errors are merged, and a nonzero exit fails the test with that output as the message.
   */
  static String run(boolean withLibrary, String... args) throws Exception {
    List<String> cmd = new ArrayList<>(Arrays.asList(
        Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", "target/classes"));
    if (withLibrary)
      cmd.add("-Djava.library.path=target/native");
    cmd.add(ArmJniUnitTest.class.getName());
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
    return out;
  }

  @Test
  void unitTestProgramRunsInEachMode() throws Exception {
    String all = run(true);
    assertTrue(all.contains("testCorrelatorHexMethods ok"), all);
    assertTrue(all.contains("stop app=app1 tran=tranBottom"), all);

    // "parent" mode prints the generated correlator, and the regex keeps only its hex digits: 224
    // digits for the 112 bytes of CORRELATOR_LENGTH.
    String parent = run(true, "parent").replaceAll("(?s).*parent correlator=(\\p{XDigit}+).*", "$1");
    assertEquals(224, parent.length(), parent);
    // Passing that hex with CHILD_OF makes the program start a child whose input correlator is the
    // parent's.
    String child = run(true, "CHILD_OF", parent);
    assertTrue(child.contains("in=" + parent), child);
    assertTrue(child.contains("stop app=app1 tran=tranChild"), child);

    // Without the library, the program reports it missing but still runs the correlator hex test,
    // which needs no native code, and exits with 0.
    String missing = run(false);
    assertTrue(missing.contains("missing armjni shared library"), missing);
    assertTrue(missing.contains("starting testCorrelatorHexMethods"), missing);
    missing = run(false, "parent");
    assertTrue(missing.contains("missing armjni shared library"), missing);
  }

  @Test
  void governorIgnoresStartsOverTheLimitAndReportsTheirCount() throws Exception {
    Files.createDirectories(DIR);
    Path record = DIR.resolve("governor.txt");
    Files.deleteIfExists(record);
    System.setProperty("arm.standin.record", record.toString());
    // The limit comes from arm.governorLimit, default 50; the test assumes the library applies the
    // same limit.
    int limit = Integer.getInteger("arm.governorLimit", 50);

    int app = ArmJni.armInit("shop", "user");
    int top = ArmJni.armGetId(app, "checkout", "top", null);
    int child = ArmJni.armGetId(app, "query", "child", null);
    Correlator origin = new Correlator();
    // The top transaction's output correlator is the parent of every child start in the loop.
    int originHandle = ArmJni.armStartWithCorrelator(top, null, origin);
    assertNotNull(origin.getOutputCorrelator());
    for (int i = 1; i <= limit + 2; i++) {
      Correlator c = new Correlator(true, origin.getOutputCorrelator());
      int h = ArmJni.armStartWithCorrelator(child, null, c);
      // Starts 1 to limit get real handles, and each later start gets Integer.MAX_VALUE, which
      // still stops with 0. With limit 50, starts 51 and 52 are ignored.
      assertEquals(i > limit, h == Integer.MAX_VALUE, "start " + i);
      assertEquals(0, ArmJni.armStop(h, ArmJni.ARM_GOOD, null));
    }
    assertEquals(0, ArmJni.armStop(originHandle, ArmJni.ARM_GOOD, null));

    String text = Files.readString(record);
    // Splitting with -1 keeps trailing empty parts, so the part count minus one is the number of
    // recorded "tran=query" entries, exactly limit.
    assertEquals(limit, text.split("tran=query", -1).length - 1, text);
    assertTrue(text.contains("ARM Performance Governor tran=Ignored Transaction Count handle="), text);
    // efficiency=2 reflects the two ignored starts.
    assertTrue(text.matches("(?s).*tran=Ignored Transaction Count handle=\\d+ efficiency=2 .*"), text);
    // The governor's report is written before the stop of the top transaction, which is the last
    // recorded line.
    assertTrue(text.matches("(?s).*Ignored Transaction Count.*\nstop app=shop tran=checkout [^\n]*\n"), text);
  }
}
