/*
 * Checks that BootstrapReporter sends a success with its load time, and an error for a failure in
 * the loading state, as telemetry events. It builds the real monitoring client against a local
 * HTTP server and reads what that server received. A server is started before each test and
 * stopped after it. The events are sent on background executors, so the test polls the server's
 * request log instead of asserting at once.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.http.client.HttpClientFactoryKt;
import app.monitoring.telemetry.MonitoringServiceFactory;
import app.monitoring.telemetry.ProgrammeView;
import app.player.state.PlayerState;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * The bootstrap's success and failure go to telemetry as events.
 */
@RunWith(RobolectricTestRunner.class)
public class BootstrapReporterTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bootstrapSuccessAndFailureAreSentAsTelemetryEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Telemetry posts go to /telemetry on the local server, the same path that awaitEvents
        // filters on.
        ProgrammeView monitoringClient = MonitoringServiceFactory.INSTANCE.createMonitoringClient(
                HttpClientFactoryKt.createHttpClient(context, new UserAgentProvider(context), Executors.newCachedThreadPool()),
                () -> true, context, Executors.newSingleThreadExecutor(), server.baseUrl() + "/telemetry");
        BootstrapReporter reporter = new BootstrapReporter(monitoringClient);

        reporter.reportBootstrapSuccess(1250);
        // A failure in PlayerState.Loading is expected to be reported as an ApplicationConfigError
        // with reason Network, as the assertions below check.
        reporter.reportBootstrapError(PlayerState.Loading.INSTANCE);

        List<JSONObject> events = awaitEvents(2);
        // The two events may arrive in either order, so the success is picked by its metric name
        // and the error is whichever event is left.
        JSONObject success = events.get(0).getString("metric").equals("bootstrapSuccess") ? events.get(0) : events.get(1);
        JSONObject error = success == events.get(0) ? events.get(1) : events.get(0);
        assertEquals("1250", success.getJSONObject("properties").getString("loadTimeMs"));
        assertEquals("bootstrapError", error.getString("metric"));
        assertEquals("ApplicationConfigError", error.getJSONObject("properties").getString("type"));
        assertEquals("Network", error.getJSONObject("properties").getString("reason"));
    }

    private List<JSONObject> awaitEvents(int count) throws Exception {
        // Polls every 20 ms, for up to ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        List<JSONObject> events = new ArrayList<>();
        while (events.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // The list is rebuilt from the whole request log on each pass, so no request is
            // counted twice.
            events.clear();
            for (StubServer.Request request : server.requests()) {
                if (request.uri.equals("/telemetry")) {
                    // Reads only the first entry of each post's events array.
                    events.add(new JSONObject(request.body).getJSONArray("events").getJSONObject(0));
                }
            }
        }
        // Fails with the count seen if fewer than count events arrived before the deadline; more
        // than count is accepted.
        assertTrue("events: " + events.size(), events.size() >= count);
        return events;
    }
}
