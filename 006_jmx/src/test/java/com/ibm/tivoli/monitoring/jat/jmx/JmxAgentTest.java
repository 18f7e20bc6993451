/*
 * Runs the JMX agent in a child process through AgentProcess, against a LoopbackJmxServer that
 * exports this test JVM's platform MBeanServer. Tests register their test MBeans in that server
 * before starting the agent, so the agent sees them through the connector, and they unregister
 * them in finally. The tests check the tab-separated ROW and DONE lines of sampled tables, the
 * rows made from notifications, and the status replies to watcher actions. The last test also
 * checks that monitors saved by one agent process are reloaded by a second process on the same
 * directory.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.lang.management.ManagementFactory;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

/** The JMX agent started by AgentControl, serving its tables from a loopback JMX server. */
class JmxAgentTest {

    @Test
    void tablesAreServedFromTheServerAndTheStatusFollowsIt() throws Exception {
        LoopbackJmxServer server = new LoopbackJmxServer();
        // A nanoTime-named directory gives each agent its own install directory.
        try (AgentProcess agent = new AgentProcess(new File("target/jmx-agent-" + System.nanoTime()), server.url)) {
            List<String> rows = agent.sample("Threading");
            // One row for the single Threading MBean, then DONE.
            assertEquals(2, rows.size(), rows.toString());
            assertTrue(rows.get(0).matches("ROW\tThreading\t\\d+\t\\d+\tjava.lang:type=Threading"), rows.get(0));
            // The last DONE field is the sample's status, here 0.
            assertEquals("DONE\tThreading\t0", rows.get(1));

            rows = agent.sample("Missing");
            assertTrue(rows.get(0).startsWith("ROW\tMissing\t"), rows.toString());
            // The Missing table still gives a row, and its DONE line carries the status 35.
            assertEquals("DONE\tMissing\t35", rows.get(1));

            assertEquals("ROW\tConnection_Status\tConnected\t", agent.sample("Connection_Status").get(0));
            server.close();
            // After the server stops, the next sample reports Not Connected instead of failing.
            rows = agent.sample("Connection_Status");
            assertTrue(rows.get(0).startsWith("ROW\tConnection_Status\tNot Connected\t"), rows.toString());
        } finally {
            // close returns at once when the connector is already inactive, so closing again here
            // is harmless.
            server.close();
        }
    }

    @Test
    void arrayAndJsr77CollectorsGiveARowPerElementAndPerStatsMBean() throws Exception {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName stats = new ObjectName("test:type=Stats,name=a"), plain = new ObjectName("test:type=Plain,name=b");
        // The MBeans are registered before the agent starts, so its first query finds them.
        mbs.registerMBean(new TestBeans.StatsHolder(), stats);
        mbs.registerMBean(new TestBeans.Plain(), plain);
        try (LoopbackJmxServer server = new LoopbackJmxServer();
             AgentProcess agent = new AgentProcess(new File("target/jmx-agent-" + System.nanoTime()), server.url)) {
            List<String> rows = agent.sample("Threads");
            assertTrue(rows.size() > 2, rows.toString());
            // The server exports this JVM, so the Threads table has one row per thread of the test
            // JVM, including the current one.
            assertTrue(rows.contains("ROW\tThreads\t" + Thread.currentThread().getId() + "\tmain"), rows.toString());
            assertEquals("DONE\tThreads\t0", rows.get(rows.size() - 1));

            // the last MBean of the pattern has no stats: it is skipped
            rows = agent.sample("Stats");
            // The values 120 and 4 are what TestBeans.StatsHolder exposes for MBean a.
            assertEquals("ROW\tStats\ttest:name=a,type=Stats\t120\t4", rows.get(0));
            assertTrue(rows.get(1).startsWith("DONE\tStats\t"), rows.toString());
        } finally {
            mbs.unregisterMBean(stats);
            mbs.unregisterMBean(plain);
        }
    }

    @Test
    void notificationsOfMatchingMBeansBecomeRows() throws Exception {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("test:type=Counter,name=n");
        TestBeans.Counter counter = new TestBeans.Counter();
        mbs.registerMBean(counter, name);
        try (LoopbackJmxServer server = new LoopbackJmxServer();
             AgentProcess agent = new AgentProcess(new File("target/jmx-agent-" + System.nanoTime()), server.url)) {
            // The counter is stepped only after this line arrives, so no step happens before the
            // agent has reported the Notifications table.
            agent.await("EVENT_ERROR\tNotifications\t0");
            // Taken before the steps, this time is a lower bound for the timestamp column of each
            // row.
            long before = System.currentTimeMillis();
            counter.step("busy");
            counter.step("idle");
            // One row per step, in step order; step i is expected to carry "stepped to i" and i.
            for (int i = 1; i <= 2; i++) {
                String[] row = agent.await("ROW\tNotifications\t").split("\t");
                assertEquals(List.of("jmx.attribute.change", "stepped to " + i, "" + i, name.toString()),
                        List.of(row[2], row[3], row[4], row[6]));
                assertTrue(Long.parseLong(row[5]) >= before, row[5]);
            }
        } finally {
            mbs.unregisterMBean(name);
        }
    }

    @Test
    void watcherActionsCreateMonitorsThatReportAndSurviveARestart() throws Exception {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("watch:type=Gadget");
        TestBeans.Counter gadget = new TestBeans.Counter();
        mbs.registerMBean(gadget, name);
        File dir = new File("target/jmx-agent-" + System.nanoTime());
        // The exact command is kept so the test can find it in the saved file and in the Monitors
        // rows.
        String counter = "COUNTER_METRIC_WATCHER watch:type=Gadget Count 2 0 0 false 50";
        try (LoopbackJmxServer server = new LoopbackJmxServer()) {
            try (AgentProcess agent = new AgentProcess(dir, server.url)) {
                String started = agent.action(counter);
                // The first monitor created gets ID 1.
                assertTrue(started.matches("UA_API_STATUS=0 Monitor TivoliMonitor:.*ID=1,.*Type=Counter started\\."), started);
                assertTrue(agent.action("GAUGE_METRIC_WATCHER watch:type=Gadget Count false true true 5 1 50").startsWith("UA_API_STATUS=0 "));
                assertTrue(agent.action("STRING_METRIC_WATCHER watch:type=Gadget State false true idle 50").startsWith("UA_API_STATUS=0 "));
                // "maybe" is not a boolean, so the reply status is 1; an MBean that does not exist
                // gives status 2 on the next line.
                assertTrue(agent.action("COUNTER_METRIC_WATCHER watch:type=Gadget Count 2 0 0 maybe").startsWith("UA_API_STATUS=1 "));
                assertTrue(agent.action("COUNTER_METRIC_WATCHER none:type=None Count 2 0 0").startsWith("UA_API_STATUS=2 "));
                // Five steps move Count and State, so each of the three watchers emits an event.
                for (int i = 0; i < 5; i++)
                    gadget.step("busy");
                assertEquals("ROW\tCounter_Events\tjmx.monitor.counter.threshold\t1", agent.await("ROW\tCounter_Events\t"));
                assertTrue(agent.await("ROW\tGauge_Events\t").startsWith("ROW\tGauge_Events\tjmx.monitor.gauge."));
                assertEquals("ROW\tString_Events\tjmx.monitor.string.differs\t3", agent.await("ROW\tString_Events\t"));
            }
            // The file is written by the first agent and is expected to hold the monitor ID
            // followed by its command.
            String saved = Files.readString(new File(dir, "test/qz/config/KQZ_default.monitors").toPath());
            assertTrue(saved.contains("1 " + counter), saved);
            // A second process on the same directory must reload the saved monitors.
            try (AgentProcess agent = new AgentProcess(dir, server.url)) {
                List<String> rows = agent.sample("Monitors");
                // Three monitor rows plus DONE.
                assertEquals(4, rows.size(), rows.toString());
                assertTrue(rows.stream().anyMatch(r -> r.startsWith("ROW\tMonitors\t1\tTivoliMonitor:") && r.endsWith("\t" + counter)), rows.toString());
                assertEquals("UA_API_STATUS=0 Monitor 1 removed.", agent.action("DELETE_WATCHER 1"));
                // A second delete of the same ID gives status 1.
                assertTrue(agent.action("DELETE_WATCHER 1").startsWith("UA_API_STATUS=1 Monitor 1 not registered."));
                // a failing action is answered, and the agent keeps serving
                assertTrue(agent.action("DELETE_WATCHER").startsWith("UA_API_STATUS=1 "));
                // One monitor fewer: two rows plus DONE.
                assertEquals(3, agent.sample("Monitors").size());
            }
        } finally {
            mbs.unregisterMBean(name);
            // The monitors live in this JVM's platform MBeanServer, so they are removed here to
            // keep them out of later tests.
            for (ObjectName monitor : mbs.queryNames(new ObjectName("TivoliMonitor:*"), null))
                mbs.unregisterMBean(monitor);
        }
    }
}
