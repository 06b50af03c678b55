/*
 * Checks the lifecycle-based foreground tracker against real Robolectric activity lifecycles, with
 * the listener appending each callback to a shared list. Each test gets a fresh tracker on the
 * Robolectric application, and the assertions compare the exact sequence of events.
 */
package uk.co.quarator.iplayer.applicationforegrountracker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app is in the foreground while any activity is started; listeners hear only the flips. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleApplicationForegroundTrackerTest {

    /**
     * Filled by the listener callbacks in the order they happen.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ForegroundTracker tracker = new ActivityLifecycleApplicationForegroundTracker(RuntimeEnvironment.getApplication());
        ForegroundTracker.ForegroundListener listener = new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                events.add("foreground");
            }

            @Override
            public void onBackground() {
                events.add("background");
            }
        };
        tracker.setListener(listener);
        // The same listener is set twice, yet the tests expect one event per flip, so setting it
        // again must not double the callbacks.
        tracker.setListener(listener);
    }

    @Test
    public void activitiesStartingAndStoppingFlipTheAppOnceEachWay() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The second activity is still started here, so no background event may fire until the
        // next line stops it.
        first.pause().stop();
        second.pause().stop();

        assertEquals(List.of("foreground", "background"), events);
    }

    @Test
    public void recreatingAnActivityForAConfigurationChangeIsNotABackgrounding() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Recreating stops and restarts the activity; the expected list shows that this must not
        // produce a background-then-foreground pair.
        activity.recreate();

        assertEquals(List.of("foreground"), events);

        activity.pause().stop();
        assertEquals(List.of("foreground", "background"), events);
    }
}
