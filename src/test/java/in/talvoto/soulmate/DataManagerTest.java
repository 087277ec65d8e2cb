/*
 * Checks how DataManager turns server replies into listener callbacks. It uses an in-process HTTP
 * server that answers every request with the reply the test chose. The JVM's HTTP proxy properties
 * point at that server, so plain-HTTP requests that honour them reach its handler whatever host
 * they name. The handler records the auth_token header and the raw query for later assertions.
 * Each test sets reply, fires one request and waits until either callback has run.
 */
package in.talvoto.soulmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.talvoto.soulmate.conf.Config;
import in.talvoto.soulmate.listeners.BasicListener;
import in.talvoto.soulmate.model.BasicBean;
import in.talvoto.soulmate.net.DataManager;
import in.talvoto.soulmate.util.AppConstants;

/** DataManager's translation of replies into onLoadCompleted / onLoadFailed. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private HttpServer server;
    /**
     * Written on the test thread and read on the server's handler thread; the two seen fields go
     * the other way. That is why all three are volatile.
     */
    private volatile String reply;
    private volatile String seenToken;
    private volatile String seenQuery;
    private BasicBean completed;
    private String failed;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenToken = exchange.getRequestHeaders().getFirst("auth_token");
            seenQuery = exchange.getRequestURI().getRawQuery();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer to send no body, which is how the empty-reply case
            // reaches the client.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The success test checks that this token arrives in the auth_token header.
        Config.getInstance().setAuthToken("token-1");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Resets the shared Config so the token set above does not carry into later tests.
        Config.clear();
    }

    /**
     * JUnit builds a new instance for each test, so completed and failed start null every time and
     * record whichever callback fires.
     */
    private final BasicListener listener = new BasicListener() {
        @Override
        public void onLoadCompleted(BasicBean data) {
            completed = data;
        }

        @Override
        public void onLoadFailed(String message) {
            failed = message;
        }
    };

    private void changePassword() {
        DataManager.performChangePassword(new JSONObject(), listener);
        // Blocks until one callback has set its field; which field was set decides each test's
        // assertions.
        Wait.until(() -> completed != null || failed != null);
    }

    @Test
    public void successStatusCompletesAndSendsTheToken() {
        reply = "{\"status\":\"success\",\"message\":\"Password Changed\"}";
        changePassword();
        assertEquals("Password Changed", completed.getWebMessage());
        assertNull(failed);
        assertEquals("token-1", seenToken);
    }

    @Test
    public void errorStatusFailsWithTheServersMessage() {
        reply = "{\"status\":\"error\",\"message\":\"Current password is incorrect.\"}";
        changePassword();
        assertNull(completed);
        assertEquals("Current password is incorrect.", failed);
    }

    @Test
    public void emptyReplyFailsWithTheNetworkMessage() {
        reply = "";
        changePassword();
        assertEquals(AppConstants.WEB_ERROR_MSG, failed);
    }

    @Test
    public void getSendsTheParametersUrlEncoded() {
        reply = "{\"status\":\"success\",\"data\":{\"castes\":[]}}";
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("id", "a b&c");
        DataManager.fetchCasteList(urlParams, listener);
        Wait.until(() -> completed != null || failed != null);
        // Encoding turns the space into + and the & into %26. getRawQuery keeps that encoding, so
        // a value holding & cannot split into two parameters.
        assertEquals("id=a+b%26c", seenQuery);
    }
}
