/*
 * Builds an SmpPlayer through SMPBuilder with a StandInMediaPlayerFactory whose last field exposes
 * the most recently created decoder player, and starts a StubServer for each test. Most tests
 * attach the player's media layer to a FrameLayout and take its first child as a
 * MediaRenderingSurface. surfaceCreated then hands the layer a Surface before play runs. play
 * builds a fresh media selector client for the version id, loads and plays an on-demand session,
 * and polls the main looper until the PlayingListener sets the playing flag. Assertions then
 * inspect what the decoder received and how the layer's subtitle view and surface size respond to
 * toggles, cue timing and a reported video size.
 */
package uk.co.quarator.smpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import stubs.server.StubServer;
import uk.co.quarator.httpclient.useragent.UserAgent;
import uk.co.quarator.mediaselector.HandlerMediaSelectorClient;
import uk.co.quarator.mediaselector.MediaSelectorClient;
import uk.co.quarator.smpan.exoplayer.StandInMediaPlayerFactory;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.media.model.MediaSelectorLoader;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playrequest.PlaybackSession2;
import uk.co.quarator.smpan.stats.interaction.UserInteractionStatisticsProvider;
import uk.co.quarator.smpan.ui.medialayer.MediaRenderingSurface;

/**
 * The video shown in a view: the player's media layer gives the decoder its surface and subtitle
 * view, and follows the video's aspect ratio and the subtitles' on/off state.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLayerTest {

    private StubServer server;
    private StandInMediaPlayerFactory decoding;
    private SmpPlayer smp;
    /**
     * Sets the playing flag that play polls on; notPlaying is ignored, so the flag stays true
     * until a test resets it by hand.
     */
    private final PlayingListener playingListener = new PlayingListener() {
        @Override public void playing() { playing = true; }
        @Override public void notPlaying() { }
    };
    /**
     * Only ever set to true by the listener; a test that plays twice must clear it between plays.
     */
    private boolean playing;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(StubServer.configuredPort());
        decoding = new StandInMediaPlayerFactory();
        // The factory is kept in a field so tests can read decoding.last after playback starts.
        smp = SMPBuilder.create(RuntimeEnvironment.getApplication(), "kids", "1.0", UserInteractionStatisticsProvider.NO_OP)
                .withMediaPlayerFactory(decoding).build();
        smp.addPlayingListener(playingListener);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void play(String versionId) throws Exception {
        String baseUrl = new JSONObject(server.document("endpoints.json")).getString("mediaselector_url");
        // A new client per call, built as in MediaSelectorClientTest, so each play resolves the id
        // afresh against the current server handlers.
        MediaSelectorClient client = new HandlerMediaSelectorClient(new MediaSelectorClient.Builder()
                .withConfiguration(new MediaSelectorConfig(baseUrl, new UserAgent("kids", "1.0").toString(), "mobile-phone-main"))
                .withHttpClient(MediaSelectorClient.Builder.defaultHttpClient()).build(), new Handler(Looper.getMainLooper()));
        // No AV statistics listener is passed, and playback starts at position 0.
        smp.load(PlaybackSession2.newBuilder(new MediaSelectorLoader(versionId, client), MediaMetadata.MediaKind.ON_DEMAND,
                MediaMetadata.MediaAvType.VIDEO, null).withPlayhead(MediaPosition.ofMillis(0L)).build());
        smp.play();
        // Polls for up to about 5 seconds, sleeping 10 ms and idling the main looper each round
        // until the playing callback fires.
        for (int i = 0; i < 500 && !playing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(playing);
    }

    private static void surfaceCreated(SurfaceView view, Surface surface) {
        // Every call on this proxy holder returns the given surface, so getSurface yields exactly
        // that object.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> surface);
        // Fires surfaceCreated on each callback registered with the view's Robolectric fake
        // holder, as the system would when a surface appears.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void theDecoderShowsOnTheLayersSurfaceAndSubtitlesFollowTheToggle() throws Exception {
        FrameLayout hole = new FrameLayout(RuntimeEnvironment.getApplication());
        smp.createMediaLayer().attachTo(hole);
        // attachTo puts the rendering surface in as the hole's first child.
        MediaRenderingSurface layer = (MediaRenderingSurface) hole.getChildAt(0);
        Surface surface = new Surface(new SurfaceTexture(0));
        surfaceCreated(layer.getSurfaceView(), surface);

        play("o0001003");

        // assertSame checks identity: the decoder received the very Surface passed through the
        // holder.
        assertSame(surface, decoding.last.surface);
        assertSame(layer.subtitlesHolder(), decoding.last.subtitleView);
        smp.subtitlesOn();
        // The main looper is idled before checking, so any work the toggle posts has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, layer.subtitlesHolder().getVisibility());
        smp.subtitlesOff();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning subtitles off leaves the holder INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, layer.subtitlesHolder().getVisibility());
    }

    @Test
    public void aPlainMp4ShowsItsSubtitleCuesWhileTheyLast() throws Exception {
        // The first connection's manifest answers 503, so the player moves on to the next
        // connection, the plain MP4 on cdn_a.
        server.handle("/media/cdn_a/o0001003/1500/manifest.mpd", exchange -> StubServer.send(exchange, 503, "text/plain", "down"));
        FrameLayout hole = new FrameLayout(RuntimeEnvironment.getApplication());
        smp.createMediaLayer().attachTo(hole);
        MediaRenderingSurface layer = (MediaRenderingSurface) hole.getChildAt(0);
        surfaceCreated(layer.getSurfaceView(), new Surface(new SurfaceTexture(0)));

        // The first connection fails; the next, plain MP4, plays on the 1.x branch with its captions.
        play("o0001003");
        smp.subtitlesOn();
        // 500 ms of looper time in, the first cue is on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The cue text is shown in a TextView that is the subtitle holder's first child.
        TextView cues = (TextView) layer.subtitlesHolder().getChildAt(0);
        assertEquals("Hello!", cues.getText().toString());

        // After 2 seconds more, 2.5 seconds in all, the cue has ended and the text is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        assertEquals("", cues.getText().toString());
    }

    @Test
    public void aPlainMp4WithoutCaptionsPlayedAfterOneWithThemHasNoSubtitles() throws Exception {
        // As above, the first connection's manifest fails so o0001003 plays from its plain MP4.
        server.handle("/media/cdn_a/o0001003/1500/manifest.mpd", exchange -> StubServer.send(exchange, 503, "text/plain", "down"));
        // The selector offers o0001004 as one plain MP4 and no captions item.
        server.handle("/mediaselector/mediaset/mobile-phone-main/vpid/o0001004/", exchange -> StubServer.send(exchange, 200,
                "application/json", "{\"media\": [{\"kind\": \"video\", \"bitrate\": \"1500\", \"connection\": [{\"href\": \""
                + server.baseUrl() + "/media/cdn_a/o0001004/1500/media.mp4\", \"transferFormat\": \"plain\","
                + " \"supplier\": \"cdn_a\", \"priority\": \"10\"}]}]}"));
        // Records availability events in order; only the last entry is checked after each play.
        List<String> subtitles = new ArrayList<>();
        MediaPlayer2.SubtitlesStatusListener listener = new MediaPlayer2.SubtitlesStatusListener() {
            @Override public void subtitlesAvailable() { subtitles.add("available"); }
            @Override public void subtitlesUnavailable() { subtitles.add("unavailable"); }
            @Override public void subtitlesShown() { }
            @Override public void subtitlesHidden() { }
        };
        smp.addSubtitlesStatusListener(listener);

        // Both play as plain MP4 on the 1.x branch: the first with its captions, the next without any.
        play("o0001003");
        assertEquals("available", subtitles.get(subtitles.size() - 1));
        // Reset so the second play waits for a new playing callback instead of returning at once.
        playing = false;
        play("o0001004");
        // An extra idle lets the subtitle status for the new media arrive after playing is
        // reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unavailable", subtitles.get(subtitles.size() - 1));
        smp.removeSubtitleStatusListener(listener);
    }

    @Test
    public void theSurfaceKeepsTheVideosAspectRatio() throws Exception {
        FrameLayout hole = new FrameLayout(RuntimeEnvironment.getApplication());
        smp.createMediaLayer().attachTo(hole);
        MediaRenderingSurface layer = (MediaRenderingSurface) hole.getChildAt(0);
        surfaceCreated(layer.getSurfaceView(), new Surface(new SurfaceTexture(0)));
        play("o0001003");

        // report calls the decoder's listener with a 1600×900 size, a 16:9 frame.
        decoding.last.report(listener -> listener.onVideoSizeChanged(1600, 900));
        shadowOf(Looper.getMainLooper()).idle();
        // The container is measured at exactly 1000×1000.
        hole.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertEquals(1000, layer.getSurfaceView().getMeasuredWidth());
        // The surface keeps the width and scales the height: 1000 × 900 / 1600 = 562.5, truncated
        // to 562.
        assertEquals(562, layer.getSurfaceView().getMeasuredHeight());
    }
}
