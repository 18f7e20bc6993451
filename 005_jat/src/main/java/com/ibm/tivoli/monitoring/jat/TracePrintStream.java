package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * A PrintStream that writes to another one and also puts each line it writes into the trace.
 */
public class TracePrintStream extends PrintStream {

	private final String name;
	private final CorporateLevelLogger trace;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();
	/** Set while this thread traces, so output of the trace itself is not traced again. */
	private final ThreadLocal tracing = new ThreadLocal();

	public TracePrintStream(PrintStream out, String name, CorporateLevelLogger trace) {
		super(out, true);
		this.name = name;
		this.trace = trace;
	}

	public void write(int b) {
		super.write(b);
		collect(new byte[] { (byte) b }, 0, 1);
	}

	public void write(byte[] buf, int off, int len) {
		super.write(buf, off, len);
		collect(buf, off, len);
	}

	private void collect(byte[] buf, int off, int len) {
		if (tracing.get() != null)
			return;
		String text = null;
		synchronized (line) {
			for (int i = off; i < off + len; i++) {
				if (buf[i] == '\n') {
					text = (text == null ? "" : text + "\n") + line.toString().replace("\r", "");
					line.reset();
				} else {
					line.write(buf[i]);
				}
			}
		}
		if (text != null) {
			tracing.set(Boolean.TRUE);
			try {
				trace.text(Level.DEBUG_MIN, name, "write", text);
			} finally {
				tracing.set(null);
			}
		}
	}
}
