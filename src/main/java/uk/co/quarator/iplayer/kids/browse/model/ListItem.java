/*
 * Describes one browsable entry: its title, image source, navigation event, selection flag and the
 * factory that builds its view.
 */
package uk.co.quarator.iplayer.kids.browse.model;

import uk.co.quarator.iplayer.common.fetching.callback.ResponseListener;
import uk.co.quarator.iplayer.kids.browse.view.ItemViewFactory;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public interface ListItem {

    String getTitle();

    ResponseListener getImageLoader();

    NavEvent getNavItem();

    boolean isSelected();

    String getId();

    ItemViewFactory getViewFactory();
}
