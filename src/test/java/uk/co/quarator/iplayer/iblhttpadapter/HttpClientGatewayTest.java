/*
 * Runs HttpClientGateway over HttpClientDelegate, with the client from createHttpClient, against a
 * JDK HttpServer on 127.0.0.1. The server's single handler records the method, the body and three
 * headers of the latest request in volatile fields, since the handler runs on the server's threads
 * while the test reads them. It answers 200 with a small JSON body, or, for /status/N, status N
 * with the body "error N". Tests then check the Success value, or, through assertError, the
 * failure's error type and response body.
 */
package uk.co.quarator.iplayer.iblhttpadapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.data.request.ErrorType;
import app.data.request.HttpError;
import app.data.request.Request;
import app.http.client.HttpClientFactoryKt;
import app.net.http.HttpClientDelegate;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.threadpool.MainAwareExecutor;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * The gateway the player uses for episode details and GraphQL, over the shared client that the
 * app builds at start, against a server on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientGatewayTest {

    private HttpServer server;
    private String baseUrl;
    private HttpClientGateway gateway;
    private String userAgent;

    private volatile String seenMethod;
    private volatile String seenBody;
    private volatile String seenUserAgent;
    private volatile String seenContentType;
    private volatile String seenHeader;

    @Before
    public void setUp() throws IOException {
        // Port 0 picks a free port, and a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenMethod = exchange.getRequestMethod();
            seenBody = new String(IOUtils.toByteArray(exchange.getRequestBody()), StandardCharsets.UTF_8);
            seenUserAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            seenContentType = exchange.getRequestHeaders().getFirst("Content-Type");
            seenHeader = exchange.getRequestHeaders().getFirst("X-Test");
            String path = exchange.getRequestURI().getPath();
            // A path such as /status/401 gives status 401, because substring(8) drops the eight
            // characters of "/status/". Any other path gives 200.
            int status = path.startsWith("/status/") ? Integer.parseInt(path.substring(8)) : 200;
            byte[] body = (status == 200 ? "{\"episodes\":[]}" : "error " + status).getBytes(StandardCharsets.UTF_8);
            // The body's exact length is declared before it is written.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Uses the port actually bound.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();

        // As the app's start does: build the client, hand it to the delegate, use the delegate.
        Context context = RuntimeEnvironment.getApplication();
        UserAgentProvider userAgentProvider = new UserAgentProvider(context);
        // The expected user agent is the provider's client string, compared with the header the
        // server saw.
        userAgent = userAgentProvider.getClient().toString();
        // The client is set on the delegate class before the delegate is made, and the gateway
        // reaches it only through that delegate.
        HttpClientDelegate.setHttpClient(HttpClientFactoryKt.createHttpClient(context, userAgentProvider, MainAwareExecutor.create()));
        gateway = new HttpClientGateway(new HttpClientDelegate());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getRequestReturnsTheBodySentWithTheAppsUserAgentAndHeaders() {
        // The arguments are the URL, a null body for a GET, the content type and extra headers.
        // X-Test shows that extra headers are sent.
        Result2<String, HttpError> result = gateway.getRequest(
                new Request(baseUrl + "/episode/p1", null, "application/json", Collections.singletonMap("X-Test", "yes")));

        assertEquals("{\"episodes\":[]}", ((Success<String, HttpError>) result).getSuccess());
        assertEquals("GET", seenMethod);
        assertEquals(userAgent, seenUserAgent);
        assertEquals("application/json", seenContentType);
        assertEquals("yes", seenHeader);
    }

    @Test
    public void postRequestSendsTheBody() {
        Result2<String, HttpError> result = gateway.postRequest(
                new Request(baseUrl + "/graphql", "{\"id\":\"q\"}", "application/json", Collections.<String, String>emptyMap()));

        assertEquals("{\"episodes\":[]}", ((Success<String, HttpError>) result).getSuccess());
        assertEquals("POST", seenMethod);
        assertEquals("{\"id\":\"q\"}", seenBody);
    }

    @Test
    public void errorStatusesAndAMissingServerMapToTheirErrorTypes() throws IOException {
        // 401 and 404 map to Client, 500 to Server and 503 to Unknown. Each failure keeps the
        // server's body.
        assertError(ErrorType.Client.INSTANCE, "error 401", get(baseUrl + "/status/401"));
        assertError(ErrorType.Client.INSTANCE, "error 404", get(baseUrl + "/status/404"));
        assertError(ErrorType.Server.INSTANCE, "error 500", get(baseUrl + "/status/500"));
        assertError(ErrorType.Unknown.INSTANCE, "error 503", get(baseUrl + "/status/503"));

        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening. The
        // request cannot connect, so it maps to Network with no response body.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertError(ErrorType.Network.INSTANCE, null, get("http://127.0.0.1:" + closedPort + "/episode"));
    }

    private Result2<String, HttpError> get(String url) {
        return gateway.getRequest(new Request(url, null, "application/json", Collections.<String, String>emptyMap()));
    }

    /**
     * Casts to Failure, so a Success result fails the test with a ClassCastException.
     */
    private static void assertError(ErrorType type, String body, Result2<String, HttpError> result) {
        HttpError error = ((Failure<String, HttpError>) result).getFailure();
        assertEquals(type, error.getErrorType());
        assertEquals(body, error.getResponseBody());
    }
}
