/*
 * Implements PlaybackNavigator with empty methods, so opening an item at a position, or closing,
 * has no effect.
 */
package uk.co.quarator.iplayer.player.assembly

import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.PlaybackNavigator
import uk.co.quarator.iplayer.player.PlaybackPosition

class NoOpPlaybackListener : PlaybackNavigator {
  override fun openItem(playbackPosition: PlaybackPosition, duration: Duration) {}

  override fun close() {}
}
