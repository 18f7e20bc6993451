// Stand-in for the WebLogic client API type weblogic.management.RemoteMBeanServer (no registry serves it):
// the remote MBean server an MBeanHome hands out; 009 uses it as an MBeanServer.
package weblogic.management;

import javax.management.MBeanServer;

public interface RemoteMBeanServer extends MBeanServer {
}
