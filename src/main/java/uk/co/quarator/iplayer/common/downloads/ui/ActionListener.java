/*
 * Callback with no arguments, invoked when some action takes place.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

public interface ActionListener {
    void onAction();
}
