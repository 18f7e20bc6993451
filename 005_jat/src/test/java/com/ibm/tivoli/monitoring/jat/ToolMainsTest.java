/*
 * Runs the self-test mains of AttributeHelper and ThreadPool as child JVMs through
 * AgentControlTest.run and checks their printed output. It also checks, in process, that a pool
 * still runs jobs after many of them have failed.
 */
package com.ibm.tivoli.monitoring.jat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.log.PDLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The test mains of AttributeHelper and ThreadPool. */
class ToolMainsTest {

    @Test
    void attributeHelperMainPrintsTheExplodedRows() throws Exception {
        // Only standard output, element 1 of run's result, is checked here.
        String out = AgentControlTest.run("com.ibm.tivoli.monitoring.jat.AttributeHelper", List.of(), Map.of(), "")[1];
        assertTrue(out.contains("test, Logon, Failure, Failure Label, "), out);
        assertTrue(out.contains("test, Logon, BadPassword, BadPassword Label, "), out);
        assertTrue(out.contains("test, UserSession, UserLoggedOn, UserLoggedOn Label, "), out);
        assertTrue(out.contains("test, UserSession, UserLoggedOff, UserLoggedOff Label, "), out);
        // the emptied list gives the template row alone
        assertTrue(out.contains("test, No value, No value, No value, "), out);
    }

    @Test
    void threadPoolMainRunsItsJobsAndExits() throws Exception {
        String[] r = AgentControlTest.run("com.ibm.tivoli.monitoring.jat.ThreadPool", List.of(), Map.of(), "");
        assertEquals("0", r[0]);
        // Splitting with limit -1 keeps a trailing empty piece, so the piece count minus one
        // counts matches. Output ending in one match splits into two pieces, giving 1; here 120
        // jobs are expected.
        assertEquals(120, r[1].split("Running job", -1).length - 1);
    }

    @Test
    void threadPoolKeepsItsThreadsWhenAJobThrows() throws Exception {
        ThreadPool pool = ThreadPool.getThreadPool(new PDLogger("ToolMainsTest"), Map.of());
        // This submits one more failing job than the pool has threads. The latch job submitted
        // afterwards must still run within 10 seconds.
        for (int i = 0; i <= pool.getThreadPoolSize(); i++) {
            pool.submitJob(() -> { throw new IllegalStateException("job fails"); });
        }
        CountDownLatch done = new CountDownLatch(1);
        pool.submitJob(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
