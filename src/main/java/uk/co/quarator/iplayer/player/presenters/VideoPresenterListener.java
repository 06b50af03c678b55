/*
 * Declares onVideoChanged, a callback that receives a PlaybackPosition.
 */
package uk.co.quarator.iplayer.player.presenters;

import uk.co.quarator.iplayer.player.PlaybackPosition;

public interface VideoPresenterListener {
    void onVideoChanged(PlaybackPosition playbackPosition);
}
