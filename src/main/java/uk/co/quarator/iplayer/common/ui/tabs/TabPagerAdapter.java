/*
 * Adapts a list of TabItems to FragmentPagerAdapter. The count and titles come from the list, and
 * getItem builds the page for a position from the item at that index.
 */
package uk.co.quarator.iplayer.common.ui.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    List<TabItem> tabs;

    public TabPagerAdapter(FragmentManager fm, List<TabItem> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // The factory's TabContent must also be a Fragment, or this cast throws
        // ClassCastException. FragmentPagerAdapter calls getItem only when it holds no fragment
        // for the position.
        return (Fragment) tabs.get(position).createFragment();
    }
}
