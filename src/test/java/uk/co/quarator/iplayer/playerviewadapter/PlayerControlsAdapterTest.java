/*
 * Wires a real InAppFullScreenPlayerView to the player stack through PlayerViewAdapterFactory,
 * using a fake PlayerControls that logs every call as a string in player. setUp builds the
 * interactor, a single PlayerModel passed to both the command bundle and the event fan-out, and
 * the view components. It then attaches the view and routes the view's events to the components'
 * observer. The tests drive the view by taps and clicks, push player metadata through events, and
 * check how long the controls stay visible and the exact sequence of calls the fake player
 * received.
 */
package uk.co.quarator.iplayer.playerviewadapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.player.version.VersionPreferenceStore;
import app.result.Success;
import uk.co.quarator.iplayer.player.AvailabilityState;
import uk.co.quarator.iplayer.player.Duration;
import uk.co.quarator.iplayer.player.EpisodeId;
import uk.co.quarator.iplayer.player.MediaType;
import uk.co.quarator.iplayer.player.OnCompleteTimer;
import uk.co.quarator.iplayer.player.PlayableItem;
import uk.co.quarator.iplayer.player.PlayableItemDescriptor;
import uk.co.quarator.iplayer.player.PlayableVersionState;
import uk.co.quarator.iplayer.player.PlayableVideoItem;
import uk.co.quarator.iplayer.player.PlaybackPosition;
import uk.co.quarator.iplayer.player.PlaybackThresholds;
import uk.co.quarator.iplayer.player.PlayerAction;
import uk.co.quarator.iplayer.player.PlayerControls;
import uk.co.quarator.iplayer.player.PlayerModel;
import uk.co.quarator.iplayer.player.PlayerStatusProvider;
import uk.co.quarator.iplayer.player.StandardVersionState;
import uk.co.quarator.iplayer.player.assembly.PlayerBuilder;
import uk.co.quarator.iplayer.player.callbacks.PlayerCommands;
import uk.co.quarator.iplayer.player.callbacks.PlayerFactoryKt;
import uk.co.quarator.iplayer.player.presenters.PlayerEventFanOut;
import uk.co.quarator.iplayer.playerview.InAppFullScreenPlayerView;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;
import uk.co.quarator.iplayer.playerview.view.ResourceTimeFormatter;

/** The player screen's controls as PlayerViewAdapterFactory wires them to the view and the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsAdapterTest {

    /**
     * The single item the loader returns: version id o0001001, a duration of 660000 ms, and
     * positions of 120000 and 600000 ms. The first position is where loading starts in
     * eachControlActsOnThePlayer.
     */
    private static final PlayableItem ITEM = new PlayableItem("p0001001",
            new StandardVersionState.Available("o0001001"), "Puddle Ducks", null, null, MediaType.VOD,
            new Duration(660_000), AvailabilityState.Unavailable.INSTANCE, PlayableVersionState.Unavailable.INSTANCE,
            new PlaybackThresholds(), null, new PlaybackPosition(120_000), new PlaybackPosition(600_000), null);

    /**
     * Logs videoPlayer's calls in call order. The strings are this test's own labels and are
     * compared verbatim.
     */
    private final List<String> player = new ArrayList<>();
    private final PlayerControls videoPlayer = new PlayerControls() {
        @Override public void prepare() { player.add("subtitles on"); }
        @Override public void release() { player.add("subtitles off"); }
        // setVersion is logged as a seek to the given position in milliseconds.
        @Override public void setVersion(PlaybackPosition position) { player.add("seek " + position.getMillis()); }
        @Override public void setSource(PlayableVideoItem item, PlaybackPosition position) {
            player.add("load " + item.getVersionId() + " at " + position.getMillis());
        }
        @Override public void pause() { player.add("pause"); }
        @Override public void play() { player.add("play"); }
        @Override public void stop() { player.add("stop"); }
    };

    private InAppFullScreenPlayerView view;
    private PlayerCommands commands;
    private PlayerEventFanOut events;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Context context = activity;
        // The status provider reports both accessibility and controls as off. The last argument is
        // a factory that returns null for any context.
        PlayerViewAdapterFactory factory = new PlayerViewAdapterFactory(context, new PlayerStatusProvider() {
            @Override public boolean isAccessibilityEnabled() { return false; }
            @Override public boolean areControlsEnabled() { return false; }
        }, new OnCompleteTimer(), new ResourceTimeFormatter(context.getResources()), ctx -> null);
        PlayerViewInteractor interactor = factory.createPlayerViewInteractor();
        PlayerModel model = new PlayerModel();
        // The loader answers at once with Success(ITEM) whatever the descriptor, the confirmation
        // callback runs immediately, and player events are dropped. As a result, selecting an
        // episode loads without waiting.
        commands = PlayerFactoryKt.createPlayerBundle(model, videoPlayer, event -> { },
                (descriptor, onLoaded) -> onLoaded.invoke(new Success<>(ITEM)), interactor.getPlayerView(),
                new VersionPreferenceStore(context), (episodeId, onConfirmed) -> onConfirmed.invoke());
        // Given the same model and videoPlayer as the command bundle, so metadata pushed here
        // reaches the same objects the commands act on.
        events = new PlayerBuilder(model, videoPlayer).withPlayerView(interactor.getPlayerView()).build();
        PlayerViewComponents components = factory.create(interactor, commands);

        view = new InAppFullScreenPlayerView(activity);
        activity.setContentView(view);
        // The view is handed to the factory after it is the activity's content, and its events are
        // then routed to the components' observer.
        components.getPlayerViewFactory().onViewAttached(view);
        view.setViewEventObserver(components.getViewEventObserver());
    }

    /**
     * The same tap as in the view test, followed by running the main looper so the adapter's
     * reaction is applied before the test checks anything.
     */
    private void tapOverlay() {
        View overlay = view.findViewById(PlayerViewIds.CONTROLS_OVERLAY);
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks the nested PLAY_BUTTON and runs the looper, so the resulting command reaches
     * videoPlayer before the next step.
     */
    private void click(int buttonId) {
        view.findViewById(buttonId).findViewById(PlayerViewIds.PLAY_BUTTON).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTouchShowsTheControlsAndTheyHideFiveSecondsLater() throws InterruptedException {
        View controls = view.findViewById(PlayerViewIds.CONTROLS_LAYOUT);
        assertEquals(View.GONE, controls.getVisibility());

        tapOverlay();
        assertEquals(View.VISIBLE, controls.getVisibility());

        // Still shown after 4 s of real time and GONE after 5.5 s, so the hide delay must fall
        // between these two bounds.
        Thread.sleep(4_000);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, controls.getVisibility());
        Thread.sleep(1_500);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void eachControlActsOnThePlayer() {
        // Selecting the episode loads ITEM through the loader stub and produces the first log
        // entry, "load o0001001 at 120000".
        commands.onDescriptorSelected(new PlayableItemDescriptor(new EpisodeId("p0001001")));
        events.onMetadataChanged(PlayerAction.SkipAction.INSTANCE);
        events.onMetadataChanged(PlayerAction.PlayAction.INSTANCE);
        ShadowLooper.idleMainLooper();
        tapOverlay();

        click(PlayerViewIds.PLAY_PAUSE_BUTTON);
        events.onMetadataChanged(PlayerAction.ReplayAction.INSTANCE);
        ShadowLooper.idleMainLooper();
        click(PlayerViewIds.PLAY_PAUSE_BUTTON);
        events.onMetadataChanged(PlayerAction.PlayAction.INSTANCE);
        ShadowLooper.idleMainLooper();
        click(PlayerViewIds.FORWARD_BUTTON);
        click(PlayerViewIds.REWIND_BUTTON);

        // Between the load and the seeks the log must read play, pause, play. The two seeks,
        // 130000 and 110000 ms, lie 10000 ms on either side of the 120000 ms start position.
        assertEquals(Arrays.asList("load o0001001 at 120000", "play", "pause", "play", "seek 130000", "seek 110000"),
                player);
    }
}
