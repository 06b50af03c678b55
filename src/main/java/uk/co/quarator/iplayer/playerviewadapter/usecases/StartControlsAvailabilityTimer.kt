/*
 * When accessibility is disabled, hands the controls availability timer a callback that runs
 * HideControls. When accessibility is enabled, nothing is registered.
 */
package uk.co.quarator.iplayer.playerviewadapter.usecases

import uk.co.quarator.iplayer.player.PendingRequest
import uk.co.quarator.iplayer.player.PlayerStatusProvider

class StartControlsAvailabilityTimer(
    private val controlsAvailabilityTimer: PendingRequest,
    private val hideControls: HideControls,
    private val accessibilityStateProvider: PlayerStatusProvider
) {

    fun execute() {
        if (!accessibilityStateProvider.isAccessibilityEnabled()) {
            // The lambda is given to the pending request, which decides when HideControls runs, so
            // execute itself does not hide anything.
            controlsAvailabilityTimer.whenReady {
                hideControls.execute()
            }
        }
    }
}
