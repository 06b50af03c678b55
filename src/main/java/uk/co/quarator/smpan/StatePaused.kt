/*
 * Holds a paused position fixed at construction and, while active, runs a timeout on the
 * controller's periodic executor; resigning cancels it. Play resumes, new content buffers, and a
 * failover makes a new decoder and moves to StatePausing at the failover position, so playback
 * stays paused. Decoder errors announce the stored pause position, not live progress.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.livetolerance.HideDelay
import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaPositionEvent
import uk.co.quarator.smpan.playrequest.errors.SmpError

/**
 * Paused by the user at mediaPosition. The player stops if the pause timeout elapses twice while
 * this state stays active.
 */
class StatePaused(private val playerController: PlayerController,
                  private val eventBus: EventBus,
                  private val mediaPosition: MediaPosition) : PlayerState(), EventBus.Producer<StatePaused> {

    /**
     * Per instance; set by the first timeout run and not cleared anywhere here.
     */
    private var timeoutFired = false
    private val pauseTimeout: HideDelay = playerController.pauseTimeout
    /**
     * The first run only sets the flag, so stopping needs a second run while still active: with a
     * 30-minute interval the player would stop 60 minutes after pausing.
     */
    private val timeoutRunnable = Runnable {
        if (timeoutFired) {
            playerController.stop()
        } else {
            timeoutFired = true
        }
    }

    override val mediaProgress: MediaProgress
        get() = playerController.mediaProgress

    override fun becomeActive() {
        playerController.periodicExecutor.schedule(timeoutRunnable, pauseTimeout)
    }

    override fun resignActive() {
        // Cancelling on exit keeps the timeout from stopping playback that has resumed or moved
        // on.
        playerController.periodicExecutor.cancel(timeoutRunnable)
    }

    override fun playEvent() {
        PlayPlaybackHandler(playerController, eventBus).startPlayback()
    }

    override fun pauseEvent() {}

    override fun stopEvent() {
        PlayerInitializer(playerController, eventBus).initialise()
    }

    override fun errorEvent(error: SmpError) {
        ErrorStateHandler(playerController, eventBus, error).enterErrorState()
    }

    override fun seekToEvent(position: MediaPosition) {
        SeekHandler(eventBus, playerController).seek(position)
    }

    override fun prepareToPlayNewContentAtPosition(position: MediaPosition) {
        BufferingStateHandler(playerController, eventBus, position).enterBufferingState()
    }

    override fun failoverTo(position: MediaPosition) {
        // No autoplay is set, unlike the buffering state's failover.
        playerController.createDecoder()
        playerController.FSM.changeState(StatePausing(playerController, eventBus, position))
    }

    override fun decoderError(playbackError: MessageEvent) {
        eventBus.post(MediaPositionEvent(mediaPosition))
    }

    override fun decoderReadyEvent() {}

    override fun bufferingEvent() {}

    override fun decoderEndedEvent() {}

    override fun setPlaybackRate(rate: PlayerAction) {
        rate.apply(playerController.decoder())
    }

    override fun registerProducer() {
        eventBus.registerProducer(StatePaused::class.java, this)
    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(StatePaused::class.java)
    }

    override fun invoke(consumer: EventBus.Consumer<StatePaused>) = consumer.invoke(this)
}
