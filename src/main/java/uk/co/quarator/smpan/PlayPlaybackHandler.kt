/*
 * Starts or resumes playback: for some live media it first seeks to the resume position, then
 * enters PlayingState, plays the decoder, posts a PlaybackResumedEvent and turns autoplay on.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.PlaybackResumedEvent
import uk.co.quarator.smpan.playercontroller.media.MediaProgress

class PlayPlaybackHandler(private val playerController: PlayerController,
                          private val eventBus: EventBus
) {
    fun startPlayback() {
        val mediaPlayer: MediaPlayer3? = playerController.decoder()
        // The seek is done only for LIVE media whose configuration does not keep the live position
        // on resume; other media resumes without a seek.
        val isLive = playerController.mediaType == MediaMetadata.MediaKind.LIVE && !playerController.configuration.keepLivePositionOnResume()
        if (isLive) {
            val mediaProgress: MediaProgress = playerController.mediaProgress
            mediaPlayer?.seekTo(mediaProgress.resumePosition())
        }
        playerController.fsm.changeState(PlayingState(playerController, eventBus))
        mediaPlayer?.play()
        eventBus.post(PlaybackResumedEvent(playerController.mediaProgress))
        playerController.setAutoplay(true)
    }
}
