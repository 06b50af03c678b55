/*
 * Builds the view for a ListItem, and ItemRow skips any item for which it returns null.
 */
package uk.co.quarator.iplayer.kids.browse.view;

import uk.co.quarator.iplayer.kids.browse.model.ListItem;

public interface ItemViewFactory {

    ItemView createView(ListItem item);

}
