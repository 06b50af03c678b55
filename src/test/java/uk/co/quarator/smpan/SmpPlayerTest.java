/*
 * Builds one SmpPlayer per test through SMPBuilder, with a 100 ms progress update interval and
 * StandInMediaPlayerFactory decoding. Its listeners append state names to states, positions in
 * milliseconds to positions and SmpErrors to errors. Version ids are resolved by a
 * HandlerMediaSelectorClient against a StubServer started per test, and tests fail chosen
 * connections by replacing server handlers. Time runs on Robolectric's main looper. waitFor polls
 * a condition with real sleeps and looper idling, while advance only moves looper time.
 * decoding.last gives the current decoder, so tests can report buffering, ready, ended, a stall or
 * a failure to the player. Assertions read these lists, the decoder's loaded URIs and positions,
 * and the requests the server recorded, including error reports under /e/av/.
 */
package uk.co.quarator.smpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.analytics.smp.PlaybackStateObserver;
import app.mediaselector.MediaSelectorConfig;
import stubs.server.StubServer;
import uk.co.quarator.httpclient.useragent.UserAgent;
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models.PlayerState;
import uk.co.quarator.iplayer.smp_wrapper.smpwrapper.smp.PlaybackStateProvider;
import uk.co.quarator.mediaselector.HandlerMediaSelectorClient;
import uk.co.quarator.mediaselector.MediaSelectorClient;
import uk.co.quarator.smpan.exoplayer.StandInMediaPlayerFactory;
import uk.co.quarator.smpan.livetolerance.HideDelay;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.media.model.MediaSelectorLoader;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playercontroller.media.MediaProgress;
import uk.co.quarator.smpan.playrequest.PlaybackSession2;
import uk.co.quarator.smpan.playrequest.errors.SmpError;
import uk.co.quarator.smpan.stats.interaction.UserInteractionStatisticsProvider;

/**
 * The player as SMPBuilder builds it, playing version ids resolved by the stand-in media selector;
 * decoding is the stand-in of StandInMediaPlayerFactory, everything else is the player's own.
 */
@RunWith(RobolectricTestRunner.class)
public class SmpPlayerTest {

    private StubServer server;
    private MediaSelectorClient client;
    private StandInMediaPlayerFactory decoding;
    private SmpPlayer smp;

    /**
     * Tests clear this list partway through, so later assertions see only the transitions that
     * follow.
     */
    private final List<String> states = new ArrayList<>();
    private final List<Long> positions = new ArrayList<>();
    private final List<SmpError> errors = new ArrayList<>();
    // Held here because the player keeps its listeners weakly.
    private final PlayingListener playingListener = new PlayingListener() {
        @Override public void playing() { states.add("playing"); }
        @Override public void notPlaying() { states.add("notPlaying"); }
    };
    private final PausedListener pausedListener = () -> states.add("paused");
    private final ErrorStateListener errorListener = new ErrorStateListener() {
        @Override public void error(SmpError smpError) { errors.add(smpError); }
        @Override public void leavingError() { }
    };
    private final EndedListener endedListener = () -> states.add("ended");
    private final StoppingListener stoppingListener = () -> states.add("stopping");
    private final LoadingListener loadingListener = new LoadingListener() {
        @Override public void started() { states.add("loading"); }
        @Override public void finished() { states.add("loaded"); }
    };
    /**
     * Each progress update appends its position in milliseconds; lastPosition reads the newest
     * one.
     */
    private final MediaPlayer2.ProgressListener progressListener = progress -> positions.add(progress.getPosition().toMillis());

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(StubServer.configuredPort());
        String baseUrl = new JSONObject(server.document("endpoints.json")).getString("mediaselector_url");
        MediaSelectorClient mediaSelector = new MediaSelectorClient.Builder()
                .withConfiguration(new MediaSelectorConfig(baseUrl, new UserAgent("kids", "1.0").toString(), "mobile-phone-main"))
                .withHttpClient(MediaSelectorClient.Builder.defaultHttpClient())
                .build();
        client = new HandlerMediaSelectorClient(mediaSelector, new Handler(Looper.getMainLooper()));
        decoding = new StandInMediaPlayerFactory();
        Context context = RuntimeEnvironment.getApplication();
        smp = SMPBuilder.create(context, "kids", "1.0", UserInteractionStatisticsProvider.NO_OP)
                .withProgressUpdateInterval(HideDelay.of(100L))
                .withMediaPlayerFactory(decoding)
                .build();
        smp.addPlayingListener(playingListener);
        smp.addPausedListener(pausedListener);
        smp.addErrorStateListener(errorListener);
        smp.addProgressListener(progressListener);
        smp.addEndedListener(endedListener);
        smp.addStoppingListener(stoppingListener);
        smp.addLoadingListener(loadingListener);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PlaybackSession2 session(String versionId, long positionMs) {
        // No AV statistics listener; the playhead sets where playback starts.
        return PlaybackSession2.newBuilder(new MediaSelectorLoader(versionId, client), MediaMetadata.MediaKind.ON_DEMAND,
                MediaMetadata.MediaAvType.VIDEO, null).withPlayhead(MediaPosition.ofMillis(positionMs)).build();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper idle, about 5 seconds. The failure
        // message includes the states seen.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time; states " + states, condition.getAsBoolean());
    }

    private void advance(long millis) {
        // Moves looper time only, with no real sleep, so work waiting on network threads may not
        // have finished afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private long lastPosition() {
        // Throws IndexOutOfBoundsException when no progress has been reported yet.
        return positions.get(positions.size() - 1);
    }

    private void playToPlaying(String versionId, long positionMs) throws InterruptedException {
        // play is called straight after load, before loading finishes, and the test then waits for
        // the playing state.
        smp.load(session(versionId, positionMs));
        smp.play();
        waitFor(() -> states.contains("playing"));
    }

    @Test
    public void versionIdPlaysFromItsPlayheadWithPositionsAdvancing() throws Exception {
        playToPlaying("o0001003", 5_000L);

        // The first connection, the cdn_a dash manifest, is what the decoder loads, together with
        // the captions URL.
        assertEquals(server.baseUrl() + "/media/cdn_a/o0001003/1500/manifest.mpd", decoding.last.loadedUri);
        assertEquals(server.baseUrl() + "/media/cdn_a/o0001003/captions.ttml", decoding.last.subtitleUri);
        advance(1_000L);
        long first = lastPosition();
        advance(1_000L);
        // Starting at a 5000 ms playhead, the first reading is at least 5000. One more second of
        // looper time must move it by at least 900 ms, leaving room for the 100 ms update
        // interval.
        assertTrue("starts at the playhead: " + positions, first >= 5_000L);
        assertTrue("advances: " + positions, lastPosition() >= first + 900L);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aConnectionThatFailsToLoadFailsOverToTheNextCdn() throws Exception {
        // Every request under /media/cdn_a/ answers 503, so both cdn_a connections fail to load.
        server.handle("/media/cdn_a/", exchange -> StubServer.send(exchange, 503, "text/plain", "down"));

        playToPlaying("o0001003", 0L);

        // Both cdn_a connections are skipped, and the decoder ends up on the cdn_b dash manifest
        // with no error surfaced.
        assertEquals(server.baseUrl() + "/media/cdn_b/o0001003/1500/manifest.mpd", decoding.last.loadedUri);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void playbackFailuresFailOverAtThePositionUntilNoConnectionIsLeft() throws Exception {
        server.handle("/media/cdn_a/", exchange -> StubServer.send(exchange, 503, "text/plain", "down"));
        playToPlaying("o0001003", 0L);
        advance(2_000L);
        long failedAt = lastPosition();
        states.clear();

        // The last connection: plain MP4 on the second CDN, which the 1.x branch fails to fetch.
        server.handle("/media/cdn_b/o0001003/1500/media.mp4", exchange -> StubServer.send(exchange, 503, "text/plain", "down"));
        // failPlayback makes the decoder report a playback failure. With cdn_a down and the cdn_b
        // MP4 failing too, no connection is left.
        decoding.last.failPlayback();
        waitFor(() -> !errors.isEmpty());
        // The last connection is still tried before the player gives up.
        assertTrue(requested("/media/cdn_b/o0001003/1500/media.mp4"));
        assertEquals("5000", errors.get(0).id());
        // Running out of connections leaves the player not playing.
        assertEquals(states.toString(), "notPlaying", states.get(states.size() - 1));
    }

    @Test
    public void aPlainMp4ConnectionPlaysOnTheExoPlayerOneBranchFromWhereTheLastFailed() throws Exception {
        playToPlaying("o0001003", 0L);
        advance(2_000L);
        long failedAt = lastPosition();
        // The dash decoder is kept to check whether failover creates a new decoder.
        StandInMediaPlayerFactory.StandInPlayer dashDecoder = decoding.last;
        states.clear();

        // The next connection, plain MP4 on the same CDN, is fetched and read by the 1.x branch.
        dashDecoder.failPlayback();
        waitFor(() -> states.contains("playing"));
        // assertSame shows failover to the plain MP4 keeps the same decoder object rather than
        // taking a new one from the factory.
        assertSame(decoding.last.loadedUri + " " + server.requests(), dashDecoder, decoding.last);
        assertTrue(requested("/media/cdn_a/o0001003/1500/media.mp4"));
        advance(1_000L);
        // After failover, one second of play must move the position at least 900 ms past failedAt,
        // so playback resumes where it failed, not from 0.
        assertTrue("resumes at " + failedAt + ": " + positions, lastPosition() >= failedAt + 900L);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void playerErrorsReachTelemetry() throws Exception {
        // o0006001 is refused for geolocation (see mediaTheSelectorRefusesEndsInItsError), and the
        // player surfaces that as an SmpError.
        smp.load(session("o0006001", 0L));
        waitFor(() -> !errors.isEmpty());
        // The error is also reported to telemetry, with the version id and geolocation in the
        // path.
        waitFor(() -> telemetryErrors().anyMatch(uri -> uri.contains("/o0006001/") && uri.contains("/geolocation/")));
    }

    @Test
    public void progressThatKeepsNoPaceWithTheClockIsReportedOnce() throws Exception {
        playToPlaying("o0001003", 0L);
        // 12 seconds of normal progress produce no error reports.
        advance(12_000L);
        assertEquals(0, telemetryErrors().count());

        // The decoder stalls while the player plays on.
        decoding.last.pause();
        // With the decoder paused while the player plays on, 30 seconds of looper time lets the
        // player notice that progress is not keeping pace.
        advance(30_000L);
        waitFor(() -> telemetryErrors().anyMatch(uri -> uri.contains("/progress_rate/")));
        // The extra real sleep gives any duplicate report time to arrive, so the count of exactly
        // 1 shows the stall is reported once.
        Thread.sleep(200);
        assertEquals(1, telemetryErrors().filter(uri -> uri.contains("/progress_rate/")).count());
    }

    private java.util.stream.Stream<String> telemetryErrors() {
        // URIs of all recorded requests that fall under the error report path.
        return server.requests().stream().map(request -> request.uri).filter(uri -> uri.contains("/e/av/"));
    }

    private boolean requested(String path) {
        // Matches on the URI's ending, so the host and any prefix are ignored.
        return server.requests().stream().anyMatch(request -> request.uri.endsWith(path));
    }

    @Test
    public void pauseHoldsThePositionAndASeekWhilePausedResumesThere() throws Exception {
        playToPlaying("o0001003", 0L);
        advance(1_000L);

        smp.pause();
        waitFor(() -> states.contains("paused"));
        advance(500L);
        // Read 500 ms into the pause; one more second must leave it unchanged.
        long pausedAt = decoding.last.getCurrentPosition();
        advance(1_000L);
        assertEquals(pausedAt, decoding.last.getCurrentPosition());

        // Seeking while paused publishes exactly 20000 once the looper is idled.
        smp.seekTo(MediaPosition.ofMillis(20_000L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20_000L, lastPosition());

        states.clear();
        smp.play();
        waitFor(() -> states.contains("playing"));
        advance(1_000L);
        // Play resumes from the seek, so one second later the position is at least 20900.
        assertTrue("plays on from the seek: " + positions, lastPosition() >= 20_900L);
    }

    @Test
    public void subtitlesAreAvailableWithCaptionsAndToggledOnAndOff() throws Exception {
        List<String> subtitles = new ArrayList<>();
        MediaPlayer2.SubtitlesStatusListener listener = new MediaPlayer2.SubtitlesStatusListener() {
            @Override public void subtitlesAvailable() { subtitles.add("available"); }
            @Override public void subtitlesUnavailable() { subtitles.add("unavailable"); }
            @Override public void subtitlesShown() { subtitles.add("shown"); }
            @Override public void subtitlesHidden() { subtitles.add("hidden"); }
        };
        smp.addSubtitlesStatusListener(listener);
        playToPlaying("o0001003", 0L);
        assertEquals("available", subtitles.get(subtitles.size() - 1));

        smp.subtitlesOn();
        // Both toggles are made before idling, and the events still arrive in order: shown, then
        // hidden.
        smp.subtitlesOff();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown", "hidden"), subtitles.subList(subtitles.size() - 2, subtitles.size()));

        // The choice is remembered for the next player.
        smp.subtitlesOn();
        // A second player built the same way, with no subtitle toggle of its own. Its listener
        // receives shown once idled, and nothing else, from the choice stored by the first player.
        SmpPlayer next = SMPBuilder.create(RuntimeEnvironment.getApplication(), "kids", "1.0",
                UserInteractionStatisticsProvider.NO_OP).withMediaPlayerFactory(decoding).build();
        List<String> nextSubtitles = new ArrayList<>();
        MediaPlayer2.SubtitlesStatusListener nextListener = new MediaPlayer2.SubtitlesStatusListener() {
            @Override public void subtitlesAvailable() { }
            @Override public void subtitlesUnavailable() { }
            @Override public void subtitlesShown() { nextSubtitles.add("shown"); }
            @Override public void subtitlesHidden() { nextSubtitles.add("hidden"); }
        };
        next.addSubtitlesStatusListener(nextListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown"), nextSubtitles);
    }

    @Test
    public void bufferingLeavesPlayingUntilTheDecoderIsReadyAgain() throws Exception {
        playToPlaying("o0001003", 0L);
        states.clear();

        // report calls onBuffering on the player's decoder listener; the player leaves playing and
        // then reports loading.
        decoding.last.report(uk.co.quarator.smpan.exoplayer.MediaPlayer2.PlayerListener::onBuffering);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("notPlaying", "loading"), states);

        decoding.last.report(uk.co.quarator.smpan.exoplayer.MediaPlayer2.PlayerListener::onReady);
        shadowOf(Looper.getMainLooper()).idle();
        // onReady appends loaded and then playing after the earlier notPlaying and loading.
        assertEquals(List.of("notPlaying", "loading", "loaded", "playing"), states);
    }

    @Test
    public void aRebufferAfterLoadingIsReportedAsBufferingToTheStateObservers() throws Exception {
        List<PlayerState> reported = new ArrayList<>();
        PlaybackStateObserver observer = reported::add;
        // PlaybackStateProvider follows smp and passes PlayerState values to its observers; it is
        // set up before playback so the first Playing is seen.
        PlaybackStateProvider stateProvider = new PlaybackStateProvider(smp);
        stateProvider.addObserver(observer);
        playToPlaying("o0001003", 0L);
        assertEquals(PlayerState.Playing.INSTANCE, reported.get(reported.size() - 1));

        decoding.last.report(uk.co.quarator.smpan.exoplayer.MediaPlayer2.PlayerListener::onBuffering);
        shadowOf(Looper.getMainLooper()).idle();
        // A rebuffer after loading has finished is reported as Buffering, not as a new load.
        assertEquals(PlayerState.Buffering.INSTANCE, reported.get(reported.size() - 1));

        decoding.last.report(uk.co.quarator.smpan.exoplayer.MediaPlayer2.PlayerListener::onReady);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.Playing.INSTANCE, reported.get(reported.size() - 1));
        // The observer is removed at the end of the test.
        stateProvider.removeObserver(observer);
    }

    @Test
    public void theEndIsReportedAndPlayStartsAgainFromTheBeginning() throws Exception {
        playToPlaying("o0001003", 0L);
        advance(3_000L);
        states.clear();

        // onEnded gives notPlaying and then ended.
        decoding.last.report(uk.co.quarator.smpan.exoplayer.MediaPlayer2.PlayerListener::onEnded);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("notPlaying", "ended"), states);

        // play after the end restarts from the beginning: the decoder's position is under one
        // second.
        smp.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playing", states.get(states.size() - 1));
        assertTrue(decoding.last.getCurrentPosition() < 1_000L);
    }

    @Test
    public void onDemandPlaybackPastItsDurationIsEnded() throws Exception {
        // Starting at 55 s, after 4 seconds (59 s) the media has not ended. After 2 more (61 s) it
        // has, so the player ends playback somewhere in that window of position.
        playToPlaying("o0001003", 55_000L);
        advance(4_000L);
        assertTrue(states.toString(), !states.contains("ended"));

        advance(2_000L);
        assertEquals("ended", states.get(states.size() - 1));
    }

    @Test
    public void pausingWhilePreparingStopsAndAPauseLeftTwiceTheTimeoutStops() throws Exception {
        // Pausing before the session has finished preparing stops the player rather than pausing
        // it.
        smp.load(session("o0001003", 0L));
        smp.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(states.toString(), states.contains("stopping"));

        states.clear();
        playToPlaying("o0001003", 0L);
        smp.pause();
        // 30 minutes of looper time while paused keeps the player paused. Another 30 minutes, 60
        // in all, stops it.
        advance(30 * 60 * 1000L);
        assertEquals("paused", states.get(states.size() - 1));
        advance(30 * 60 * 1000L);
        assertEquals("stopping", states.get(states.size() - 1));
    }

    @Test
    public void mediaTheSelectorRefusesEndsInItsError() throws Exception {
        smp.load(session("o0006001", 0L));
        waitFor(() -> !errors.isEmpty());
        // The geolocation refusal surfaces with the id "geolocation".
        assertEquals("geolocation", errors.get(0).id());

        smp.load(session("o0001099", 0L));
        // errors keeps accumulating across loads, so the second refusal is awaited as the second
        // entry; o0001099 is the id MediaSelectorClientTest maps to SelectionUnavailable.
        waitFor(() -> errors.size() == 2);
        assertEquals("1052", errors.get(1).id());
    }
}
