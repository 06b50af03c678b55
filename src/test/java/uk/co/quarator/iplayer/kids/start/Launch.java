package uk.co.quarator.iplayer.kids.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.player.state.ServiceLocatorConsumer;
import app.result.Success;
import kotlin.Unit;
import stubs.server.StubServer;

/**
 * The program's start as Android runs it, for the start tests: KidsApplication from the manifest,
 * then the launcher activity, then each screen it opens. The application starts loading at once,
 * so a test class sets up the stand-in server in its class set-up, which JUnit runs before
 * Robolectric creates the application.
 * The start checks (ProfileSwitcherStartTest, ConfigErrorStartTest, SunsetStartTest, MainMenuStartTest,
 * EpisodePageStartTest, InAppMessageStartTest) run under KidsApplication (their @Config); Start, the README's start command, too. Other tests under
 * KidsApplication wait for its loading with loaded().
 */
public final class Launch {
    private Launch() {
    }

    /** Starts the stand-in server with the config document changed as given. */
    static StubServer server(Consumer<JsonObject> configChange) throws IOException {
        StubServer server = StubServer.start(StubServer.configuredPort());
        JsonObject config = JsonParser.parseString(server.document("config.json")).getAsJsonObject();
        configChange.accept(config);
        server.setDocument("config.json", config.toString());
        return server;
    }

    /** Every device has an ANDROID_ID (the profile store's key uses it); Robolectric's has none. */
    static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c9e1f0b7d2468");
    }

    /** Waits until the application has finished loading its services (it starts in onCreate). */
    public static void loaded() throws InterruptedException {
        device();
        List<Object> result = new ArrayList<>();
        ((ServiceLocatorConsumer<?>) RuntimeEnvironment.getApplication()).bootstrap(r -> {
            result.add(r);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 1500 && result.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Success.class, result.get(0).getClass());
    }

    /** Opens the launcher activity of the manifest and returns the screen it goes on to. */
    static Activity launcher() throws Exception {
        assertEquals("uk.co.quarator.iplayer.kids.newapp.KidsApplication", RuntimeEnvironment.getApplication().getClass().getName());
        device();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return next(Start.open(launcher));
    }

    /**
     * Opens the launcher activity and follows the screens it opens until one of the given class
     * (the splash goes on to the config error screen when its video ends before loading has
     * finished; that screen goes on once loading succeeds).
     */
    static Activity launchUntil(String screen) throws Exception {
        Activity activity = launcher();
        for (int i = 0; i < 3 && !activity.getClass().getName().equals(screen); i++) {
            activity = next(activity);
        }
        assertEquals(screen, activity.getClass().getName());
        return activity;
    }

    /** The screen the given one starts next. */
    static Activity next(Activity from) throws Exception {
        Intent next = Start.nextScreen(from);
        assertNotNull("no screen followed " + from.getClass().getSimpleName(), next);
        return Start.open(next);
    }
}
