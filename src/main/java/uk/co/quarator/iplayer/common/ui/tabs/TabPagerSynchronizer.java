package uk.co.quarator.iplayer.common.ui.tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tab strip and the pager on the same position in both directions.
 */
public class TabPagerSynchronizer implements TabLayout.d_2, ViewPager.i {

    private List<TabLayout.d_2> tabListeners = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * These flags are cleared at the end of each handler, so they only mark which side started the
     * current round of nested callbacks.
     */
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
    public void c(TabLayout.g tab) {
        if (!pageTriggered) {
            tabTriggered = true;
        }

        // This can trigger the page handler below, which then finds tabTriggered set.
        viewPager.setCurrentItem(tab.g());

        for (TabLayout.d_2 listener : tabListeners) {
            listener.c(tab);
        }

        resetFlags();
    }

    // Tab unselected
    @Override
    public void f(TabLayout.g tab) {
        for (TabLayout.d_2 listener : tabListeners) {
            listener.f(tab);
        }
    }

    // Tab reselected
    @Override
    public void b(TabLayout.g tab) {
    }

    // Page scrolled
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Page selected
    @Override
    public void e(int position) {
        if (!tabTriggered) {
            pageTriggered = true;
        }

        // This can trigger the tab handler above, which then finds pageTriggered set.
        tabLayout.x(position).l();

        resetFlags();
    }

    // Page scroll state changed
    @Override
    public void d(int state) {
    }

}
