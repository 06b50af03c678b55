/*
 * Builds the stats bundle the way createStats does, through EchoClientFactory's createEchoClient
 * and createTracker, and checks what reaches a local StubServer. setUp points the JVM's
 * http.proxyHost and http.proxyPort at that server, so the providers' HTTP requests arrive there
 * whatever host they name. Page views and playback events go in through page trackers and the
 * session tracker. await then polls the server until enough requests for a path have arrived, and
 * hits turns each request's query string into a map for the assertions.
 */
package uk.co.quarator.iplayer.echoadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pages.home.HomePageView;
import app.player.events.PlaybackMedia;
import app.player.events.PlayerEvent;
import app.player.events.StatsBundle;
import app.player.events.TrackingListener;
import app.settings.SettingsPageTracker;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.settings.SettingsStore;
import uk.co.quarator.iplayer.common.settings.StatsSettingsKtKt;
import uk.co.quarator.iplayer.kids.R;

/**
 * The stats as the app builds them at start: the analytics client and its providers behind the
 * stats bundle. The providers' libraries (stand-ins) send to their own hosts; the stand-in server
 * is their HTTP proxy, so it receives what they send.
 */
@RunWith(RobolectricTestRunner.class)
public class EchoClientFactoryTest {

    private StubServer server;
    private Context context;
    /**
     * Read when the test instance is made, before setUp replaces the property, so tearDown can put
     * the earlier port back.
     */
    private final String proxyPort = System.getProperty("http.proxyPort");

    @Before
    public void setUp() throws Exception {
        // Port 0 gives a free port. The proxy port is the text after the last colon of baseUrl, so
        // a base URL ending in :54321 gives 54321.
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
    }

    @After
    public void tearDown() {
        // The port is put back only if one was set before.
        if (proxyPort != null) {
            System.setProperty("http.proxyPort", proxyPort);
        }
        server.stop();
    }

    @Test
    public void aPageViewReachesTheTrackersCollector() throws Exception {
        // With barbEnabled false, only the tracker's hits are expected.
        StatsBundle stats = createStats(false);

        new HomePageView(stats.getAvStatsReceiver(), stats.getUserActionReceiver()).track();

        // The first hit on the tracker path carries the home page's name and content type and the
        // app name from resources.
        Map<String, String> hit = awaitHits(1).get(0);
        assertEquals("100002", hit.get("s"));
        assertEquals("screen", hit.get("type"));
        assertEquals("iplayer.tv.home.page", hit.get("page"));
        assertEquals("index-home", hit.get("bbc_content_type"));
        assertEquals("kids-app", hit.get("app_name"));
    }

    @Test
    public void nothingIsSentWhileStatsSharingIsOff() throws Exception {
        StatsBundle stats = createStats(false);
        // As the app joins the share-stats setting to the stats at start.
        SettingsStore sharing = StatsSettingsKtKt.createStatsSettings(context);
        // The bundle starts from the setting's current value and then follows each change through
        // the listener.
        stats.getStatsSharingState().setEnabled(sharing.isEnabled());
        sharing.addListener(enabled -> stats.getStatsSharingState().setEnabled(enabled));

        // A page tracked while sharing is off must send nothing. After sharing is turned on, the
        // settings page view must be the only hit.
        sharing.setEnabled(false);
        new HomePageView(stats.getAvStatsReceiver(), stats.getUserActionReceiver()).track();
        sharing.setEnabled(true);
        new SettingsPageTracker(stats.getAvStatsReceiver()).trackSettingsPage();

        List<Map<String, String>> hits = awaitHits(1);
        // awaitHits returns as soon as one hit is in. The short wait gives a hit from the earlier
        // home page view time to arrive too, so a count of exactly one shows that view was
        // dropped.
        Thread.sleep(100);
        assertEquals(1, hits("/hit.xiti").size());
        assertEquals("iplayer.tv.settings.page", hits.get(0).get("page"));
    }

    @Test
    public void aPlaybackReachesTheTrackerAndTheAudienceSensor() throws Exception {
        // With barbEnabled true, the playback must also reach the /stream path.
        StatsBundle stats = createStats(true);
        TrackingListener player = stats.getSessionTracker();

        // A session for on-demand media p0000001, then playing from 0 of 60000. That duration is
        // in milliseconds: the sync later reports dur as 60.
        player.onContent(new PlayerEvent.SessionStarted("stand-in player", "2.0", new PlaybackMedia.OnDemand("p0000001")));
        player.onContent(new PlayerEvent.Playing(0, 60000));
        // Lets work posted after the playing event run before pause is sent.
        shadowOf(Looper.getMainLooper()).idle();
        player.onContent(new PlayerEvent.Pause(5000));
        player.onContent(new PlayerEvent.End(60000));

        // Three tracker hits in event order: play, pause, stop.
        List<Map<String, String>> hits = awaitHits(3);
        assertEquals("play", hits.get(0).get("media_action"));
        assertEquals("pause", hits.get(1).get("media_action"));
        assertEquals("stop", hits.get(2).get("media_action"));
        assertEquals("p0000001", hits.get(0).get("media_id"));
        assertEquals("stand-in player", hits.get(0).get("player_name"));

        // The sensor syncs the stream when it starts and when it stops.
        List<StubServer.Request> syncs = await("/stream", 2);
        // The second sync, sent at stop, carries the site name from the configuration, the media
        // id, the player name and the duration in seconds.
        JSONObject sync = new JSONObject(syncs.get(1).body);
        assertEquals("stand-in", sync.getString("site"));
        assertEquals("od", sync.getString("stream"));
        assertEquals("p0000001", sync.getString("cq"));
        assertEquals("stand-in player", sync.getString("pl"));
        assertEquals(60, sync.getInt("dur"));
    }

    /**
     * The app name and start page come from resources, the flags are fixed apart from barbEnabled,
     * and the site name is the one the sync is checked for.
     */
    private StatsBundle createStats(boolean barbEnabled) {
        StatsConfiguration configuration = new StatsConfiguration(
                context.getString(R.string.stats_app_name), context.getString(R.string.stats_start_page),
                true, true, true, false, barbEnabled, "stand-in", false);
        // createEchoClient, with null as its second argument, builds the client, and createTracker
        // wraps it in the bundle.
        return EchoClientFactory.INSTANCE.createTracker(EchoClientFactory.INSTANCE.createEchoClient(context, null, configuration));
    }

    private List<Map<String, String>> awaitHits(int count) throws Exception {
        await("/hit.xiti", count);
        return hits("/hit.xiti");
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms each round, until at
     * least count requests for path are in. It asserts that count was reached and returns every
     * matching request, which may be more than count.
     */
    private List<StubServer.Request> await(String path, int count) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (requests(path).size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<StubServer.Request> requests = requests(path);
        assertTrue(path + ": " + requests.size(), requests.size() >= count);
        return requests;
    }

    private List<StubServer.Request> requests(String path) {
        List<StubServer.Request> requests = new ArrayList<>();
        for (StubServer.Request request : server.requests()) {
            // Compares only the path, so requests with any query string match.
            if (URI.create(request.uri).getPath().equals(path)) {
                requests.add(request);
            }
        }
        return requests;
    }

    private List<Map<String, String>> hits(String path) throws Exception {
        List<Map<String, String>> hits = new ArrayList<>();
        for (StubServer.Request request : requests(path)) {
            Map<String, String> hit = new HashMap<>();
            // Splits the raw query at each & and each pair at its first =, then URL-decodes both
            // sides. Every request on the path must therefore have a query, and every parameter
            // must have an = sign, because pair[1] is read.
            for (String param : URI.create(request.uri).getRawQuery().split("&")) {
                String[] pair = param.split("=", 2);
                hit.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
            hits.add(hit);
        }
        return hits;
    }
}
