/*
 * Drives the singleton ArmEngineController through start, stop, policy, threshold, scheduling and
 * event calls against a tapmagent executable copied from stubs/native. Before each test, the
 * executable is placed under base/bin/<platform>, a fresh record file is named through the
 * arm.standin.record system property, a receiver is attached and the engine is started. After each
 * test, the engine is stopped if it is still running. Assertions then read the record file for the
 * lines the engine side wrote for each call.
 */
package com.ibm.tivoli.transperf.arm.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.tivoli.transperf.arm.plugin.ArmGenericException;
import com.ibm.tivoli.transperf.arm.plugin.ArmManagementPolicy;
import com.ibm.tivoli.transperf.arm.plugin.ArmNotRunningException;
import com.ibm.tivoli.transperf.arm.plugin.ArmSettings;
import com.ibm.tivoli.transperf.arm.plugin.ArmThreshold;
import com.ibm.tivoli.transperf.arm.plugin.ArmTransactionPattern;
import com.ibm.tivoli.transperf.arm.plugin.ArmTransactionUUID;
import com.ibm.tivoli.transperf.arm.plugin.IArmCompletedTransactionInstance;
import com.ibm.tivoli.transperf.arm.plugin.IArmEngineEventListener;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The engine controller as its host runs it, with the tapmagent and ArmNative stand-ins. */
class ArmEngineControllerTest {

  static final Path DIR = Paths.get("target", "011-arm").toAbsolutePath();
  final ArmEngineController controller = (ArmEngineController) ArmEngineController.getInstance();
  Path record;

  @BeforeEach
  void startEngine() throws Exception {
    Path bin = DIR.resolve("base/bin/" + PlatformUtilities.getPlatform());
    Files.createDirectories(bin);
    Files.copy(Paths.get("stubs/native/tapmagent"), bin.resolve("tapmagent"), StandardCopyOption.REPLACE_EXISTING);
    // The copied file may lose its execute bit, so the bit is set again before the controller
    // launches the file.
    bin.resolve("tapmagent").toFile().setExecutable(true);
    record = Files.createTempFile(DIR, "record", ".txt");
    System.setProperty("arm.standin.record", record.toString());
    controller.setEngineReceiver(new ArmEngineReceiver(controller));
    // The arguments become HN, RD (the base plus arm), MS and MA on the tapmagent command line,
    // followed by the extra PN=9999.
    controller.startEngine(DIR + "/base/", "localhost", "ms-1", "ma-1", new String[] {"PN=9999"});
  }

  @AfterEach
  void stopEngine() throws Exception {
    if (controller.isArmRunning())
      controller.stopEngine();
  }

  @Test
  void startsAndStopsTheEngine() throws Exception {
    assertTrue(controller.isArmRunning());
    String cmd = ProcessHandle.current().children().map(p -> p.info().commandLine().orElse(""))
        .filter(c -> c.contains("tapmagent")).findFirst().orElse("");
    assertTrue(cmd.contains("HN=localhost RD=" + DIR + "/base/arm MS=ms-1 MA=ma-1 PN=9999 ICU_DATA="), cmd);
    controller.stopEngine();
    assertFalse(controller.isArmRunning());
    // Stopping an engine that is already down fails with ArmNotRunningException.
    assertThrows(ArmNotRunningException.class, controller::stopEngine);
    // A base directory without the executable makes startEngine fail with ArmGenericException.
    assertThrows(ArmGenericException.class,
        () -> controller.startEngine(DIR + "/nobase/", "localhost", "ms", "ma", null));
  }

  @Test
  void handsPoliciesAndThresholdsToTheEngine() throws Exception {
    Hashtable filters = new Hashtable();
    filters.put("k", "v");
    ArmTransactionPattern pattern = new ArmTransactionPattern(3, "h.*", "u", "shop", "buy", null, null, filters, null);
    ArmSettings settings = new ArmSettings();
    settings.setPercentSampleRate(40);
    settings.setMonitorUniquely(true);
    settings.setUseGlobalRealtimeSendInterval(true);
    ArmManagementPolicy policy = new ArmManagementPolicy(11L, 3L, pattern, settings);
    controller.addManagementPolicy(policy);
    // Adding the same policy twice fails with error code -1.
    ArmGenericException twice = assertThrows(ArmGenericException.class, () -> controller.addManagementPolicy(policy));
    assertEquals(-1, twice.getErrorCode());
    // With both flags true, the record shows controlFlags=0x3; clearing the global-interval flag
    // leaves 0x1, so monitorUniquely is bit 0x1 and the global flag is bit 0x2.
    settings.setUseGlobalRealtimeSendInterval(false);
    controller.updateManagementPolicy(policy);

    byte[] uuid = new byte[24];
    uuid[0] = 9;
    // Root pattern 1, a 24-byte UUID whose first byte is 9, min 10, max 500, a window of 5
    // minutes, 30 percent and type 1.
    ArmThreshold threshold = new ArmThreshold(11L, 3L, 1L, new ArmTransactionUUID(uuid), pattern, 10, 500, 5, (byte) 30, (byte) 1);
    controller.addThreshold(threshold);
    controller.updateThreshold(threshold);
    controller.removeThreshold(threshold);
    // A second remove of the same threshold fails, as does updating the policy after it has been
    // removed.
    assertThrows(ArmGenericException.class, () -> controller.removeThreshold(threshold));
    controller.removeManagementPolicy(policy);
    assertThrows(ArmGenericException.class, () -> controller.updateManagementPolicy(policy));

    String text = Files.readString(record);
    // The null second and third application fields serialize as .*, and the application filter k=v
    // is appended after #i#, giving shop##.*##.*#i#k=v.
    assertTrue(text.contains("addManagementPolicy mp=11 pattern=3 root=0 parent=" + "00".repeat(24)
        + " host=h.* user=u appl=shop##.*##.*#i#k=v tran=buy collectInstanceData=false"), text);
    assertTrue(text.contains("percent=40 "), text);
    assertTrue(text.contains("controlFlags=0x3\n"), text);
    assertTrue(text.contains("updateManagementPolicy mp=11") && text.contains("controlFlags=0x1\n"), text);
    // The threshold key reads root/parent UUID hex/pattern: 1, then 09 and 23 zero bytes, then 3.
    assertTrue(text.contains("addThreshold key=1/09" + "00".repeat(23) + "/3 mp=11 min=10 max=500 window=5 failPct=30"), text);
    assertTrue(text.contains("removeThreshold key=1/09" + "00".repeat(23) + "/3 found=true"), text);
  }

  @Test
  void schedulesSettingsAndUploads() throws Exception {
    controller.setUploadSchedule((byte) 2, (byte) 15);
    controller.setRealtimeSendInterval(5);
    controller.setCorrelatorSuffix(new byte[] {(byte) 0xAB, 1});
    controller.setThresholdViolationState(3, (byte) 1);
    ArmGenericException noData = assertThrows(ArmGenericException.class,
        () -> controller.requestDataUpload(1, 42, null, null, null, 0, 60, false, true));
    assertEquals(ArmEngineController.SUCCESS_NO_DATA_TO_UPLOAD, noData.getErrorCode());

    String text = Files.readString(record);
    assertTrue(text.contains("setUploadSchedule start=2 interval=15"), text);
    assertTrue(text.contains("setRealtimeSendInterval minutes=5"), text);
    // The suffix bytes 0xAB and 0x01 are recorded as the uppercase hex AB01.
    assertTrue(text.contains("setCorrelatorSuffix suffix=AB01"), text);
    // With only a pattern ID given, the key holds root -1 and a UUID of 20 zero bytes followed by
    // four 0xFF bytes.
    assertTrue(text.contains("setThresholdViolationState key=-1/" + "00".repeat(20) + "FFFFFFFF/3 violations=1"), text);
    controller.stopEngine();
    // Once the engine is stopped, settings calls also fail with ArmNotRunningException.
    assertThrows(ArmNotRunningException.class, () -> controller.setUploadSchedule((byte) 2, (byte) 15));
  }

  @Test
  void listenersGetTheReceiversEvents() throws Exception {
    List<String> events = new ArrayList<>();
    IArmEngineEventListener listener = new IArmEngineEventListener() {
      public void engineStartedEvent() { events.add("started"); }
      public void engineStoppedEvent(int code) { events.add("stopped " + code); }
      public void dataUploaded(String id, String path) { events.add("uploaded " + id + " " + path); }
      public void newEdgeEvent(IArmCompletedTransactionInstance instance) { events.add("edge"); }
    };
    controller.addArmEngineEventListener(listener);
    controller.engineComingUp();
    controller.dataRollup("r1", "/data");
    controller.processNewEdge(null);
    controller.engineGoingDown(IArmEngineEventListener.ENGINE_CONNECTION_LOST);
    controller.engineDown();
    controller.engineComingUp();
    // engineDown and the second engineComingUp add no event, so the list ends at the stop with
    // ENGINE_CONNECTION_LOST, which prints as 1.
    assertEquals(List.of("started", "uploaded r1 /data", "edge", "stopped 1"), events);
    assertTrue(Files.readString(record).contains("mask=0x1f0"));
  }
}
