/*
 * Shows or hides a loading indicator.
 */
package uk.co.quarator.iplayer.player;

public interface LoadingView {
    void hideLoading();

    void showLoading();
}
