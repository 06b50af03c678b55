/*
 * Adapts VideoPresenterListener to PlaybackPositionHandler, passing each position from
 * onVideoChanged straight to onPlaybackPosition without filtering or conversion.
 */
package uk.co.quarator.iplayer.player.presenters

import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.factories.PlaybackPositionHandler

class PlaybackPositionForwarder(
  private val playbackPositionChanged: PlaybackPositionHandler
) : VideoPresenterListener {
  override fun onVideoChanged(position: PlaybackPosition) {
    playbackPositionChanged.onPlaybackPosition(position)
  }
}
