package com.ibm.tivoli.monitoring.jat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** AgentControl started as the host starts it, in a JVM of its own. */
class AgentControlTest {

    static final String CREATED = "Agent for application KQZ instance null created successfully.";

    /** Runs a main class with the sample .ref, the given environment additions and input. */
    static String[] run(String mainClass, List<String> jvmArgs, Map<String, String> env, String input, String... args)
            throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djlog.noLogCmd=true",
                "-DAGENT_REF_FILE=" + new File("005_jat/sample/kqz.ref").getAbsolutePath(), "-DBINARCH=test"));
        cmd.addAll(jvmArgs);
        cmd.add(mainClass);
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.environment().keySet().removeIf(k -> k.startsWith("KQZ_") || k.startsWith("JAVA_"));
        pb.environment().putAll(env);
        File err = new File("target/agentcontrol-" + System.nanoTime() + ".err");
        pb.redirectError(err);
        Process p = pb.start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        return new String[] { String.valueOf(rc), out,
                new String(java.nio.file.Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8) };
    }

    static String[] agentControl(List<String> jvmArgs, Map<String, String> env, String input) throws Exception {
        return run("com.ibm.tivoli.monitoring.jat.AgentControl", jvmArgs, env, input,
                "JAT", new File("target/agent-install").getAbsolutePath(), ".", "KQZ");
    }

    @Test
    void standaloneStartCreatesTheAgentOnlyWithItsConfiguration() throws Exception {
        String[] r = agentControl(List.of("-Dagent.standalone=true"), Map.of("KQZ_JAVA_SERVER", "s1"), "");
        assertEquals("0", r[0]);
        assertTrue(r[1].contains(CREATED), r[1] + r[2]);

        r = agentControl(List.of("-Dagent.standalone=true"), Map.of(), "");
        assertEquals("0", r[0]);
        assertFalse(r[1].contains(CREATED), r[1]);
    }

    @Test
    void hostLoopAnswersRequestsUntilQuit() throws Exception {
        String[] r = agentControl(List.of(), Map.of("KQZ_JAVA_SERVER", "s1"),
                "ACTION NO_SUCH_ACTION a b\nSAMPLE NoTable\nHELLO\nQUIT\nSAMPLE NoTable\n");
        assertEquals("0", r[0], r[2]);
        assertTrue(r[1].contains(CREATED), r[1]);
        assertTrue(r[1].contains("UA_API_STATUS=2 Action NO_SUCH_ACTION is not recognized.\n"), r[1]);
        assertTrue(r[1].contains("DONE\tNoTable\t-1\nUNKNOWN\tHELLO\n"), r[1]);
        assertEquals(r[1].indexOf("DONE"), r[1].lastIndexOf("DONE"), "nothing is served after QUIT");
    }
}
