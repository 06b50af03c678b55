/*
 * Keeps a TabLayout and a ViewPager on the same position. Selecting a tab moves the pager, and
 * selecting a page selects the matching tab. Each direction sets off the other, but the second
 * selection lands on a position that is already current, which goes to onTabReselected or leaves
 * the pager where it is, so the exchange stops.
 */
package uk.co.quarator.iplayer.common.ui.tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabPagerSynchronizer implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private List<TabLayout.OnTabSelectedListener> tabListeners = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private boolean tabTriggered;
    private boolean pageTriggered;

    public TabPagerSynchronizer(TabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    private void resetFlags() {
        pageTriggered = false;
        tabTriggered = false;
    }

    // Tab selected
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (!pageTriggered) {
            tabTriggered = true;
        }

        // If this changes the page, onPageSelected follows and selects this same tab, which
        // TabLayout reports as a reselection, a no-op here.
        viewPager.setCurrentItem(tab.getPosition());

        for (TabLayout.OnTabSelectedListener listener : tabListeners) {
            listener.onTabSelected(tab);
        }

        resetFlags();
    }

    // Tab unselected
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        for (TabLayout.OnTabSelectedListener listener : tabListeners) {
            listener.onTabUnselected(tab);
        }
    }

    // Tab reselected
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    // Page scrolled
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Page selected
    @Override
    public void onPageSelected(int position) {
        if (!tabTriggered) {
            pageTriggered = true;
        }

        // getTabAt returns null for a position with no tab, so the pager must never have more
        // pages than the layout has tabs; TabsController adds one tab per page.
        tabLayout.getTabAt(position).select();

        resetFlags();
    }

    // Page scroll state changed
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
