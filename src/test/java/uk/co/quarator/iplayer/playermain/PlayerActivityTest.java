package uk.co.quarator.iplayer.playermain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;

/** The player screen as the app opens it: an episode of the catalogue plays; a geo-blocked one shows the error panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
public class PlayerActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void serverUp() throws Exception {
        server = StubServer.start(StubServer.configuredPort());
    }

    @AfterClass
    public static void serverStop() {
        server.stop();
    }

    private static Activity open(String episode) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e1f0b7d2468");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerLauncher.INSTANCE.launch(from, episode, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static View waitFor(Activity activity, int id, CharSequence description) throws InterruptedException {
        View view = null;
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            view = activity.findViewById(id);
            if (view != null && (description == null ? view.getVisibility() == View.VISIBLE
                    : description.equals(view.getContentDescription()))) {
                return view;
            }
            Thread.sleep(10);
        }
        return view;
    }

    @Test
    public void anEpisodeReachesPlaying() throws Exception {
        Activity activity = open("p0001003");
        View playPause = waitFor(activity, uk.co.quarator.iplayer.playerview.PlayerViewIds.PLAY_PAUSE_BUTTON, "Pause");
        assertEquals("Pause", playPause.getContentDescription());
    }

    @Test
    public void aGeoBlockedEpisodeShowsTheErrorPanelWhoseExitClosesTheScreen() throws Exception {
        Activity activity = open("p0006001");
        View error = waitFor(activity, uk.co.quarator.iplayer.playerview.PlayerViewIds.ERROR_VIEW, null);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The panel offers a way out: its exit button closes the player screen.
        error.findViewById(uk.co.quarator.iplayer.playerview.PlayerViewIds.CLOSE_BUTTON).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
