package com.ibm.tivoli.monitoring.jat;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Base of the table handlers: the attribute group definition and its metrics.
 */
public class BasicCollector {

	private static final String CLASS = "BasicCollector";

	/**
	 * One metric of the table: its definition (the metricName of the ref file), attribute type,
	 * column name and descriptive name.
	 */
	public static class Metric {
		public String name;
		public int type;
		public String column;
		public String description;

		public Metric(String name, int type, String column, String description) {
			this.name = name;
			this.type = type;
			this.column = column;
			this.description = description;
		}
	}

	protected CorporateLevelLogger trace;
	protected AttributeGroupMeta meta;
	protected Vector metrics = new Vector();

	public BasicCollector(CorporateLevelLogger trace) {
		this.trace = trace;
	}

	public void init(AttributeGroupMeta meta) {
		this.meta = meta;
	}

	public void addMetric(String name, int type, String column, String description) {
		metrics.add(new Metric(name, type, column, description));
	}

	public Metric metricAt(int index) {
		return (Metric) metrics.get(index);
	}

	/**
	 * Splits the parameters of a take action command at blanks, leaving out the first word, the
	 * action name. A parameter in double quotes may hold blanks; "" is an empty parameter.
	 * Example: DELETE_WATCHER 3 "a b" gives [3, a b].
	 */
	public static List parseParms(String command, CorporateLevelLogger trace) {
		List parms = new ArrayList();
		int i = 0;
		int n = command == null ? 0 : command.length();
		boolean first = true;
		while (i < n) {
			if (Character.isWhitespace(command.charAt(i))) {
				i++;
				continue;
			}
			int end;
			String parm;
			if (command.charAt(i) == '"') {
				end = command.indexOf('"', i + 1);
				if (end < 0) {
					trace.text(Level.WARN, CLASS, "parseParms", "missing closing quote in " + command);
					end = n;
				}
				parm = command.substring(i + 1, end);
				end++;
			} else {
				end = i;
				while (end < n && !Character.isWhitespace(command.charAt(end)))
					end++;
				parm = command.substring(i, end);
			}
			if (!first)
				parms.add(parm);
			first = false;
			i = end;
		}
		return parms;
	}
}
