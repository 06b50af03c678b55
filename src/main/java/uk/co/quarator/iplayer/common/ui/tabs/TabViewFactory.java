/*
 * Builds the custom tab-strip view for one tab; TabsController passes the TabLayout as the parent.
 */
package uk.co.quarator.iplayer.common.ui.tabs;

import android.view.View;
import android.view.ViewGroup;

public interface TabViewFactory {
    View createTabView(ViewGroup parent);
}
