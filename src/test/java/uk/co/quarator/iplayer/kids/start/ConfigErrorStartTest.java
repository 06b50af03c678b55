/*
 * Drives the start with no server running until the config error screen shows its message, then
 * starts the server and checks that the retry leads to the profile switcher. A second test builds
 * the profile switcher directly with no server and checks that back finishes it while its error
 * shows. Both poll the main looper in 10 ms steps up to 1500 times, about 15 seconds, before
 * asserting.
 */
package uk.co.quarator.iplayer.kids.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ViewIds;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.profile.ProfileSwitcherActivity;

/**
 * With the server down the start ends on the config error screen; once the server is up, its
 * retry goes on to the profile switcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
public class ConfigErrorStartTest {

    @Test
    public void theConfigErrorScreenRetriesOnceTheServerIsUp() throws Exception {
        // No server has been started, so loading fails and launchUntil follows the splash on to
        // the error screen, at most three screens past the launcher.
        Activity error = Launch.launchUntil("uk.co.quarator.iplayer.kids.ConfigErrorActivity");
        View message = error.findViewById(R.id.error_view_container);
        // The message appears only after the failed answer lands, so the looper is run and the
        // thread slept until it is visible.
        for (int i = 0; i < 1500 && message.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, message.getVisibility());
        // Both checks pin the finished error state before the retry.
        assertEquals(View.GONE, error.findViewById(R.id.progressBar).getVisibility());

        // Started only now, after the first load has already failed, on the same configured port
        // that Launch.server uses.
        StubServer server = StubServer.start(StubServer.configuredPort());
        try {
            // With the server up, this button's click lets the loading succeed.
            error.findViewById(ViewIds.closeButton).performClick();
            Activity next = Launch.next(error);
            assertEquals(ProfileSwitcherActivity.class, next.getClass());
        } finally {
            // Stopped in finally, so a failed assertion cannot leave the server running for the
            // next class.
            server.stop();
        }
    }

    @Test
    public void backLeavesTheProfileSwitcherWhoseLoadFailed() throws Exception {
        // Only the ANDROID_ID is set and no server runs, so the switcher's load fails and its
        // error view is the state under test.
        Launch.device();
        Activity switcher = Robolectric.buildActivity(ProfileSwitcherActivity.class).setup().get();
        View error = switcher.findViewById(R.id.error_view);
        for (int i = 0; i < 1500 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, error.getVisibility());

        switcher.onBackPressed();
        assertTrue(switcher.isFinishing());
    }
}
