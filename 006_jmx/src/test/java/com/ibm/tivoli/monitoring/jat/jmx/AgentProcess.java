/*
 * Runs AgentControl for the JMX agent in a child JVM, using this JVM's class path and the test
 * .ref file, with the service URL passed through the environment. The helper talks to the agent
 * line by line over its stdin and stdout. A daemon thread appends every stdout line to a shared
 * list. await removes matching lines from that list under the object's monitor, and sample and
 * action each send one command and wait for its reply. The constructor returns only after the
 * agent reports "created successfully", and close sends QUIT.
 */
package com.ibm.tivoli.monitoring.jat.jmx;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** AgentControl JMX with the test .ref in a JVM of its own, spoken to through the host loop. */
final class AgentProcess implements AutoCloseable {
    private final Process process;
    private final PrintStream in;
    private final List<String> lines = new ArrayList<>();

    AgentProcess(File installDir, String serviceUrl) throws Exception {
        // The agent's config directory is made beforehand under the install directory; saved
        // monitors are later read from it.
        new File(installDir, "test/qz/config").mkdirs();
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djlog.noLogCmd=true", "-DBINARCH=test",
                "-DAGENT_REF_FILE=" + new File("006_jmx/src/test/resources/jmx-test.ref").getAbsolutePath(),
                "com.ibm.tivoli.monitoring.jat.AgentControl", "JMX", installDir.getAbsolutePath(), ".", "KQZ");
        // Inherited KQZ_ variables are removed, so the only agent setting is the URL given here.
        pb.environment().keySet().removeIf(k -> k.startsWith("KQZ_"));
        pb.environment().put("KQZ_JMX_JSR160_JSR160_SERVICE_URL", serviceUrl);
        // stderr goes to a file, so an unread pipe cannot block the agent.
        pb.redirectError(new File(installDir, "agent.err"));
        process = pb.start();
        in = new PrintStream(process.getOutputStream(), true, StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                // The loop ends at end of stream, when the agent exits.
                for (String l; (l = r.readLine()) != null;)
                    add(l);
            } catch (Exception e) {
                // A read failure is stored as a line, so it shows up in await's failure message.
                add("READ_FAILED " + e);
            }
        });
        // As a daemon, the reader does not keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        await("created successfully");
    }

    /**
     * notifyAll wakes await to rescan the list.
     */
    private synchronized void add(String line) {
        lines.add(line);
        notifyAll();
    }

    /** Waits for the first line containing the text and takes it; other lines stay. */
    synchronized String await(String text) throws Exception {
        // A matching line has 30 seconds to arrive before the test fails.
        long end = System.currentTimeMillis() + 30000;
        // i is kept across waits, so lines already checked are not scanned again; a match returns
        // at once, so removal never shifts the index mid-scan.
        for (int i = 0;;) {
            for (; i < lines.size(); i++)
                if (lines.get(i).contains(text))
                    return lines.remove(i);
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no line with " + text + " in " + lines);
            // The wait is capped at 500 ms, so the deadline is checked even when no line arrives.
            wait(500);
        }
    }

    /** The rows of one sample, then its DONE line. */
    List<String> sample(String table) throws Exception {
        in.println("SAMPLE " + table);
        List<String> got = new ArrayList<>();
        String l;
        do {
            // The pattern is the table name between tabs, so it matches both ROW and DONE lines.
            // Lines of other tables stay in the list.
            got.add(l = await("\t" + table + "\t"));
        } while (!l.startsWith("DONE"));
        return got;
    }

    String action(String command) throws Exception {
        in.println("ACTION " + command);
        // The reply is the first line carrying the action status.
        return await("UA_API_STATUS=");
    }

    @Override
    public void close() throws Exception {
        in.println("QUIT");
        in.close();
        // The process is killed if it has not exited 20 seconds after QUIT.
        if (!process.waitFor(20, TimeUnit.SECONDS))
            process.destroyForcibly();
    }
}
