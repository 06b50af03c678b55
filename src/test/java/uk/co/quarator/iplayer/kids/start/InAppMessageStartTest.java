/*
 * Puts one in-app message into the server's config during class set-up, before the application
 * loads it, aimed at the SDK level this test runs under. The test checks that the profile switcher
 * reached from the launcher starts the full-screen message activity with the IN_APP_MESSAGE type.
 * It then checks that a second profile switcher opened afterwards starts nothing.
 */
package uk.co.quarator.iplayer.kids.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;
import uk.co.quarator.iplayer.kids.profile.ProfileSwitcherActivity;
import uk.co.quarator.iplayer.kids.ui.KidsFullScreenMessageActivity;
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageFragmentFactory.FullScreenMessageType;

/** An in-app message that the config aims at this Android version, met on the profile switcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
public class InAppMessageStartTest {
    private static StubServer server;

    @BeforeClass
    public static void serverUp() throws Exception {
        // os_versions holds Build.VERSION.SDK_INT as a string, so the message matches whatever API
        // level Robolectric runs; the other fields, the empty url included, are fixed.
        server = Launch.server(config -> config.getAsJsonObject("in_app_messages").add("messages", JsonParser.parseString(
                "[{\"id\": \"new-shows\", \"title\": \"New shows\", \"body\": \"Come and see what is new.\", \"platform\": \"android\","
                        + " \"os_versions\": [\"" + Build.VERSION.SDK_INT + "\"], \"url\": \"\"}]")));
    }

    @AfterClass
    public static void serverStop() {
        server.stop();
    }

    @Test
    public void theMessageIsShownOnceAndNotAgainWhenTheProfileSwitcherOpensLater() throws Exception {
        // launchUntil stops on the switcher, and the message is the next screen that switcher
        // starts.
        Activity switcher = Launch.launchUntil(ProfileSwitcherActivity.class.getName());
        Intent message = Start.nextScreen(switcher);
        assertEquals(KidsFullScreenMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(FullScreenMessageType.IN_APP_MESSAGE, message.getSerializableExtra("messageType"));

        // Its resume checks have run once its first screen is in place.
        FragmentActivity later = (FragmentActivity) Start.open(new Intent(RuntimeEnvironment.getApplication(), ProfileSwitcherActivity.class));
        // The empty queue is checked only once the second switcher holds a fragment; checked
        // earlier, it could be empty merely because nothing had run yet.
        MainMenuStartTest.await(() -> !later.getSupportFragmentManager().getFragments().isEmpty());
        // Null: the message that was shown once is not started again.
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}
