/*
 * Wires PathToPlaybackRunner, PathToPlaybackController and KidsPathToPlaybackPresenter around one
 * LiveData of PathToPlaybackState. The policy, network, download and bill-shock inputs are read
 * from fields each test sets. play() starts a request whose PlaybackCommands record "play" on
 * release and "reset" on reset, then idles the main looper. A check that objects shows a dialog
 * through the presenter, and pressing one of its buttons leads to one of those two outcomes. A
 * COMPLETE state is cleared and reported to the controller rather than passed to the presenter.
 */
package uk.co.quarator.iplayer.kids.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.tracking.model.ItemInfo;
import app.tracking.model.PolicyConfig;
import uk.co.quarator.iplayer.common.config.policy.UpdatePolicy;
import uk.co.quarator.iplayer.common.settings.BillShockSettingsKtKt;
import uk.co.quarator.iplayer.common.settings.Setting;
import uk.co.quarator.iplayer.kids.app.SettingsPlaybackCondition;
import uk.co.quarator.iplayer.kids.app.playback.adapter.OfflineCondition;
import uk.co.quarator.iplayer.kids.app.playback.adapter.PlaybackCondition;
import uk.co.quarator.iplayer.kids.playback.path.PathToPlaybackController;
import uk.co.quarator.iplayer.kids.playback.path.PathToPlaybackRunner;
import uk.co.quarator.iplayer.kids.playback.pathtoplayback.presentation.KidsPathToPlaybackPresenter;
import uk.co.quarator.iplayer.playback.model.PathToPlaybackStateHolder;
import uk.co.quarator.iplayer.playback.model.PathToPlaybackStateObserver;
import uk.co.quarator.iplayer.playback.model.PlayableCriteriaImpl;
import uk.co.quarator.iplayer.playback.model.PlayableCriteriaStore.PlayableCriteria.Medium;
import uk.co.quarator.iplayer.playback.model.PlaybackCommands;
import uk.co.quarator.iplayer.playback.model.PlaybackDescriptor;
import uk.co.quarator.iplayer.playback.model.pathrequest.PathRequestBuilder;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathConsumerAdapter;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackState;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackPathHandler;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.SettingsSaver;

/**
 * The checks before an episode plays, wired as initialisePathToPlayback wires them: the on-demand
 * policy, the mobile-data policy, RRC acceptance and the bill-shock warning, each with its dialog
 * and what its answer leads to (playing on, or the request reset).
 */
@RunWith(RobolectricTestRunner.class)
public class PathToPlaybackTest {

    /**
     * Outcomes in call order. The list is not cleared between plays in one test, so later
     * assertions include every earlier outcome.
     */
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Read by the policies at every check, so a test can change these after setUp.
     */
    private boolean vodAllowed = true;
    private boolean mobileAllowed = true;
    /**
     * Defaults to false, so the mobile-data checks stay quiet unless a test sets it.
     */
    private boolean onMobileData;
    private boolean downloaded;
    private boolean offlineAvailable;
    /**
     * The bill-shock setting for this activity; whether it is enabled decides if the warning
     * appears.
     */
    private Setting billShock;
    private MutableLiveData<PathToPlaybackState> state;
    private PathToPlaybackController controller;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        billShock = BillShockSettingsKtKt.createBillShockSettings(activity);
        state = new MutableLiveData<>();
        // The criteria are rebuilt from downloaded and offlineAvailable on each lookup, so changes
        // between plays take effect.
        PathToPlaybackRunner runner = new PathToPlaybackRunner(new PathToPlaybackStateObserver(state),
                episodeId -> new PlayableCriteriaImpl(Medium.VOD, downloaded, true, true, offlineAvailable),
                new OfflineCondition(policy()), new PlaybackCondition(policy()), () -> onMobileData,
                new SettingsPlaybackCondition(billShock));
        KidsPathToPlaybackPresenter presenter = new KidsPathToPlaybackPresenter(
                url -> new PlaybackDescriptor("o0001001", "Puddle Ducks: Splash Day", "original"), billShockTexts());
        controller = new PathToPlaybackController(runner, new PlaybackPathHandler(new SettingsSaver(billShock), runner),
                new PathConsumerAdapter(runner), new PathToPlaybackStateHolder(state));
        // Runs on each setValue. Clearing the state before notifyChecksComplete leaves it null
        // after a finished run, which several tests assert.
        state.observeForever(it -> {
            if (it != null && it.getPhase() == PathToPlaybackState.Phase.COMPLETE) {
                state.setValue(null);
                controller.notifyChecksComplete();
            } else {
                // Every other state goes to the presenter, null included, since clearing the state
                // above fires this observer again.
                presenter.handleState(it);
            }
        });
        presenter.attachActivity(activity);
        presenter.setPathToPlaybackController(controller);
    }

    private void play() {
        // Cleared first, so getLatestDialog returns only a dialog raised by this request.
        ShadowDialog.reset();
        controller.resolve(new PathRequestBuilder("p0001001").build(), new PlaybackCommands() {
            @Override
            public void reset() {
                outcomes.add("reset");
            }

            @Override
            public void release() {
                outcomes.add("play");
            }
        });
        // Runs work posted to the main looper, so dialogs and outcomes are in place before the
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Checks the button's label before clicking, then idles so the resulting outcome is recorded.
     */
    private void press(int which, String label) {
        Button button = dialog().getButton(which);
        assertEquals(label, button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsWhenNoCheckObjects() {
        onMobileData = true;
        // With the setting applied beforehand, being on mobile data raises no warning.
        billShock.apply();
        play();
        assertEquals(List.of("play"), outcomes);
        assertNull(ShadowDialog.getLatestDialog());
        // Null because the observer in setUp cleared the completed state.
        assertNull(state.getValue());
    }

    @Test
    public void onDemandStreamingOffShowsThePlaybackErrorUnlessDownloaded() {
        vodAllowed = false;
        play();
        assertEquals("Sorry, this programme can't be played right now.", message());
        press(DialogInterface.BUTTON_POSITIVE, "OK");
        // OK on the error dialog resets the request instead of playing.
        assertEquals(List.of("reset"), outcomes);
        assertNull(state.getValue());

        // A downloaded episode plays even with on-demand streaming off.
        downloaded = true;
        play();
        assertEquals(List.of("reset", "play"), outcomes);
    }

    @Test
    public void mobileStreamingOffShowsTheNetworkErrorOnlyOnMobileData() {
        mobileAllowed = false;
        // Not on mobile data, so the mobile policy does not apply and the episode plays.
        play();
        assertEquals(List.of("play"), outcomes);

        onMobileData = true;
        play();
        assertEquals("Please check your internet connection and try again.", message());
        press(DialogInterface.BUTTON_POSITIVE, "OK");
        assertEquals(List.of("play", "reset"), outcomes);
    }

    @Test
    public void rrcAcceptanceAsksWithTheEpisodeTitleAndPlaysOnceAccepted() {
        // This flag in the criteria is what brings up the acceptance dialog.
        offlineAvailable = true;
        play();
        // The title in the message is the one the descriptor lambda in setUp returns.
        assertEquals("Puddle Ducks: Splash Day is ready to play. Accept to start watching, or decline to go back.",
                message());
        // The acceptance dialog offers only Accept and Decline.
        assertFalse(dialog().getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        press(DialogInterface.BUTTON_NEGATIVE, "Decline");
        assertEquals(List.of("reset"), outcomes);

        play();
        press(DialogInterface.BUTTON_POSITIVE, "Accept");
        assertEquals(List.of("reset", "play"), outcomes);
    }

    @Test
    public void billShockWarningOnMobileDataIsRememberedOnceAccepted() {
        onMobileData = true;
        play();
        assertEquals("Streaming over mobile data may use your allowance.", message());
        // Not now resets and leaves the setting off, so the next play warns again.
        press(DialogInterface.BUTTON_NEUTRAL, "Not now");
        assertEquals(List.of("reset"), outcomes);
        assertFalse(billShock.isEnabled());

        play();
        // Continue plays and turns the setting on.
        press(DialogInterface.BUTTON_POSITIVE, "Continue");
        assertEquals(List.of("reset", "play"), outcomes);
        assertTrue(billShock.isEnabled());

        // With the setting on, no dialog appears and the episode plays straight away.
        play();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("reset", "play", "play"), outcomes);
    }

    /**
     * Returns a new policy on each call. Its two streaming answers read vodAllowed and
     * mobileAllowed at check time. The kill switch is off, the OS and device are supported, and
     * downloads are enabled. Its texts are empty and its update policy is null.
     */
    private PolicyConfig policy() {
        return new PolicyConfig() {
            @Override public boolean isKillSwitchEnabled() { return false; }
            @Override public boolean isOsSupported() { return true; }
            @Override public boolean isDownloadsEnabled() { return true; }
            @Override public boolean isMobileStreamingEnabled() { return mobileAllowed; }
            @Override public boolean isVodStreamingEnabled() { return vodAllowed; }
            @Override public boolean isDeviceAllowed() { return true; }
            @Override public UpdatePolicy getUpdatePolicy() { return null; }
            @Override public String getOsUnsupportedMessageText() { return ""; }
            @Override public String getOsUnsupportedActionLabel() { return ""; }
            @Override public String getOsUnsupportedUrl() { return ""; }
            @Override public String getUpdateMessage() { return ""; }
            @Override public String getKillSwitchDialogText() { return ""; }
            @Override public String getMandatoryUpdateMessage() { return ""; }
        };
    }

    /**
     * Texts for the bill-shock dialog. The message matches getDescription. The labels checked in
     * the bill-shock test match getId on the positive button and getType on the neutral one.
     */
    private static ItemInfo billShockTexts() {
        return new ItemInfo() {
            @Override public String getId() { return "Continue"; }
            @Override public String getName() { return "Using mobile data"; }
            @Override public String getDescription() { return "Streaming over mobile data may use your allowance."; }
            @Override public String getType() { return "Not now"; }
        };
    }
}
