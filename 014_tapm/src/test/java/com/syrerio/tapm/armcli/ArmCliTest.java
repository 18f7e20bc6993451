/*
 * Tests ArmCli through a tapmagent program copied into base/bin/<platform> under target. The
 * program records each call it receives in the file named by arm.standin.record, which the test
 * reads at the end. It covers start with a missing and a present base directory, stop twice, and
 * the edge policy, threshold, upload and schedule calls with their return codes and recorded
 * fields.
 */
package com.syrerio.tapm.armcli;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.syrerio.tapm.armjni.ArmSettings;
import com.syrerio.tapm.armjni.ArmTransactionPattern;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** ArmCli against the armcli stand-in (target/native) and the tapmagent stand-in. */
class ArmCliTest {

  static final Path DIR = Paths.get("target", "014-armcli").toAbsolutePath();

  /**
   * Looks for a child process of this JVM whose command line contains tapmagent. start launches
   * the agent without waiting, so the test polls up to 100 × 50 ms = 5 s for it to appear.
   */
  static boolean agentRunning() {
    return ProcessHandle.current().children()
        .anyMatch(p -> p.info().commandLine().orElse("").contains("tapmagent"));
  }

  @Test
  void controlCallsReachTheAgentWithThePatternAndSettings() throws Exception {
    // The program goes under the directory named by getPlatform, for example linux-ix86 on x86
    // Linux.
    Path bin = DIR.resolve("base/bin/" + PlatformUtilities.getPlatform());
    Files.createDirectories(bin);
    Files.copy(Paths.get("stubs/native/tapmagent"), bin.resolve("tapmagent"),
        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    bin.resolve("tapmagent").toFile().setExecutable(true);
    Path record = DIR.resolve("record.txt");
    Files.deleteIfExists(record);
    System.setProperty("arm.standin.record", record.toString());

    // A base without the program makes start return 1. The base that has it returns 0 and passes
    // "HN=host" on.
    assertEquals(1, ArmCli.start(DIR + "/nobase/", new String[0]));
    assertEquals(0, ArmCli.start(DIR + "/base/", new String[] {"HN=host"}));
    for (int i = 0; i < 100 && !agentRunning(); i++)
      Thread.sleep(50);
    assertEquals(ArmCli.MAR_API_OK, ArmCli.stop());
    // A second stop, with no agent left running, gives -2.
    assertEquals(-2, ArmCli.stop());

    ArmTransactionPattern pattern = new ArmTransactionPattern("a".repeat(200), "host", "tx", "user", 7L, 3L, 1L,
        new byte[] {1, 2});
    ArmSettings settings = new ArmSettings(true, (short) 4, ArmSettings.DAYSOFWEEK_MONDAY_ENUM, 20L, 5, false, 50,
        10, 10L, (byte) 30, 15L);
    // Updating a policy not yet added fails with -1. The first add succeeds and a second add of
    // the same pattern fails.
    assertEquals(-1, ArmCli.updateEdgePolicy(pattern, settings));
    assertEquals(1, ArmCli.addEdgePolicy(pattern, settings));
    assertEquals(-1, ArmCli.addEdgePolicy(pattern, settings));
    settings.setPercentSampleRate(75);
    assertEquals(1, ArmCli.updateArmSettings(pattern, settings));
    assertEquals(1, ArmCli.addThreshold(100, 900, 5, (byte) 20, pattern, ArmCli.ENABLE_MAX_THRESHOLDING_FLAG));
    assertEquals(1, ArmCli.updateThreshold(10, 90, 5, (byte) 20, pattern, ArmCli.ENABLE_MIN_THRESHOLDING_FLAG));
    assertEquals(1, ArmCli.setThresholdViolationState(0, ArmCli.ARM_THRESHOLD_VIOLATION_MAX));
    // An upload request matching the added policy's ids (7, 3) succeeds, while id 8 has nothing to
    // upload.
    assertEquals(1, ArmCli.requestDataUpload(7L, 3L, pattern.getParentTransUUID(), null, null, 0L, 9L, true, false));
    assertEquals(ArmCli.ARMJNI_RC_NO_DATA_TO_UPLOAD, ArmCli.requestDataUpload(8L, 3L, null, null, null, 0L, 9L, true, false));
    assertEquals(1, ArmCli.setUploadSchedule((byte) 15, (byte) 2));
    assertEquals(1, ArmCli.removeThreshold(7L, new byte[] {1, 2}, 3L));
    // After removeThreshold no threshold is left at index 0, so setting its violation state fails.
    // Removing the edge policy a second time fails as well.
    assertEquals(-1, ArmCli.setThresholdViolationState(0, ArmCli.ARM_THRESHOLD_VIOLATION_MIN));
    assertEquals(1, ArmCli.removeEdgePolicy(7L));
    assertEquals(-1, ArmCli.removeEdgePolicy(7L));

    String text = Files.readString(record);
    // The parent UUID is the pattern's two bytes, padded with zero bytes to 24 and written in hex.
    String uuid = "0102" + "00".repeat(22);
    // The 200-character application name is recorded cut to 127 characters. DAYSOFWEEK_MONDAY_ENUM
    // shows as days=2, the booleans as 1 and 0, and unset times as 00:00.
    assertTrue(text.contains("addEdgePolicy mp=7 pattern=3 root=1 parent=" + uuid + " user=user host=host appl="
        + "a".repeat(127) + " tran=tx collectInstanceData=1 collectOnFailureCount=4 days=2 end=20 javaFlags=5 "
        + "measureByPattern=0 percent=50 perMinute=10 start=10 uploadInterval=30 uploadStart=15 from=00:00 to=00:00 stored=1"), text);
    assertTrue(text.contains("updateEdgePolicy mp=7 pattern=3 root=1 parent=" + uuid), text);
    assertTrue(text.contains("percent=75"), text);
    assertTrue(text.contains("updateThreshold mp=7 pattern=3 root=1 parent=" + uuid), text);
    assertTrue(text.contains("min=10 max=90 window=5 failPct=20 flags=2 index=0"), text);
    assertTrue(text.contains("setUploadSchedule interval=15 hour=2"), text);
  }
}
