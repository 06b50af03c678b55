/*
 * Notified with the ListItem when an item presenter reports a click.
 */
package uk.co.quarator.iplayer.kids.browse.presenter;

import uk.co.quarator.iplayer.kids.browse.model.ListItem;

public interface ItemClickListener {

    void onItemClick(ListItem item);

}
