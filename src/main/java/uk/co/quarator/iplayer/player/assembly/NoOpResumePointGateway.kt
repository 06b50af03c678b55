/*
 * Receives playback lifecycle events (start, heartbeat, pause, seek and stop) as a
 * PlaybackEventsListener and discards every one, so no playback position is recorded anywhere.
 */
package uk.co.quarator.iplayer.player.assembly

import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlaybackPosition

class NoOpResumePointGateway : PlaybackEventsListener {
  override fun onStarted(episodeId: String, versionId: String, playbackPosition: PlaybackPosition) {}
  override fun onHeartbeat(episodeId: String, versionId: String, playbackPosition: PlaybackPosition) {}
  override fun onStopped(episodeId: String, versionId: String, playbackPosition: PlaybackPosition) {}
  /**
   * Seek is the only event that also carries the item duration, and that duration is ignored like
   * everything else.
   */
  override fun onSeeked(episodeId: String, versionId: String, playbackPosition: PlaybackPosition, duration: Duration) {}
  override fun onPaused(episodeId: String, versionId: String, playbackPosition: PlaybackPosition) {}
}
