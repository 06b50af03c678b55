/*
 * Immutable description of one tab: its title, a factory for its tab-strip view and a factory for
 * its page. TabsController uses the view factory, and TabPagerAdapter calls createFragment, which
 * delegates to the factory on every call.
 */
package uk.co.quarator.iplayer.common.ui.tabs;

public class TabItem {

    private final String title;
    private final TabViewFactory tabViewFactory;
    private final FragmentFactory fragmentFactory;

    public TabItem(String title, TabViewFactory tabViewFactory, FragmentFactory pageFactory) {
        this.title = title;
        this.tabViewFactory = tabViewFactory;
        this.fragmentFactory = pageFactory;
    }

    public TabContent createFragment() {
        return fragmentFactory.createFragment();
    }

    public String getTitle() {
        return title;
    }

    public TabViewFactory getTabViewFactory() {
        return tabViewFactory;
    }
}
