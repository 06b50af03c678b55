package uk.co.quarator.smpan.ui.playoutwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.mediaselector.MediaSelectorConfig;
import player.resources.ui.views.ResourceId;
import stubs.server.StubServer;
import uk.co.quarator.httpclient.useragent.UserAgent;
import uk.co.quarator.mediaselector.HandlerMediaSelectorClient;
import uk.co.quarator.mediaselector.MediaSelectorClient;
import uk.co.quarator.smpan.PausedListener;
import uk.co.quarator.smpan.SMPBuilder;
import uk.co.quarator.smpan.SmpPlayer;
import uk.co.quarator.smpan.exoplayer.StandInMediaPlayerFactory;
import uk.co.quarator.smpan.livetolerance.HideDelay;
import uk.co.quarator.smpan.media.model.MediaMetadata;
import uk.co.quarator.smpan.media.model.MediaSelectorLoader;
import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playrequest.PlaybackSession2;
import uk.co.quarator.smpan.stats.interaction.UserInteractionStatisticsProvider;
import uk.co.quarator.smpan.ui.medialayer.MediaRenderingSurface;

/**
 * The player's built-in playout window, as playoutWindow().attachPlugins builds it in a view.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayoutWindowTest {

    private StubServer server;
    private StandInMediaPlayerFactory decoding;
    private SmpPlayer smp;
    private HandlerMediaSelectorClient client;
    private Activity activity;
    private FrameLayout parent;
    private boolean paused;
    // The player holds the app's listeners weakly.
    private final PausedListener pausedListener = () -> paused = true;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(StubServer.configuredPort());
        String baseUrl = new JSONObject(server.document("endpoints.json")).getString("mediaselector_url");
        client = new HandlerMediaSelectorClient(new MediaSelectorClient.Builder()
                .withConfiguration(new MediaSelectorConfig(baseUrl, new UserAgent("kids", "1.0").toString(), "mobile-phone-main"))
                .withHttpClient(MediaSelectorClient.Builder.defaultHttpClient()).build(), new Handler(Looper.getMainLooper()));
        decoding = new StandInMediaPlayerFactory();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        smp = SMPBuilder.create(activity, "kids", "1.0", UserInteractionStatisticsProvider.NO_OP)
                .withProgressUpdateInterval(HideDelay.of(100L)).withMediaPlayerFactory(decoding).build();
        smp.addPausedListener(pausedListener);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PlayoutWindow attachWindow(PluginAttacher.PluginFactory... plugins) {
        smp.playoutWindow().attachPlugins(parent, plugins);
        return (PlayoutWindow) parent.getChildAt(0);
    }

    private void load(String versionId) {
        smp.load(PlaybackSession2.newBuilder(new MediaSelectorLoader(versionId, client), MediaMetadata.MediaKind.ON_DEMAND,
                MediaMetadata.MediaAvType.VIDEO, null).withPlayhead(MediaPosition.ofMillis(0L)).build());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Surface createSurface(PlayoutWindow window) {
        MediaRenderingSurface layer = (MediaRenderingSurface) window.getChildAt(0);
        Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> surface);
        for (SurfaceHolder.Callback callback : shadowOf(layer.getSurfaceView()).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return surface;
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0));
    }

    @Test
    public void theWindowShowsTheVideoAndItsTransportControlsCommandThePlayer() throws Exception {
        PlayoutWindow window = attachWindow();
        Surface surface = createSurface(window);
        load("o0001003");
        window.findViewById(ResourceId.playButton).performClick();
        View pause = window.findViewById(ResourceId.pauseButton);
        waitFor(() -> shown(pause));

        assertSame(surface, decoding.last.surface);
        assertTrue(window.getKeepScreenOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(((SeekBar) window.findViewById(ResourceId.seekBar)).getProgress() > 0);
        assertEquals("1:00", ((TextView) window.findViewById(ResourceId.duration)).getText().toString());

        pause.performClick();
        waitFor(() -> paused);
        assertTrue(shown(window.findViewById(ResourceId.playButton)));
    }

    @Test
    public void theSubtitlesToggleTurnsThemOnAndOff() throws Exception {
        PlayoutWindow window = attachWindow();
        createSurface(window);
        load("o0001003");
        smp.play();
        View turnOn = window.findViewById(ResourceId.turnSubtitlesOnButton);
        waitFor(() -> turnOn.isShown());

        turnOn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(window.subtitlesHolder()));
        window.findViewById(ResourceId.turnSubtitlesOffButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(window.subtitlesHolder()));
        assertTrue(turnOn.isShown());
    }

    @Test
    public void anErrorTakesTheWindowUntilItsStopActionIsChosen() throws Exception {
        PlayoutWindow window = attachWindow();
        View transportControls = window.findViewById(ResourceId.playPauseButtonContainer);
        load("o0006001");
        View stop = findButton(window, "Stop");
        waitFor(() -> shown((View) stop.getParent()));

        assertFalse(transportControls.isShown());
        stop.performClick();
        assertFalse(shown((View) stop.getParent()));
    }

    private static View findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
            if (child instanceof ViewGroup && findButton((ViewGroup) child, text) != null) return findButton((ViewGroup) child, text);
        }
        return null;
    }

    @Test
    public void theChromeHidesAfterTheDelayUnlessTheWindowIsTouched() {
        PlayoutWindow window = attachWindow();
        View controls = window.findViewById(ResourceId.playPauseButtonContainer);
        assertTrue(controls.isShown());
        // With accessibility off, the play control offers no click action.
        assertFalse(controls.createAccessibilityNodeInfo().getActionList().stream()
                .anyMatch(action -> action.getId() == AccessibilityNodeInfo.ACTION_CLICK));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(controls.isShown());

        touch(window, MotionEvent.ACTION_DOWN);
        assertTrue(controls.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(controls.isShown());
        touch(window, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(controls.isShown());
    }

    @Test
    public void withAccessibilityOnTheChromeStaysAndThePlayControlLabelsItsClick() {
        AccessibilityManager manager = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(manager).setEnabled(true);
        PlayoutWindow window = attachWindow();
        View controls = window.findViewById(ResourceId.playPauseButtonContainer);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_000));
        assertTrue(controls.isShown());
        AccessibilityNodeInfo info = controls.createAccessibilityNodeInfo();
        assertEquals("play", info.getActionList().stream()
                .filter(action -> action.getId() == AccessibilityNodeInfo.ACTION_CLICK).findFirst().get().getLabel());
    }

    @Test
    public void pluginsAreBuiltWithTheWindowAndFollowItsAttachment() {
        List<String> events = new ArrayList<>();
        PlayoutWindow window = attachWindow(dependencies -> {
            events.add(dependencies.getTopContainer().top() == parent.getChildAt(0) ? "built in window" : "built elsewhere");
            return new PluginAttacher.Plugin() {
                @Override public void attachPlugin() { events.add("attached"); }
                @Override public void detachPlugin() { events.add("detached"); }
            };
        });
        parent.removeView(window);
        parent.addView(window);

        assertEquals(List.of("built in window", "attached", "detached", "attached"), events);
    }
}
