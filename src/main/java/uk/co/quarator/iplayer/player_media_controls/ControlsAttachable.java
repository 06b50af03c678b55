/*
 * Declares attach, which hands implementers a MediaControlsEvent.
 */
package uk.co.quarator.iplayer.player_media_controls;

public interface ControlsAttachable {
    void attach(MediaControlsEvent controlsEvent);
}
