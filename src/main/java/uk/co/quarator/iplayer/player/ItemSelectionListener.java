/*
 * Told of item selection and deselection, each with an ItemLoadListener.
 */
package uk.co.quarator.iplayer.player;

public interface ItemSelectionListener {
    void onItemSelected(ItemLoadListener listener);

    void onItemDeselected(ItemLoadListener listener);
}
