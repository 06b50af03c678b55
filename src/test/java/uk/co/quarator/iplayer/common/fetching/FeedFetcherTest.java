/*
 * Runs a local HttpServer whose path picks the reply: /missing answers 404, /bad returns a body
 * the test parser rejects, /held waits on the release latch, and any other path returns feed. Each
 * test installs the shared HTTP client through HttpClientDelegate, fetches with a FeedFetcher, and
 * the callback stores the value or FetcherError along with the thread it ran on. Delivery goes
 * through the main looper, so awaitCallback idles that looper while polling instead of only
 * sleeping.
 */
package uk.co.quarator.iplayer.common.fetching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.http.client.HttpClientFactoryKt;
import app.net.http.HttpClientDelegate;
import app.threadpool.MainAwareExecutor;
import uk.co.quarator.iplayer.common.parsing.Parser;
import uk.co.quarator.iplayer.common.parsing.ParserException;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * Feeds are fetched with the shared client, parsed off the main thread and handed back on the
 * main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFetcherTest {

    private HttpServer server;
    private String baseUrl;
    /**
     * release holds the /held reply until the test has cancelled; answered drops to zero once the
     * first reply has been written.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final CountDownLatch answered = new CountDownLatch(1);

    /**
     * Stays null until a callback runs; awaitCallback polls for it and the cancel test expects it
     * to stay null.
     */
    private Object result;
    private Thread callbackThread;

    /**
     * Throws ParserException for bodies starting with bad, so /bad takes the parse-failure route;
     * any other body comes back prefixed with parsed.
     */
    private final Parser<String> parser = data -> {
        if (data.startsWith("bad")) {
            throw new ParserException("unreadable", new IllegalStateException(data));
        }
        return "parsed " + data;
    };

    private final FetchCallback<String> callback = new FetchCallback<String>() {
        @Override
        public void onSuccess(String value) {
            callbackThread = Thread.currentThread();
            result = value;
        }

        @Override
        public void onError(FetcherError error) {
            callbackThread = Thread.currentThread();
            result = error;
        }
    };

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; the real one is read back into baseUrl after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/held")) {
                try {
                    // The wait is bounded so a test that never releases cannot hold the server
                    // thread forever.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            int status = path.equals("/missing") ? 404 : 200;
            byte[] body = (path.equals("/bad") ? "bad feed" : "feed").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Counted after the body is written, so the cancel test can tell the reply has left
            // the server.
            answered.countDown();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();

        Context context = RuntimeEnvironment.getApplication();
        // Set before each test so fetches find a client through HttpClientDelegate.
        HttpClientDelegate.setHttpClient(HttpClientFactoryKt.createHttpClient(context, new UserAgentProvider(context), MainAwareExecutor.create()));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void fetchedFeedIsParsedAndDeliveredOnTheMainThread() throws InterruptedException {
        new FeedFetcherFactory<>(parser).create().fetch(baseUrl + "/home", callback);

        awaitCallback();
        assertEquals("parsed feed", result);
        // The callback must run on the main looper's thread, not the thread that fetched or
        // parsed.
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }

    @Test
    public void httpErrorsAndUnreadableFeedsArriveAsTheirFetcherErrors() throws InterruptedException {
        new FeedFetcherFactory<>(parser).create().fetch(baseUrl + "/missing", callback);
        awaitCallback();
        // A 404 arrives as NO_CONNECTION_ERROR, not as a feed error.
        assertEquals(FetcherError.NO_CONNECTION_ERROR, result);

        // Cleared so awaitCallback waits for the second fetch instead of returning on the first
        // result.
        result = null;
        new FeedFetcherFactory<>(parser).create().fetch(baseUrl + "/bad", callback);
        awaitCallback();
        // The parser's ParserException is turned into FEED_LOAD_ERROR.
        assertEquals(FetcherError.FEED_LOAD_ERROR, result);
    }

    @Test
    public void cancelledFetchDeliversNothing() throws InterruptedException {
        FeedFetcher<String> fetcher = new FeedFetcher<>(parser);
        fetcher.fetch(baseUrl + "/held", callback);
        // Cancelled while the server still holds the reply, so the response can only arrive after
        // cancellation.
        fetcher.cancel();
        release.countDown();

        // Once the reply is sent, the sleep leaves time for it to be read and parsed, and idling
        // the main looper runs anything posted; a callback that got through would set result.
        answered.await(5, TimeUnit.SECONDS);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
     * posted callbacks run. It stops early once result is set and does not fail on timeout itself,
     * leaving that to the assertions.
     */
    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
