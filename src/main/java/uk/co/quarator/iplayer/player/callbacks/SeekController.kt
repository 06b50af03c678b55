/*
 * Forwards each position change, unchanged, to SkipHandler.skip.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.skip.SkipHandler

internal class SeekController(private val seekByAmount: SkipHandler) : SeekListener {

    override fun onPositionChanged(position: Long) {
        seekByAmount.skip(position)
    }
}
