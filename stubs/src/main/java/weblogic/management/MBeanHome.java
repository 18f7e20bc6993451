// Stand-in for the WebLogic client API type weblogic.management.MBeanHome (no registry serves it):
// the home object looked up through JNDI; only getMBeanServer() is called.
package weblogic.management;

public interface MBeanHome {
    RemoteMBeanServer getMBeanServer();
}
