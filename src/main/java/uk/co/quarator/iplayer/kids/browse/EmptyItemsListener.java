/*
 * Implements ItemsListener by doing nothing, for rows that need no reaction when their items load.
 */
package uk.co.quarator.iplayer.kids.browse;

import java.util.List;

import uk.co.quarator.iplayer.kids.browse.presenter.ItemPresenter;

public class EmptyItemsListener implements ItemsListener {
    @Override
    public void onItemsLoaded(List<ItemPresenter> items) {

    }
}
