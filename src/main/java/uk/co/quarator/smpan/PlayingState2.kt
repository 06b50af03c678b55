/*
 * A player state that, while active, schedules progress announcements and a pause timeout on the
 * controller's periodic executor, and cancels both when it resigns. Play, seek, stop, error,
 * failover and new-content requests are handed to helper handlers or cause a change of state.
 * Ready, ended, buffering and pause events are ignored. The state also registers itself on the
 * event bus as a producer.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import app.errors.EventBus.Consumer
import app.errors.EventBus.Producer
import uk.co.quarator.smpan.livetolerance.HideDelay
import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.MediaPositionEvent
import uk.co.quarator.smpan.playrequest.errors.SmpError

class PlayingState2 internal constructor(private val playerController: PlayerController, private val eventBus: EventBus) : PlayerState(), Producer<PlayingState2> {
    /**
     * Only ever set to true here, so it stays set for the life of this state object.
     */
    private var timeoutFired = false

    override val mediaProgress: MediaProgress
        get() = playerController.mediaProgress

    /**
     * Kept as a single instance so resignActive cancels the same runnable that becomeActive
     * scheduled.
     */
    private val progressRunnable = Runnable { this.announceMediaProgress() }

    private fun announceMediaProgress() {
        playerController.announceMediaProgress(mediaProgress)
    }

    /**
     * Read once at construction, so a later reassignment on the controller does not affect this
     * state.
     */
    private val pauseTimeout: HideDelay = playerController.pauseTimeout

    // Stops the player the second time the pause timeout elapses
    private val timeoutRunnable = Runnable {
        if (timeoutFired) {
            playerController.stop()
        } else {
            timeoutFired = true
        }
    }

    override fun becomeActive() {
        playerController.apply {
            // The timeout runnable only stops the player on its second run, so playback stops only
            // if the executor runs it again.
            periodicExecutor.schedule(progressRunnable, playerController.updateInterval)
            periodicExecutor.schedule(timeoutRunnable, this@PlayingState2.pauseTimeout)
        }
    }

    override fun decoderError(playbackError: MessageEvent) {
        // Reports the controller's current position on the bus instead of changing state.
        eventBus.post(MediaPositionEvent(mediaProgress!!.position))
    }

    override fun decoderReadyEvent() {
    }

    override fun decoderEndedEvent() {

    }

    override fun bufferingEvent() {

    }

    override fun pauseEvent() {

    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(PlayingState2::class.java)
    }


    override fun errorEvent(smpError: SmpError) {
        ErrorStateHandler(playerController, eventBus, smpError)
                .enterErrorState()
    }

    override fun failoverTo(position: MediaPosition) {
        playerController.createDecoder()
        // A fresh decoder is created before the new state is entered at the failover position.
        playerController.fsm.changeState(StatePlaying(playerController, eventBus, position))
    }

    override fun invoke(consumer: Consumer<PlayingState2>) {
        // Hands this state directly to the consumer on the caller's thread.
        consumer.invoke(this)
    }

    override fun playEvent() {
        // The play call is skipped when there is no decoder, but the change to PlayingState still
        // happens.
        playerController.decoder()?.play()
        playerController.fsm.changeState(PlayingState(playerController, eventBus))
    }

    override fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {
        BufferingStateHandler(playerController, eventBus, mediaPosition)
                .enterBufferingState()
    }

    override fun registerProducer() {
        // Registered under the class key, which is the same key deregisterProducer removes.
        eventBus.registerProducer(PlayingState2::class.java, this)

    }

    override fun resignActive() {
        playerController.periodicExecutor.cancel(progressRunnable)
        playerController.periodicExecutor.cancel(timeoutRunnable)
    }

    override fun seekToEvent(position: MediaPosition) {
        SeekHandler(eventBus, playerController).seek(position)
    }

    override fun setPlaybackRate(rate: PlayerAction) {
        rate.apply(playerController.decoder())
    }

    override fun stopEvent() {
        PlayerInitializer(playerController, eventBus)
                .initialise()
    }

}
