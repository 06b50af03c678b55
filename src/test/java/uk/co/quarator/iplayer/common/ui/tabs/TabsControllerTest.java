/*
 * Builds a TabsController over three tabs (Series, Clips, More) inside a running activity and
 * checks three things: the tab strip and the pager follow each other, a start position out of
 * range falls back to the first tab, and the pager ignores touches in landscape. Each test sets
 * initialTab before calling create(), because the listener's getInitialTab hands that field to the
 * controller. create() then idles the main looper so that work posted while the view was built
 * runs before any assertion. Positions reported through the listener collect in selections.
 */
package uk.co.quarator.iplayer.common.ui.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.ViewIds;

/** The tab strip and its pager built by TabsController stay on the same page. */
@RunWith(RobolectricTestRunner.class)
public class TabsControllerTest {

    /**
     * The page the pager shows for a tab. It renders its "title" argument as a text view and does
     * nothing on show or hide. It is public, static and has a no-argument constructor, so the
     * fragment manager can create it again by itself.
     */
    public static class PageFragment extends Fragment implements TabContent {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            // The argument comes from the factory in tab(). A PageFragment created without
            // arguments would fail here, because getArguments() would return null.
            text.setText(getArguments().getString("title"));
            return text;
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
        }
    }

    private FragmentActivity activity;
    /**
     * Positions passed to onTabSelected, in call order.
     */
    private final List<Integer> selections = new ArrayList<>();
    /**
     * Returned by getInitialTab. It is 0 unless a test sets it before create().
     */
    private int initialTab;

    /**
     * Builds a tab whose strip view and page both show the title. The first lambda makes the tab's
     * view for a given parent, and the second makes a new PageFragment each time, with the title
     * in its arguments.
     */
    private TabItem tab(String title) {
        return new TabItem(title, parent -> {
            TextView view = new TextView(parent.getContext());
            view.setText(title);
            return view;
        }, () -> {
            PageFragment fragment = new PageFragment();
            Bundle arguments = new Bundle();
            arguments.putString("title", title);
            fragment.setArguments(arguments);
            return fragment;
        });
    }

    private TabsController controller;
    private View root;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // take the pager's fragments.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void create() {
        // The listener records every reported position and answers the start position from
        // initialTab.
        controller = new TabsController(activity, Arrays.asList(tab("Series"), tab("Clips"), tab("More")),
                new TabSelectionListener() {
                    @Override
                    public void onTabSelected(int tabPosition) {
                        selections.add(tabPosition);
                    }

                    @Override
                    public int getInitialTab() {
                        return initialTab;
                    }
                });
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        root = controller.createView(activity.getLayoutInflater(), container, activity.getSupportFragmentManager());
        container.addView(root);
        // Runs main-thread work posted while the controller's view was built and attached, so the
        // pager and strip are settled before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return root.findViewById(ViewIds.viewPager);
    }

    private TabLayout tabs() {
        return root.findViewById(ViewIds.tabLayout);
    }

    @Test
    public void selectingATabTurnsThePageAndTurningThePageSelectsTheTab() {
        // Starts on the second tab, Clips.
        initialTab = 1;
        create();
        assertEquals(3, tabs().getTabCount());
        assertEquals(1, pager().getCurrentItem());
        assertEquals(1, tabs().getSelectedTabPosition());
        assertEquals("Clips", pager().getAdapter().getPageTitle(1));

        // Selecting a tab in the strip moves the pager to that page.
        tabs().getTabAt(2).select();
        assertEquals(2, pager().getCurrentItem());

        // Moving the pager moves the strip's selection back.
        pager().setCurrentItem(0);
        assertEquals(0, tabs().getSelectedTabPosition());

        // selections ends up holding only 0. So neither the tab change nor the page change above
        // called onTabSelected; only notifySelection reported, and it reported the current
        // position.
        controller.notifySelection();
        assertEquals(Arrays.asList(0), selections);
    }

    @Test
    public void anInitialTabOutOfRangeOpensTheFirst() {
        // Three tabs give positions 0 to 2, so 7 is out of range and position 0 opens.
        initialTab = 7;
        create();
        assertEquals(0, pager().getCurrentItem());
        assertEquals(0, tabs().getSelectedTabPosition());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeThePagerDoesNotSwipe() {
        create();
        long now = SystemClock.uptimeMillis();
        // A down event at (500, 500) is fed straight to the pager. Under the land qualifier,
        // neither interception nor touch handling accepts it, so no swipe can start.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0);
        assertFalse(pager().onInterceptTouchEvent(down));
        assertFalse(pager().onTouchEvent(down));
    }
}
