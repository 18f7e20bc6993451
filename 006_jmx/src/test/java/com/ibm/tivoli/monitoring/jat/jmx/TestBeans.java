/*
 * Supplies the standard MBeans the JMX tests register: a counter that emits an attribute-change
 * notification on each step, a holder whose stats attribute yields a JSR-77 Stats object, and a
 * bean with one attribute. Req is both the Stats container and its only TimeStatistic, so one
 * object answers both levels of a statistics query with fixed numbers: count 4, min 10, max 70,
 * total 120.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import java.io.Serializable;

import javax.management.AttributeChangeNotification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.j2ee.statistics.TimeStatistic;

/** MBeans the tests register on the server. */
public final class TestBeans {
    public interface CounterMBean {
        int getCount();
        String getState();
    }

    /** A counter that also emits a notification each time it steps. */
    public static class Counter extends NotificationBroadcasterSupport implements CounterMBean {
        private volatile int count;
        private volatile String state = "idle";
        /**
         * Notification sequence number; it is only read and bumped inside the synchronized step,
         * so it needs no volatile.
         */
        private long seq;

        public int getCount() { return count; }
        public String getState() { return state; }

        public synchronized void step(String newState) {
            count++;
            // The old value is count - 1 and the new value is count, so the first step reports 0
            // to 1 with sequence 1.
            sendNotification(new AttributeChangeNotification(this, ++seq, System.currentTimeMillis(),
                    "stepped to " + count, "Count", "int", count - 1, count));
            // State changes after the notification is sent, so a listener called on the sending
            // thread still reads the previous state.
            state = newState;
        }
    }

    public interface StatsHolderMBean {
        Stats getstats();
    }

    /** A JSR-77 statistics provider: its attribute "stats" holds one TimeStatistic, "Req". */
    public static class StatsHolder implements StatsHolderMBean {
        public Stats getstats() { return new Req(); }
    }

    public interface PlainMBean {
        int getSize();
    }

    public static class Plain implements PlainMBean {
        public int getSize() { return 1; }
    }

    public static class Req implements Stats, TimeStatistic, Serializable {
        public Statistic getStatistic(String name) { return "Req".equals(name) ? this : null; }
        public String[] getStatisticNames() { return new String[] { "Req" }; }
        public Statistic[] getStatistics() { return new Statistic[] { this }; }
        public long getCount() { return 4; }
        public long getMaxTime() { return 70; }
        public long getMinTime() { return 10; }
        public long getTotalTime() { return 120; }
        public String getName() { return "Req"; }
        public String getUnit() { return "MILLISECOND"; }
        public String getDescription() { return "requests"; }
        public long getStartTime() { return 0; }
        public long getLastSampleTime() { return 0; }
    }
}
