/*
 * Runs the PlayNextItem use case on every tick this ActionListener receives.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.usecases.onwardjourney.PlayNextItem

class OnwardJourneyCommands(private val playNextItem: PlayNextItem) : ActionListener {

    override fun onTick() {
        playNextItem.execute()
    }

}
