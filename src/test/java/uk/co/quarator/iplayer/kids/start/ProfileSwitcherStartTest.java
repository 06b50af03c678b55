package uk.co.quarator.iplayer.kids.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.MainActivity;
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

    /** A launch that carries a link skips the profile switcher and hands the link to the main screen. */
    @Test
    public void aLaunchWithALinkHandsTheLinkToTheMainScreen() throws Exception {
        Launch.loaded();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent next = Start.nextScreen(Start.open(launcher.setData(Uri.parse("downloads/queue"))));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("downloads/queue", next.getDataString());
    }
}
