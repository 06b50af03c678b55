/*
 * A player state that only passes through. On activation it snapshots the decoder's progress and
 * releases the player lock and the decoder. It then moves straight to PreparingState. Every other
 * event is ignored while it is current.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.playercontroller.media.MediaDurationFactory
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaPositionFactory
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playercontroller.media.MediaProgressFactory
import uk.co.quarator.smpan.playrequest.errors.SmpError

class LoadingState internal constructor(private val playerController: PlayerController, private val eventBus: EventBus) : PlayerState() {

    /**
     * Holds zero position and zero duration until becomeActive copies progress from a decoder.
     */
    override var mediaProgress: MediaProgress = MediaProgress(MediaPositionFactory.atMillis(0), MediaPosition.START, MediaDurationFactory.ofMillis(0), false)
        private set
    override fun becomeActive() {
        // With no decoder, the snapshot and the releases are skipped and the zeroed progress
        // stays, but the change to PreparingState still happens.
        playerController.decoder()?.apply {
            // Inside apply, the bare name is looked up on the decoder first, so the local holds
            // the decoder's progress before the qualified assignment stores it on this state.
            val decoderMediaProgress = mediaProgress
            this@LoadingState.mediaProgress = MediaProgressFactory.from(decoderMediaProgress)
            // Progress is copied before these releases so that it comes from the live decoder.
            playerController.canManagePlayer.release()
            playerController.releaseDecoder()
        }
        playerController.fsm.changeState(PreparingState(playerController, eventBus))
    }

    override fun registerProducer() {
    }

    override fun deregisterProducer() {
    }

    override fun decoderReadyEvent() {
    }

    override fun decoderEndedEvent() {
    }

    override fun bufferingEvent() {
    }

    override fun playEvent() {
    }

    override fun pauseEvent() {
    }

    override fun stopEvent() {
    }

    override fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {
    }

    override fun errorEvent(smpError: SmpError) {
    }

    override fun resignActive() {
    }

}
