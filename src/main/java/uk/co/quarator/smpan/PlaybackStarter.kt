/*
 * Finishes starting playback with the controller's current decoder. It posts the decoder's
 * capabilities, gives the decoder to canManagePlayer, seeks to the requested position, then stores
 * the decoder in the state machine's decoder slot. With autoplay on, it announces progress, enters
 * PlayingState, plays and posts a PlaybackCommencedEvent. With autoplay off, it enters
 * PlayingState2 without calling play.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.PlaybackCommencedEvent
import uk.co.quarator.smpan.playercontroller.media.MediaPosition

internal class PlaybackStarter(private val playerController: PlayerController,
                      private val eventBus: EventBus,
                      private val mediaPosition: MediaPosition) {
    fun start() {
        playerController.decoder().let {
            eventBus.post(it?.capabilities)
            playerController.canManagePlayer.setDecoder(it)
            seekToMediaPosition()
            playerController.fsm.decoderSlot.setDecoder(playerController.decoder())
            if (playerController.autoplay) {
                playerController.announceMediaProgress(playerController.getMediaProgress())
                playerController.fsm.changeState(PlayingState(playerController, eventBus))
                it?.play()
                eventBus.post(it?.playbackState?.let { it1 -> PlaybackCommencedEvent(it1) })
            } else {
                playerController.fsm.changeState(PlayingState2(playerController, eventBus))
            }

        }
    }

    private fun seekToMediaPosition() {
        // UNKNOWN means no start position was given, so no seek is made.
        if (mediaPosition != MediaPosition.UNKNOWN) {
            playerController.decoder()?.seekTo(mediaPosition.seekPosition())
        }
    }
}
