/*
 * Reports a click on an item view together with its ListItem.
 */
package uk.co.quarator.iplayer.kids.browse.view;

import uk.co.quarator.iplayer.kids.browse.model.ListItem;

public interface ItemViewListener {

    void onItemClicked(ListItem item);

}
