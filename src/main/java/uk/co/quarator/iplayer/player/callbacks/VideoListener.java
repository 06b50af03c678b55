/*
 * Declares attach and change callbacks that each receive a PlaybackPosition, plus a detach
 * callback that takes no arguments.
 */
package uk.co.quarator.iplayer.player.callbacks;

import uk.co.quarator.iplayer.player.PlaybackPosition;

public interface VideoListener {
    void onVideoAttached(PlaybackPosition playbackPosition);
    
    void onVideoDetached();
    
    void onVideoChanged(PlaybackPosition playbackPosition);
}
