/*
 * Asks the presenter to update its accessibility layout and holds no other state.
 */
package uk.co.quarator.iplayer.playerviewadapter.usecases

import uk.co.quarator.iplayer.playerviewadapter.PlayerViewPresenter

class ShowSpinner(private val playerViewPresenter: PlayerViewPresenter) {
    fun execute() {
        playerViewPresenter.updateAccessibilityLayout()
    }
}
