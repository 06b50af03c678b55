/*
 * Callbacks to show, hide or retry a view's state.
 */
package uk.co.quarator.iplayer.common.ui;

public interface ViewStateListener {
    void show();

    void hide();

    void retry();
}
