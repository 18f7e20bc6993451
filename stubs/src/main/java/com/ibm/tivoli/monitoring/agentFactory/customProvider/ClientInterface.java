/*
 * Stand-in for the client interface of the native agent's custom-provider runtime
 * (com.ibm.tivoli.monitoring.agentFactory.customProvider.ClientInterface) and for the native
 * agent's request loop. Requests are read from standard input, one a line:
 *   SAMPLE <tableID>     collect the table
 *   ACTION <command>     run a take action (the command starts with the action name)
 *   QUIT                 stop (so does the end of the input)
 * What the Java side hands back is printed on the original standard output:
 *   ROW<TAB><tableID><TAB><value><TAB>...     one row
 *   DONE<TAB><tableID><TAB><rc>               end of a sample and its return code
 *   EVENT_ERROR<TAB><tableID><TAB><code>[<TAB><message>]
 *   UA_API_STATUS=<n> <text>                  result of an action
 *   UNKNOWN<TAB><request>                     a request the loop does not know
 * The configuration is the process environment.
 */
package com.ibm.tivoli.monitoring.agentFactory.customProvider;

import com.ibm.log.CorporateLevelLogger;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

public class ClientInterface {

	/** What the request loop calls for each request. */
	public interface Requests {
		void sample(String tableID);
		void action(String command);
	}

	private static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
	private static volatile boolean stopped = false;

	public CorporateLevelLogger initJlog(String loggerType) {
		return LogFactory.getTraceLogger("jat", loggerType, getConfigData());
	}

	public ConfigData getConfigData() {
		return new ConfigData(System.getenv(), null);
	}

	/** Serves requests from standard input until QUIT, the end of the input or stop(). */
	public void serve(Requests requests) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!stopped && (line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0)
				continue;
			int blank = line.indexOf(' ');
			String verb = blank < 0 ? line : line.substring(0, blank);
			String arg = blank < 0 ? "" : line.substring(blank + 1).trim();
			if (verb.equals("QUIT"))
				break;
			else if (verb.equals("SAMPLE") && arg.length() > 0)
				requests.sample(arg);
			else if (verb.equals("ACTION") && arg.length() > 0)
				requests.action(arg);
			else
				print("UNKNOWN\t" + line);
		}
	}

	public void stop() {
		stopped = true;
	}

	public void sendRow(String tableID, List values) {
		StringBuffer buf = new StringBuffer("ROW\t").append(tableID);
		for (Iterator it = values.iterator(); it.hasNext();)
			buf.append('\t').append(it.next());
		print(buf.toString());
	}

	public void sampleDone(String tableID, int rc) {
		print("DONE\t" + tableID + "\t" + rc);
	}

	public void sendEventError(String tableID, int code, String message) {
		print("EVENT_ERROR\t" + tableID + "\t" + code + (message == null ? "" : "\t" + message));
	}

	public void actionResult(String result) {
		print(result);
	}

	private static synchronized void print(String line) {
		out.println(line);
	}
}
