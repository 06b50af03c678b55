/*
 * Shows an error made up of a title and a message.
 */
package uk.co.quarator.iplayer.player;

public interface ErrorDisplay {
    void showError(String title, String message);
}
