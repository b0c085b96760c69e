/*
 * Tests HttpHandler's request methods and AppController's async call against an in-process server
 * that reports back what it received. Each test gets a fresh server on a free port. The handler
 * under test is shared, and only base changes.
 */
package com.belneno.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.belneno.App.AppController;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {
    private HttpServer server;
    private String base;
    /**
     * Written on the server's thread and read by the test after the call returns.
     */
    private volatile String received;
    private final HttpHandler http = new HttpHandler(null, "test");

    /** /echo answers 200 with the method, the X-Test header and the body; /403 and /500 fail. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base reads the real one back.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The echo line is method, X-Test header, body. A missing header prints as null, e.g.
            // "POST null {\"k\":1}".
            String answer = path.equals("/echo")
                    ? exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test") + " " + received
                    : path.equals("/403") ? "{\"defaultUserMessage\": \"denied\"}" : "failed";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Any other path gives its number as the status, so /403 answers 403. Only /echo and
            // numeric paths are requested.
            exchange.sendResponseHeaders(path.equals("/echo") ? 200 : Integer.parseInt(path.substring(1)), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Test", "h1");
        return headers;
    }

    @Test
    public void getRequestSendsTheHeadersAndReturnsTheBodyOrTheErrorBody() {
        // Trimming keeps whitespace around the returned text out of the comparison.
        assertEquals("GET h1", http.makeGetRequest(base + "/echo", headers()).trim());
        // For a failing status the error body itself comes back, not null.
        assertEquals("failed", http.makeGetRequest(base + "/500", headers()).trim());
    }

    @Test
    public void serviceCallSendsTheJsonBodyAndReturnsTheBodyOrTheErrorBody() throws Exception {
        JSONObject json = new JSONObject().put("k", "v");
        assertEquals("POST h1 {\"k\":\"v\"}", http.makeServiceCall(base + "/echo", "POST", headers(), json).trim());
        // A null body goes out as {}.
        assertEquals("PUT h1 {}", http.makeServiceCall(base + "/echo", "PUT", headers(), null).trim());
        assertEquals("failed", http.makeServiceCall(base + "/500", "POST", headers(), json).trim());
    }

    @Test
    public void postedJsonKeepsNonAsciiText() throws Exception {
        JSONObject json = new JSONObject().put("k", "Beyoncé");
        http.makeServiceCall(base + "/echo", "POST", headers(), json);
        // The server decodes the body as UTF-8, so é must arrive as the same character through
        // both posting methods.
        assertEquals("{\"k\":\"Beyoncé\"}", received);
        http.makeServiceCallPost(base + "/echo", json);
        assertEquals("{\"k\":\"Beyoncé\"}", received);
    }

    @Test
    public void serviceCallPostReturnsTheBodyOfA200OnlyElseNull() throws Exception {
        // makeServiceCallPost takes no headers, hence null for X-Test.
        assertEquals("POST null {\"k\":1}", http.makeServiceCallPost(base + "/echo", new JSONObject().put("k", 1)).trim());
        // A non-200 status yields null instead of the body.
        assertNull(http.makeServiceCallPost(base + "/500", null));
    }

    @Test
    public void sendHttpDataReturnsTheBodyOrTheForbiddenMessageElseNull() throws Exception {
        JSONObject json = new JSONObject().put("k", 1);
        assertEquals("POST null {\"k\":1}", http.sendHTTPData(base + "/echo", json).trim());
        // On 403 only the defaultUserMessage field of the JSON body is returned.
        assertEquals("denied", http.sendHTTPData(base + "/403", json));
        assertNull(http.sendHTTPData(base + "/500", json));
    }

    @Test
    public void asyncTaskSendsOtherMethodsAsGet() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String response = AppController.getInstance().JSONServiceCallwithParams(
                base + "/echo", new JSONObject(), activity, headers(), "DELETE", "test");
        // DELETE is not sent as such: the server sees GET, with the given headers.
        assertEquals("GET h1", response.trim());
    }
}
