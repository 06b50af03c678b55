/*
 * Declares argument-free play, stop and pause commands for implementers.
 */
package uk.co.quarator.iplayer.player_media_controls;

public interface MediaControls {
    void play();
    
    void stop();
    
    void pause();
}
