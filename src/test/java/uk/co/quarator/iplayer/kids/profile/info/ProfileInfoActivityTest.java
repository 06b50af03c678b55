/*
 * Builds ProfileInfoActivity against configuration loaded from a StubServer started for each test,
 * clicks its privacy and FAQ links, and checks the intents they start. App answers the controller
 * request with a ProfileInfoActivityController built from the activity passed as params and from a
 * static configuration. setUp fills that configuration before the activity exists. Each link
 * starts ExternalLinkSafetyLockActivity with its target URL in the "external_link_url" extra.
 */
package uk.co.quarator.iplayer.kids.profile.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import app.player.state.ControllerLauncher;
import app.player.state.PlayerState;
import app.result.Result2;
import app.result.Success;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents;
import uk.co.quarator.iplayer.kids.configuration.StandInConfiguration;

/**
 * The info page's privacy and FAQ links open the endpoints' privacy-and-cookies and help URLs,
 * each behind the safety lock.
 *
 * ProfileInfoActivity reaches its controller through the application as ControllerLauncher; until
 * KidsApplication's provider is in the build, App builds it the way createProfileInfoController
 * does, from the configuration fetched from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileInfoActivityTest.App.class)
public class ProfileInfoActivityTest {

    /**
     * Always answers with a ProfileInfoActivityController. The params must be the
     * AppCompatActivity itself, or the cast throws.
     */
    public static class App extends Application implements ControllerLauncher {
        /**
         * Static so setUp can fill it before Robolectric creates the activity that triggers the
         * launch.
         */
        static ConfigComponents configuration;

        @SuppressWarnings("unchecked")
        @Override
        public <P, C> void launch(P params, Class<C> controllerClass, Function1<? super Result2<C, PlayerState>, Unit> result) {
            // The last argument is a callback that does nothing.
            result.invoke(new Success<>((C) new ProfileInfoActivityController((AppCompatActivity) params, configuration, () -> { })));
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws IOException {
        // The server must be up before the load below, because the configuration is read from it.
        server = StubServer.start(StubServer.configuredPort());
        App.configuration = StandInConfiguration.load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops the server from setUp, so each test starts its own server on the configured port.
        server.stop();
    }

    @Test
    public void theLinksOpenThePrivacyAndHelpPagesBehindTheLock() {
        ProfileInfoActivity activity = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();

        activity.findViewById(R.id.privacy_policy_link).performClick();
        // getNextStartedActivity takes this intent off the queue, so the next call returns only
        // the FAQ link's intent.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExternalLinkSafetyLockActivity.class.getName(), privacy.getComponent().getClassName());
        // The URL is the server's base URL plus a path, which shows the loaded configuration
        // points its endpoints at this server.
        assertEquals(server.baseUrl() + "/legal/privacy-and-cookies", privacy.getStringExtra("external_link_url"));

        activity.findViewById(R.id.faq_link).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExternalLinkSafetyLockActivity.class.getName(), help.getComponent().getClassName());
        // The FAQ link goes to the help path on the same base URL, again through the safety lock
        // activity.
        assertEquals(server.baseUrl() + "/help/mobile", help.getStringExtra("external_link_url"));
    }
}
