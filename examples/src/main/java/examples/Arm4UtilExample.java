package examples;

import com.ibm.tivoli.transperf.arm4.Arm40Common;
import com.ibm.tivoli.transperf.arm4.Arm40Control;
import com.ibm.tivoli.transperf.arm4.Arm40NativeInterface;
import com.ibm.tivoli.transperf.arm4.Arm40NativeLibraryLoader;
import com.ibm.tivoli.transperf.core.util.DomXmlParserUtil;
import com.ibm.tivoli.transperf.core.util.MSConfigUtil;
import com.ibm.tivoli.transperf.core.util.arm.ArmV4Parser;

import java.lang.management.ManagementFactory;
import java.util.HashMap;

import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.w3c.dom.Document;

/**
 * Example caller of the ARM 4.0 base layer (012_arm4) and the utilities (013_util): shows the
 * ARM implementation in use, splits an ARM 4.0 application name, reads an application server
 * variable through an AdminOperations MBean it registers (expanding ${NAME} from the
 * environment), and parses an XML file against a schema.
 * <p>
 * Usage: java examples.Arm4UtilExample armAppName variable [xmlFile namespace xsdFile]
 */
public class Arm4UtilExample {

  /** The management interface the host's AdminOperations MBean offers. */
  public interface AdminOperationsMBean {
    String expandVariable(String text);
  }

  public static void main(String[] args) throws Exception {
    if (args.length != 2 && args.length != 5) {
      System.err.println("Usage: java examples.Arm4UtilExample armAppName variable [xmlFile namespace xsdFile]");
      System.exit(1);
    }
    Arm40NativeInterface impl = Arm40NativeLibraryLoader.getImplementation();
    int rc = impl.armRegisterApplication(Arm40Control.convertToNative(args[0]), null, 0, new Object[1], new byte[16]);
    System.out.println("ARM implementation: " + impl.getClass().getName());
    System.out.println("armRegisterApplication: " + rc + " " + new Arm40Common().getErrorMessage(rc));

    System.out.println("name=" + ArmV4Parser.getApplicationName(args[0])
        + " group=" + ArmV4Parser.getApplicationGroup(args[0])
        + " instance=" + ArmV4Parser.getApplicationInstance(args[0])
        + " properties=" + ArmV4Parser.getApplicationProperties(args[0]));
    System.out.println("pattern: " + ArmV4Parser.escapeArm4ApplicationPattern(args[0]));

    AdminOperationsMBean ops = text -> {
      String name = text.substring(2, text.length() - 1);
      return System.getenv().getOrDefault(name, "");
    };
    ManagementFactory.getPlatformMBeanServer().registerMBean(
        new StandardMBean(ops, AdminOperationsMBean.class),
        new ObjectName("WebSphere:name=AdminOperations,process=example"));
    System.out.println(args[1] + " = " + MSConfigUtil.getWASVariableValue(args[1]));

    if (args.length == 5) {
      HashMap schemas = new HashMap();
      schemas.put(args[3], args[4]);
      Document doc = DomXmlParserUtil.parseXmlFile(args[2], schemas);
      System.out.println(doc == null ? "XML: not valid" : "XML: valid, root " + doc.getDocumentElement().getNodeName());
    }
  }
}
