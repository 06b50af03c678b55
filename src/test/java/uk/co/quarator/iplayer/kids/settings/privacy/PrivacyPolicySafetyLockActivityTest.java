/*
 * Launches PrivacyPolicySafetyLockActivity twice with App as the application: once closing the
 * lock dialog and once entering its digits. App answers each controller request with a new
 * PrivacyPolicySafetyLockActivityController. It builds the controller from the configuration setUp
 * loads from the local server and a StatsBundle that ignores every call. After a pass, the
 * activity's next started intent must be ACTION_VIEW on the server's privacy-and-cookies address.
 */
package uk.co.quarator.iplayer.kids.settings.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import app.player.events.StatsBundle;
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
 * The privacy policy (the endpoints' privacy-and-cookies URL) opens only once the safety lock is
 * passed, never when the lock is closed.
 *
 * The activity reaches its controller through the application as ControllerLauncher; until
 * KidsApplication's provider is in the build, App builds it the way
 * PrivacyPolicySafetyLockControllerFactory does, from the configuration fetched from the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PrivacyPolicySafetyLockActivityTest.App.class)
public class PrivacyPolicySafetyLockActivityTest {
    /**
     * A word's index in this list is the digit it stands for on the lock's label.
     */
    private static final List<String> WORDS =
            Arrays.asList("Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine");

    public static class App extends Application implements ControllerLauncher {
        /**
         * Static because Robolectric creates the application; it is set in setUp before any
         * activity is built.
         */
        static ConfigComponents configuration;

        @SuppressWarnings("unchecked")
        @Override
        public <P, C> void launch(P params, Class<C> controllerClass, Function1<? super Result2<C, PlayerState>, Unit> result) {
            StatsBundle stats = new StatsBundle((page, title, subtitle, type, metadata) -> { }, event -> { }, action -> { }, enabled -> { });
            result.invoke(new Success<>((C) new PrivacyPolicySafetyLockActivityController((AppCompatActivity) params, configuration, stats)));
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws IOException {
        // The configuration loaded next expects its URLs at this server's baseUrl.
        server = StubServer.start(StubServer.configuredPort());
        App.configuration = StandInConfiguration.load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePrivacyPolicyOpensOnlyAfterTheLock() {
        AppCompatActivity closed = Robolectric.buildActivity(PrivacyPolicySafetyLockActivity.class).setup().get();
        idle();
        // Closing the lock must start nothing and finish the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
        idle();
        assertNull(shadowOf(closed).getNextStartedActivity());
        assertTrue(closed.isFinishing());

        AppCompatActivity passed = Robolectric.buildActivity(PrivacyPolicySafetyLockActivity.class).setup().get();
        idle();
        pass(ShadowDialog.getLatestDialog());
        Intent opened = shadowOf(passed).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The address comes from the loaded configuration, so it is the local server's baseUrl
        // plus the legal path.
        assertEquals(server.baseUrl() + "/legal/privacy-and-cookies", opened.getDataString());
    }

    private static void pass(Dialog lock) {
        StringBuilder digits = new StringBuilder();
        // Turns the label's words into digits, for example "Three - One - Three - Nine" gives
        // "3139".
        for (String word : ((TextView) lock.findViewById(R.id.pin_label)).getText().toString().split(" - ")) {
            digits.append(WORDS.indexOf(word));
        }
        ((EditText) lock.findViewById(R.id.invisible_input)).setText(digits);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
