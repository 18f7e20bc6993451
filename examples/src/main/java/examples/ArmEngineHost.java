/*
 * Runs the ARM engine controller through one start, configure, upload and stop cycle from the
 * command line. Before anything starts, the code makes sure bin/<platform>/tapmagent exists below
 * the base directory. A receiver thread is built for the singleton controller, registered with it
 * and started before startEngine, and an anonymous listener prints each engine event. A management
 * policy and a threshold, both built on one transaction pattern and both carrying id 100, are
 * added. Uploads are then requested for policies 100 and 101, and the engine is stopped. Finally
 * the receiver thread gets up to five seconds to finish.
 */
package examples;

import com.ibm.tivoli.transperf.arm.impl.ArmEngineController;
import com.ibm.tivoli.transperf.arm.impl.ArmEngineReceiver;
import com.ibm.tivoli.transperf.arm.plugin.ArmGenericException;
import com.ibm.tivoli.transperf.arm.plugin.ArmManagementPolicy;
import com.ibm.tivoli.transperf.arm.plugin.ArmSettings;
import com.ibm.tivoli.transperf.arm.plugin.ArmThreshold;
import com.ibm.tivoli.transperf.arm.plugin.ArmTransactionPattern;
import com.ibm.tivoli.transperf.arm.plugin.ArmTransactionUUID;
import com.ibm.tivoli.transperf.arm.plugin.IArmCompletedTransactionInstance;
import com.ibm.tivoli.transperf.arm.plugin.IArmEngineEventListener;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Plays the data-collector host of the ARM engine controller: sets the engine receiver,
 * listens to engine events, starts the engine below a base directory (laying the
 * tapmagent stand-in there when it is missing), hands it a policy and a threshold for
 * the given application and transaction patterns, asks for an upload and stops it.
 * Usage: ArmEngineHost baseDir application transaction
 */
public class ArmEngineHost {
  public static void main(String[] args) throws Exception {
    if (args.length != 3) {
      System.err.println("Usage: java examples.ArmEngineHost baseDir application transaction");
      System.exit(1);
    }
    // The base always ends with a separator, so that later joins work, e.g. with working directory
    // /tmp, "eng" gives "/tmp/eng/".
    String base = new File(args[0]).getAbsolutePath() + File.separator;
    Path agent = Paths.get(base, "bin", PlatformUtilities.getPlatform(), "tapmagent");
    if (!Files.exists(agent)) {
      Files.createDirectories(agent.getParent());
      // The source path is relative to the working directory, and the copy throws if it is missing
      // there. The exists check above keeps Files.copy from failing on an existing target.
      Files.copy(Paths.get("stubs/native/tapmagent"), agent);
      agent.toFile().setExecutable(true);
    }

    // The cast throws ClassCastException if getInstance ever returns another implementation.
    ArmEngineController controller = (ArmEngineController) ArmEngineController.getInstance();
    ArmEngineReceiver receiver = new ArmEngineReceiver(controller);
    controller.setEngineReceiver(receiver);
    // The receiver is a thread, joined at the end. It is set on the controller and started before
    // startEngine is called.
    receiver.start();
    controller.addArmEngineEventListener(new IArmEngineEventListener() {
      public void engineStartedEvent() { System.out.println("event: engine started"); }
      public void engineStoppedEvent(int code) { System.out.println("event: engine stopped, code " + code); }
      public void dataUploaded(String id, String path) { System.out.println("event: data uploaded " + id + " " + path); }
      public void newEdgeEvent(IArmCompletedTransactionInstance instance) { System.out.println("event: new edge"); }
    });

    controller.startEngine(base, "localhost", "ms-uuid", "ma-uuid", null);
    System.out.println("engine running: " + controller.isArmRunning());
    // Gives the engine half a second after start before policies and thresholds are sent.
    Thread.sleep(500);

    // Only the application and transaction come from the arguments; the other two text fields are
    // ".*".
    ArmTransactionPattern pattern = new ArmTransactionPattern(1, ".*", ".*", args[1], args[2]);
    ArmSettings settings = new ArmSettings();
    settings.setPercentSampleRate(100);
    settings.setMonitorUniquely(true);
    // The 100L here matches the threshold's first argument and policy 100 in the upload loop
    // below.
    controller.addManagementPolicy(new ArmManagementPolicy(100L, 1L, pattern, settings));
    controller.addThreshold(new ArmThreshold(100L, 1L, 0L, ArmTransactionUUID.ANYTRANSACTION, pattern,
        0, 2000, 5, (byte) 50, (byte) 1));
    controller.setUploadSchedule((byte) 0, (byte) 15);
    // No policy 101 is added here, so either result is possible for it: a success line, or the
    // error code carried by ArmGenericException.
    for (int policy : new int[] {100, 101}) {
      try {
        controller.requestDataUpload(1, policy, null, null, null, 0, Integer.MAX_VALUE, false, true);
        System.out.println("upload for policy " + policy + ": requested");
      } catch (ArmGenericException e) {
        System.out.println("upload for policy " + policy + ": error code " + e.getErrorCode());
      }
    }

    controller.stopEngine();
    // join(5000) returns after at most five seconds even if the thread is still alive, and
    // isArmRunning is then printed either way.
    receiver.join(5000);
    System.out.println("engine running: " + controller.isArmRunning());
  }
}
