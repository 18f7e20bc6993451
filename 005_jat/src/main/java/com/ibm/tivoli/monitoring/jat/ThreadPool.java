package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.ConsoleHandler;
import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.util.ArrayList;
import java.util.Map;

/**
 * A ThreadPool class that manages a pool of reusable JobWrapper threads.
 * This class manages these JobWrapper threads and makes them available as
 * they are needed.
 *
 */
public class ThreadPool implements Runnable {

    /** Name to use for trace statements */
    private static final String CLASS = "ThreadPool";

    public static final int POOL_SIZE = 15;

    public static final String CDP_JAT_THREAD_POOL_SIZE =
        "CDP_JAT_THREAD_POOL_SIZE";
    public static final String CDP_JAT_COLLECTION_HANG_DETECTION_EXIT =
        "CDP_JAT_COLLECTION_HANG_DETECTION_EXIT";

    /** Name for the job submission thread */
    protected String threadName = "KQZThreadPoolService";

    /**
     * There is a single pool per class loader, created lazily in getThreadPool.
     */
    private static ThreadPool pool = null;

    protected CorporateLevelLogger trace;
    protected ArrayList workQueue = new ArrayList();
    protected ArrayList available = new ArrayList();
    protected int poolSize = POOL_SIZE;
    protected long jobCount = 0;
    protected int customProviderTimeout = 60000;
    protected boolean hangDetectionEnabled = false;

    /**
     * Creates a new ThreadPool instance.
     *
     * @param trace a logger used for tracing all messages
     */
    protected ThreadPool(CorporateLevelLogger trace) {
        this.trace = trace;
    }

    /**
     * Initializes the pool with several reusable threads.  This allows the
     * desired thread pool size to start with.
     */
    public void init(String poolSizeVar, Map configMap) {
        init(null, poolSizeVar, configMap);
    }

    protected void init(String threadNamePrefix, String poolSizeVar, Map configMap) {
        final String METHOD = "init";
        JobWrapper wrapper;

        if (configMap != null) {
            String timeoutStr = (String) configMap.get("CDP_COLLECTION_TIMEOUT");
            try {
                if (timeoutStr != null && timeoutStr.length() > 0) {
                    // The setting is in seconds and is stored in milliseconds, for example "30"
                    // gives 30000. Values above 2147483 overflow int.
                    customProviderTimeout = Integer.parseInt(timeoutStr)*1000;
                }
                trace.text(Level.DEBUG_MID, CLASS, METHOD, "Using custom provider timeout: " + timeoutStr);
            } catch(NumberFormatException e) {
                trace.text(Level.WARN, CLASS, METHOD, "Invalid "
                    + "CDP_COLLECTION_TIMEOUT" + "=" + timeoutStr + ", using " + customProviderTimeout);
            }

            String hangDetection = (String) configMap.get(CDP_JAT_COLLECTION_HANG_DETECTION_EXIT);
            // Only "YES", in any case, enables hang detection.
            if (hangDetection != null && hangDetection.length() > 0 && hangDetection.equalsIgnoreCase("YES")) {
                hangDetectionEnabled = true;
                trace.text(Level.WARN, CLASS, METHOD, "Warning: Hang detection is enabled.  Slow data responses could cause the "
                    + "provider to terminate.");
            }
            
            // The pool size is read only when a configMap is given. Without one, POOL_SIZE (15)
            // threads are started.
            poolSize = getPoolSize((String)configMap.get(poolSizeVar));
        }

        // add poolSize JobWrapper threads to the pool to start
        for (int i = 0; i < poolSize; i++) {
            if (threadNamePrefix != null)
                wrapper = new JobWrapper(threadNamePrefix, i);
            else
                wrapper = new JobWrapper(i);

            // A wrapper is listed as available before it starts. It only waits until setRunnable
            // hands it a job.
            available.add(wrapper);
            wrapper.start();
        }

        // The dispatcher is a daemon so it does not keep the JVM alive.
        Thread worker = new Thread(this, threadName);
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * A null or non-integer value falls back to POOL_SIZE. Zero or negative values are returned
     * unchanged, and init then starts no JobWrapper.
     */
    private int getPoolSize(String value) {
        int size = POOL_SIZE;

        if (value == null)
            return size;

        try {
            size = Integer.parseInt(value);
        }
        catch (NumberFormatException nfe) {
            trace.text(Level.WARN, CLASS, "getPoolSize",
                "Thread pool size is not an integer: " + value +
                ", using the default: " + POOL_SIZE);
        }

        if (size != POOL_SIZE) {
            trace.text(Level.INFO, CLASS, "getPoolSize",
                "Using custom thread pool size of " + size);
        }

        return size;
    }

    /**
     * Gets the ThreadPool instance associated with this class.  There is only
     * one ThreadPool and it is static.  If it already exists, it is returned.
     * If does not yet exist, it is created first.
     *
     * @param trace a Logger instance used for tracing messages
     * @return an instance of ThreadPool
     */
    public static synchronized ThreadPool getThreadPool(
        CorporateLevelLogger trace, Map configMap)
    {
        // Only the first call creates the pool, so trace and configMap from later calls are
        // ignored.
        if (pool == null) {
            pool = new ThreadPool(trace);
            pool.init(ThreadPool.CDP_JAT_THREAD_POOL_SIZE, configMap);
        }

        return pool;
    }

    /**
     * Submits a job for processing.  The next available thread will grab the
     * job and execute it.
     *
     * @param job a thread that will be executed as soon as one is available
     */
    public void submitJob(Runnable job) {
        final String METHOD = "submitJob";

        synchronized (workQueue) {
            // jobCount is only changed under the workQueue lock.
            workQueue.add(job);
            ++jobCount;
            trace.text(Level.DEBUG_MID, CLASS, METHOD,
                "Submitting job number " + jobCount);
            // This wakes the dispatcher in run, which is the only thread that removes jobs from
            // workQueue.
            workQueue.notifyAll();
        }
    }

    /**
     * An implementation of the Runnable interface.  This will grab jobs from
     * the work queue and assign them to be executed by the next available
     * thread.  This method will run until the thread is interrupted.
     */
    public void run() {
        final String METHOD = "run";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);
        Runnable run = null;

        try {
            while (true) {
                synchronized (workQueue) {
                    if (workQueue.size() > 0)
                        run = (Runnable) workQueue.remove(0);
                    else {
                        workQueue.wait();
                        run = (Runnable) workQueue.remove(0);
                    }
                }

                // A null job appears only when null was submitted.
                if (run != null)
                    executeJob(run);
                else
                    trace.text(Level.WARN, CLASS, METHOD,
                        "Received NULL job from work queue");
            }
        }
        catch (InterruptedException ie) {
            // An interrupt ends the dispatcher loop, so queued and later jobs are no longer
            // dispatched.
            trace.exception(Level.ERROR, CLASS, METHOD, ie);
        }

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    /**
     * Executes the next available thread retrieved from work queue.  A thread
     * from the available list is used for execution.
     *
     * @param job Runnable to be executed by next available thread
     */
    protected void executeJob(Runnable job) {
        final String METHOD = "executeJob";
        trace.entry(Level.DEBUG_MID, CLASS, METHOD);

        // get the next available thread and use it to execute this job
        JobWrapper wrapper = null;
        // The dispatcher blocks here while every JobWrapper is busy, so new jobs accumulate in
        // workQueue.
        synchronized(available) {
            while (wrapper == null) {
                if (available.size() > 0) {
                    trace.text(Level.DEBUG_MID, CLASS, METHOD,
                        "Using first available thread of " + available.size());
                    wrapper = (JobWrapper) available.remove(0);
                }
                else {
                    try {
                        trace.text(Level.DEBUG_MID, CLASS, METHOD,
                            "Waiting for an available thread");
                        // With hang detection enabled, if no thread becomes
                        // available within twice the collection timeout, all
                        // threads are taken to be hung and the process exits.
                        if (hangDetectionEnabled) {
                            long start = System.currentTimeMillis();
                            // With the default timeout of 60000 ms the wait lasts up to 120000 ms
                            // before the threads are taken to be hung.
                            available.wait(customProviderTimeout*2);
                            long end = System.currentTimeMillis();
                            if ((end-start) >= (customProviderTimeout*2)) {
                                trace.text(Level.ERROR, CLASS, METHOD,
                                    "ERROR!!! Our data collection threads appear to be hung collecting data.  Exiting now!");
                                System.exit(-1);  // try to exit the agent instead of staying hang
                            }
                        }
                        else
                            available.wait();
                        // After a wakeup the list holds the wrapper that re-added itself in
                        // JobWrapper.run.
                        wrapper = (JobWrapper) available.remove(0);
                    }
                    catch (InterruptedException ie) {
                        trace.exception(Level.ERROR, CLASS, METHOD, ie);
                    }
                }
            }
        }

        // The wrapper's lock pairs with its wait() in JobWrapper.run. setRunnable sets ready
        // before notify so the woken thread sees the job.
        synchronized(wrapper) {
            wrapper.setRunnable(job);
            wrapper.notify();
        }

        trace.exit(Level.DEBUG_MID, CLASS, METHOD);
    }

    /**
     * Class that wraps a thread and ensures that the thread is reusable whenever
     * possible.  It waits until it is assigned a job to run.  It will execute
     * that job and then go back to the ThreadPool's available list to be reused.
     *
     */
    public class JobWrapper extends Thread {
        private Runnable runnable = null;
        boolean ready = false;

        public JobWrapper(int i) {
            this("KQZJobHandler", i);
        }

        public JobWrapper(String threadNamePrefix, int i) {
            setName(threadNamePrefix+i);
            setDaemon(true);
        }

        public void setRunnable(Runnable job) {
            this.runnable = job;
            this.ready = true;
        }

        public boolean isReady() {
            return this.ready;
        }

        /**
         * An implementation of the Runnable interface.  This will wait until
         * it is assigned a job to execute.  Once the job is done, it will go
         * back to the available list of JobWrappers to be reused.
         */
        public void run() {
            while (true) {
                try {
                    // ready is checked again under the lock so that a setRunnable made between the
                    // outer check and wait() is not missed.
                    while (!isReady()) {
                        synchronized (this) {
                            if (!isReady())
                                wait();
                        }
                    }

                    try {
                        runnable.run();
                    }
                    catch (RuntimeException re) {
                        trace.exception(Level.ERROR, "JobWrapper", "run", re);
                    }
                    // ready is cleared before the wrapper re-enters available. The other order
                    // could clear the ready flag of a job that executeJob assigns in between, and
                    // that job would be lost.
                    ready = false;
                    synchronized(available) {
                        available.add(this);
                        // This wakes executeJob if it is waiting for a free thread.
                        available.notifyAll();
                    }
                }
                catch (InterruptedException ie) {
                    trace.exception(Level.ERROR, "JobWrapper", "run", ie);
                }
            }
        }
    }

    /**
     * This method is used for testing thread pool performance.
     */
    public static void main(String[] args) {

        String logName = "TestPoolLogger";
        CorporateLevelLogger trace = new PDLogger(logName);
        ConsoleHandler console = new ConsoleHandler(logName);
        trace.addLogEventListener(console);
        trace.setLevel(Level.ALL);

        ThreadPool pool = ThreadPool.getThreadPool(trace, null);

        // 120 jobs of 500 ms on 15 threads take about 8 rounds, roughly 4 seconds, well within the
        // 20-second sleep below.
        for (int i = 0; i < 120; i++) {
            pool.submitJob(new Runnable() {
                public void run() {
                    trace.text(Level.INFO, CLASS, "main.Runnable",
                        "Running job");
                    try {
                        Thread.sleep(500);
                    }
                    catch (InterruptedException ie) {}
                }
            });
        }

        try {
            Thread.sleep(20000);
            System.exit(0);
        }
        catch (InterruptedException ie) {}

    }

    /**
     * Returns the current size of the thread pool.
     */
    public int getThreadPoolSize() {
	    // This is the configured size, not a count of live or idle threads.
	    return poolSize;
	}
}
