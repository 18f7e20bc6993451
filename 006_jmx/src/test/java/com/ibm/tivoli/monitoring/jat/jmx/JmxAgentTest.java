package com.ibm.tivoli.monitoring.jat.jmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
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
        try (AgentProcess agent = new AgentProcess(new File("target/jmx-agent-" + System.nanoTime()), server.url)) {
            List<String> rows = agent.sample("Threading");
            assertEquals(2, rows.size(), rows.toString());
            assertTrue(rows.get(0).matches("ROW\tThreading\t\\d+\t\\d+\tjava.lang:type=Threading"), rows.get(0));
            assertEquals("DONE\tThreading\t0", rows.get(1));

            rows = agent.sample("Missing");
            assertTrue(rows.get(0).startsWith("ROW\tMissing\t"), rows.toString());
            assertEquals("DONE\tMissing\t35", rows.get(1));

            assertEquals("ROW\tConnection_Status\tConnected\t", agent.sample("Connection_Status").get(0));
            server.close();
            rows = agent.sample("Connection_Status");
            assertTrue(rows.get(0).startsWith("ROW\tConnection_Status\tNot Connected\t"), rows.toString());
        } finally {
            server.close();
        }
    }

    @Test
    void arrayAndJsr77CollectorsGiveARowPerElementAndPerStatsMBean() throws Exception {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName stats = new ObjectName("test:type=Stats,name=a"), plain = new ObjectName("test:type=Plain,name=b");
        mbs.registerMBean(new TestBeans.StatsHolder(), stats);
        mbs.registerMBean(new TestBeans.Plain(), plain);
        try (LoopbackJmxServer server = new LoopbackJmxServer();
             AgentProcess agent = new AgentProcess(new File("target/jmx-agent-" + System.nanoTime()), server.url)) {
            List<String> rows = agent.sample("Threads");
            assertTrue(rows.size() > 2, rows.toString());
            assertTrue(rows.contains("ROW\tThreads\t" + Thread.currentThread().getId() + "\tmain"), rows.toString());
            assertEquals("DONE\tThreads\t0", rows.get(rows.size() - 1));

            // the last MBean of the pattern has no stats: it is skipped
            rows = agent.sample("Stats");
            assertEquals("ROW\tStats\ttest:name=a,type=Stats\t120\t4", rows.get(0));
            assertTrue(rows.get(1).startsWith("DONE\tStats\t"), rows.toString());
        } finally {
            mbs.unregisterMBean(stats);
            mbs.unregisterMBean(plain);
        }
    }
}
