/*
 * Drives the real player screen end to end under Robolectric, against a stub server started once
 * for the whole class. open launches the screen the way the app does, and each test then pumps the
 * main looper until a view reaches the expected state. waitFor and idle interleave looper idling
 * with real sleeps, so work finished on other threads has time to post back. The tests cover a tap
 * that shows the controls and their auto-hide, screen-reader progress actions on the seek bar,
 * screen-reader clicks on the overlay, and the error panel's close button finishing the activity.
 */
package uk.co.quarator.iplayer.playermain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAccessibilityManager;

import java.time.Duration;

import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;

/**
 * The player screen as the app opens it: an episode of the catalogue plays, with its controls on a tap or a
 * screen reader's click and through a screen reader's scrub; a geo-blocked one shows the error panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
public class PlayerActivityTest {
    /**
     * Shared by every test: it is started before the first test and stopped after the last one.
     */
    private static StubServer server;

    @BeforeClass
    public static void serverUp() throws Exception {
        // StubServer.configuredPort() supplies the port, and a start failure fails the whole class
        // before any test runs.
        server = StubServer.start(StubServer.configuredPort());
    }

    @AfterClass
    public static void serverStop() {
        server.stop();
    }

    /**
     * Launches the player the way production code does. PlayerLauncher is given a plain Activity
     * built only for this, the Intent it started is taken from that activity's shadow, and that
     * Intent is used to build and fully set up PlayerActivity.
     */
    private static Activity open(String episode) throws Exception {
        // Puts a fixed device id into secure settings before launching, so anything reading
        // ANDROID_ID sees the same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e1f0b7d2468");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerLauncher.INSTANCE.launch(from, episode, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /**
     * Polls for up to 1500 rounds, each with 10 ms of looper time and 10 ms of real sleep, which
     * is about 15 s of each. It returns as soon as the view matches: on an equal content
     * description when one is given, or on VISIBLE when description is null. On time-out it
     * returns the last lookup, which may be null or still not matching, so the caller's assertion
     * reports the failure.
     */
    private static View waitFor(Activity activity, int id, CharSequence description) throws InterruptedException {
        View view = null;
        for (int i = 0; i < 1500; i++) {
            // Advances the main looper's clock by 10 ms and runs the tasks and delayed messages
            // that fall due in that time, so posted UI updates are applied.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            view = activity.findViewById(id);
            if (view != null && (description == null ? view.getVisibility() == View.VISIBLE
                    : description.equals(view.getContentDescription()))) {
                return view;
            }
            // The real sleep gives other threads time to deliver their results before the next
            // idle.
            Thread.sleep(10);
        }
        return view;
    }

    /**
     * Uses the same interleaving as waitFor but without a condition, so idle(30) covers about 300
     * ms of looper time and 300 ms of wall time.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void anEpisodeReachesPlayingAndATapShowsItsControlsTillTheyIdle() throws Exception {
        // The test treats a "Pause" description on the button as the sign that the episode has
        // reached playing.
        Activity activity = open("p0001003");
        View playPause = waitFor(activity, PlayerViewIds.PLAY_PAUSE_BUTTON, "Pause");
        assertEquals("Pause", playPause.getContentDescription());

        // A tap on the window while playing shows the controls, play/pause among them.
        waitFor(activity, PlayerViewIds.CONTROLS_VIEW, null);
        // The touches go to the decor view at the window's centre, so they reach whichever view
        // lies under the middle of the screen.
        View window = activity.getWindow().getDecorView();
        // A DOWN and then an UP at the same point form one tap; the first argument, 0, is the down
        // time and 50 is the event time.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(
                    MotionEvent.obtain(0, 50, action, window.getWidth() / 2f, window.getHeight() / 2f, 0));
        }
        // About 300 ms for the show triggered by the tap to be applied.
        idle(30);
        View controls = activity.findViewById(PlayerViewIds.CONTROLS_LAYOUT);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertTrue(playPause.isShown() && playPause.isEnabled());
        // Clicks the PLAY_BUTTON nested inside the play/pause container. Afterwards the
        // description must flip to "Play" and the controls must stay shown.
        playPause.findViewById(PlayerViewIds.PLAY_BUTTON).performClick();
        assertEquals("Play", waitFor(activity, PlayerViewIds.PLAY_PAUSE_BUTTON, "Play").getContentDescription());
        assertEquals(View.VISIBLE, controls.getVisibility());

        // Five seconds without a touch hide them again.
        Thread.sleep(5_000);
        // After the real five-second wait, 50 more idle rounds (about 500 ms) must be enough for
        // the controls to become GONE.
        idle(50);
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void aScreenReaderScrubPlaysOnWithTheVideoShown() throws Exception {
        Activity activity = open("p0001003");
        waitFor(activity, PlayerViewIds.PLAY_PAUSE_BUTTON, "Pause");
        Bundle progress = new Bundle();
        // A progress value of 100 is sent through the accessibility set-progress action, as a
        // screen reader would send it. assertTrue checks that the seek bar accepted the action.
        progress.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 100f);
        assertTrue(activity.findViewById(PlayerViewIds.SEEK_BAR)
                .performAccessibilityAction(android.R.id.accessibilityActionSetProgress, progress));
        idle(30);
        // After the scrub, the overlay frame must be visible and the button must still read
        // "Pause", so a screen-reader seek does not pause playback.
        View video = waitFor(activity, PlayerViewIds.OVERLAY_FRAME, null);
        assertEquals("Pause", activity.findViewById(PlayerViewIds.PLAY_PAUSE_BUTTON).getContentDescription());
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    @Test
    public void aScreenReaderScrubToWhereTheBarAlreadyIsPlaysOnWithTheVideoShown() throws Exception {
        Activity activity = open("p0001003");
        waitFor(activity, PlayerViewIds.PLAY_PAUSE_BUTTON, "Pause");
        SeekBar bar = activity.findViewById(PlayerViewIds.SEEK_BAR);
        Bundle progress = new Bundle();
        // Sends the bar's current progress back as the target, a scrub that moves nothing. This
        // no-op case must also keep playing with the video shown, and the action's return value is
        // not asserted.
        progress.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, bar.getProgress());
        bar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, progress);
        idle(30);
        View video = waitFor(activity, PlayerViewIds.OVERLAY_FRAME, null);
        assertEquals("Pause", activity.findViewById(PlayerViewIds.PLAY_PAUSE_BUTTON).getContentDescription());
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    @Test
    public void aScreenReadersClickOnTheOverlayShowsTheControlsAndASecondHidesThem() throws Exception {
        // The shadow accessibility manager is set to enabled with touch exploration before open,
        // so the screen is created as it would be under a screen reader.
        ShadowAccessibilityManager accessibility = shadowOf((AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE));
        accessibility.setEnabled(true);
        accessibility.setTouchExplorationEnabled(true);
        Activity activity = open("p0001003");
        waitFor(activity, PlayerViewIds.PLAY_PAUSE_BUTTON, "Pause");
        View overlay = activity.findViewById(PlayerViewIds.CONTROLS_OVERLAY);
        View controls = activity.findViewById(PlayerViewIds.CONTROLS_LAYOUT);
        // The overlay's description names its next action: "Show controls" while they are hidden
        // and "Hide controls" while they are shown.
        assertEquals("Show controls", overlay.getContentDescription());

        // A click sent through accessibility rather than a touch toggles the controls, and the
        // description follows each toggle.
        overlay.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
        idle(30);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals("Hide controls", overlay.getContentDescription());

        overlay.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
        idle(30);
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals("Show controls", overlay.getContentDescription());
    }

    @Test
    public void aGeoBlockedEpisodeShowsTheErrorPanelWhoseExitClosesTheScreen() throws Exception {
        // The test expects this episode to end in the error panel rather than in playback.
        Activity activity = open("p0006001");
        View error = waitFor(activity, PlayerViewIds.ERROR_VIEW, null);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The panel offers a way out: its exit button closes the player screen.
        error.findViewById(PlayerViewIds.CLOSE_BUTTON).performClick();
        // Runs everything now due on the main looper before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
