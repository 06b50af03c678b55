/*
 * Serves an update policy document from a StubServer, loads the configuration from it, and drives
 * a FullScreenMessageController for a mandatory update and for an optional one. App is the test
 * application. It answers every launch request with a message controller built from its static
 * configuration field, so each test must set App.configuration before opening any activity that
 * asks for a controller. A fresh server is started before each test and stopped after it.
 */
package uk.co.quarator.iplayer.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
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

import app.player.state.ControllerLauncher;
import app.player.state.PlayerState;
import app.result.Result2;
import app.result.Success;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.config.policy.UpdateDialogPresenter;
import uk.co.quarator.iplayer.common.config.policy.UpdatePolicy;
import uk.co.quarator.iplayer.common.config.policy2.PrefsRateLimiter;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents;
import uk.co.quarator.iplayer.kids.configuration.StandInConfiguration;
import uk.co.quarator.iplayer.messaging.controller.FullScreenMessageController;
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageFragmentFactory;
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageRequest;

/**
 * The update policy served by the stand-in server decides the message: a mandatory update opens
 * the full-screen message, which can't be left; an optional update asks at most once an hour.
 *
 * Until KidsApplication's provider is in the build, App hands the message screen its controller
 * the way createFullScreenMessageController does, from the configuration fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FullScreenMessageTest.App.class)
public class FullScreenMessageTest {

    public static class App extends Application implements ControllerLauncher {
        /**
         * Static because Robolectric creates the application itself, so a static field is how the
         * test can reach it. Each test overwrites it, and launch and policyListener read it.
         */
        static ConfigComponents configuration;

        @SuppressWarnings("unchecked")
        @Override
        public <P, C> void launch(P params, Class<C> controllerClass, Function1<? super Result2<C, PlayerState>, Unit> result) {
            // params must be a FullScreenMessageRequest, or the cast throws ClassCastException.
            // The cast to C is unchecked, which is why the warning is suppressed.
            FullScreenMessageRequest request = (FullScreenMessageRequest) params;
            result.invoke(new Success<>((C) FullScreenMessageFragmentFactory.INSTANCE.createController(request.getActivity(),
                    request.getType(), configuration.getCoreConfig(), configuration.getSubtitleSettings(),
                    configuration.getMessagingConfig())));
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws IOException {
        // Started on the configured port so that StandInConfiguration.load fetches its documents
        // from this server.
        server = StubServer.start(StubServer.configuredPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A new controller is built on each call, but with the same kind of parts. The second test
     * shows that the optional-update limit is remembered across these separate instances.
     */
    private FullScreenMessageController policyListener(AppCompatActivity activity) {
        return new FullScreenMessageController(activity, new UpdateDialogPresenter(activity, App.configuration.getCoreConfig()),
                PrefsRateLimiter.create(activity), KidsFullScreenMessageActivity.class, App.configuration.getSubtitleSettings());
    }

    @Test
    public void aMandatoryUpdateShowsTheUpdateMessageWithNoWayOn() {
        // Field "p" is the only one that differs between the two tests. It is 2 here and 1 in the
        // optional test, and with 2 the loaded policy is UPDATE_MANDATORY.
        server.setDocument("policy.json", "{\"v\": 1, \"k\": 0, \"p\": 2, \"d\": 1, \"g\": 1}");
        // Loading must come after setDocument so that this policy is the one read, and before any
        // activity asks App for a controller.
        App.configuration = StandInConfiguration.load(RuntimeEnvironment.getApplication());
        assertEquals(UpdatePolicy.UPDATE_MANDATORY, App.configuration.getCoreConfig().getUpdatePolicy());
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // A mandatory update starts the message activity rather than showing a dialog, and
        // Robolectric records the intent.
        policyListener(screen).onMandatoryUpdate();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KidsFullScreenMessageActivity.class.getName(), next.getComponent().getClassName());
        // The message activity is built from the recorded intent, so it receives exactly the
        // extras the controller put there.
        KidsFullScreenMessageActivity message = Robolectric.buildActivity(KidsFullScreenMessageActivity.class, next).setup().get();
        // Idling the main looper runs work posted during setup, so the message content is in place
        // before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please update this app to keep watching.",
                ((TextView) message.findViewById(R.id.subtitleText)).getText().toString());
        assertEquals("Update", ((Button) message.findViewById(R.id.closeButton)).getText().toString());
        // The play button is gone, so the only way on is the Update button.
        assertEquals(View.GONE, message.findViewById(R.id.playButton).getVisibility());
    }

    @Test
    public void anOptionalUpdateIsOfferedOnceAnHour() {
        server.setDocument("policy.json", "{\"v\": 1, \"k\": 0, \"p\": 1, \"d\": 1, \"g\": 1}");
        App.configuration = StandInConfiguration.load(RuntimeEnvironment.getApplication());
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        policyListener(screen).onOptionalUpdate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Dismissing the optional dialog starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Within the hour, the second offer opens no new dialog. getLatestDialog therefore still
        // returns the first dialog, which is now dismissed, and so isShowing is false.
        policyListener(screen).onOptionalUpdate();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
