/*
 * A state of the player FSM that holds a PlayerController and an EventBus and moves playback on
 * when asked. While active, it schedules a progress announcement and a pause timeout on the
 * controller's periodic executor, and resignActive cancels both. Play, seek, error, stop, failover
 * and new-content requests go to handler classes or cause a state change on the controller's FSM.
 * Buffering, decoder-ready, decoder-ended and pause events are ignored. The state registers itself
 * on the bus as the producer for its own class.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.MessageEvent
import uk.co.quarator.smpan.playercontroller.PlaybackCommencedEvent
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playerevents.IntentToPlayEvent
import uk.co.quarator.smpan.playerevents.MediaPositionEvent
import uk.co.quarator.smpan.playrequest.errors.SmpError

class ActivePlaybackState(
        private val playerController: PlayerController,
        private val eventBus: EventBus
) : PlayerState(), EventBus.Producer<ActivePlaybackState> {
    /**
     * Set only by pauseTimeoutRunnable, and read nowhere else in this class.
     */
    private var isPaused = false
    private val progressRunnable = Runnable { announceMediaProgress() }
    // The first timeout only marks the flag; the next one stops the player.
    private val pauseTimeoutRunnable = Runnable {
        if (isPaused)
            playerController.stop()
        else
            isPaused = true
    }
    /**
     * Read once when the state is built, so a later change to the controller's timeout does not
     * reach this instance.
     */
    private val pauseTimeout = playerController.getPauseTimeout()

    private fun announceMediaProgress() {
        playerController.announceMediaProgress(mediaProgress)
    }

    private fun seekDecoderToProgress() {
        // Only on-demand media is seeked back to the stored progress; other media kinds play from
        // wherever the decoder is.
        if (playerController.getMediaType() === MediaMetadata.MediaKind.ON_DEMAND) {
            val mediaProgress = playerController.getMediaProgress()
            playerController.decoder()?.seekTo(mediaProgress.positionInMilliseconds())
        }
    }

    override fun becomeActive() {
        // The controller's update interval and pauseTimeout set when each runnable runs;
        // resignActive must cancel both, or the timeout could stop the player after this state has
        // been left.
        playerController.getPeriodicExecutor().schedule(progressRunnable, playerController.getUpdateInterval())
        playerController.getPeriodicExecutor().schedule(pauseTimeoutRunnable, pauseTimeout)
    }

    override fun bufferingEvent() {

    }

    override fun decoderEndedEvent() {

    }

    override fun decoderReadyEvent() {

    }

    override fun pauseEvent() {

    }

    override fun playEvent() {
        // The seek comes before play so on-demand playback resumes at the stored progress rather
        // than at the decoder's current spot.
        seekDecoderToProgress()
        playerController.decoder()?.play()

        eventBus.post(IntentToPlayEvent())
        // The state changes before PlaybackCommencedEvent is posted; the event is built from the
        // decoder's playbackState, and the let block is skipped if that is null.
        playerController.getFSM().changeState(PlayingState(playerController, eventBus))
        eventBus.post(playerController.decoder()?.playbackState?.let { PlaybackCommencedEvent(it) })
    }

    override fun decoderError(playbackError: MessageEvent) {
        // The playback error itself is not used; only the current position is reported.
        eventBus.post(MediaPositionEvent(mediaProgress!!.position))
    }

    override fun deregisterProducer() {
        eventBus.unregisterProducer(ActivePlaybackState::class.java)
    }

    override fun errorEvent(error: SmpError) {
        ErrorStateHandler(playerController, eventBus, error).enterErrorState()
    }

    override fun failoverTo(position: MediaPosition) {
        // A fresh decoder is created before changeState, so StatePlaying is entered only after
        // createDecoder has returned.
        playerController.createDecoder()
        playerController.getFSM().changeState(StatePlaying(playerController, eventBus, position))
    }

    override fun invoke(consumer: EventBus.Consumer<ActivePlaybackState>) {
        consumer.invoke(this)
    }

    override fun prepareToPlayNewContentAtPosition(mediaPosition: MediaPosition) {
        BufferingStateHandler(playerController, eventBus, mediaPosition).enterBufferingState()
    }

    override fun registerProducer() {
        eventBus.registerProducer(ActivePlaybackState::class.java, this)
    }

    override fun resignActive() {
        playerController.getPeriodicExecutor().cancel(progressRunnable)
        playerController.getPeriodicExecutor().cancel(pauseTimeoutRunnable)
    }

    override fun seekToEvent(position: MediaPosition) {
        SeekHandler(eventBus, playerController).seek(position)
    }

    override fun setPlaybackRate(rate: PlayerAction) {
        rate.apply(playerController.decoder())
    }

    override fun stopEvent() {
        PlayerInitializer(playerController, eventBus).initialise()
    }

    /**
     * Fetched from the controller on every access; nothing is cached here.
     */
    override val mediaProgress: MediaProgress
        get() = playerController.getMediaProgress()

}
