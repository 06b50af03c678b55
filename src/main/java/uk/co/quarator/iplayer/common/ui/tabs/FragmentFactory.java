/*
 * Creates the TabContent for one tab; TabPagerAdapter casts it to Fragment.
 */
package uk.co.quarator.iplayer.common.ui.tabs;

public interface FragmentFactory {
    TabContent createFragment();
}
