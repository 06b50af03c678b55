/*
 * Accepts every PlayerEvent through PlaybackItemHandler and drops it without any side effect.
 */
package uk.co.quarator.iplayer.player.assembly

import uk.co.quarator.iplayer.player.PlaybackItemHandler
import uk.co.quarator.iplayer.player.PlayerEvent

class NoOpTelemetryGateway : PlaybackItemHandler {
  override fun handle(playerEvent: PlayerEvent) {}
}
