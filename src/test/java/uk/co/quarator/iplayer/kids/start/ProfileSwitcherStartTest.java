package uk.co.quarator.iplayer.kids.start;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;
import uk.co.quarator.iplayer.kids.profile.ProfileSwitcherActivity;

/** With the server up, the splash goes on to the profile switcher, the first screen a user works with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
public class ProfileSwitcherStartTest {
    private static StubServer server;

    @BeforeClass
    public static void serverUp() throws Exception {
        server = Launch.server(config -> { });
    }

    @AfterClass
    public static void serverStop() {
        server.stop();
    }

    @Test
    public void theSplashGoesOnToTheProfileSwitcher() throws Exception {
        Launch.launchUntil(ProfileSwitcherActivity.class.getName());
    }
}
