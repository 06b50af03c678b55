package uk.co.quarator.iplayer.common.ui.tabs;

/**
 * Supplies the initial tab position and responds to tab selection events.
 */
public interface TabSelectionListener {

    void onTabSelected(int tabPosition);
    /**
     * TabsController treats negative or out-of-range values as the first tab.
     */
    int getInitialTab();

}
