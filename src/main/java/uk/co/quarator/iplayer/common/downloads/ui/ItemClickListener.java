/*
 * Receives the adapter position of a tapped download row.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

public interface ItemClickListener {
    void onItemClicked(int position);
}
