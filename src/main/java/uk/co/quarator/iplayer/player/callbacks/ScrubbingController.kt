/*
 * Forwards three video listener callbacks to scrub handlers. Attachment scrubs to the given
 * position, detachment ends the scrub, and a change commits the scrub at the new position.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.scrub.ScrubCommitHandler
import uk.co.quarator.iplayer.player.scrub.ScrubEndHandler
import uk.co.quarator.iplayer.player.scrub.ScrubSeekHandler

internal class ScrubbingController(private val startScrubbing: ScrubEndHandler,
                                   private val stopScrubbing: ScrubCommitHandler,
                                   private val scrubInProgress: ScrubSeekHandler) : VideoListener {

    override fun onVideoAttached(scrubPosition: PlaybackPosition) {
        scrubInProgress.scrubTo(scrubPosition)
    }

    /**
     * Runs the end handler, which createScrubbing builds with the pause toggle.
     */
    override fun onVideoDetached() {
        startScrubbing.endScrub()
    }

    override fun onVideoChanged(newPlaybackPosition: PlaybackPosition) {
        stopScrubbing.commitScrub(newPlaybackPosition)
    }
}
