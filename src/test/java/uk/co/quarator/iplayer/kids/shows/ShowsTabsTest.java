/*
 * Builds channel tab views and ShowsTabSelection objects directly, without an activity. tab makes
 * a ChannelsTabViewBuilder for one channel and colour over a fixed list of four channel ids.
 * initialTab asks a new ShowsTabSelection for its first tab, given a profile of the chosen age
 * from ScreenFixture. The last test shows that a tab selected through one ShowsTabSelection is
 * where a new one over the same profiles starts.
 */
package uk.co.quarator.iplayer.kids.shows;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.kids.ScreenFixture;
import uk.co.quarator.iplayer.kids.configuration.ConfigLists;
import uk.co.quarator.iplayer.kids.profile.ProfileAgeSource;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.ui.tabs.ShowsTabSelection;

/** The channel tabs: each is drawn in its channel's colour, and the first shown depends on the age. */
@RunWith(RobolectricTestRunner.class)
public class ShowsTabsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Four ids, so channel_b and channel_c are the middle tabs the colour test uses.
     */
    private final ConfigLists channels = new ConfigLists() {
        @Override
        public List<String> getIds() {
            return List.of("channel_a", "channel_b", "channel_c", "channel_d");
        }

        @Override
        public String getDefaultId() {
            return "http://localhost:9/%s/%s/%s/%s.png";
        }
    };

    private View tab(String channel, int colour) {
        return new ChannelsTabViewBuilder(context, new TabState(channel, false, false, colour), 1080, channels,
                new PicassoImageLoader()).createTabView(new FrameLayout(context));
    }

    @Test
    public void eachMiddleTabKeepsItsOwnChannelColour() {
        View first = tab("channel_b", Color.RED);
        View second = tab("channel_c", Color.BLUE);

        // getCurrent picks the drawable the background shows in the view's present state. Its
        // colour must be the one given to that tab's TabState.
        assertEquals(Color.RED, ((GradientDrawable) first.getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(Color.BLUE, ((GradientDrawable) second.getBackground().getCurrent()).getColor().getDefaultColor());
    }

    private int initialTab(int age) throws ReflectiveOperationException {
        ProfileManager profiles = ScreenFixture.profileOfAge(context, age);
        // A new ShowsTabSelection is built on each call, so it reads only what the profile store
        // holds.
        return new ShowsTabSelection(new ShowFilter(new ProfileAgeSource(profiles)), profiles).getInitialTab();
    }

    @Test
    public void underSevensStartOnTheFirstChannelOthersOnTheSecondUnlessATabWasSaved() throws ReflectiveOperationException {
        // Age 6 starts on tab 0 and age 7 on tab 1, the two sides of the age switch.
        assertEquals(0, initialTab(6));
        assertEquals(1, initialTab(7));

        ProfileManager profiles = ScreenFixture.profileOfAge(context, 9);
        // Selecting index 0 stores the choice with the profiles, so a new selection for the same
        // nine-year-old starts at 0 rather than 1.
        new ShowsTabSelection(new ShowFilter(new ProfileAgeSource(profiles)), profiles).onTabSelected(0);
        assertEquals(0, new ShowsTabSelection(new ShowFilter(new ProfileAgeSource(profiles)), profiles).getInitialTab());
    }
}
