/*
 * Tests SQLFile, which reads install and uninstall scripts from streams, splits them into
 * statements with parseSQL and runs them on a JDBC connection to an in-memory H2 database. It
 * covers failing statements being skipped unless stopOnErrors is set, commits seen from a second
 * connection, blocks whose inner semicolons stay in one statement, and comments and long numeric
 * literals inside statements.
 */
package com.ibm.tivoli.transperf.core.util.install;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SQLFileTest {

    /**
     * The INSERT into MISSING fails because that table does not exist. The default run therefore
     * keeps rows 1 and 3, while the stopOnErrors run ends after row 1.
     */
    private static final String INSTALL =
          "-- sample data\n"
        + "CREATE TABLE T (ID INT, NAME VARCHAR(20));\n"
        + "INSERT INTO T VALUES (1, 'a');\n"
        + "INSERT INTO MISSING VALUES (2);\n"
        + "INSERT INTO T VALUES (3, 'c');\n"
        + "COMMIT;\n";

    @Test
    void installRunsEachStatementAndSkipsFailingOnes() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:install")) {
            // With autocommit off, the rows reach the second connection only through the script's
            // own COMMIT.
            conn.setAutoCommit(false);
            SQLFile file = new SQLFile(stream(INSTALL), stream("DROP TABLE T;\n"));
            file.install(conn, new Properties());
            try (Connection other = DriverManager.getConnection("jdbc:h2:mem:install")) {
                // The second connection opens the same named in-memory database, which lives while
                // the first is open; it sees two rows because one of the three inserts failed.
                assertEquals(2, count(other, "SELECT COUNT(*) FROM T"));
            }
            // Runs the uninstall stream, which drops T.
            file.uninstall(conn, new Properties());
            assertEquals(0, count(conn,
                "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = 'T'"));
        }
    }

    @Test
    void stopOnErrorsEndsTheScriptAtTheFailingStatement() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:stop")) {
            SQLFile file = new SQLFile(stream(INSTALL), null);
            file.stopOnErrors = true;
            // stopOnErrors rethrows the failing INSERT's SQLException. Autocommit is on here, so
            // the table and row 1 created before it remain.
            assertThrows(SQLException.class, () -> file.install(conn, new Properties()));
            assertEquals(1, count(conn, "SELECT COUNT(*) FROM T"));
            // Even with a null uninstall stream, uninstall completes without throwing.
            file.uninstall(conn, new Properties());
        }
    }

    @Test
    void blocksKeepTheirInnerSemicolons() throws Exception {
        String script =
              "CREATE TRIGGER TR AFTER INSERT ON T FOR EACH ROW BEGIN UPDATE U SET N = 1; END;\n"
            + "CREATE PROCEDURE P () BEGIN DELETE FROM T; DELETE FROM U; END\n@\n"
            + "DROP TABLE T;\n";
        // Tokens come back joined by single spaces, with a space before inner semicolons. The
        // trigger's BEGIN...END keeps its inner semicolon and ends at "END ;". The "@" line ends
        // the procedure, whose inner semicolons would otherwise split it. A plain statement loses
        // its final ";".
        String[] sql = new SQLFile(null, null).parseSQL(stream(script));
        assertArrayEquals(new String[] {
            "CREATE TRIGGER TR AFTER INSERT ON T FOR EACH ROW BEGIN UPDATE U SET N = 1 ; END ;",
            "CREATE PROCEDURE P () BEGIN DELETE FROM T ; DELETE FROM U ; END ",
            "DROP TABLE T "}, sql);
    }

    @Test
    void keepsCodeBeforeCommentsAndNumbersAsWritten() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:numbers")) {
            // The "-- amount" comment sits inside the column list: the code before it has to
            // survive and the rest of its line has to be dropped.
            new SQLFile(stream("CREATE TABLE N (D DECIMAL(20,4), -- amount\n B BIGINT);\n"
                + "INSERT INTO N VALUES (1234567890123.4567, 9007199254740993);\n"), null).install(conn, new Properties());
            try (ResultSet rs = conn.createStatement().executeQuery("SELECT D, B FROM N")) {
                assertTrue(rs.next());
                // Both values exceed double precision (9007199254740993 is 2^53 + 1), so reading
                // them back unchanged shows the literal text reaches the database without numeric
                // conversion.
                assertEquals("1234567890123.4567", rs.getBigDecimal(1).toPlainString());
                assertEquals(9007199254740993L, rs.getLong(2));
            }
        }
    }

    private static int count(Connection conn, String query) throws SQLException {
        try (ResultSet rs = conn.createStatement().executeQuery(query)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
