/*
 * Told after a chosen item's navigation event has been posted on the bus.
 */
package uk.co.quarator.iplayer.kids.browse.presenter;

public interface RowListener {

    void onItemChosen();

}
