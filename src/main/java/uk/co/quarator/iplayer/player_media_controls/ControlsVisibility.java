/*
 * Declares argument-free show and hide methods for implementers.
 */
package uk.co.quarator.iplayer.player_media_controls;

public interface ControlsVisibility {
    void show();

    void hide();
}
