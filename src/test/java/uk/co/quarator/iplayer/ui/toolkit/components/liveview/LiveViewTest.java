/*
 * Checks that LiveView's live icon has an animation attached only while setThrobbing(true) is in
 * force: none at creation, one after true, and none again after false.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.liveview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.image.SeriesTabsIds;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    @Test
    public void theLiveIconThrobsOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveView live = new LiveView(activity);
        // The icon is found by id in a LiveView that has not been attached to any window.
        View icon = live.findViewById(SeriesTabsIds.live_icon);
        assertNull(icon.getAnimation());

        live.setThrobbing(true);
        assertNotNull(icon.getAnimation());

        live.setThrobbing(false);
        assertNull(icon.getAnimation());
    }
}
