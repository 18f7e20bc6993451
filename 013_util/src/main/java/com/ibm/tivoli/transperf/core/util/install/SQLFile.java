package com.ibm.tivoli.transperf.core.util.install;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.logging.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * SQLFile allows you to install and uninstall schema, tables and other database
 * data using SQL scripts.
 */
public class SQLFile extends SQLComp {

	/**
	 * Compile-time copyright notice.
	 */
	public static final String COPYRIGHT = "OCO Source Materials"
			+ "\n"
			+ ""
			+ "\n"
			+ "Licensed Materials - Property of IBM"
			+ "\n"
			+ ""
			+ "\n"
			+ "5724-C02"
			+ "\n"
			+ ""
			+ "\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved."
			+ "\n"
			+ ""
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or"
			+ "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			+ "\n";

	/**
	 * The Trace Logger
	 */
	private final static IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger("BWM.trc.core.util");

	/**
	 * Script read by install(); it is only consumed when install runs, so a second install finds
	 * the stream already read.
	 */
	private InputStream installSource = null;

	/**
	 * Script read by uninstall(); null means uninstall executes nothing.
	 */
	private InputStream uninstallSource = null;

	/**
	 * Creates a SQLFile from the install and uninstall scripts.
	 * 
	 * @param installSource
	 *            java.io.InputStream
	 * @param uninstallSource
	 *            java.io.InputStream
	 */
	public SQLFile(InputStream installSource, InputStream uninstallSource) {
		this.installSource = installSource;
		this.uninstallSource = uninstallSource;
	}

	/**
	 * @see SQLComp#install(Connection, Properties)
	 */

	public void install(Connection conn, Properties props) throws SQLException {
		final String METHOD = "install(Connection,Properties)";
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		executeSource(conn, installSource);

		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Set whether or not an alternate character is used to mark the end of a
	 * SQLStatement.
	 */
	private char EOSTATEMENT = ';';
	/**
	 * When true, only EOSTATEMENT ends a statement and ';' and '@' are kept as text, so bodies
	 * with inner semicolons pass through whole.
	 */
	private boolean useAlternateEOStatement = false;

	/**
	 * The character is stored even when useAlt is false, but parseSQL only consults it while
	 * useAlt is true.
	 */
	public void setUseAlternateEOStatement(boolean useAlt, char EOSchar) {
		this.useAlternateEOStatement = useAlt;
		this.EOSTATEMENT = EOSchar;
	}

	/**
	 * @see SQLComp#uninstall(Connection, Properties)
	 */
	public void uninstall(Connection conn, Properties props)
			throws SQLException {
		final String METHOD = "uninstall(Connection,Properties)";
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		executeSource(conn, uninstallSource);

		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Parse the SQL statements implied by <code>source</code> and return
	 * them as an array of strings. Each value in the array could be used to
	 * build a <code>PreparedStatement</code>
	 * 
	 * @return String array of parsed SQL statements
	 */
	protected String[] parseSQL(InputStream source) throws IOException {

		InputStreamReader reader = new InputStreamReader(source);
		StreamTokenizer st = new StreamTokenizer(reader);

		// Defining words
		// '-', '.', '/' and the digits lose number parsing, so numbers are kept as written
		st.ordinaryChars('-', '9');
		st.wordChars('?', '?');
		// Operator and punctuation characters are made word characters so expressions such as
		// "a>=b" stay one token instead of being split apart.
		st.wordChars('+', '+');
		st.wordChars('|', '|');
		st.wordChars('\\', '\\');
		st.wordChars('%', '%');
		st.wordChars(':', ':');
		st.wordChars('!', '!');
		st.wordChars('*', '*');
		st.wordChars('=', '=');
		st.wordChars('-', '-');
		st.wordChars('<', '<');
		st.wordChars('>', '>');
		st.wordChars('.', '.');
		st.wordChars('(', '(');
		st.wordChars(')', ')');
		st.wordChars('_', '_');
		st.wordChars('{', '{');
		st.wordChars('}', '}');
		st.wordChars('[', '[');
		st.wordChars(']', ']');
		st.wordChars(',', ',');
		st.wordChars('#', '#');
		st.wordChars('$', '&');
		st.wordChars('^', '^');
		st.wordChars('`', '`');
		st.wordChars('~', '~');
		st.wordChars('\'', '\'');
		// Digits as word characters keep identifiers like T1 or 1.5 intact.
		st.wordChars('0', '9');

		// '/' would otherwise start a comment in StreamTokenizer; as an ordinary char it is
		// returned and then dropped below.
		st.ordinaryChar('/');

		// Line ends are needed so a "--" comment can be discarded at the end of its line.
		st.eolIsSignificant(true);

		ArrayList list = new ArrayList();
		StringBuffer buffer = new StringBuffer();
		while (st.nextToken() != StreamTokenizer.TT_EOF) 
		{

			// This check runs before the switch, so the alternate terminator wins even over ';'
			// and '@'.
			if (useAlternateEOStatement == true && st.ttype == EOSTATEMENT)
			{
				String command = buffer.toString().toUpperCase();
				// Statements beginning "SET SQLT" are dropped here rather than sent to the
				// database.
				if (command.startsWith("SET SQLT") == false)
				{
					list.add(buffer.toString());
				}
				buffer = new StringBuffer();
				continue;
			}

			// Print the token to the string buffer
			switch (st.ttype) {
			case StreamTokenizer.TT_EOL:
				// Only the comment is dropped, so code before it on the same line is kept.
				if (buffer.indexOf("--") != -1) {
					// Disregard the rest of the line from the token that
					// starts a SQL comment.
					buffer.setLength(buffer.indexOf("--"));
				}
				break;
			case StreamTokenizer.TT_WORD:
				buffer.append(st.sval);
				buffer.append(' ');
				break;
			case ';':
			case '@':
				// Now we need to handle the trigger specially because a
				// trigger has an ";" in it so we use the "@" delimiter to
				// denote
				// the end of the trigger definition
				if (!useAlternateEOStatement) {
					String upperString = buffer.toString().toUpperCase();
					String functionName = "";

					// this is a trigger definition -- need to handle this
					// special
					boolean isTrigger = upperString
							.startsWith("CREATE TRIGGER");

					// this is a procedure definition -- need to handle this
					// special
					boolean isProcedure = upperString
							.startsWith("CREATE PROCEDURE");

					// this is an anonymous block -- need to handle this
					// special
					boolean isBeginBlock = upperString.startsWith("DECLARE");

					// Oracle functions may end with "END name;", which the plain "; END " check
					// below would miss.
					boolean isOraFunction = upperString
							.startsWith("CREATE OR REPLACE FUNCTION");

					boolean isDB2Function = upperString
							.startsWith("CREATE FUNCTION");

					// The fifth whitespace token of "CREATE OR REPLACE FUNCTION f_test RETURN ..."
					// is the name, "F_TEST", used to spot "END F_TEST".
					int numOfTokens = 5; // e.g. CREATE OR REPLACE FUNCTION f_test RETURN BINARY_INTEGER IS
					if (isOraFunction) {
						StringTokenizer tokenizer = new StringTokenizer(
								upperString);
						for (int i = 0; i < numOfTokens; i++) {
							functionName = tokenizer.nextToken();
						}
					}

					// Block bodies contain ';' between statements, so ';' only ends them after a
					// trailing END, or when '@' is reached.
					if (isTrigger || isProcedure || isBeginBlock
							|| isOraFunction || isDB2Function) {
						// we are in our special case
						if (upperString.endsWith("; END ")) {
							// we are at the end
							if (st.ttype == ';') {
								// The closing ';' is kept for block statements because their
								// syntax requires it; ordinary statements are sent without it.
								buffer.append(";");
							}

							list.add(buffer.toString());
							buffer = new StringBuffer();
						} else if (upperString.endsWith("; END "
								+ functionName + " ")) {
							// we are at the end (Oracle Function)
							if (st.ttype == ';') {
								buffer.append(";");
							}

							list.add(buffer.toString());
							buffer = new StringBuffer();
						} else {
							// we aren't at the end
							if (st.ttype == '@') {
								// we have reached the end of the trigger
								// definition, but not by the end statement
								list.add(buffer.toString());
								buffer = new StringBuffer();
							} else {
								// we still aren't at the end but there's a
								// ";" so we know we are close..lets add one
								buffer.append("; ");
							}
						}
					} else {
						// An ordinary statement ends at ';' or '@' with no trailing delimiter.
						list.add(buffer.toString());
						buffer = new StringBuffer();
					}
				} else {
					buffer.append((char) st.ttype);
				}
				break;
			case '/':
				break;
			default:
				// Any other character, such as a double quote, is reported and kept in the
				// statement.
				System.out.println("Uknown token type: " + st.ttype);
				if (st.ttype == '"') {
					buffer.append('"').append(st.sval).append('"').append(' ');
				} else {
					buffer.append((char) st.ttype);
				}
			}
		}

		// disregard all statements starting with SQL comment tokens.
		ArrayList newList = new ArrayList();
		for (int j = 0; j < list.size(); j++) {
			String sqlString = (String) list.get(j);
			// Statements that still begin with "--" are dropped before execution.
			if (!sqlString.startsWith("--"))
				newList.add(sqlString);
		}

		String[] sql = new String[newList.size()];
		for (int j = 0; j < sql.length; j++) {
			sql[j] = (String) newList.get(j);
		}

		return sql;
	}

	/**
	 * Execute all SQL provided by the file InputStream against the database
	 * connection provided by connection.
	 */
	protected void executeSource(Connection conn, InputStream source)
			throws SQLException {
		final String METHOD = "executeSource(Connection,InputStream)";
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Parse the SQL in source into an array of string SQL statements
		String[] sql = null;
		try {
			if (source != null) {
				sql = parseSQL(source);
			} else {
				// A missing script runs nothing and is not an error.
				sql = new String[0];
			}
		} catch (IOException ioe) {
			// A read failure is logged; it stops the run when stopOnErrors is set, otherwise
			// it is treated as an empty script.
			TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, ioe.getMessage());
			if (stopOnErrors) {
				throw new SQLException(ioe.getMessage());
			}
			sql = new String[0];
		}

		Statement stmt = null;
		try {
			stmt = conn.createStatement();

			for (int j = 0; j < sql.length; j++) {
				if (sql[j] != null) {
					try {
						// COMMIT is handled through the connection so it is skipped in auto-commit
						// mode instead of failing.
						if (sql[j].startsWith("COMMIT")) {
							if (conn.getAutoCommit()) {
								TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
										METHOD,
										"SQL: Ignoring COMMIT in auto-commit mode");
							} else {
								TRC_LOGGER.log(LogLevel.DEBUG_MIN, this,
										METHOD, "SQL: executing connection commit");
								conn.commit();
							}
						} else {
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
									"SQL: " + sql[j]);
							stmt.execute(sql[j]);
						}
					} catch (SQLException sqle) {
						sqle.printStackTrace();

						System.out.println(sql[j]);

						// With stopOnErrors false, a failing statement is logged and the next one
						// still runs.
						if (stopOnErrors) {
							TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,
									sqle);
							throw sqle;
						} else {
							TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
									sqle.getMessage());
						}
					}
				}
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			if (stopOnErrors) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, sqle);
				throw sqle;
			} else {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, sqle
						.getMessage());
			}
		} finally {
			// The statement is closed on every path; a failure in close itself propagates.
			if (stmt != null)
				stmt.close();
		}

		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Same as executeSource but public, for tests.
	 */
	public void unitTestExecuteSource(Connection conn, InputStream source)
			throws Exception {
		final String METHOD = "unitTestexecuteSource(Connection, InputStream)";
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		executeSource(conn, source);

		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Parses only and prints each statement; nothing is executed.
	 */
	public void unitTestExecuteSource(InputStream source) {
		final String METHOD = "unitTestexecuteSource(InputStream)";
		TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		// Parse the SQL in source into an array of string SQL statements
		String[] sql = null;
		try {
			if (source != null) {
				sql = parseSQL(source);
			} else {
				sql = new String[0];
			}
		} catch (IOException ioe) {
			sql = new String[0];
		}

		for (int j = 0; j < sql.length; j++) {
			if (sql[j] != null) {
				System.out.println("SQL: " + sql[j]);
			}
		}

		TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
}
