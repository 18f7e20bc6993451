/*
 * Checks the install helpers against real files in a fresh folder for each test. The validators
 * for connections, ports, hosts, paths and Unix users are run, and their message keys are then
 * read back from the log files. The validator return codes are compared with the InstallUtilities
 * constants. The text file helpers edit settings files in place, and the result is compared line
 * by line. The Logger log location must be set before the validators run, because their messages
 * are read from the files written there.
 */
import com.syrerio.ismp.InstallUtilities;
import com.syrerio.ismp.Logger;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

class InstallHelpersTest {

    @Test
    void validatorsWriteTheirMessagesToTheLogLocation() throws Exception {
        TestInstaller host = new TestInstaller("validators");
        File logs = new File(host.dir, "logs");
        logs.mkdirs();
        Logger.setLogLocation(logs.getPath());
        int port;
        // Port 0 lets the system pick a free port, and binding to loopback with a backlog of 1
        // keeps the listener local. While this block is open, the connection check finds something
        // listening.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = server.getLocalPort();
            assertTrue(InstallUtilities.validateConnection("127.0.0.1", "" + port));
        }
        // The try-with-resources block has closed the server, so the same port now refuses the
        // connection and the check returns false.
        assertFalse(InstallUtilities.validateConnection("127.0.0.1", "" + port));
        // 65536 is one above the largest TCP port number.
        assertFalse(InstallUtilities.validatePortWithMessaging("65536"));
        assertFalse(InstallUtilities.validateHostWithMessaging("http://host.example"));
        assertFalse(InstallUtilities.validateDirectory(new File(logs, "none").getPath()));
        assertFalse(InstallUtilities.validateFile(logs.getPath()));
        assertFalse(InstallUtilities.validateUnixUserGrp("rootadmin", "staff"));
        String messages = Files.readString(new File(logs, "install_msg.log").toPath());
        // Each key only has to appear somewhere in install_msg.log. Passing the key as the
        // assertion message names the one that is missing.
        for (String key : List.of("BWMIS0548E", "BWMIS0556E", "BWMIS0157E", "BWMIS0565E", "BWMIS0568E", "BWMIS0156E")) {
            assertTrue(messages.contains(key), key);
        }
        assertTrue(Files.readString(new File(logs, "install_trace.log").toPath()).contains("validateUnixUserGrp"));
    }

    @Test
    void validatorCodes() {
        // The empty string is expected to fail the size check first, before any character or dot
        // rule is applied.
        assertEquals(InstallUtilities.SIZE_WRONG, InstallUtilities.validateHost(""));
        assertEquals(InstallUtilities.INVALID_CHARACTER, InstallUtilities.validateHost("a b.c"));
        assertEquals(InstallUtilities.HOSTNAME_NOT_FULLY_QUALIFIED, InstallUtilities.validateHost("host"));
        assertEquals(InstallUtilities.PROTOCOL_INCLUDED_IN_NAME, InstallUtilities.validateHost("https://a.b"));
        assertEquals(InstallUtilities.VALID_HOSTNAME, InstallUtilities.validateHost("127.0.0.1"));
        assertEquals(InstallUtilities.PORT_NOT_A_NUMBER, InstallUtilities.validatePort("80a"));
        // 0 is a number, so it is reported as out of range rather than as not a number.
        assertEquals(InstallUtilities.PORT_OUT_OF_RANGE, InstallUtilities.validatePort("0"));
        assertTrue(InstallUtilities.getResourceBundle().getString("BMWIS0534E").contains("administrator privleges"));
    }

    @Test
    void textFileHelpersAndErrorLog() throws Exception {
        TestInstaller host = new TestInstaller("textfile");
        // A commented line and an empty line come before the real setting, so the reader has to
        // skip both to return 8080.
        String path = host.file("app.conf", "# port=1", "", "port=8080", "host=a").getPath();
        assertEquals("8080", AsciiFileUtil.getSettingFromFileNC(path, "port"));
        AsciiFileUtil.replaceStringInFileNC(path, "=", ": ");
        AsciiFileUtil.insertSectionAfterString(path, "port: ", new Vector<>(List.of("ssl: on")));
        AsciiFileUtil.appendLineToFile(path, "end");
        // After the replacement "port=8080" has become "port: 8080", while "# port=1" keeps its
        // "=". This shows that comment lines are not rewritten. "ssl: on" then lands directly
        // after the first line that contains "port: ".
        assertEquals(List.of("# port=1", "", "port: 8080", "ssl: on", "host: a", "end"), Files.readAllLines(new File(path).toPath()));

        assertEquals("C:\\dir\\", AsciiFileUtil.removeDoubleSlashes(AsciiFileUtil.insertDoubleSlashes("C:\\dir\\")));

        String settings = host.file("settings.conf", "name=port", "portNumber=1", "url = a=b", "port=", "next=x").getPath();
        // "name=port" and "portNumber=1" must not match the key "port". The empty value from
        // "port=" is returned as "".
        assertEquals("", AsciiFileUtil.getSettingFromFileNC(settings, "port"));
        // "url " still matches "url". The value is everything after the first "=", leading space
        // included.
        assertEquals(" a=b", AsciiFileUtil.getSettingFromFileNC(settings, "url"));
        AsciiFileUtil.insertSectionAfterString(settings, "missing", new Vector<>(List.of("x")));
        // With no line containing the marker, nothing is inserted and the file keeps its five
        // lines.
        assertEquals(5, Files.readAllLines(new File(settings).toPath()).size());

        errorLog.Log("first", host.dir.getPath());
        errorLog.Log("second", host.dir.getPath());
        // Only "second" remains, because each Log call replaces error.log instead of appending to
        // it.
        assertEquals(List.of("second"), Files.readAllLines(new File(host.dir, "error.log").toPath()));
    }
}
