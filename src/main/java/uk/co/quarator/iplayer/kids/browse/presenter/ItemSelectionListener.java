/*
 * Callback from a row to its owner: an item was chosen, or the row's data was replaced.
 */
package uk.co.quarator.iplayer.kids.browse.presenter;

import uk.co.quarator.iplayer.kids.browse.model.ListItem;

public interface ItemSelectionListener {

    void onItemSelected(ListItem item);
    void onDataChanged();

}
