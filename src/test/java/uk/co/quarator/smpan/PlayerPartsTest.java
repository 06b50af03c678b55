/*
 * Builds an SmpPlayer through SMPBuilder with a StandInMediaPlayerFactory decoder and a statistics
 * provider that records action names, and records playing and paused callbacks in states.
 * playToPlaying loads o0001003 with a reflective AvStatsListener that records the names of the
 * calls it receives, then plays and polls the main looper until playing is seen. The audio focus
 * tests drive the listener of the last focus request Robolectric's AudioManager shadow saw, and
 * the call test sends phone state broadcasts. The heartbeat and statistics tests count the
 * telemetry requests the server records and read the recorded listener calls. The last test loads
 * o0006001 with an AvStatsReporter and checks that End is the final event it emits.
 */
package uk.co.quarator.smpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.mediaselector.MediaSelectorConfig;
import app.player.events.PlaybackMedia;
import app.player.events.PlayerEvent;
import app.stats.avstats.AvStatsReporter;
import stubs.server.StubServer;
import uk.co.quarator.httpclient.useragent.UserAgent;
import uk.co.quarator.mediaselector.HandlerMediaSelectorClient;
import uk.co.quarator.mediaselector.MediaSelectorClient;
import uk.co.quarator.smpan.exoplayer.StandInMediaPlayerFactory;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.media.model.MediaSelectorLoader;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playrequest.PlaybackSession2;
import uk.co.quarator.smpan.stats.av.AvStatsListener;
import uk.co.quarator.smpan.stats.interaction.UserInteractionStatisticsProvider;

/**
 * The parts SMPBuilder joins to the player: audio focus, pausing on a call, and the statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPartsTest {

    private StubServer server;
    private SmpPlayer smp;
    /**
     * Both listeners append here, so the last entry tells the most recent playing or paused
     * transition.
     */
    private final List<String> states = new ArrayList<>();
    /**
     * Interaction statistics actions as strings, compared against
     * "positiveActionPerformed::pause".
     */
    private final List<String> actions = new ArrayList<>();
    /**
     * Names of AvStatsListener methods in the order the player called them.
     */
    private final List<String> avStats = new ArrayList<>();
    private final PlayingListener playingListener = new PlayingListener() {
        @Override public void playing() { states.add("playing"); }
        @Override public void notPlaying() { }
    };
    private final PausedListener pausedListener = () -> states.add("paused");
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(StubServer.configuredPort());
        // A lambda provider that keeps only action.toString() and ignores the params.
        UserInteractionStatisticsProvider statistics = (action, params) -> actions.add(action.toString());
        smp = SMPBuilder.create(context, "kids", "1.0", statistics)
                .withMediaPlayerFactory(new StandInMediaPlayerFactory()).build();
        smp.addPlayingListener(playingListener);
        smp.addPausedListener(pausedListener);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String versionId, AvStatsListener avStatsListener) throws Exception {
        String baseUrl = new JSONObject(server.document("endpoints.json")).getString("mediaselector_url");
        MediaSelectorClient client = new HandlerMediaSelectorClient(new MediaSelectorClient.Builder()
                .withConfiguration(new MediaSelectorConfig(baseUrl, new UserAgent("kids", "1.0").toString(), "mobile-phone-main"))
                .withHttpClient(MediaSelectorClient.Builder.defaultHttpClient()).build(), new Handler(Looper.getMainLooper()));
        // avStatsListener may be null; playback starts at position 0.
        smp.load(PlaybackSession2.newBuilder(new MediaSelectorLoader(versionId, client), MediaMetadata.MediaKind.ON_DEMAND,
                MediaMetadata.MediaAvType.VIDEO, avStatsListener).withPlayhead(MediaPosition.ofMillis(0L)).build());
    }

    private void playToPlaying() throws Exception {
        // Calls to methods declared on AvStatsListener are recorded by name and return null. Calls
        // to Object methods such as equals or hashCode go to the test instance, so the proxy still
        // behaves as an ordinary object.
        AvStatsListener recorder = (AvStatsListener) Proxy.newProxyInstance(AvStatsListener.class.getClassLoader(),
                new Class<?>[]{AvStatsListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == AvStatsListener.class) avStats.add(method.getName());
                    return method.getDeclaringClass() == Object.class ? method.invoke(this, args) : null;
                });
        load("o0001003", recorder);
        smp.play();
        // Polls for up to about 5 seconds, sleeping 10 ms and idling the main looper until a
        // playing state is recorded.
        for (int i = 0; i < 500 && !states.contains("playing"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(states.contains("playing"));
    }

    private AudioManager.OnAudioFocusChangeListener focusListener() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Reads the listener of the most recent focus request the shadow saw, so playback must
        // already have asked for focus.
        return shadowOf(audioManager).getLastAudioFocusRequest().listener;
    }

    private void changeFocus(int focusChange) {
        focusListener().onAudioFocusChange(focusChange);
        // Idles the main looper so the player's reaction to the focus change has run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playingTakesAudioFocusAndItsLossPauses() throws Exception {
        playToPlaying();
        // Captured before the loss so it can be compared with the listener that is given up
        // afterwards.
        AudioManager.OnAudioFocusChangeListener listener = focusListener();

        changeFocus(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals("paused", states.get(states.size() - 1));
        // A lasting loss gives focus up.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(listener, shadowOf(audioManager).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void aTransientLossPausesAndRegainingFocusResumes() throws Exception {
        playToPlaying();

        // A transient loss pauses, and a later gain resumes playback without any call to play.
        changeFocus(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals("paused", states.get(states.size() - 1));
        changeFocus(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals("playing", states.get(states.size() - 1));
    }

    @Test
    public void anIncomingCallPausesPlayback() throws Exception {
        playToPlaying();

        // An IDLE phone state leaves playback going; only the RINGING broadcast below pauses it.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playing", states.get(states.size() - 1));
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("paused", states.get(states.size() - 1));
    }

    private long pings(String kind) {
        // Counts recorded requests whose URI starts with the telemetry path for the given kind,
        // such as "ps".
        return server.requests().stream().filter(r -> r.uri.startsWith("http://r.telemetry.example/" + kind + "/av/0/")).count();
    }

    private void waitForPings(String kind, long count) throws InterruptedException {
        // Sleeps only, up to 300 × 10 ms or about 3 seconds, waiting for requests already
        // triggered to reach the server.
        for (int i = 0; i < 300 && pings(kind) < count; i++) Thread.sleep(10);
    }

    @Test
    public void heartbeatsGoOutEveryTenSecondsWhilePlayingAndNotWhilePaused() throws Exception {
        playToPlaying();
        // After 9 seconds of looper time no heartbeat is due. The 200 ms real sleep lets any
        // request already sent reach the server before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Thread.sleep(200);
        assertEquals(0, pings("ps"));

        // 11 seconds more makes 20 seconds in all, giving heartbeats at 10 and 20 seconds, two in
        // total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitForPings("ps", 2);
        assertEquals(2, pings("ps"));
        // At least one heartbeat path carries supplier cdn_a, format dash, on-demand kind and the
        // version id; on failure the message lists all requests.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r ->
                r.uri.startsWith("http://r.telemetry.example/ps/av/0/-/") && r.uri.contains("/cdn_a/dash/video/ondemand/-/o0001003/")));

        smp.pause();
        // 30 seconds of looper time while paused sends no further heartbeat, so the count stays at
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(200);
        assertEquals(2, pings("ps"));
    }

    @Test
    public void statisticsFollowThePlayback() throws Exception {
        playToPlaying();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        smp.pause();
        shadowOf(Looper.getMainLooper()).idle();

        // The first listener call is onMediaLoaded, and pausing leaves onPlaybackEnded as the last
        // one.
        assertEquals("onMediaLoaded", avStats.get(0));
        assertTrue(avStats.toString(), avStats.contains("onPlayerReady"));
        assertEquals("onPlaybackEnded", avStats.get(avStats.size() - 1));
        // The pause is logged to interaction statistics as positiveActionPerformed::pause.
        assertEquals("positiveActionPerformed::pause", actions.get(actions.size() - 1));
    }

    @Test
    public void aPlaybackErrorIsReportedAsTheEndOfPlayback() throws Exception {
        List<PlayerEvent> events = new ArrayList<>();
        // AvStatsReporter turns the player's statistics calls into PlayerEvents appended to
        // events; play is never called here.
        load("o0006001", new AvStatsReporter(events::add, new PlaybackMedia.OnDemand("o0006001")));
        // Waits until either End or Pause shows up, so the assertion below can tell which one came
        // last rather than just timing out.
        for (int i = 0; i < 500 && events.stream().noneMatch(e -> e instanceof PlayerEvent.End || e instanceof PlayerEvent.Pause); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(events.toString(), events.get(events.size() - 1) instanceof PlayerEvent.End);
    }
}
