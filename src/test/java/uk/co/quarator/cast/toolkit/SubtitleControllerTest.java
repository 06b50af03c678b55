package uk.co.quarator.cast.toolkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.resources.ViewIds;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.ibl.parsers.EpisodeParser;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.kids.home.StackedEpisodeLaunchAction;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;
import uk.co.quarator.iplayer.kids.start.Launch;

/**
 * An episode cast from its page, as the app runs: once the receiver has loaded it the toolkit opens
 * the expanded controls, which show the item, and a tap on their subtitle toggle switches subtitles
 * on the receiver over the app's namespace, following what the receiver reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class, shadows = {PlayServicesStandIn.ShadowGoogleApiAvailability.class,
        PlayServicesStandIn.ShadowCastContext.class, PlayServicesStandIn.ShadowSession.class,
        PlayServicesStandIn.ShadowCastSession.class, PlayServicesStandIn.ShadowImageFetcher.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGES)
public class SubtitleControllerTest {

    private static final String NAMESPACE = "urn:x-cast:uk.co.quarator.cast";
    // The parsed episode feeds the launch action; its subtitle "Episode 3" is the title the
    // controls' action bar is expected to show.
    private static final String EPISODE = "{\"id\": \"p0001003\", \"title\": \"Puddle Ducks\", \"subtitle\": \"Episode 3\","
            + " \"tleo_id\": \"b0001\", \"images\": {\"standard\": \"https://img.test/{recipe}/p0001003.jpg\"},"
            + " \"versions\": [{\"id\": \"o0001003\", \"kind\": \"original\", \"duration\": {\"value\": \"PT11M\"}}]}";
    // Static because it is started once before the first test and stopped after the last.
    private static StubServer server;
    // Set by the play helper; the tests read its sent messages and push receiver messages through
    // it.
    private PlayServicesStandIn.CastSessionStandIn session;

    @BeforeClass
    public static void serverUp() throws Exception {
        server = StubServer.start(StubServer.configuredPort());
    }

    @AfterClass
    public static void serverStop() {
        server.stop();
    }

    // The stand-in's cast context is static, and each case starts with none, as the app does.
    @Before
    public void noCastContext() {
        PlayServicesStandIn.ShadowCastContext.reset();
    }

    // Polls up to 1500 times, idling the main looper and then sleeping 10 ms each time, so it
    // gives up after roughly 15 seconds without failing itself; the caller's next assertion or
    // lookup fails instead.
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The final idle also runs any work posted by the step that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and the point (1,1), so the view's touch handling sees a
        // click; performClick would bypass the enabled check.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Opens the episode page as the app opens it, connects a cast session and plays, carrying on
     * over mobile data when asked, until the receiver has the media.
     */
    private Activity playOnTheReceiverFromTheEpisodePage() throws InterruptedException {
        Launch.loaded();
        // A bare activity serves as the screen the launch action starts from; the episode page is
        // built from the intent it records.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new StackedEpisodeLaunchAction(home, new EpisodeParser().parse(JsonParser.parseString(EPISODE))).run();
        Activity page = Robolectric.buildActivity(StackedEpisodeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The page fills in asynchronously, so the details button may not exist until the looper
        // has run.
        await(() -> page.findViewById(ViewIds.details_button) != null);
        // The session is connected before the click, so playback goes to the receiver rather than
        // local playback.
        session = PlayServicesStandIn.ShadowCastContext.sessionManager().startSession();
        page.findViewById(ViewIds.details_button).performClick();
        // The latest dialog is cast to an AlertDialog, and its positive button is the one that
        // lets playback go ahead.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> session.client.media != null);
        return page;
    }

    @Test
    public void theExpandedControlsOpenAfterTheLoadAndTheirToggleSwitchesSubtitlesOnTheReceiver() throws Exception {
        Activity page = playOnTheReceiverFromTheEpisodePage();

        // The controls are started from the episode page, so the page's next started intent is the
        // one to check.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ExpandedControlsActivity.class.getName(), opened.getComponent().getClassName());
        ExpandedControlsActivity controls = Robolectric.buildActivity(ExpandedControlsActivity.class, opened).setup().get();
        assertEquals("Episode 3", controls.getSupportActionBar().getTitle());
        // Index 0 is taken to be the subtitle toggle.
        View toggle = controls.getButtonImageViewAt(0);
        tap(toggle);
        // Each wait targets an exact count, so a tap that sent nothing would time out and then
        // fail the final comparison.
        await(() -> session.sentMessages.size() == 1);
        tap(toggle);
        await(() -> session.sentMessages.size() == 2);
        // Without this report the third tap would send subtitlesOn again; the receiver's state
        // replaces the toggle's own, so the next tap sends subtitlesOff.
        session.receive(NAMESPACE, "subtitlesOn");
        tap(toggle);
        await(() -> session.sentMessages.size() == 3);
        assertEquals(List.of(NAMESPACE + " subtitlesOn", NAMESPACE + " subtitlesOff", NAMESPACE + " subtitlesOff"),
                session.sentMessages);
    }

    @Test
    public void aReceiverStatusWithoutCustomDataReadsAsSubtitlesOff() throws Exception {
        Activity page = playOnTheReceiverFromTheEpisodePage();

        // The receiver reports its status with no custom data, so subtitles read as off.
        session.client.getMediaStatus().setCustomData(null);
        // The custom data is cleared before the controls are built and set up, so their first
        // reading of the status sees none.
        ExpandedControlsActivity controls = Robolectric.buildActivity(ExpandedControlsActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        tap(controls.getButtonImageViewAt(0));
        await(() -> session.sentMessages.size() == 1);
        // Off is the starting state, so the first tap asks for subtitles on.
        assertEquals(List.of(NAMESPACE + " subtitlesOn"), session.sentMessages);
    }
}
