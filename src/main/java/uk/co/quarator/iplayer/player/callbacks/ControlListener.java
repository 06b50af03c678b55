/*
 * Declares callbacks for play, pause and seek requests, none of which carries arguments.
 */
package uk.co.quarator.iplayer.player.callbacks;

public interface ControlListener {
    void onPlayRequested();
    
    void onPauseRequested();
    
    void onSeekRequested();
}
