/*
 * Cancels the controls availability timer, but only while the status provider reports
 * accessibility as disabled. With accessibility on, the pending request is left alone.
 */
package uk.co.quarator.iplayer.playerviewadapter.usecases

import uk.co.quarator.iplayer.player.PendingRequest
import uk.co.quarator.iplayer.player.PlayerStatusProvider

class ControlsTimerCanceller(
    private val controlsAvailabilityTimer: PendingRequest,
    private val accessibilityStateProvider: PlayerStatusProvider
) {
    fun cancelIfNotAccessible() {
        if (!accessibilityStateProvider.isAccessibilityEnabled()) {
            controlsAvailabilityTimer.cancel()
        }
    }
}
