/*
 * Builds the tabbed screen. It inflates the layout, sets pager swiping by orientation, attaches an
 * adapter over the TabItems, adds one custom tab per item, selects an initial tab, and then links
 * tabs and pager through a TabPagerSynchronizer. createView or createViewAtTab must run before
 * notifySelection, which reads the tabLayout they set. The TabSelectionListener supplies the
 * initial tab and receives the selected position.
 */
package uk.co.quarator.iplayer.common.ui.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.resources.LayoutResources;
import app.resources.ViewIds;
import uk.co.quarator.iplayer.common.util.OrientationHelper;

public class TabsController {

    private TabPagerSynchronizer synchronizer;
    private List<TabItem> tabs;
    private TabSelectionListener listener;
    private Context context;

    protected ConfigurableViewPager viewPager;
    protected TabLayout tabLayout;

    public TabsController(Context context, List<TabItem> tabs, TabSelectionListener listener) {
        // Holds the application context, which is used only for the orientation check.
        this.context = context.getApplicationContext();
        this.tabs = tabs;
        this.listener = listener;
    }

    private int getInitialTabIndex() {
        // Negative values become 0, and values at or past the tab count fall back to 0; with 3
        // tabs, -2 gives 0, 2 gives 2 and 5 gives 0. This must run after the tabs are added, since
        // it reads getTabCount.
        int tab =  Math.max(listener.getInitialTab(), 0);

        if(tab < tabLayout.getTabCount()) {
            return tab;
        } else {
            return 0;
        }
    }

    public View createView(LayoutInflater inflater, ViewGroup parent, FragmentManager manager) {
        // -1 tells createViewAtTab to ask the listener for the initial tab.
        return createViewAtTab(inflater, parent, manager, -1);
    }

    public View createViewAtTab(LayoutInflater inflater, ViewGroup parent, FragmentManager manager, int tabIndex) {
        // Inflated without attaching, so the caller adds the returned view itself.
        LinearLayout rootView = (LinearLayout) inflater.inflate(LayoutResources.tabsLayout, parent, false);
        viewPager = (ConfigurableViewPager) rootView.findViewById(ViewIds.viewPager);

        OrientationHelper orientationHelper = new OrientationHelper(context);
        //Sets the swipe dependant on device orientation
        if (orientationHelper.isLandscape()) {
            viewPager.setSwipingEnabled(false);
        } else {
            viewPager.setSwipingEnabled(true);
        }

        TabPagerAdapter adapter = new TabPagerAdapter(manager, tabs);
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) rootView.findViewById(ViewIds.tabLayout);
        tabLayout.setTabRippleColor(null);

        for(TabItem tab : tabs) {
            TabLayout.Tab layoutTab = tabLayout.newTab();
            // Tabs are added in list order, so tab i always matches adapter page i.
            View view = tab.getTabViewFactory().createTabView(tabLayout);
            layoutTab.setCustomView(view);
            tabLayout.addTab(layoutTab);
        }

        synchronizer = new TabPagerSynchronizer(tabLayout, viewPager);

        // With no tabs, getTabAt(0) would be null, so selection is skipped.
        if (!tabs.isEmpty()) {
            // A tabIndex from the caller is used as given, with no range check, so it must lie
            // within 0 to tabs.size() - 1.
            int initialTab = tabIndex == -1 ? getInitialTabIndex() : tabIndex;
            viewPager.setCurrentItem(initialTab);
            tabLayout.getTabAt(initialTab).select();
        }

        // Registered only after the initial selection, so that selection does not pass through the
        // synchronizer.
        tabLayout.setOnTabSelectedListener(synchronizer);
        viewPager.addOnPageChangeListener(synchronizer);

        return rootView;
    }

    public void notifySelection() {
        // TabLayout reports -1 when no tab is selected, for example when the list is empty.
        listener.onTabSelected(tabLayout.getSelectedTabPosition());
    }

}
