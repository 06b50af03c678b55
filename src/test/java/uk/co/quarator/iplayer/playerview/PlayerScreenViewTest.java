/*
 * Tests InAppFullScreenPlayerView on its own, with no player behind it, by recording every
 * PlayerViewEvent it emits into events. Each test calls the view's public show and hide methods
 * directly, performs taps and clicks, and compares the recorded sequence with the exact events
 * expected in order. The tests cover the overlay tap, the control buttons, the settings dialog's
 * switches, the error panel and the next-item call to action.
 */
package uk.co.quarator.iplayer.playerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.playerview.uimodel.NextItemUiModel;

/** The full-screen player view: what each control sends, the settings menu, the error and next-item panels. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenViewTest {

    /**
     * Filled by the observer set in setUp. JUnit creates a new instance for each test, so each
     * test starts with an empty list.
     */
    private final List<PlayerViewEvent> events = new ArrayList<>();
    private InAppFullScreenPlayerView view;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        view = new InAppFullScreenPlayerView(activity);
        activity.setContentView(view);
        // The observer is set after setContentView, so events emitted before this line are not
        // recorded.
        view.setViewEventObserver(events::add);
    }

    private View find(int id) {
        return view.findViewById(id);
    }

    /**
     * For every button id, clicks the PLAY_BUTTON view nested inside the given container, not only
     * inside play/pause.
     */
    private void click(int buttonId) {
        find(buttonId).findViewById(PlayerViewIds.PLAY_BUTTON).performClick();
    }

    /**
     * A DOWN at time 0 and an UP at time 50, both at (10, 10), form one tap delivered straight to
     * the overlay rather than through the window.
     */
    private void tapOverlay() {
        View overlay = find(PlayerViewIds.CONTROLS_OVERLAY);
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void controlsShowOnTouchAndEachButtonSendsItsEvent() {
        View controls = find(PlayerViewIds.CONTROLS_LAYOUT);
        // On a freshly built view the controls start GONE.
        assertEquals(View.GONE, controls.getVisibility());
        tapOverlay();
        // Hidden controls: a tap asks for them.
        assertEquals(List.of(PlayerViewEvent.FastForwardClicked.INSTANCE), events);

        // Once the main looper has run, hideLoading is what turns the controls VISIBLE here.
        view.hideLoading();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, controls.getVisibility());
        tapOverlay();
        // Shown controls: a tap asks to hide them.
        assertEquals(PlayerViewEvent.RewindClicked.INSTANCE, events.get(1));

        // These calls change the view's state between clicks. The expected list is compared from
        // index 2, after the two tap events.
        view.hideBuffering();
        view.showProgress();
        view.showNext();
        click(PlayerViewIds.PLAY_PAUSE_BUTTON);
        click(PlayerViewIds.REWIND_BUTTON);
        click(PlayerViewIds.FORWARD_BUTTON);
        view.clearError();
        click(PlayerViewIds.PLAY_PAUSE_BUTTON);
        find(PlayerViewIds.EXIT_BUTTON).performClick();
        // In order: the first play/pause click sends PauseClicked, rewind sends
        // PreviousEpisodeClicked, forward sends NextEpisodeClicked, the play/pause click after
        // clearError sends PlayClicked, and exit sends CloseClicked.
        assertEquals(List.of(PlayerViewEvent.PauseClicked.INSTANCE, PlayerViewEvent.PreviousEpisodeClicked.INSTANCE,
                        PlayerViewEvent.NextEpisodeClicked.INSTANCE, PlayerViewEvent.PlayClicked.INSTANCE,
                        PlayerViewEvent.CloseClicked.INSTANCE),
                events.subList(2, events.size()));
        // After the calls above, the button's description ends as "Play".
        assertEquals("Play", find(PlayerViewIds.PLAY_PAUSE_BUTTON).getContentDescription());

        // Once the looper runs, hideNext leaves the controls GONE.
        view.hideNext();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void settingsMenuOffersTheVersionsThatExist() {
        // After showEndCard, the click on the settings button is recorded as ReplayClicked, the
        // only event so far.
        view.showEndCard();
        click(PlayerViewIds.SETTINGS_BUTTON);
        assertEquals(List.of(PlayerViewEvent.ReplayClicked.INSTANCE), events);

        view.setSubtitlesToggleAvailable(true);
        view.showAudioDescribedOff(true);
        view.showSignLanguageOff(false);
        view.disableControls();
        // By this point a dialog must be showing; it is fetched as the latest dialog Robolectric
        // saw.
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());

        SwitchCompat subtitles = menu.findViewById(PlayerViewIds.firstSwitch);
        SwitchCompat audioDescription = menu.findViewById(PlayerViewIds.secondSwitch);
        SwitchCompat signLanguage = menu.findViewById(PlayerViewIds.thirdSwitch);
        // Because of showSignLanguageOff(false), the third switch is disabled and shows the
        // not-available label.
        assertFalse(signLanguage.isEnabled());
        assertEquals("Sign language not available", signLanguage.getText().toString());

        subtitles.performClick();
        audioDescription.performClick();
        subtitles.performClick();
        menu.findViewById(PlayerViewIds.closeButton).performClick();
        // Compared from index 1, after ReplayClicked. The three switch clicks and the close button
        // give four events, and the second click on the subtitles switch gives a different event
        // from the first. The close button must also dismiss the dialog.
        assertEquals(List.of(PlayerViewEvent.SubtitlesClicked.INSTANCE, PlayerViewEvent.AudioClicked.INSTANCE,
                        PlayerViewEvent.QualityClicked.INSTANCE, PlayerViewEvent.MuteClicked.INSTANCE),
                events.subList(1, events.size()));
        assertFalse(menu.isShowing());
    }

    @Test
    public void errorPanelClosesAndNextItemPanelPlaysNext() {
        // showRetry shows the error panel, and a click on its CLOSE_BUTTON sends CloseClicked.
        view.showRetry();
        assertEquals(View.VISIBLE, find(PlayerViewIds.ERROR_VIEW).getVisibility());
        find(PlayerViewIds.CLOSE_BUTTON).performClick();
        assertEquals(List.of(PlayerViewEvent.CloseClicked.INSTANCE), events);
        view.hideRetry();

        view.showAsset(new NextItemUiModel("p0002008", "Next story", "Episode 2", "http://localhost/none.jpg",
                "A tale", "Start Watching", "Up next"));
        view.showOnwardJourney(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, find(PlayerViewIds.ONWARD_JOURNEY_VIEW).getVisibility());
        // The second string given to NextItemUiModel, "Next story", is the text shown in the
        // DETAILS_DURATION view.
        assertEquals("Next story", ((TextView) find(PlayerViewIds.DETAILS_DURATION)).getText().toString());
        View cta = find(PlayerViewIds.ONWARD_NEXT_ITEM_BUTTON);
        // The call to action is disabled after one click, and the click adds Loaded after the
        // earlier CloseClicked.
        cta.performClick();
        // One tap only: the button waits for the next item.
        assertFalse(cta.isEnabled());
        assertEquals(List.of(PlayerViewEvent.CloseClicked.INSTANCE, PlayerViewEvent.Loaded.INSTANCE), events);
    }
}
