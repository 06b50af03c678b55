/*
 * Pauses playback: pauses the controller's decoder if there is one, then switches the state
 * machine to StatePaused with the media position.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.media.MediaPosition

class PausePlaybackHandler(private val playerController: PlayerController,
                          private val eventBus: EventBus,
                          private val mediaPosition: MediaPosition
) {
    fun pausePlayback() {
        val mediaPlayer: MediaPlayer3? = playerController.decoder()
        // Without a decoder the state still changes.
        mediaPlayer?.pause()
        playerController.fsm.changeState(StatePaused(playerController, eventBus, mediaPosition))
    }
}
