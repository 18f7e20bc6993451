/*
 * Stand-in for the process helper of the native agent's custom-provider runtime
 * (com.ibm.tivoli.monitoring.agentFactory.customProvider.Proc): runs a command and returns
 * the lines it printed.
 */
package com.ibm.tivoli.monitoring.agentFactory.customProvider;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class Proc {

	/**
	 * Runs cmd, waits at most timeoutMs and returns its standard output (and error) lines.
	 */
	public static Vector runShellCommand(String[] cmd, int timeoutMs, CorporateLevelLogger trace)
			throws IOException, InterruptedException {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		final Vector lines = new Vector();
		final BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		Thread reader = new Thread() {
			public void run() {
				try {
					String line;
					while ((line = in.readLine()) != null)
						lines.add(line);
				} catch (IOException e) {
					// the process went away; keep what was read
				}
			}
		};
		reader.start();
		if (!p.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
			p.destroy();
			trace.text(Level.ERROR, "Proc", "runShellCommand", "command timed out: " + cmd[0]);
		}
		reader.join(timeoutMs);
		return lines;
	}
}
