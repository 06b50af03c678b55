/*
 * Declares argument-free play, pause, seekForward and seekBack commands for implementers.
 */
package uk.co.quarator.iplayer.player.presenters;

public interface PresenterControls {
    void play();
    
    void pause();
    
    void seekForward();
    
    void seekBack();
}
