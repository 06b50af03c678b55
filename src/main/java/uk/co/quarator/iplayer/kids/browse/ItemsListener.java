/*
 * Callback that receives the item presenters a row builds after its data loads.
 */
package uk.co.quarator.iplayer.kids.browse;

import java.util.List;

import uk.co.quarator.iplayer.kids.browse.presenter.ItemPresenter;

public interface ItemsListener {

    void onItemsLoaded(List<ItemPresenter> items);

}
