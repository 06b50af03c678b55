/*
 * Maps onShow to VideoPlayAction and onHide to VideoPauseAction, each run through execute with no
 * further checks or state.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.subtitles.VideoPauseAction
import uk.co.quarator.iplayer.player.subtitles.VideoPlayAction

internal class SubtitleController(private val turnSubtitlesOn: VideoPlayAction,
                                  private val turnSubtitlesOff: VideoPauseAction) : VisibilityListener {

    override fun onShow() {
        turnSubtitlesOn.execute()
    }

    override fun onHide() {
        turnSubtitlesOff.execute()
    }
}
