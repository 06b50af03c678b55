/*
 * Checks that monitoring events recorded while the network is down are kept and uploaded later,
 * through the app's HTTP client, to the StubServer's /telemetry path. Each send builds a new
 * client from MonitoringServiceFactory. That client reads connectivity from the shared connected
 * flag and runs its database work on its own single-thread executor, which send drains before it
 * returns. Uploads go out on the HTTP client's cached thread pool, so the tests poll the server's
 * recorded requests for up to ten seconds, through awaitUploads or their own loop. uploads keeps
 * only the POSTs to /telemetry, and metrics turns each one into a comma-joined list of its events'
 * metric names.
 */
package app.monitoring.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.http.client.HttpClientFactoryKt;
import kotlin.Pair;
import stubs.server.StubServer;
import uk.co.quarator.httpclient.BBCHttpClient;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * Telemetry as the app sets it up at start: the monitoring client from MonitoringServiceFactory
 * over the app's HTTP client, posting to the stand-in server's telemetry collector.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringEventUploaderTest {

    /**
     * Every client reads this flag through connected::get, so setting it before a send decides
     * whether that client treats the network as up.
     */
    private final AtomicBoolean connected = new AtomicBoolean();
    private StubServer server;
    private Context context;
    private BBCHttpClient httpClient;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // One HTTP client serves every monitoring client in a test, and its cached thread pool
        // sends requests off the test thread, so their arrival has to be polled.
        httpClient = HttpClientFactoryKt.createHttpClient(context, new UserAgentProvider(context), Executors.newCachedThreadPool());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventsWaitInTheDatabaseWhileOfflineAndGoUpWithTheNextEventOnline() throws Exception {
        connected.set(false);
        send(event("offline_1"), event("offline_2"));
        // send has already drained the client's executor, so by this point neither offline event
        // has been posted.
        assertEquals(0, uploads().size());

        // A new client, as after a restart: the events come back from the database.
        connected.set(true);
        send(event("online"));
        List<JSONObject> uploads = awaitUploads(1);
        // The one upload carries the new event first, then the stored events in the order they
        // were sent.
        assertEquals(Collections.singletonList("online,offline_1,offline_2"), metrics(uploads));
        // Index 1 is offline_1, so this checks that its property and timestamp survive storage:
        // event() gives it the value "v" and the timestamp 1000.
        JSONObject first = uploads.get(0).getJSONArray("events").getJSONObject(1);
        assertEquals("v", first.getJSONObject("properties").getString("k"));
        assertEquals(1000L, first.getLong("timestamp"));

        // The database is empty again.
        send(event("later"));
        // The second upload holds only "later", so the events already uploaded were not sent
        // again.
        assertEquals("later", metrics(awaitUploads(2)).get(1));
    }

    @Test
    public void anUploadIsSplitIntoBatchesUnder2048Bytes() throws Exception {
        connected.set(false);
        // Each cached event carries the 70-character padding, so 30 of them hold 2100 characters
        // of padding alone, more than one request under 2048 bytes can take.
        MonitoringEvent[] cached = new MonitoringEvent[30];
        for (int i = 0; i < cached.length; i++) {
            cached[i] = event("cached_" + i);
        }
        send(cached);

        connected.set(true);
        send(event("online"));
        List<String> sent = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10000;
        // sent is rebuilt on every pass from all requests so far, and 31 names means that the 30
        // cached events and "online" have all arrived.
        while (sent.size() < 31 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            sent.clear();
            for (StubServer.Request request : server.requests()) {
                // Every request body is checked again on every pass, measured in UTF-8 bytes.
                assertTrue(request.body.getBytes(StandardCharsets.UTF_8).length < 2048);
                // metrics of a one-element list gives one comma-joined string, which is split back
                // into separate names.
                sent.addAll(Arrays.asList(metrics(Collections.singletonList(new JSONObject(request.body))).get(0).split(",")));
            }
        }
        // The batches go up in parallel, so they may arrive in any order; each event goes once.
        assertTrue(uploads().size() > 1);
        assertEquals(31, sent.size());
        // The set is as large as the list, so no metric was uploaded twice.
        assertEquals(31, new HashSet<>(sent).size());
        assertTrue(sent.contains("online"));
    }

    // Sends through a new monitoring client and waits until its work on the database is done.
    private void send(MonitoringEvent... events) throws InterruptedException {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ProgrammeView client = MonitoringServiceFactory.INSTANCE.createMonitoringClient(
                httpClient, connected::get, context, executor, server.baseUrl() + "/telemetry");
        for (MonitoringEvent event : events) {
            client.setProgramme(event);
        }
        executor.shutdown();
        // Waits for the queued database work to finish, and fails the test if it is still running
        // after ten seconds.
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
    }

    private static MonitoringEvent event(String metric) {
        String padding = "0123456789012345678901234567890123456789012345678901234567890123456789";
        // Only metrics starting with "cached" get the padding as the value of property k, and
        // every event gets the timestamp 1000.
        return new MonitoringEvent(metric, Collections.singletonList(new Pair<>("k", metric.startsWith("cached") ? padding : "v")), 1000L);
    }

    private List<JSONObject> awaitUploads(int count) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // Checks every 20 ms and returns as soon as count uploads have arrived; after ten seconds
        // it stops waiting and leaves the failure to the assertion below.
        while (uploads().size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        List<JSONObject> uploads = uploads();
        assertTrue("uploads: " + uploads.size(), uploads.size() >= count);
        return uploads;
    }

    private List<JSONObject> uploads() throws Exception {
        List<JSONObject> uploads = new ArrayList<>();
        for (StubServer.Request request : server.requests()) {
            // Requests to other paths are ignored, and a /telemetry request that isn't a POST
            // fails the test.
            if (request.uri.equals("/telemetry")) {
                assertEquals("POST", request.method);
                uploads.add(new JSONObject(request.body));
            }
        }
        return uploads;
    }

    private static List<String> metrics(List<JSONObject> uploads) throws Exception {
        List<String> metrics = new ArrayList<>();
        for (JSONObject upload : uploads) {
            JSONArray events = upload.getJSONArray("events");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < events.length(); i++) {
                names.add(events.getJSONObject(i).getString("metric"));
            }
            metrics.add(String.join(",", names));
        }
        return metrics;
    }
}
