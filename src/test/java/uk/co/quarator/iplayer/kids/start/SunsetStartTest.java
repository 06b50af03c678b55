/*
 * Starts a StubServer once for the whole class, with its config edited to switch on the sunset
 * block and give it a title and tier. The server is stopped after the last test. The test waits
 * for loading to finish, runs the launcher, and checks which activity it lands on and the title
 * that activity shows.
 */
package uk.co.quarator.iplayer.kids.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.sunset.SunsetActivity;

/** A config that retires the app: once loaded, the splash goes on to the sunset notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
public class SunsetStartTest {
    private static StubServer server;

    @BeforeClass
    public static void serverUp() throws Exception {
        // The callback edits the config JSON before it is served. getAsJsonObject returns null
        // when there is no "sunset" object, so the served config must already contain one.
        server = Launch.server(config -> {
            JsonObject sunset = config.getAsJsonObject("sunset");
            sunset.addProperty("enabled", true);
            sunset.addProperty("title", "Goodbye soon");
            sunset.addProperty("tier", "tier2");
        });
    }

    @AfterClass
    public static void serverStop() {
        server.stop();
    }

    @Test
    public void theSplashGoesOnToTheSunsetNotice() throws Exception {
        Launch.loaded();
        Activity next = Launch.launcher();
        assertEquals(SunsetActivity.class, next.getClass());
        // The title on screen comes from the served config, so it must match the "title" set in
        // serverUp.
        assertEquals("Goodbye soon", ((TextView) next.findViewById(R.id.sunset_title)).getText().toString());
    }
}
