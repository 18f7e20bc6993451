/*
 * Checks three things: that HostInfo builds its REST URL from defaults or from the KQZ_REST_*
 * keys, that SecurityInfo gives auth data only when both user and password are set, and that
 * AgentBundle returns message text with its arguments filled in.
 */
package com.ibm.tivoli.monitoring.jat.common.director;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.log.PDLogger;
import com.ibm.tivoli.monitoring.jat.AgentBundle;

import java.util.Map;

import org.junit.jupiter.api.Test;

class DirectorInfoTest {

    @Test
    void hostInfoSecurityInfoAndMessagesAnswer() {
        assertEquals("https://localhost:8422/ibm/director/rest/", new HostInfo(Map.of()).getURL());
        // The web context is appended as given, so its trailing slash ends the URL.
        assertEquals("https://h:1/ctx/", new HostInfo(Map.of("KQZ_REST_SERVER_NAME", "h",
                "KQZ_REST_PORT_NUMBER", "1", "KQZ_REST_WEB_CONTEXT", "ctx/")).getURL());

        PDLogger trace = new PDLogger("DirectorInfoTest");
        assertEquals("dXNlcjpwYXNzd29yZA==", new SecurityInfo(Map.of("KQZ_REST_USER", "user",
                "KQZ_REST_PASSWORD", "password"), trace).getAuthdata());
        // With the password key absent, getAuthdata returns null.
        assertNull(new SecurityInfo(Map.of("KQZ_REST_USER", "user"), trace).getAuthdata());

        assertEquals("Not Connected", AgentBundle.get(AgentBundle.NotConnected));
        assertEquals("Parameter in error is p in position 2.", AgentBundle.get(AgentBundle.ParmNamePosErr, "p", 2));
    }
}
