/*
 * Supplies a ConfigurableView whose looping, completion and track calls do nothing, so the
 * completion callback is never invoked.
 */
package uk.co.quarator.iplayer.player.assembly

import uk.co.quarator.iplayer.player.ConfigurableView
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata

class NoOpOnwardJourneyView : ConfigurableView {
  override fun setLooping(loop: Boolean) {}
  override fun whenComplete(onOnwardJourneyHidden: () -> Unit) {}
  override fun setTrack(nextItemMetadata: EpisodeMetadata) {}
}
